/*
 * Shows the profile of one account, chosen by the admin_id extra, and lets the user call its phone
 * or, when launched with the "show" action, open a chat with it. initView wires the views and
 * immediately calls getData. getData's background thread fetches the account, stores its values in
 * fields and then signals handler, which copies them into the views on the main thread. Until that
 * load succeeds the fields are null, so the call row does nothing and the chat button passes a
 * null userId.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class JsAndXzActivity extends Activity implements View.OnClickListener {

	private Button bt_back;
	private ImageView iv_mytx;
	private TextView tv_name;
	private TextView tv_phone;
	private TextView tv_sex;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private RequestUtil requestUtil;
	private ImageLoader imageLoader;
	private int admin_id;
	private String account;
	private String id;
	private String name;
	private String tx;
	private String sex;
	private String phone;
	private Button bt_send_message;

	/**
	 * Created during construction on the main thread, so it runs on the main looper and can safely
	 * set the views from data written by the worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				tv_name.setText(name);
				tv_sex.setText(sex);
				tv_phone.setText(phone);
				// TextUtils.isEmpty treats null and "" alike, so a missing avatar path falls back
				// to the bundled default image set as the background. Otherwise the path is
				// appended to ConstantValue.PICHOST and handed to ImageLoader.
				if (TextUtils.isEmpty(tx)) {
					iv_mytx.setBackgroundResource(R.drawable.defaulttx);
				} else {
					imageLoader.DisplayImage(ConstantValue.PICHOST + tx, iv_mytx);
				}
				break;
			default:
				break;
			}
		};
	};
	protected static final String TAG = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsandxz_info);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		iv_mytx = (ImageView) findViewById(R.id.iv_mytx);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		RelativeLayout rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		bt_send_message = (Button) findViewById(R.id.bt_send_message);
		// The send-message button is made visible and clickable only for the "show" action. For
		// any other action its visibility comes from the layout and it gets no listener.
		if ("show".equals(getIntent().getAction())) {
			bt_send_message.setVisibility(View.VISIBLE);
			bt_send_message.setOnClickListener(this);
		}
		bt_back.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		// getExtras() returns null without extras, so the launching Intent must carry admin_id; if
		// the key is absent, getInt yields 0.
		admin_id = getIntent().getExtras().getInt("admin_id");
		imageLoader = new ImageLoader(this);
		requestUtil = new RequestUtil(this);
		getData();
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("admin_id", admin_id);
					HttpPost request = new HttpPost(ConstantValue.getAccountInfoById);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(jsonObject.toString(),"utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						if (retInt == 1) {
							// retRes holds the account object as a JSON string and is parsed a
							// second time. getString throws on any missing key, which lands in the
							// catch and leaves the views unfilled.
							String retRes = dataJson.getString("retRes");
							
							JSONObject accountJs = new JSONObject(retRes);
							
							account = accountJs.getString("account");
							id = accountJs.getString("id");
							name = accountJs.getString("title");
							tx = accountJs.getString("file_url");
							sex = accountJs.getString("sex");
							phone = accountJs.getString("phone");
							// All fields are assigned on this worker thread before the message is
							// sent, so the handler reads them only after they are set.
							handler.sendEmptyMessage(SUCCESS);
						} else {
							// The failure paths only show a toast and never notify handler, so the
							// views keep their layout defaults.
							Utils.showToast(JsAndXzActivity.this, "加载失败");
						}
					} else {
						Utils.showToast(JsAndXzActivity.this, "联网失败");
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
		case R.id.rl_phone:
			// phone stays null until getData succeeds, and isEmpty treats null as empty, so a tap
			// before loading finishes does nothing.
			if (!TextUtils.isEmpty(phone)) {
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
				startActivity(callIntent);
			}
			break;
		case R.id.bt_send_message:
			Intent chatIntent = new Intent(this, ChatActivity.class);
			// userId is the account string from the server reply, not the numeric admin_id used to
			// load this screen.
			chatIntent.putExtra("userId", account);
			startActivity(chatIntent);
			break;
		}
	}
}
