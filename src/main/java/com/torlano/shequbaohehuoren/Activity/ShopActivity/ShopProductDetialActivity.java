package com.torlano.shequbaohehuoren.Activity.ShopActivity;

import android.os.Bundle;

import com.torlano.shequbaohehuoren.Activity.ProductActivity.ProductDetialActivity;

/**
 * 商铺商品的添加/编辑：the product editor acting on a shop's product. Its calls go to the shop
 * paths (.../sqhhr/shop/product_edit_show.php, product_add_an.php, product_edit_an.php, and
 * product_class_list.php for the shop's own classes) and carry the "shop_id" extra.
 */
public class ShopProductDetialActivity extends ProductDetialActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mulu = "shop";
        shop_id = getIntent().getStringExtra("shop_id");
        super.onCreate(savedInstanceState);
    }
}
