/*
 * Carries the result of an order action as five plain fields with getters and setters and no
 * logic. login_sucess_mark and sucess_id are ints that read as 0 when never set, while member_id,
 * sucess_message and order_ok are Strings that stay null until assigned.
 */
package com.torlano.shequbaohehuoren.Entries.Dingdan;

public class DingDanSuccess {
    private int login_sucess_mark;
    private String member_id;
    /**
     * sucess_id is an int here, but Dingdantou and UpDate hold it as a String, so comparing it
     * across these classes needs a conversion.
     */
    private int sucess_id;
    private String sucess_message;
    private String order_ok;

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

    public int getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(int sucess_id) {
        this.sucess_id = sucess_id;
    }

    public String getSucess_message() {
        return sucess_message;
    }

    public void setSucess_message(String sucess_message) {
        this.sucess_message = sucess_message;
    }

    public String getOrder_ok() {
        return order_ok;
    }

    public void setOrder_ok(String order_ok) {
        this.order_ok = order_ok;
    }
}
