package com.example.muyangtong.bean;

public class BabyInfo {

	private int id;
	private String title;
	private int zanCounts;
	private String url;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getZanCounts() {
		return zanCounts;
	}
	public void setZanCounts(int zanCounts) {
		this.zanCounts = zanCounts;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
