/*
 * Mutable holder pairing an int user_login_sucess with two strings, login_message and date_time,
 * each exposed through a plain getter and setter.
 */
package com.torlano.shequbaohehuoren.Entries.Login;

public class LoginSuccess {
	/**
	 * An int field cannot be null, so it reads 0 until set, and an unset object cannot be told
	 * apart from one set to 0.
	 */
	private int user_login_sucess;
	private String login_message;
	private String date_time;
	public int getUser_login_sucess() {
		return user_login_sucess;
	}
	public void setUser_login_sucess(int user_login_sucess) {
		this.user_login_sucess = user_login_sucess;
	}
	public String getLogin_message() {
		return login_message;
	}
	public void setLogin_message(String login_message) {
		this.login_message = login_message;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	
}
