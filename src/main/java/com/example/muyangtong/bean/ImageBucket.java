package com.example.muyangtong.bean;

import java.util.ArrayList;

/**
 * 相册文件夹：名称、首张图片、图片数和图片列表
 */
public class ImageBucket {

	private String albumID;
	private String albumName;
	private String firstPicPath;
	private int picCount;
	private ArrayList<ImageItem> fileImageList;

	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getFirstPicPath() {
		return firstPicPath;
	}

	public void setFirstPicPath(String firstPicPath) {
		this.firstPicPath = firstPicPath;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	public ArrayList<ImageItem> getFileImageList() {
		return fileImageList;
	}

	public void setFileImageList(ArrayList<ImageItem> fileImageList) {
		this.fileImageList = fileImageList;
	}

}
