package com.example.muyangtong.interf;

public interface OnGetAdminInfoListener {

}
