/*
 * Plain holder for the store's name, address, tel, kefu_tel and user_login_sucess, filled through
 * setters and read back for display.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

/**
 * The store profile shown on the "me" page.
 */
public class MyDate {
    private String name;
    private String address;
    /**
     * tel and kefu_tel are separate numbers, both kept as text, so leading zeros or a leading "+"
     * are preserved.
     */
    private String tel;
    private String user_login_sucess;
    private String kefu_tel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUser_login_sucess(String user_login_sucess) {
        this.user_login_sucess = user_login_sucess;
    }

    public String getKefu_tel() {
        return kefu_tel;
    }

    public void setKefu_tel(String kefu_tel) {
        this.kefu_tel = kefu_tel;
    }
}
