/*
 * Mutable holder for two strings, ps_date and ps_num, stored as text with no parsing or checks.
 */
package com.torlano.shequbaohehuoren.Entries.MyEntres;

public class DateTablePsList {
	private String ps_date;
	private String ps_num;
	public String getPs_date() {
		return ps_date;
	}
	public void setPs_date(String ps_date) {
		this.ps_date = ps_date;
	}
	public String getPs_num() {
		return ps_num;
	}
	public void setPs_num(String ps_num) {
		this.ps_num = ps_num;
	}
	
}
