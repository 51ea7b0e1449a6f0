package com.example.muyangtong.babylistactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.muyangtong.R;

/**
 * 宝宝秀列表: 容器, 内容在IndexFragment(最新/最热)
 */
public class BabyShowListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frama_babyshowlist_add);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.framelayout, new IndexFragment()).commit();
	}
}
