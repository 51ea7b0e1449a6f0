package com.example.muyangtong.bean;

public class SchoolNoticeInfo extends DynamicInfo {

	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
