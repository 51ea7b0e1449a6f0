/*
 * Mutable holder for one day's attendance record: an int check flag, the day of the month as an
 * int despite the _str suffix, and a note string, each with a getter and setter.
 */
package com.example.muyangtong.bean;

public class AttendanceInfo {
	
	//是否出席
	private int is_check;
	//这一天是几号
	private int day_str;	
	//备注
	private String contents;	
	public int getIs_check() {
		return is_check;
	}
	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}
	public int getDay_str() {
		return day_str;
	}
	public void setDay_str(int day_str) {
		this.day_str = day_str;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	@Override
	public String toString() {
		return "AttendanceInfo [is_check=" + is_check + ", day_str=" + day_str
				+ ", contents=" + contents + "]";
	}
	
	

}
