/*
 * Mutable holder for one comment entry. It stores the commenter's admin_id, name and picture
 * address, the text and time, and the to_admin_id of the person replied to, with that person's
 * name and picture address.
 */
package com.example.muyangtong.bean;

public class PlInfo {

	/**
	 * Pairs with to_admin_id below; the class ties neither id to plName or hfName, which are set
	 * separately.
	 */
	private int admin_id;
	//评论的内容
	private String contents;
	/**
	 * Stored as a String; no time format is checked.
	 */
	private String create_time;
	//评论人姓名
	private String plName;
	//评论人头像
	private String plfile_url;
	/**
	 * An int, so an unset value reads as 0 rather than null.
	 */
	private int to_admin_id;
	//回复人姓名
	private String hfName;
	//回复人头像
	private String hffile_url;
	public int getAdmin_id() {
		return admin_id;
	}
	public void setAdmin_id(int admin_id) {
		this.admin_id = admin_id;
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
	public String getPlName() {
		return plName;
	}
	public void setPlName(String plName) {
		this.plName = plName;
	}
	public String getPlfile_url() {
		return plfile_url;
	}
	public void setPlfile_url(String plfile_url) {
		this.plfile_url = plfile_url;
	}
	public int getTo_admin_id() {
		return to_admin_id;
	}
	public void setTo_admin_id(int to_admin_id) {
		this.to_admin_id = to_admin_id;
	}	
	public String getHfName() {
		return hfName;
	}
	public void setHfName(String hfName) {
		this.hfName = hfName;
	}
	public String getHffile_url() {
		return hffile_url;
	}
	public void setHffile_url(String hffile_url) {
		this.hffile_url = hffile_url;
	}
	
	@Override
	public String toString() {
		return "PlInfo [admin_id=" + admin_id + ", contents=" + contents
				+ ", create_time=" + create_time + ", plName=" + plName
				+ ", plfile_url=" + plfile_url + ", to_admin_id=" + to_admin_id
				+ ", hfName=" + hfName + ", hffile_url=" + hffile_url + "]";
	}

}
