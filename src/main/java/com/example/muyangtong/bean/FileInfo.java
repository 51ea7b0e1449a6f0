package com.example.muyangtong.bean;

public class FileInfo {

	private int id;
	private String file_size;
	private String file_url;
	public void setId(int id) {
		this.id = id;
	}
	public void setFile_size(String file_size) {
		this.file_size = file_size;
	}
	public String getFile_url() {
		return file_url;
	}
	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

}
