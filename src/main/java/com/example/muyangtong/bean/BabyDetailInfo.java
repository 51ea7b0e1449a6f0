package com.example.muyangtong.bean;

import java.util.List;

public class BabyDetailInfo {

	private String title;
	private int student_id;
	private String student_url;
	private String student_name;
	private String create_time;
	private int zanCounts;
	private List<Image> lists_url;
	private int admin_id;
	private int plCounts;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setStudent_id(int student_id) {
		this.student_id = student_id;
	}
	public String getStudent_url() {
		return student_url;
	}
	public void setStudent_url(String student_url) {
		this.student_url = student_url;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public int getZanCounts() {
		return zanCounts;
	}
	public void setZanCounts(int zanCounts) {
		this.zanCounts = zanCounts;
	}
	public List<Image> getLists_url() {
		return lists_url;
	}
	public void setLists_url(List<Image> lists_url) {
		this.lists_url = lists_url;
	}
	public int getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}
	public int getPlCounts() {
		return plCounts;
	}
	public void setPlCounts(int plCounts) {
		this.plCounts = plCounts;
	}

}
