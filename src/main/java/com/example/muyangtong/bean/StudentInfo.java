package com.example.muyangtong.bean;

public class StudentInfo {

	private int id;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

}
