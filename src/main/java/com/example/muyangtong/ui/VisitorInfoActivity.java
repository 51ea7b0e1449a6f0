/*
 * Shows one account and the student linked to it, fetched by the id passed in the launching
 * intent. onCreate binds the views and then calls getData, which starts a background thread. That
 * thread posts the id as JSON to ConstantValue.getAccountInfoById, copies fields from the reply
 * into instance fields, and sends SUCCESS. The handler then runs on the main thread and fills the
 * text and image views from those fields. The student id kept from the reply is what the grow
 * button forwards, so it stays 0 until the reply has arrived.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class VisitorInfoActivity extends Activity implements View.OnClickListener {
	protected static final String TAG = "VisitorInfoActivity";
	private TextView tv_name, tv_sex, tv_childname, tv_childsex;
	private Button bt_back, bt_send_message, bt_grow;
	private ImageView iv_mytx, iv_childtx;
	private RequestUtil requestUtil;
	private String childtx, childsex, childtitle, jiazhangtx, jiazhangName,
			jiazhangphone, jiazhangid, jiazhangsex;
	private int childid;
	private ImageLoader imageLoader;
	private int admin_id;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	/**
	 * The handler is created along with the activity on the main thread, so handleMessage runs
	 * there; views may only be touched on that thread, which is why the worker writes fields first
	 * and then signals.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				tv_name.setText(jiazhangName);
				tv_sex.setText(jiazhangsex);
				// An empty file_url falls back to the bundled default drawable; otherwise the
				// relative path is appended to ConstantValue.PICHOST, so "a/b.jpg" is loaded from
				// PICHOST + "a/b.jpg".
				if (TextUtils.isEmpty(jiazhangtx)) {
					iv_mytx.setBackgroundResource(R.drawable.defaulttx);
				} else {
					imageLoader.DisplayImage(ConstantValue.PICHOST
							+ jiazhangtx, iv_mytx);
				}

				tv_childname.setText(childtitle);
				tv_childsex.setText(childsex);
				// The student avatar follows the same empty-path rule as the account avatar above.
				if (TextUtils.isEmpty(childtx)) {
					iv_childtx.setBackgroundResource(R.drawable.defaulttx);
				} else {
					imageLoader.DisplayImage(ConstantValue.PICHOST
							+ childtx, iv_childtx);
				}
				break;
			case FAIL:
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chakan_person_info);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_grow = (Button) findViewById(R.id.bt_grow);
		iv_mytx = (ImageView) findViewById(R.id.iv_mytx);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		iv_childtx = (ImageView) findViewById(R.id.iv_childtx);
		tv_childname = (TextView) findViewById(R.id.tv_childname);
		tv_childsex = (TextView) findViewById(R.id.tv_childsex);

		bt_back.setOnClickListener(this);
		bt_grow.setOnClickListener(this);

		// 获取用户的id
		admin_id = getIntent().getExtras().getInt("admin_id");

		// Both helpers are built before getData, because the handler later uses imageLoader once
		// the reply arrives.
		requestUtil = new RequestUtil(this);
		imageLoader = new ImageLoader(this);
		getData();
	}
	private void getData() {
		// 加载数据
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// The request body is {"admin_id": n}, and the session cookie is added only
					// when a PHPSESSID has been stored.
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("admin_id", admin_id);
					HttpPost request = new HttpPost(
							ConstantValue.getAccountInfoById);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(jsonObject
							.toString(), "utf-8");
					request.setEntity(entity);

					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					// Fields change only on a 200 status with retInt equal to 1; a missing key or
					// bad JSON throws into the catch below, and the views keep their layout
					// defaults.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						if (dataJson.getInt("retInt") == 1) {
							String retRes = dataJson.getString("retRes");
							// retRes holds a JSON string rather than an object, so it is parsed a
							// second time, and the student details sit in a nested "student"
							// object.
							JSONObject accountJs = new JSONObject(retRes);
							Log.i(TAG, "accountJs" + accountJs);
							jiazhangid = accountJs.getString("id");
							jiazhangName = accountJs.getString("title");
							jiazhangtx = accountJs.getString("file_url");
							jiazhangsex = accountJs.getString("sex");
							jiazhangphone = accountJs.getString("phone");
							childid = accountJs.getJSONObject("student")
									.getInt("id");
							childtx = accountJs.getJSONObject("student")
									.getString("file_url");
							childtitle = accountJs.getJSONObject("student")
									.getString("title");
							childsex = accountJs.getJSONObject("student")
									.getString("sex");
							Log.i(TAG, "jiazhangName" + jiazhangName);
							Log.i(TAG, "jiazhangphone" + jiazhangphone);
							Log.i(TAG, "childtitle" + childtitle);
							Log.i(TAG, "childid" + childid);
							// The message is sent only after every field is assigned, so the
							// handler never reads a partly filled set.
							handler.sendEmptyMessage(SUCCESS);

						} else {
							Utils.showToast(VisitorInfoActivity.this, "加载失败");
						}
					} else {
						Utils.showToast(VisitorInfoActivity.this, "联网失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		// The student id goes out as "student_id", and this screen finishes so that Back from the
		// grow screen does not return here.
		case R.id.bt_grow:
			Intent intent = new Intent(VisitorInfoActivity.this,
					OtherGrowActivity.class);
			intent.putExtra("student_id", childid);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
}
