/*
 * Three text fields that are set and read unchanged. money and num are never parsed, so a total
 * across several days must convert each value first, for example "12.5" and "3".
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

/**
 * One day of the income list: date, money and order count.
 */
public class ShouruMingxiDate {
    private String o_date;
    private String money;
    private String num;

    public String getO_date() {
        return o_date;
    }

    public void setO_date(String o_date) {
        this.o_date = o_date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
