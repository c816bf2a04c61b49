/*
 * Holds one order's summary as plain mutable fields behind getters and setters, with no validation
 * or derived values. Amounts, counts, the date and the product list are all kept as Strings, so
 * any parsing or arithmetic is left to callers; state_id is the only numeric field. Unset fields
 * stay null, or 0 for state_id, and each setter simply stores what it is given.
 */
package com.torlano.shequbaohehuoren.Entries.Dingdan;

public class Daiqueding {
    private String order_id;
    /**
     * state_id and state_order are held separately, and nothing here keeps the number and the text
     * consistent with each other.
     */
    private int state_id;
    private String state_order;
    private String product_supply;
    private String product_class_num;
    /**
     * product_class_num and product_num are Strings here, while DingdanDetail holds fields of the
     * same names as ints, so values moved between the two classes need converting.
     */
    private String product_num;
    private String shipping_price;
    private String total_acount;
    private String date_time;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public String getState_order() {
        return state_order;
    }

    public void setState_order(String state_order) {
        this.state_order = state_order;
    }

    public String getProduct_supply() {
        return product_supply;
    }

    public void setProduct_supply(String product_supply) {
        this.product_supply = product_supply;
    }

    public String getProduct_class_num() {
        return product_class_num;
    }

    public void setProduct_class_num(String product_class_num) {
        this.product_class_num = product_class_num;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(String shipping_price) {
        this.shipping_price = shipping_price;
    }

    public String getTotal_acount() {
        return total_acount;
    }

    public void setTotal_acount(String total_acount) {
        this.total_acount = total_acount;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    /**
     * product_list is one String rather than a collection, and nothing in this class splits it
     * into items.
     */
    public String getProduct_list() {
        return product_list;
    }

    public void setProduct_list(String product_list) {
        this.product_list = product_list;
    }

    /**
     * This field is declared after its accessors, but field placement has no effect in Java, so it
     * behaves like the fields above.
     */
    private String product_list;
}
