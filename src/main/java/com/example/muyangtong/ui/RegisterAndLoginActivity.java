/*
 * Hosts the login screen by adding LoginFragment to the frame_login_register container when the
 * activity is created; the activity holds no other logic.
 */
package com.example.muyangtong.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.muyangtong.R;
import com.example.muyangtong.fragment.LoginFragment;

/**
 * 登录注册页（启动页）：LoginFragment 放入 frame_login_register，注册的两步替换到同一容器
 */
public class RegisterAndLoginActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frame_login_register, new LoginFragment()).commit();
	}
}
