/*
 * A dialog in the loaddialog style showing one message. The message is set at creation and can be
 * changed later through setMsg.
 */
package com.example.muyangtong.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.muyangtong.R;

/**
 * 加载中对话框，显示一句提示
 */
public class LoadDialog extends Dialog {

	private TextView tv_msg;

	public LoadDialog(Context context, String msg) {
		super(context, R.style.loaddialog);
		setContentView(R.layout.dialog_load);
		tv_msg = (TextView) findViewById(R.id.msg);
		tv_msg.setText(msg);
	}

	public void setMsg(String msg) {
		tv_msg.setText(msg);
	}

}
