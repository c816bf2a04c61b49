/*
 * Holds a set of String values and one int mark, each behind a plain getter and setter pair. There
 * is no constructor, validation or conversion. A setter stores whatever it receives, null
 * included, and no field is derived from another.
 */
package com.torlano.shequbaohehuoren.Entries.ShopManagerDate;

public class ShopHeizuo {
    /**
     * Every String field is null until its setter runs, since nothing else assigns it.
     */
    private String js_type;
    private String js_type_name;
    private String ps_type;
    private String ps_type_name;
    private String member_id;
    private String dian_id;
    private String login_shop;
    private String a_name;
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

    /**
     * Returns 0 when setLogin_sucess_mark has never been called. An unset int field defaults to
     * zero, while the String fields here default to null.
     */
    public int getLogin_sucess_mark() {
        return login_sucess_mark;
    }

    public void setLogin_sucess_mark(int login_sucess_mark) {
        this.login_sucess_mark = login_sucess_mark;
    }

    /**
     * This field is declared below the accessors that use it. Java resolves instance fields
     * anywhere in the class body, so the position changes nothing. Moving it next to the other
     * fields is purely cosmetic.
     */
    private int login_sucess_mark;
    private String a_account;
    private String tidian;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getDian_id() {
        return dian_id;
    }

    public void setDian_id(String dian_id) {
        this.dian_id = dian_id;
    }

    public String getLogin_shop() {
        return login_shop;
    }

    public void setLogin_shop(String login_shop) {
        this.login_shop = login_shop;
    }

    public String getA_name() {
        return a_name;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public String getA_account() {
        return a_account;
    }

    public void setA_account(String a_account) {
        this.a_account = a_account;
    }

    public String getTidian() {
        return tidian;
    }

    public void setTidian(String tidian) {
        this.tidian = tidian;
    }

    public String getJs_type() {
        return js_type;
    }

    public void setJs_type(String js_type) {
        this.js_type = js_type;
    }

    public String getJs_type_name() {
        return js_type_name;
    }

    public void setJs_type_name(String js_type_name) {
        this.js_type_name = js_type_name;
    }

    public String getPs_type() {
        return ps_type;
    }

    public void setPs_type(String ps_type) {
        this.ps_type = ps_type;
    }

    public String getPs_type_name() {
        return ps_type_name;
    }

    public void setPs_type_name(String ps_type_name) {
        this.ps_type_name = ps_type_name;
    }
}
