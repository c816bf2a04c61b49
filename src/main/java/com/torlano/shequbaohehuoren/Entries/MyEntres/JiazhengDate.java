/*
 * Mutable holder for one entry: order_id, an int state_id and six more strings. It has fewer
 * fields than JIazhengDetaiDate and keeps fuwu_id and da_state as text rather than ints.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

/**
 * 类“我的家政菜单实体”
 *
 */

public class JiazhengDate {
	private String order_id;
	/**
	 * The one int field, which reads 0 until set, while every other field reads null.
	 */
	private int state_id;
	private String state_order;
	private String da_state;
	private String all_address;
	private String fuwu_id;
	private String fuwu_name;
	private String order_fuwu_time;
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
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
	public String getDa_state() {
		return da_state;
	}
	public void setDa_state(String da_state) {
		this.da_state = da_state;
	}
	public String getAll_address() {
		return all_address;
	}
	public void setAll_address(String all_address) {
		this.all_address = all_address;
	}
	public String getFuwu_id() {
		return fuwu_id;
	}
	public void setFuwu_id(String fuwu_id) {
		this.fuwu_id = fuwu_id;
	}
	public String getFuwu_name() {
		return fuwu_name;
	}
	public void setFuwu_name(String fuwu_name) {
		this.fuwu_name = fuwu_name;
	}
	public String getOrder_fuwu_time() {
		return order_fuwu_time;
	}
	public void setOrder_fuwu_time(String order_fuwu_time) {
		this.order_fuwu_time = order_fuwu_time;
	}

}
