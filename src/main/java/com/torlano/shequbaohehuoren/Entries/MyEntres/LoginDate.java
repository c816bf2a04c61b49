/*
 * Mutable holder combining login_mark, member_id, nick_name and member_photo with the same four
 * dian_ strings that LoginSh holds, each with a plain getter and setter.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

/**
 * 登陆子实体类
 *
 */

public class LoginDate {
	/**
	 * A String here, unlike the int login_sucess_mark in DateTablel and PsyAddDate, so any check
	 * against it compares text.
	 */
	private String login_mark;
	private String member_id;//会员编号
	private String dian_id;//配送点
	private String dian_name;
	private String dian_address;
	private String dian_tel;
	private String nick_name;
	/**
	 * Plain text. Nothing here loads or checks what it names.
	 */
	private String member_photo;
	public String getLogin_mark() {
		return login_mark;
	}
	public void setLogin_mark(String login_mark) {
		this.login_mark = login_mark;
	}
	public String getDian_id() {
		return dian_id;
	}
	public void setDian_id(String dian_id) {
		this.dian_id = dian_id;
	}
	public String getDian_name() {
		return dian_name;
	}
	public void setDian_name(String dian_name) {
		this.dian_name = dian_name;
	}
	public String getDian_address() {
		return dian_address;
	}
	public void setDian_address(String dian_address) {
		this.dian_address = dian_address;
	}
	public String getDian_tel() {
		return dian_tel;
	}
	public void setDian_tel(String dian_tel) {
		this.dian_tel = dian_tel;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getMember_photo() {
		return member_photo;
	}
	public void setMember_photo(String member_photo) {
		this.member_photo = member_photo;
	}


}
