/*
 * Holds a member's workspace summary values (shangzhang, xindingdan, daifahuo, shouru, jishilv,
 * yiwancheng) together with member_id and status fields. Every field is a String behind a plain
 * getter and setter. Because even these figures are Strings, nothing here parses, totals or
 * formats them, and that work is left to callers. Unset fields stay null.
 */
package com.torlano.shequbaohehuoren.Entries;

public class WorkSpaceDate {
    private String member_id;
    private String shangzhang;
    private String xindingdan;
    private String daifahuo;
    private String shouru;
    private String jishilv;
    private String yiwancheng;
    /**
     * sucess_id is a String, matching Dingdantou and UpDate but not DingDanSuccess, which holds it
     * as an int.
     */
    private String sucess_id;
    private String sucess_message;

    public String getSucess_id() {
        return sucess_id;
    }

    public void setSucess_id(String sucess_id) {
        this.sucess_id = sucess_id;
    }

    public String getSucess_message() {
        return sucess_message;
    }

    public void setSucess_message(String sucess_message) {
        this.sucess_message = sucess_message;
    }



    public String getJishilv() {
        return jishilv;
    }

    public void setJishilv(String jishilv) {
        this.jishilv = jishilv;
    }

    public String getYiwancheng() {
        return yiwancheng;
    }

    public void setYiwancheng(String yiwancheng) {
        this.yiwancheng = yiwancheng;
    }

    /**
     * login_sucess_mark is a String here, unlike the int fields of the same name in DingDanSuccess
     * and Dingdantou. Code that applies one login check across these classes must therefore
     * convert between the two types.
     */
    private String login_sucess_mark;

    public String getLogin_sucess_mark() {
        return login_sucess_mark;
    }

    public void setLogin_sucess_mark(String login_sucess_mark) {
        this.login_sucess_mark = login_sucess_mark;
    }

    public String getShouru() {
        return shouru;
    }

    public void setShouru(String shouru) {
        this.shouru = shouru;
    }

    public String getDaifahuo() {
        return daifahuo;
    }

    public void setDaifahuo(String daifahuo) {
        this.daifahuo = daifahuo;
    }

    public String getXindingdan() {
        return xindingdan;
    }

    public void setXindingdan(String xindingdan) {
        this.xindingdan = xindingdan;
    }

    public String getShangzhang() {
        return shangzhang;
    }

    public void setShangzhang(String shangzhang) {
        this.shangzhang = shangzhang;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
