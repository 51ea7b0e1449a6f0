// Stand-in for the EaseMob IM SDK: the callback of an asynchronous SDK call (login).
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onProgress(int progress, String status);

	void onError(int code, String message);
}
