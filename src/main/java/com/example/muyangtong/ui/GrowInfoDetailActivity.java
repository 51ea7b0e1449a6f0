/*
 * Shows one article's detail screen. It reads the "id" extra from the launching intent and, on a
 * worker thread, posts it as JSON to the informationInfo endpoint, then parses the reply. When
 * retInt is 1, the worker stores title, author, create_time and app_contents in fields and only
 * then signals the handler. The handler fills the three text views and renders the body in the
 * WebView. Any other reply, or any exception, shows a toast and closes the screen.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class GrowInfoDetailActivity extends Activity {

	private static final String TAG = "GrowInfoDetailActivity";
	private WebView webview;
	private TextView tv_title, tv_name, tv_time;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	/**
	 * Article id taken from the intent in initView before getData starts the worker, so the thread
	 * always sees the value it sends.
	 */
	private int id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_growinfodetail);

		initView();
	}

	private void initView() {
		webview = (WebView) findViewById(R.id.webview);
		Button bt_back = (Button) findViewById(R.id.bt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);

		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Requires an extras bundle, since getExtras() is dereferenced directly; Bundle.getInt
		// yields 0 when the "id" key is absent.
		id = getIntent().getExtras().getInt("id");
		Log.i(TAG, "id" + id);
		getData();

	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Log.i(TAG, "我走了");
					JSONObject js = new JSONObject();
					js.put("id", id);
					HttpPost request = new HttpPost(
							ConstantValue.informationInfo);
					// The session cookie is attached only once a PHPSESSID is known, so the
					// request joins the same server session.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					// Only a 200 status is parsed; for other codes no message is sent and the
					// views keep their layout contents.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						// 调用方法，将字符流转成String
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						// Expected envelope: retInt, retErr and retRes, where retRes holds the
						// article object with title, create_time, author and app_contents.
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						Log.i(TAG, "retInt" + retInt);
						Log.i(TAG, "retErr" + retErr);
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes" + retRes);
							JSONObject jsoninfo = new JSONObject(retRes);
							title = jsoninfo.getString("title");
							create_time = jsoninfo.getString("create_time");
							author = jsoninfo.getString("author");
							app_contents = jsoninfo.getString("app_contents");

							// Sent only after all four fields are assigned, so the handler never
							// reads them unset.
							handler.sendEmptyMessage(SUCCESS);
						} else {
							handler.sendEmptyMessage(FAIL);
						}
					}
				} catch (Exception e) {
					// Network errors and any missing JSON key (JSONException) all end in FAIL,
					// which closes the screen.
					e.printStackTrace();
					handler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}

	/**
	 * Written by the worker thread and read by the handler on SUCCESS.
	 */
	private String title;
	private String create_time;
	private String author;
	private String app_contents;
	/**
	 * Created without a Looper argument, so it binds to the thread building the activity (the main
	 * thread) and view updates run there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case SUCCESS:
				tv_title.setText(title);
				tv_name.setText(author);
				tv_time.setText(create_time);
				webview.loadDataWithBaseURL("file://", app_contents, "text/html",
						"UTF-8", "about:blank");
				break;
			case FAIL:
				Utils.showToast(GrowInfoDetailActivity.this, "获取失败,即将关闭");
				finish();

				break;

			default:
				break;
			}
		}

	};
}
