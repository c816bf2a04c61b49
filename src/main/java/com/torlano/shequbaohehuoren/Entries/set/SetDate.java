/*
 * Holds eight String values and one int mark behind getter and setter pairs. There is no
 * constructor and no checking, and setters keep the value exactly as passed, null included.
 */
package com.torlano.shequbaohehuoren.Entries.set;

public class SetDate {
    private String user_login_sucess;
    private String login_message;
    /**
     * This is the only non-String field. It defaults to 0 when never set, while the String fields
     * default to null.
     */
    private int login_sucess_mark;
    private String member_id;
    /**
     * start_time and end_time are plain Strings. No format is parsed, and no ordering between them
     * is checked.
     */
    private String start_time;
    private String end_time;
    /**
     * The price fields are text, so nothing here converts, rounds or checks them. A value that is
     * not a number passes through unchanged.
     */
    private String qisong_price;
    private String song_price;
    private String mianyou;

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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getQisong_price() {
        return qisong_price;
    }

    public void setQisong_price(String qisong_price) {
        this.qisong_price = qisong_price;
    }

    public String getSong_price() {
        return song_price;
    }

    public void setSong_price(String song_price) {
        this.song_price = song_price;
    }

    public String getMianyou() {
        return mianyou;
    }

    public void setMianyou(String mianyou) {
        this.mianyou = mianyou;
    }
}
