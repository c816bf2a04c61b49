/*
 * Holds one withdrawal record as text: target bank, account name, account, money, and the date and
 * time it was made. No field is checked when it is set.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

/**
 * One withdrawal record.
 */
public class TixianJiluDate {
    private String tobank;
    private String account_name;
    private String account;
    private String money;
    /**
     * c_date and c_time are kept as two strings, so a full timestamp is the two joined for
     * display.
     */
    private String c_date;
    private String c_time;

    public String getTobank() {
        return tobank;
    }

    public void setTobank(String tobank) {
        this.tobank = tobank;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getC_date() {
        return c_date;
    }

    public void setC_date(String c_date) {
        this.c_date = c_date;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }
}
