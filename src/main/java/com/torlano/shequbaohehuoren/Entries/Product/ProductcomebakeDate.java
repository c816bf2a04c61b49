/*
 * Holds a success id and message from the first sample, plus a login mark, a member id and paging
 * counts from the second. sucess_id and sucess_message are Strings and the paging values are ints,
 * so unset paging reads 0 and unset text reads null. All eight fields are plain storage behind
 * getters and setters.
 */
package com.torlano.shequbaohehuoren.Entries.Product;

public class ProductcomebakeDate {
    /**
     * sucess_id : 1
     * sucess_message :
     */
    private String sucess_id;
    private String sucess_message;
    /**
     * member_id : 1
     * total_page : 1
     * num_page : 1
     * num_product : 1
     * total_product : 1
     */

    private int login_sucess_mark;
    private String member_id;
    private int total_page;
    private int num_page;
    private int num_product;
    private int total_product;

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


    /**
     * login_sucess_mark reads 0 when no setter has run, the same as an explicit 0.
     */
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

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getNum_page() {
        return num_page;
    }

    public void setNum_page(int num_page) {
        this.num_page = num_page;
    }

    /**
     * num_product and total_product are checked neither against each other nor against the page
     * numbers; the sample's value of 1 for all five keys shows their shape, not a rule.
     */
    public int getNum_product() {
        return num_product;
    }

    public void setNum_product(int num_product) {
        this.num_product = num_product;
    }

    public int getTotal_product() {
        return total_product;
    }

    public void setTotal_product(int total_product) {
        this.total_product = total_product;
    }
}
