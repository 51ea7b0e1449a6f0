/*
 * Mutable holder mixing string and int fields with two lists of decoded Bitmap images. The class
 * fills in nothing itself, so every field stays null or zero until its setter runs. The getters
 * return the very list references that were set.
 */
package com.example.muyangtong.bean;

import android.graphics.Bitmap;

import java.util.List;

public class BabyXiangQingInfo {
	
	private String url;	
	private int zanCounts;
	private int id;
	private String title;
	private String student_name;
	private String student_url;	
	private String create_time;
	/**
	 * Holds Bitmap objects in memory, not URL strings, despite the _url suffix; every image in
	 * this list stays alive as long as this object is reachable.
	 */
	private List<Bitmap> lists_url;
	//赞
	private String zanListsid;
	//评论
	private String plListsid;
	/**
	 * A single String, unlike zanLists_url, which is a Bitmap list; this class does not keep the
	 * two in step.
	 */
	private String plLists_url;
	private List<Bitmap> zanLists_url;
	
	
	public List<Bitmap> getZanLists_url() {
		return zanLists_url;
	}
	public void setZanLists_url(List<Bitmap> zanLists_url) {
		this.zanLists_url = zanLists_url;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getZanCounts() {
		return zanCounts;
	}
	public void setZanCounts(int zanCounts) {
		this.zanCounts = zanCounts;
	}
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
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public String getStudent_url() {
		return student_url;
	}
	public void setStudent_url(String student_url) {
		this.student_url = student_url;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public List<Bitmap> getLists_url() {
		return lists_url;
	}
	public void setLists_url(List<Bitmap> lists_url) {
		this.lists_url = lists_url;
	}
	public String getZanListsid() {
		return zanListsid;
	}
	public void setZanListsid(String zanListsid) {
		this.zanListsid = zanListsid;
	}
	public String getPlListsid() {
		return plListsid;
	}
	public void setPlListsid(String plListsid) {
		this.plListsid = plListsid;
	}
	public String getPlLists_url() {
		return plLists_url;
	}
	public void setPlLists_url(String plLists_url) {
		this.plLists_url = plLists_url;
	}
	/**
	 * Concatenates every field, so each Bitmap list prints through List.toString and each Bitmap's
	 * default representation, not its pixel data.
	 */
	@Override
	public String toString() {
		return "BabyXiangQingInfo [url=" + url + ", zanCounts=" + zanCounts
				+ ", id=" + id + ", title=" + title + ", student_name="
				+ student_name + ", student_url=" + student_url
				+ ", create_time=" + create_time + ", lists_url=" + lists_url
				+ ", zanListsid=" + zanListsid + ", zanLists_url="
				+ zanLists_url + ", plListsid=" + plListsid + ", plLists_url="
				+ plLists_url + "]";
	}
	
	

}
