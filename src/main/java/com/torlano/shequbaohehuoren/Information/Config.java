package com.torlano.shequbaohehuoren.Information;

/**
 * Session values sent with the requests. WorkFragment fills them from the "first_pr" preferences
 * that LoginActivity writes.
 */
public class Config {
    public static String member_id;
    public static String login_mark;
    public static String dian_id;
    public static String nick_name;
    public static String member_photo;
    public static String dian_name;
    public static String dian_address;
    public static String dian_tel;
    /**
     * Push client id sent at login; there is no push service, so it stays empty.
     */
    public static String client_id = "";
    /**
     * 起送价 (minimum order) and 配送费 (delivery fee) shown on the settings screen until set.php
     * answers.
     */
    public static String qs = "";
    public static String pri = "";
}
