/*
 * Holds one page of a staff-account listing together with the login-check values that come with
 * it. Its only state is nine private fields, each set and read through a matching getter and
 * setter. Nothing is checked or converted, so each int starts at 0 and each String at null until
 * its setter runs. The member list stays one unparsed String.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres.UserManage;

public class UserM {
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
    private int num_member;
    /**
     * 总店员工总人数
     */
    private int total_member;
    /**
     * 店员账号列表
     */
    private String member_list;

    /**
     * Returns the stored String exactly as it was set, and null until setUser_login_sucess is
     * called; no code here decides which value means logged in.
     */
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
     * login_sucess_mark is an int, so an unset mark reads as 0 and cannot be told apart from a
     * mark that was set to 0.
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
     * The paging ints are stored independently: nothing keeps num_page within total_page or
     * num_member at or below total_member, so callers must check these before using them as
     * bounds.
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

    public int getNum_member() {
        return num_member;
    }

    public void setNum_member(int num_member) {
        this.num_member = num_member;
    }

    public int getTotal_member() {
        return total_member;
    }

    public void setTotal_member(int total_member) {
        this.total_member = total_member;
    }

    /**
     * member_list comes back as the raw String given to the setter; a caller that needs single
     * entries must parse it itself.
     */
    public String getMember_list() {
        return member_list;
    }

    public void setMember_list(String member_list) {
        this.member_list = member_list;
    }
}
