/*
 * Mutable holder for an int login_sucess_mark, member_id, psy_id and two id/message pairs
 * (add_sucess_ and sucess_), each stored and returned unchanged.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

public class PsyAddDate {
	/**
	 * The only int field. It reads 0 until set, while the six strings read null.
	 */
	private int login_sucess_mark;  
	private String member_id;
	private String psy_id;
	/**
	 * add_sucess_id and sucess_id are independent fields. Setting one never fills the other or
	 * either message.
	 */
	private String add_sucess_id;
	private String add_sucess_message;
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
	public String getAdd_sucess_id() {
		return add_sucess_id;
	}
	public void setAdd_sucess_id(String add_sucess_id) {
		this.add_sucess_id = add_sucess_id;
	}
	public String getAdd_sucess_message() {
		return add_sucess_message;
	}
	public void setAdd_sucess_message(String add_sucess_message) {
		this.add_sucess_message = add_sucess_message;
	}
	public String getPsy_id() {
		return psy_id;
	}
	public void setPsy_id(String psy_id) {
		this.psy_id = psy_id;
	}
	
}
