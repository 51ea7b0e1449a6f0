package com.example.muyangtong.interf;

public interface OnGetResultListener {

	void onGetResult(int... result);

}
