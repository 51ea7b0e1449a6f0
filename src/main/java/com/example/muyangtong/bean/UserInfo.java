package com.example.muyangtong.bean;

public class UserInfo {

	private int id;
	private String account;
	private String title;
	private String file_url;
	public void setId(int id) {
		this.id = id;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

}
