package com.example.muyangtong.bean;

import java.io.Serializable;

/**
 * 一张网络图片：地址和宽高
 */
public class Image implements Serializable {

	private String url;
	private int width;
	private int height;

	public Image(String url, int width, int height) {
		this.url = url;
		this.width = width;
		this.height = height;
	}

	public String getUrl() {
		return url;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

}
