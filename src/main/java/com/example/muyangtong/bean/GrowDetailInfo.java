/*
 * Mutable holder for one record's full detail. It carries the same owner, author, height, weight,
 * title and age fields as GrowInfo, plus an Image list, two counts, a list of strings and one
 * flattened set of comment fields. Unlike GrowInfo it implements neither Parcelable nor
 * Serializable and has no create_time, so it cannot go into a Parcel as is. All fields start at
 * zero or null until set.
 */
package com.example.muyangtong.bean;

import java.util.List;

public class GrowDetailInfo {
	
	private int grow_id;
	//孩子id
	private int student_id;
	//发布者id
	private int admin_id;
	//发布者姓名
	private String admin_title;
	
	/* 登录用户 是否有权限修改 */
	private int isown;
	//身高
	private int height;
	//体重
	private double weight;
	//标题
	private String title;	
	//年龄
	private String age;	
	//所有者名字
	private String student_name;
	/**
	 * An int rather than a boolean; this class applies no range to it and stores whatever the
	 * setter receives.
	 */
	private int is_gk;
	/**
	 * Image comes from this package; the list reference is stored and returned as given, so
	 * changes made through it show up here.
	 */
	private List<Image> picList;
	//回复个数
	private int plCounts;
	//赞的个数
	private int zanCounts;
	//赞的人的头像
	private List<String> zanpicList;
	private String tx;
	/**
	 * The next five fields are scalars, so one instance carries at most one commentP_id,
	 * to_admin_id, content, time and commentTx at a time.
	 */
	private int commentP_id;
	/**
	 * Separate from admin_id above; setting one never changes the other.
	 */
	private int to_admin_id;
	private String commentContent;
	/**
	 * Kept as a String, so no time format is checked or parsed here.
	 */
	private String commentTime;
	private String commentTx;
	public int getGrow_id() {
		return grow_id;
	}
	public void setGrow_id(int grow_id) {
		this.grow_id = grow_id;
	}
	public int getStudent_id() {
		return student_id;
	}
	public void setStudent_id(int student_id) {
		this.student_id = student_id;
	}
	public int getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
	}
	public String getAdmin_title() {
		return admin_title;
	}
	public void setAdmin_title(String admin_title) {
		this.admin_title = admin_title;
	}
	public String getStudent_name() {
		return student_name;
	}
	public void setStudent_name(String student_name) {
		this.student_name = student_name;
	}
	public int getIsown() {
		return isown;
	}
	public void setIsown(int isown) {
		this.isown = isown;
	}
	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public double getWeight() {
		return weight;
	}
	/**
	 * Weight is a double but height is an int, so only weight keeps a fractional part.
	 */
	public void setWeight(double weight) {
		this.weight = weight;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAge() {
		return age;
	}
	public void setAge(String age) {
		this.age = age;
	}
	public int getIs_gk() {
		return is_gk;
	}
	public void setIs_gk(int is_gk) {
		this.is_gk = is_gk;
	}
	public List<Image> getPicList() {
		return picList;
	}
	public void setPicList(List<Image> picList) {
		this.picList = picList;
	}
	public int getPlCounts() {
		return plCounts;
	}
	public void setPlCounts(int plCounts) {
		this.plCounts = plCounts;
	}
	public int getZanCounts() {
		return zanCounts;
	}
	public void setZanCounts(int zanCounts) {
		this.zanCounts = zanCounts;
	}
	public List<String> getZanpicList() {
		return zanpicList;
	}
	public void setZanpicList(List<String> zanpicList) {
		this.zanpicList = zanpicList;
	}
	public String getTx() {
		return tx;
	}
	public void setTx(String tx) {
		this.tx = tx;
	}
	public int getCommentP_id() {
		return commentP_id;
	}
	public void setCommentP_id(int commentP_id) {
		this.commentP_id = commentP_id;
	}
	public int getTo_admin_id() {
		return to_admin_id;
	}
	public void setTo_admin_id(int to_admin_id) {
		this.to_admin_id = to_admin_id;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public String getCommentTx() {
		return commentTx;
	}
	public void setCommentTx(String commentTx) {
		this.commentTx = commentTx;
	}
	/**
	 * Prints every field; picList and zanpicList go through their lists' own toString.
	 */
	@Override
	public String toString() {
		return "GrowDetailInfo [grow_id=" + grow_id + ", student_id="
				+ student_id + ", admin_id=" + admin_id + ", admin_title="
				+ admin_title + ", student_name=" + student_name + ", isown="
				+ isown + ", height=" + height + ", weight=" + weight
				+ ", title=" + title + ", age=" + age + ", is_gk=" + is_gk
				+ ", picList=" + picList + ", plCounts=" + plCounts
				+ ", zanCounts=" + zanCounts + ", zanpicList=" + zanpicList
				+ ", tx=" + tx + ", commentP_id=" + commentP_id
				+ ", to_admin_id=" + to_admin_id + ", commentContent="
				+ commentContent + ", commentTime=" + commentTime
				+ ", commentTx=" + commentTx + "]";
	}
	
	
}
