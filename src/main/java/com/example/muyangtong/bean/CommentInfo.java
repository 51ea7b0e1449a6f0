package com.example.muyangtong.bean;

import java.io.Serializable;

public class CommentInfo implements Serializable {

	private int id;
	private int is_check;
	private String contents;
	private String create_time;
	private String title;
	private String admin_name;
	private String teacher_tx;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIs_check() {
		return is_check;
	}
	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAdmin_name() {
		return admin_name;
	}
	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
	}
	public String getTeacher_tx() {
		return teacher_tx;
	}
	public void setTeacher_tx(String teacher_tx) {
		this.teacher_tx = teacher_tx;
	}

}
