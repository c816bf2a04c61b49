/*
 * Holds the full detail of one order: the summary fields also found in Daiqueding, plus recipient
 * name, phone, address, shop_name and order_sn. All of these are plain fields behind getters and
 * setters. No method validates or derives anything, and each setter only stores the value or
 * reference it receives. Unset String fields stay null and unset ints stay 0.
 */
package com.torlano.shequbaohehuoren.Entries.Dingdan;

public class DingdanDetail {

    private String order_id;
    private int state_id;
    private String state_order;
    private String ren_name;
    private String tel_phone;
    private String order_address;
    /**
     * Both counts are ints here, whereas Daiqueding keeps the same names as Strings. An int that
     * was never set reads as 0, which cannot be told apart from a real count of zero.
     */
    private int product_class_num;
    private int product_num;
    private String shop_name;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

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

    public String getRen_name() {
        return ren_name;
    }

    public void setRen_name(String ren_name) {
        this.ren_name = ren_name;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public String getOrder_address() {
        return order_address;
    }

    public void setOrder_address(String order_address) {
        this.order_address = order_address;
    }

    public int getProduct_class_num() {
        return product_class_num;
    }

    public void setProduct_class_num(int product_class_num) {
        this.product_class_num = product_class_num;
    }

    public int getProduct_num() {
        return product_num;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    /**
     * shipping_price and total_acount remain Strings even though the counts above are ints, so no
     * amount is parsed or summed in this class.
     */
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

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getProduct_list() {
        return product_list;
    }

    public void setProduct_list(String product_list) {
        this.product_list = product_list;
    }

    /**
     * These five fields are declared after their accessors, and placement does not change how they
     * behave.
     */
    private String shipping_price;
    private String total_acount;
    private String date_time;
    private String order_sn;
    private String product_list;
}
