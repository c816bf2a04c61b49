/*
 * Holds one product of the product library. Every value is a string as set, including the prices
 * and the stock, so any arithmetic on them needs a parse first.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

/**
 * One product of the product library list. num is the page number the row came with.
 */
public class Productkudate {
    private String product_id;
    private String product_image;
    private String product_name;
    private String product_hot_price;
    private String product_market_price;
    private String product_stock;
    /**
     * is_add is text, so callers compare it as a string, not as a boolean.
     */
    private String is_add;
    /**
     * num is set on each row, so every row that came with one page carries the same page number.
     */
    private String num;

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

    public void setProduct_market_price(String product_market_price) {
        this.product_market_price = product_market_price;
    }

    public void setProduct_stock(String product_stock) {
        this.product_stock = product_stock;
    }

    public String getIs_add() {
        return is_add;
    }

    public void setIs_add(String is_add) {
        this.is_add = is_add;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
