/*
 * Lets a user book a visit to a school. On creation it shows the school title and the HTML visit
 * notes passed in the intent. A background thread then fetches the logged-in user's record, and
 * the handler writes its title into the name field. Submitting reads the form and requires time
 * and phone. It posts these with the school id, name and message as UTF-8 JSON to the visit
 * endpoint, and a result of 1 closes the screen.
 */
package com.example.muyangtong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 预约
 */
@SuppressLint("ClickableViewAccessibility")
public class OrderActivity extends Activity implements View.OnClickListener {

	private Button bt_back;
	private Button bt_release;
	private TextView tv_schoolname;
	private TextView tv_note;
	private EditText et_time;
	private EditText et_phonenumber;
	private EditText tv_message;
	private TextView et_name;
	private String time;
	private String phoneNum;
	private String message;
	private String schooltitle;
	/**
	 * The user's name from the account lookup, written on the loader thread and read by the
	 * handler after SUCCESS.
	 */
	private String title;
	private String cg_info;
	private int schoolId;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private static final String TAG = "OrderActivity";
	/**
	 * Only SUCCESS is handled; a failed lookup leaves the name field as the user types it.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				et_name.setText(title);
				break;

			}
		}
	};
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		// 提交预约
		bt_release = (Button) findViewById(R.id.bt_release);
		// 预览参观学校名称
		tv_schoolname = (TextView) findViewById(R.id.tv_schoolname);
		tv_note = (TextView) findViewById(R.id.tv_note);
		// 预约参观时间
		et_time = (EditText) findViewById(R.id.et_time);
		// 联系电话
		et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);
		// 联系人姓名
		et_name = (EditText) findViewById(R.id.et_name);
		// 留言，备注
		tv_message = (EditText) findViewById(R.id.tv_message);

		ScrollView view = (ScrollView) findViewById(R.id.parent_scroll);
		
		bt_back.setOnClickListener(this);
		bt_release.setOnClickListener(this);
		schooltitle = getIntent().getStringExtra("schooltitle");
		cg_info = getIntent().getStringExtra("cg_info");
		// Notes are rendered as HTML only when present; otherwise the layout's own text stays.
		if (!TextUtils.isEmpty(cg_info)) {
			// 多行注意事项
			tv_note.setText(Html.fromHtml(cg_info));
		}		
		tv_schoolname.setText(schooltitle);

		getData();

	}

	// 获取用户信息
	private void getData() {
		// Posts with no body, only the session cookie; a retInt other than 1 or an exception
		// changes nothing on screen.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(
							ConstantValue.getAdminInfo);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie",
								"PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					Log.i(TAG, "statusCode" + statusCode);
					if (statusCode == HttpStatus.SC_OK) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							JSONObject AdminJson = new JSONObject(retRes);
							title = AdminJson.getString("title");
							mhandler.sendEmptyMessage(SUCCESS);
						}
					} else {
						// Non-200 responses only toast; the name field stays unfilled.
						Utils.showToast(OrderActivity.this, "联网失败");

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
		case R.id.bt_release:
			// 提交预约信息
			time = et_time.getText().toString().trim();
			phoneNum = et_phonenumber.getText().toString().trim();
			message = tv_message.getText().toString().trim();
			name = et_name.getText().toString().trim();
			// Read at click time from the extras; the detail screen supplies it under "schoolId".
			schoolId = getIntent().getExtras().getInt("schoolId");
			// Time and phone are required; name and message may be empty strings.
			if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(phoneNum)) {
				order(schoolId, time, phoneNum, name, message);
			} else {
				Utils.showToast(OrderActivity.this, "预约时间，电话号码请填写完不能为空");
			}
			break;
		default:
			break;
		}

	}

	private void order(final int schoolId, final String time,
			final String phoneNum, final String name, final String message) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("school_id", schoolId);
					Log.i(TAG, "schoolId" + schoolId);
					js.put("name", name);
					js.put("phone", phoneNum);
					js.put("date_time", time);
					js.put("contents", message);
					HttpPost request = new HttpPost(
							ConstantValue.createVisit);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie",
								"PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					// The UTF-8 charset makes sure non-ASCII text such as Chinese names is encoded
					// correctly in the body.
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == HttpStatus.SC_OK) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						// retErr is toasted for every 200 response, success or not.
						Utils.showToast(OrderActivity.this, retErr);
						// Closes only on retInt 1; otherwise the form stays filled so the user can
						// retry.
						if (retInt == 1) {	
							finish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

}
