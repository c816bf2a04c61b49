/*
 * Holds what a withdrawal needs for the logged-in partner: the login-check values, the minimum
 * withdrawal amount, the bound receiving account and its id, and the current balance. The amounts
 * zuixiao_e and yu_e are Strings, so comparing a requested sum with the minimum or the balance
 * means parsing them outside this class. All eight fields are plain storage behind getters and
 * setters.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

public class TiXian {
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
     * 合伙人最小提现金额
     */
    private String zuixiao_e;
    /**
     * 合伙人收入账号账户id
     */
    private String account_id;
    /**
     * 绑定的账号
     */
    private String account;

    /**
     * 账号余额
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
     * Returns the minimum as text. Compared as Strings against yu_e, "100" would sort before "50",
     * so parse both values before comparing them.
     */
    public String getZuixiao_e() {
        return zuixiao_e;
    }

    public void setZuixiao_e(String zuixiao_e) {
        this.zuixiao_e = zuixiao_e;
    }

    /**
     * account_id and account are set separately, and nothing keeps them pointing at the same
     * account.
     */
    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getYu_e() {
        return yu_e;
    }

    public void setYu_e(String yu_e) {
        this.yu_e = yu_e;
    }
}
