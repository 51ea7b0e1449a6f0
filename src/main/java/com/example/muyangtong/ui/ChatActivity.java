/*
 * Hosts an EaseChatFragment in the container view. The launching intent's extras are passed on
 * unchanged as the fragment's arguments, so the fragment reads its chat parameters from them.
 */
package com.example.muyangtong.ui;

import android.os.Bundle;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.example.muyangtong.R;

/**
 * 聊天：与 userId（对方账号）的单聊
 */
public class ChatActivity extends EaseBaseActivity {
	private EaseChatFragment chatFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		chatFragment = new EaseChatFragment();
		// 传入参数 userId
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, chatFragment).commit();
	}
}
