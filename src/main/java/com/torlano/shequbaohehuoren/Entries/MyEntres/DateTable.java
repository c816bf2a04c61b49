/*
 * Carries one period's totals as text: money, order, member and product counts, and maoli. It also
 * carries the start and end of that period and of the periods on either side of it. Nothing is
 * computed here; each value is only stored and returned.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

/**
 * Business figures for one period, with the dates of the period before and after it.
 */
public class DateTable {
    /**
     * All values are strings, kept as set. Nothing here checks that counts are numeric or that
     * start_date comes before end_date.
     */
    private String money;
    private String order_num;
    private String member_num;
    private String product_num;
    private String start_date;
    private String end_date;
    /**
     * The pre_ and next_ pairs are set separately from start_date and end_date, and no date
     * arithmetic links them in this class.
     */
    private String pre_start_date;
    private String pre_end_date;
    private String next_start_date;
    private String next_end_date;
    /**
     * maoli is its own text field; it is not derived from money here.
     */
    private String maoli;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getProduct_num() {
        return product_num;
    }

    public void setProduct_num(String product_num) {
        this.product_num = product_num;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPre_start_date() {
        return pre_start_date;
    }

    public void setPre_start_date(String pre_start_date) {
        this.pre_start_date = pre_start_date;
    }

    public String getPre_end_date() {
        return pre_end_date;
    }

    public void setPre_end_date(String pre_end_date) {
        this.pre_end_date = pre_end_date;
    }

    public String getNext_start_date() {
        return next_start_date;
    }

    public void setNext_start_date(String next_start_date) {
        this.next_start_date = next_start_date;
    }

    public String getNext_end_date() {
        return next_end_date;
    }

    public void setNext_end_date(String next_end_date) {
        this.next_end_date = next_end_date;
    }

    public String getMaoli() {
        return maoli;
    }

    public void setMaoli(String maoli) {
        this.maoli = maoli;
    }
}
