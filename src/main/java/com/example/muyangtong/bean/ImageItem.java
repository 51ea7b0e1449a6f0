package com.example.muyangtong.bean;

/**
 * 相册中的一张图片
 */
public class ImageItem {

	private String imagePath;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

}
