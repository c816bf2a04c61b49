/*
 * Holds one page of an order listing along with login and result status, as plain fields with
 * getters and setters and no logic. page_num and total_page are ints that default to 0. Any caller
 * paging through results has to compare them itself, because nothing here stops page_num from
 * exceeding total_page.
 */
package com.torlano.shequbaohehuoren.Entries.Dingdan;

public class Dingdantou {
   /**
    * login_sucess_mark is an int that defaults to 0 when unset.
    */
   private int login_sucess_mark;
    private String member_id;
    /**
     * order_list is a single String rather than a collection, and nothing in this class splits it
     * into orders.
     */
    private String order_list;
    private String page_num_member_order_type;
    private int page_num;
    private int total_page;
    /**
     * sucess_id is a String here, while DingDanSuccess holds it as an int.
     */
    private String sucess_id;
    private String sucess_message;

    public String getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(String sucess_id) {
        this.sucess_id = sucess_id;
    }

    public String getSucess_message() {
        return sucess_message;
    }

    public void setSucess_message(String sucess_message) {
        this.sucess_message = sucess_message;
    }

    public int getLogin_sucess_mark() {
        return login_sucess_mark;
    }

    public void setLogin_sucess_mark(int login_sucess_mark) {
        this.login_sucess_mark = login_sucess_mark;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getOrder_list() {
        return order_list;
    }

    public void setOrder_list(String order_list) {
        this.order_list = order_list;
    }

    public String getPage_num_member_order_type() {
        return page_num_member_order_type;
    }

    public void setPage_num_member_order_type(String page_num_member_order_type) {
        this.page_num_member_order_type = page_num_member_order_type;
    }

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
