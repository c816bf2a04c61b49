/*
 * Holds the account summary for the logged-in user: the login-check values plus total income,
 * yesterday's income and the total balance. The three money fields are Strings that keep their
 * text exactly as set, so any arithmetic on them needs parsing first. There is no logic beyond
 * getters and setters.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

public class ZhunghuShouru {
    /**
     * 判断管理员是否在登录状态（0代表未登录，有数据代表未登录）
     */
    private String user_login_sucess;
    /**
     * 判断是否未登录（-2代表未登录）
     */
    private String login_message;
    /**
     * 登录判断标记
     */
    private int login_sucess_mark;
    /**
     * 当前登录用户ID
     */
    private String member_id;
    /**
     * 总收入
     */
    private String all_income;
    /**
     * 昨日收入
     */
    private String yesterday_income;
    /**
     * 账户总余额
     */
    private String yu_e;

    public String getUser_login_sucess() {
        return user_login_sucess;
    }

    public void setUser_login_sucess(String user_login_sucess) {
        this.user_login_sucess = user_login_sucess;
    }

    public String getLogin_message() {
        return login_message;
    }

    public void setLogin_message(String login_message) {
        this.login_message = login_message;
    }

    /**
     * An unset mark reads as 0.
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

    /**
     * all_income, yesterday_income and yu_e are independent; nothing here checks that yesterday's
     * income is part of the total or relates either to the balance.
     */
    public String getAll_income() {
        return all_income;
    }

    public void setAll_income(String all_income) {
        this.all_income = all_income;
    }

    public String getYesterday_income() {
        return yesterday_income;
    }

    public void setYesterday_income(String yesterday_income) {
        this.yesterday_income = yesterday_income;
    }

    public String getYu_e() {
        return yu_e;
    }

    public void setYu_e(String yu_e) {
        this.yu_e = yu_e;
    }
}
