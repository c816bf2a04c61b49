/*
 * Holds one page of a partner's daily income listing plus the login-check values that come with
 * it. It has ten private fields exposed through getters and setters, with no logic between them.
 * Besides the paging ints it carries dian_id, and it counts entries through num_income and
 * total_everyday. The list itself stays one unparsed String in income_list.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.Zhanghu;

public class DayShouru {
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
    private int num_income;
    /**
     * 指定月份日交易码总数
     */
    private int total_everyday;
    /**
     * 合伙人每日流水列表
     */
    private String income_list;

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
     * An unset login_sucess_mark reads as 0, the int default, which looks the same as a mark set
     * to 0.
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
     * dian_id is held apart from member_id, so the logged-in user and the partner whose income is
     * listed can differ; nothing here compares them.
     */
    public String getDian_id() {
        return dian_id;
    }

    public void setDian_id(String dian_id) {
        this.dian_id = dian_id;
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
     * num_income and total_everyday are set independently; no code keeps the page count within the
     * total, so num_income 10 with total_everyday 3 is accepted as is.
     */
    public int getNum_income() {
        return num_income;
    }

    public void setNum_income(int num_income) {
        this.num_income = num_income;
    }

    public int getTotal_everyday() {
        return total_everyday;
    }

    public void setTotal_everyday(int total_everyday) {
        this.total_everyday = total_everyday;
    }

    /**
     * Returns income_list as the raw String that was set, or null if it was never set.
     */
    public String getIncome_list() {
        return income_list;
    }

    public void setIncome_list(String income_list) {
        this.income_list = income_list;
    }
}
