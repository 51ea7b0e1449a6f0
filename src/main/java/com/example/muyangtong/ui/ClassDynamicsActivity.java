/*
 * Only hosts IndexFragment in the content view; the fragment does all the work.
 */
package com.example.muyangtong.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.example.muyangtong.R;

/**
 * 班级动态（相册/通知/作业/食谱/课表），由ClassDynamicsBase.IndexFragment显示；
 * 启动时须带int型"page"（-1为第一个标签），IndexFragment从本活动的意图中读取
 */
public class ClassDynamicsActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_dynamics);
		// Added only on first creation; after a recreation the fragment manager restores the
		// existing fragment, and adding again would stack a second copy.
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, new com.example.muyangtong.ClassDynamicsBase.IndexFragment()).commit();
	}
}
