/*
 * Holds one customer row: nick_name, photo, dtime, member_money and order_num. All are stored as
 * strings, so a row can show them as they are without conversion.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage;

/**
 * One customer row of the customer list.
 */
public class UserMDate {
    private String nick_name;
    private String photo;
    /**
     * dtime is plain text, not a parsed date, so its format is whatever the setter was given.
     */
    private String dtime;
    private String member_money;
    private String order_num;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getDtime() {
        return dtime;
    }

    public void setDtime(String dtime) {
        this.dtime = dtime;
    }

    public String getMember_money() {
        return member_money;
    }

    public void setMember_money(String member_money) {
        this.member_money = member_money;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }
}
