package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.example.muyangtong.R;

/**
 * 学校介绍页（学校概况、教师团队、特色课程、招生报名）：标题 title 下显示 url 中的 HTML 内容
 */
public class SchoolContentsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_contents);
		Button bt_back = (Button) findViewById(R.id.bt_back);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		WebView webview = (WebView) findViewById(R.id.webview);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_title.setText(getIntent().getStringExtra("title"));
		webview.loadDataWithBaseURL("file://", getIntent().getStringExtra("url"), "text/html",
				"UTF-8", "about:blank");
	}
}
