/*
 * Shows a web page in a WebView under a title bar, taking title and url from the intent's string
 * extras; the back button closes the screen.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.example.muyangtong.R;

public class FindContentActivity extends Activity {

	private WebView webview;
	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_content);

		Button bt_back = (Button) findViewById(R.id.bt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		webview = (WebView) findViewById(R.id.webview);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		tv_title.setText(getIntent().getStringExtra("title"));
		// 页面内的跳转留在本界面
		webview.setWebViewClient(new WebViewClient());
		// Loaded after the client is set, so redirects of the first page also stay in this
		// WebView.
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
