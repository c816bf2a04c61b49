/*
 * Holds one order of a day's income list: the buyer's nick_name, the order's date and time as
 * separate fields, total_acount and pay_name, each stored as a string.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

/**
 * One order row of a day's income.
 */
public class DayShouruDate {
    private String nick_name;
    /**
     * Date and time are split into two strings, so showing or sorting by a full timestamp means
     * joining o_date and o_time first.
     */
    private String o_date;
    private String o_time;
    private String total_acount;
    private String pay_name;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getO_date() {
        return o_date;
    }

    public void setO_date(String o_date) {
        this.o_date = o_date;
    }

    public String getO_time() {
        return o_time;
    }

    public void setO_time(String o_time) {
        this.o_time = o_time;
    }

    public String getTotal_acount() {
        return total_acount;
    }

    public void setTotal_acount(String total_acount) {
        this.total_acount = total_acount;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }
}
