/*
 * Mutable holder for five strings, psy_id, psy_member_id, psy_name, psy_photo and psy_tel, each
 * exposed through a plain getter and setter.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

public class PsyDate {
	/**
	 * psy_id and psy_member_id are separate fields. Neither is filled from the other.
	 */
	private String psy_id;
	private String psy_member_id;
	/**
	 * The setters store whatever they receive, so null or empty values pass through with no check.
	 */
	private String psy_name;
	private String psy_photo;
	private String psy_tel;
	public String getPsy_id() {
		return psy_id;
	}
	public void setPsy_id(String psy_id) {
		this.psy_id = psy_id;
	}
	public String getPsy_member_id() {
		return psy_member_id;
	}
	public void setPsy_member_id(String psy_member_id) {
		this.psy_member_id = psy_member_id;
	}
	public String getPsy_tel() {
		return psy_tel;
	}
	public void setPsy_tel(String psy_tel) {
		this.psy_tel = psy_tel;
	}
	public String getPsy_name() {
		return psy_name;
	}
	public void setPsy_name(String psy_name) {
		this.psy_name = psy_name;
	}
	public String getPsy_photo() {
		return psy_photo;
	}
	public void setPsy_photo(String psy_photo) {
		this.psy_photo = psy_photo;
	}

}
