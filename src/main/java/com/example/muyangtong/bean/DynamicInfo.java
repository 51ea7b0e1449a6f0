package com.example.muyangtong.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 班级动态的一条（相册、通知、作业、食谱、课表各 Tab 共用）：内容、时间、发布人、图片
 */
public class DynamicInfo implements Serializable {

	private List<Image> picList;
	private int id;
	private String contents;
	private String create_time;
	private String admin_name;
	private String admin_tx;
	public List<Image> getPicList() {
		return picList;
	}
	public void setPicList(List<Image> picList) {
		this.picList = picList;
	}
	public void setId(int id) {
		this.id = id;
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
	public String getAdmin_name() {
		return admin_name;
	}
	public void setAdmin_name(String admin_name) {
		this.admin_name = admin_name;
	}
	public String getAdmin_tx() {
		return admin_tx;
	}
	public void setAdmin_tx(String admin_tx) {
		this.admin_tx = admin_tx;
	}

}
