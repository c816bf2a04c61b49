/*
 * Mutable holder for one record's detail: order_id, three int codes (fuwu_id, state_id, da_state),
 * text for address, name, phone, time and total, a list of fuwu_content strings, and two more
 * strings, fuwu_content1 and order_action. Two static nested classes are plain holders as well:
 * FuwuContent1Bean holds one item string, and OrderActionBean holds title, date_time, action_id
 * and content. No outer field has either nested type, so an instance carries fuwu_content1 and
 * order_action only as single strings.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

import java.util.List;

public class JIazhengDetaiDate {

    private String order_id;
    /**
     * fuwu_id, state_id and da_state are ints here and read 0 until set. JiazhengDate keeps
     * fuwu_id and da_state as Strings, so moving values between the two needs conversion.
     */
    private int fuwu_id;
    private String fuwu_name;
    private int state_id;
    private String state_order;
    private int da_state;
    private String all_address;
    private String ren_name;
    private String tel_phone;
    private String order_fuwu_time;
    /**
     * Kept as text, so no arithmetic or rounding happens here, and any numeric use must parse it
     * first.
     */
    private String total_acount;
    /**
     * The only collection field. It starts null, not empty, until setFuwu_content is called.
     */
    private List<String> fuwu_content;
    private String fuwu_content1;
    private String order_action;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getFuwu_id() {
        return fuwu_id;
    }

    public void setFuwu_id(int fuwu_id) {
        this.fuwu_id = fuwu_id;
    }

    public String getFuwu_name() {
        return fuwu_name;
    }

    public void setFuwu_name(String fuwu_name) {
        this.fuwu_name = fuwu_name;
    }

    public int getState_id() {
        return state_id;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public String getState_order() {
        return state_order;
    }

    public void setState_order(String state_order) {
        this.state_order = state_order;
    }

    public int getDa_state() {
        return da_state;
    }

    public void setDa_state(int da_state) {
        this.da_state = da_state;
    }

    public String getAll_address() {
        return all_address;
    }

    public void setAll_address(String all_address) {
        this.all_address = all_address;
    }

    public String getRen_name() {
        return ren_name;
    }

    public void setRen_name(String ren_name) {
        this.ren_name = ren_name;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public String getOrder_fuwu_time() {
        return order_fuwu_time;
    }

    public void setOrder_fuwu_time(String order_fuwu_time) {
        this.order_fuwu_time = order_fuwu_time;
    }

    public String getTotal_acount() {
        return total_acount;
    }

    public void setTotal_acount(String total_acount) {
        this.total_acount = total_acount;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this
     * object's contents.
     */
    public List<String> getFuwu_content() {
        return fuwu_content;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getFuwu_content.
     */
    public void setFuwu_content(List<String> fuwu_content) {
        this.fuwu_content = fuwu_content;
    }

    public String getFuwu_content1() {
        return fuwu_content1;
    }

    public void setFuwu_content1(String fuwu_content1) {
        this.fuwu_content1 = fuwu_content1;
    }

    public String getOrder_action() {
        return order_action;
    }

    public void setOrder_action(String order_action) {
        this.order_action = order_action;
    }

    /**
     * Static, so it can be built without an instance of the outer class.
     */
    public static class FuwuContent1Bean {
        private String item;

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
    }

    /**
     * date_time and action_id are Strings with no parsing, and each instance is independent of the
     * outer record's order_fuwu_time.
     */
    public static class OrderActionBean {
        private String title;
        private String date_time;
        private String action_id;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }

        public String getAction_id() {
            return action_id;
        }

        public void setAction_id(String action_id) {
            this.action_id = action_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
