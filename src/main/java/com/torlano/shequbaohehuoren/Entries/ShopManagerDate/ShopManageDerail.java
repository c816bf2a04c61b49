package com.torlano.shequbaohehuoren.Entries.ShopManagerDate;

/**
 * One shop's detail page data: the same shop_show record as ShopMangeEdDate, of which the detail
 * page reads the first nine fields.
 */
public class ShopManageDerail extends ShopMangeEdDate {
}
