/*
 * Holds one page of the logged-in user's submitted withdrawal records with the usual login-check
 * values. It has nine fields with getters and setters and no logic. Paging is described by
 * total_page and num_page, the count on this page by num_cash and the overall count by total_cash.
 * The records themselves arrive in cash_list as one String that callers must parse.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

public class TixianJilu {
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
     * 分页总数
     */
    private int total_page;
    /**
     * 当前总页码数
     */
    private int num_page;
    /**
     * 当前页码下的课页面数
     */
    private int num_cash;
    /**
     * 提交的提现记录总数
     */
    private int total_cash;
    /**
     * 提现记录列表
     */
    private String cash_list;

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
     * Reads 0 if setLogin_sucess_mark was never called.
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
     * num_cash and total_cash are independent ints. With 25 records at 10 per page, a last page
     * would hold num_cash 5 and total_cash 25, but this class stores whatever it is given without
     * checking.
     */
    public int getNum_cash() {
        return num_cash;
    }

    public void setNum_cash(int num_cash) {
        this.num_cash = num_cash;
    }

    public int getTotal_cash() {
        return total_cash;
    }

    public void setTotal_cash(int total_cash) {
        this.total_cash = total_cash;
    }

    /**
     * Returns cash_list exactly as it was set, or null before the setter runs.
     */
    public String getCash_list() {
        return cash_list;
    }

    public void setCash_list(String cash_list) {
        this.cash_list = cash_list;
    }
}
