/*
 * Holds one page of a partner's income detail grouped by day, with the same login-check values and
 * paging ints as the daily-income holder. Days are counted through num_date and total_income, and
 * the day entries are carried in data_list as one String. All ten fields are plain storage reached
 * through getters and setters. Nothing is computed, validated or parsed here.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

public class ShouruMingxi {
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
     * 合伙人ID
     */
    private String dian_id;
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
    private int num_date;
    /**
     * 指定月份天数总数
     */
    private int total_income;
    /**
     * 当前总页码下的天数流水存在数组
     */
    private String data_list;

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
     * login_sucess_mark reads 0 when no setter has run.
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

    public String getDian_id() {
        return dian_id;
    }

    public void setDian_id(String dian_id) {
        this.dian_id = dian_id;
    }

    /**
     * No relation between total_page, num_page, num_date and total_income is enforced here;
     * total_page 2 with num_page 5 is stored unchanged, so a caller paging through must bound
     * num_page itself.
     */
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

    public int getNum_date() {
        return num_date;
    }

    public void setNum_date(int num_date) {
        this.num_date = num_date;
    }

    /**
     * Returns the int stored by setTotal_income; per the field note it is a count, and as an int
     * it cannot hold fractional values.
     */
    public int getTotal_income() {
        return total_income;
    }

    public void setTotal_income(int total_income) {
        this.total_income = total_income;
    }

    /**
     * data_list holds the day entries as unparsed text and is null until setData_list runs.
     */
    public String getData_list() {
        return data_list;
    }

    public void setData_list(String data_list) {
        this.data_list = data_list;
    }
}
