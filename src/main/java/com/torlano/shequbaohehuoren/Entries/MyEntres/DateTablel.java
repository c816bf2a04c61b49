/*
 * Mutable holder for one int mark and thirteen strings: member_id, dian_id, psy_id, three
 * start/end date pairs, login status text, ps_list and num_date. Setters store values as given and
 * getters return them unchanged. Nothing here ties the start_, pre_ and next_ date fields together
 * or checks their order.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

public class DateTablel {
	/**
	 * Reads 0 until set. The user_login_sucess field below is a String here, so it reads null
	 * until set.
	 */
	private int login_sucess_mark;
	private String member_id;
	private String dian_id;
	private String start_date;
	private String end_date;
	/**
	 * The pre_ and next_ pairs sit beside start_date and end_date. All six are raw strings, so any
	 * date format is stored without parsing.
	 */
	private String pre_start_date;
	private String pre_end_date;
	private String next_start_date;
	private String next_end_date;
	/**
	 * Held as a String here, while LoginSuccess keeps a field of the same name as an int, so
	 * copying values between the two needs conversion.
	 */
	private String user_login_sucess;
	private String login_message;
	/**
	 * A single String, not a collection of DateTablePsList objects.
	 */
	private String ps_list;
	private String num_date;
	private String psy_id;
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
	public String getNum_date() {
		return num_date;
	}
	public void setNum_date(String num_date) {
		this.num_date = num_date;
	}
	public String getPs_list() {
		return ps_list;
	}
	public void setPs_list(String ps_list) {
		this.ps_list = ps_list;
	}
	public String getPsy_id() {
		return psy_id;
	}
	public void setPsy_id(String psy_id) {
		this.psy_id = psy_id;
	}
	
}
