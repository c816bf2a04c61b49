/*
 * Holds one row of a product list: id, image, name, two prices, a visibility code, stock and
 * sales, all as Strings with only getters and setters. The sample gives product_stock as 0 and
 * product_sales as several values separated by spaces. Neither field should be assumed to hold one
 * ready-parsed number, since this class keeps whatever text it receives.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

public class ProductListviewGoods {
    /**
     * product_id : 7
     * product_image : 图片地址
     * product_name : 农夫山泉
     * product_hot_price : 8.50
     * product_market_price : 15.00
     * product_visible : 4
     * product_stock : 0
     * product_sales : 0 1 4 2
     */
    private String product_id;
    private String product_image;
    private String product_name;
    /**
     * Prices are text, so compare them only after parsing; a String compare puts "8.50" after
     * "15.00".
     */
    private String product_hot_price;
    private String product_market_price;
    /**
     * product_visible holds a code as text, 4 in the sample; no value of it is interpreted here.
     */
    private String product_visible;
    /**
     * product_stock is text; Integer.parseInt throws on an empty or non-numeric value, so check it
     * before parsing.
     */
    private String product_stock;
    private String product_sales;
    /**
     * The product_sales accessors come first in the class, but each still reads or writes only its
     * own field.
     */
    public String getProduct_sales() {
        return product_sales;
    }

    public void setProduct_sales(String product_sales) {
        this.product_sales = product_sales;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_hot_price() {
        return product_hot_price;
    }

    public void setProduct_hot_price(String product_hot_price) {
        this.product_hot_price = product_hot_price;
    }

    public String getProduct_market_price() {
        return product_market_price;
    }

    public void setProduct_market_price(String product_market_price) {
        this.product_market_price = product_market_price;
    }

    public String getProduct_visible() {
        return product_visible;
    }

    public void setProduct_visible(String product_visible) {
        this.product_visible = product_visible;
    }

    public String getProduct_stock() {
        return product_stock;
    }

    public void setProduct_stock(String product_stock) {
        this.product_stock = product_stock;
    }


}
