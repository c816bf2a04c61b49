/*
 * Holds one product's fields as static strings, so only one product's values exist at a time,
 * shared process-wide; all start null.
 */
package com.torlano.shequbaohehuoren.Information;

public class ProductDate {
   public static String product_id;
   public static String product_image;
   public static String product_sales;
   public static String product_stock;
   public static String product_market_price;
   public static String product_hot_price;
   public static String product_name;
   public static String product_visible;
}
