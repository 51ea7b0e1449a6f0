package com.example.muyangtong.bean;

import java.io.Serializable;

public class GrowZiXunInfo implements Serializable {

	private int growId;
	private String pic;
	private String title;
	public int getGrowId() {
		return growId;
	}
	public void setGrowId(int growId) {
		this.growId = growId;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
