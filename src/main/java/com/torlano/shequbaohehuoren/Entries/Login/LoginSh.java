/*
 * Mutable holder for four strings, dian_id, dian_name, dian_address and dian_tel, each read and
 * written only through its own getter and setter pair.
 */
package com.torlano.shequbaohehuoren.Entries.Login;

public class LoginSh {
	private String dian_id;
	private String dian_name;
	private String dian_address;
	private String dian_tel;
	public String getDian_id() {
		return dian_id;
	}
	/**
	 * Stores the value as given, with no check, so a null or empty string is kept as it is.
	 */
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


}
