/*
 * Holds one product line of an order. Every value is kept as text, including the price and the
 * quantity, so callers parse any number they need.
 */
package com.torlano.shequbaohehuoren.Entries.Dingdan;

/**
 * One product line of an order.
 */
public class DingdanProductDetail {
    private String product_id;
    /**
     * Price and count stay exactly as set: "12.50" and "3" are never turned into numbers here.
     */
    private String product_hot_price;
    private String product_num;
    private String product_name;
    private String product_image;

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_hot_price() {
        return product_hot_price;
    }

    public void setProduct_hot_price(String product_hot_price) {
        this.product_hot_price = product_hot_price;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }
}
