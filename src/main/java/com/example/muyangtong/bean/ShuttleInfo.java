/*
 * Mutable holder for one date's two entries, the _song pair and the _jie pair, each with a picture
 * address and a time string. All five fields are Strings and none is parsed or checked, so a
 * missing half stays null.
 */
package com.example.muyangtong.bean;

public class ShuttleInfo {
	
	
	//日期
	private String date_str;
	//送图片地址
	private String file_url_song;
	/**
	 * Time for the _song picture; kept separate from time_jie, and either may be set without the
	 * other.
	 */
	private String time_song;
	//接图片地址
	private String file_url_jie;
	private String time_jie;
	public String getDate_str() {
		return date_str;
	}
	public void setDate_str(String date_str) {
		this.date_str = date_str;
	}
	public String getFile_url_song() {
		return file_url_song;
	}
	public void setFile_url_song(String file_url_song) {
		this.file_url_song = file_url_song;
	}
	public String getTime_song() {
		return time_song;
	}
	public void setTime_song(String time_song) {
		this.time_song = time_song;
	}
	public String getFile_url_jie() {
		return file_url_jie;
	}
	public void setFile_url_jie(String file_url_jie) {
		this.file_url_jie = file_url_jie;
	}
	public String getTime_jie() {
		return time_jie;
	}
	public void setTime_jie(String time_jie) {
		this.time_jie = time_jie;
	}
	@Override
	public String toString() {
		return "ShuttleInfo [date_str=" + date_str + ", file_url_song="
				+ file_url_song + ", time_song=" + time_song
				+ ", file_url_jie=" + file_url_jie + ", time_jie=" + time_jie
				+ "]";
	}
	
	
	

}
