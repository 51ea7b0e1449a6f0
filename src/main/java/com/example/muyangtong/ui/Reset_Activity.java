/*
 * Lets a user reset an account password by phone. One button asks the server to send a
 * verification code to the typed number. Another posts the number, a hashed new password and the
 * code, and a back button closes the screen. Both requests run on their own threads, send JSON to
 * a ConstantValue endpoint, read retInt and retErr from the JSON reply and show retErr as a toast.
 * After a code request succeeds, handler greys out and disables the code button, then restores it
 * 30 seconds later; a successful reset opens RegisterAndLoginActivity and finishes this screen.
 */
package com.example.muyangtong.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.utils.MD5Utils;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class Reset_Activity extends Activity implements View.OnClickListener {
	
	protected static final String TAG = "Reset_Activity";
	/**
	 * Message codes handled by handler: SEND_SUCCESS locks the get-code button and RESEND unlocks
	 * it.
	 */
	protected static final int SEND_SUCCESS = 0;
	protected static final int RESEND = 1;
	private EditText et_reset_number;
	private EditText et_reset_password;
	private EditText et_reset_pass2;
	private EditText et_reset_code;
	private Button bt_reset_getcode;
	private Button bt_reset_submit;
	private ImageButton ib_reset_back;
	
	/**
	 * Created while the activity is constructed, so it is bound to the main thread's looper; the
	 * worker threads post here so that button changes happen on the UI thread. setAlpha exists
	 * from API 11, which the annotations declare.
	 */
	Handler handler = new Handler(){
		@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SEND_SUCCESS:
				// An alpha of 0.3 together with setClickable(false) shows the button as disabled
				// while a code is pending.
				bt_reset_getcode.setAlpha(0.3f);
				bt_reset_getcode.setClickable(false);
				break;
			case RESEND:
				bt_reset_getcode.setAlpha(1);
				bt_reset_getcode.setClickable(true);
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset);
		initViews();
	}

	private void initViews() {
		et_reset_number = (EditText) findViewById(R.id.et_reset_number);
		et_reset_password = (EditText) findViewById(R.id.et_reset_password);
		et_reset_pass2 = (EditText) findViewById(R.id.et_reset_pass2);
		et_reset_code = (EditText) findViewById(R.id.et_reset_code);
		bt_reset_getcode = (Button) findViewById(R.id.bt_reset_getcode);
		bt_reset_submit = (Button) findViewById(R.id.bt_reset_submit);
		ib_reset_back = (ImageButton) findViewById(R.id.ib_reset_back);
		// The activity itself handles all three clicks and tells them apart by view id in onClick.
		bt_reset_getcode.setOnClickListener(this);
		bt_reset_submit.setOnClickListener(this);
		ib_reset_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every field is read on each click, before the switch, so the worker threads capture the
		// values as they were at click time. reset_pass2 is not final because only the UI thread
		// uses it.
		final String reset_number = et_reset_number.getText().toString().trim();
		final String reset_password = et_reset_password.getText().toString().trim();
		String reset_pass2 = et_reset_pass2.getText().toString().trim();
		final String reset_code = et_reset_code.getText().toString().trim();
		switch (v.getId()) {
		case R.id.ib_reset_back:
			this.finish();
			break;
		// This branch does no validation, so the number is sent as typed, even when it is empty.
		case R.id.bt_reset_getcode:
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject phoneJson = new JSONObject();
						// The request body is a single-key object of the form {"phone": number}.
						phoneJson.put("phone",reset_number);
						// 创建Http协议请求实体对象
						HttpPost request = new HttpPost(ConstantValue.getVerf);
						// 创建装载发送实体的对象
						StringEntity entity = new StringEntity(phoneJson.toString());
						// 将参数实体绑定到发送请求对象
						request.setEntity(entity);
						// 创建Http客户端对象
						HttpClient httpClient = new DefaultHttpClient();
						//发送请求,等待响应
						HttpResponse httpResponse = httpClient.execute(request);
						//接收相应码
						int statusCode = httpResponse.getStatusLine().getStatusCode();
						Log.i(TAG, "statusCode1"+statusCode);
						//判断相应是否成功,相应成功再取出响应实体里的相应数据
						if (statusCode == 200) {
							InputStream inputStream = httpResponse.getEntity().getContent();
							String jsonString = ToolsUtils.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(jsonString);
							// getInt and getString throw if the key is missing; the catch below
							// then only prints the error and no toast appears.
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							Log.i(TAG, "VretInt:"+retInt+"vretErr:"+retErr);
							Utils.showToast(Reset_Activity.this, retErr);
							// retInt 1 means the code was sent. The 30000 ms delay keeps the
							// button disabled for 30 seconds before RESEND re-enables it, and each
							// successful request schedules its own RESEND.
							if(retInt==1){
								handler.sendEmptyMessage(SEND_SUCCESS);
								handler.postDelayed(new Runnable() {
									@Override
									public void run() {
										handler.sendEmptyMessage(RESEND);
									}
								}, 30000);
								}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case R.id.bt_reset_submit:
			// Checks run in order: number present, mobile format, password present, confirmation
			// matching, code present. The first check to fail shows its own toast and no request
			// is sent; for example, a valid number with passwords abc and abd stops at the
			// confirmation check.
			if(!TextUtils.isEmpty(reset_number)){
				if(ToolsUtils.isMobile(reset_number)){
					if(!TextUtils.isEmpty(reset_password)){
						if(reset_pass2.equals(reset_password)){
							if(!TextUtils.isEmpty(reset_code)){
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											JSONObject jsonObject = new JSONObject();
											jsonObject.put("account",reset_number);
											// The typed password is not sent. It is MD5-hashed,
											// the fixed literal prefix is prepended and the result
											// is hashed again, so the server receives MD5(prefix +
											// MD5(password)).
											jsonObject.put("password",MD5Utils.MD5("nimdaae"+MD5Utils.MD5(reset_password)));
											jsonObject.put("verf",reset_code);
											// 创建Http协议请求实体对象
											HttpPost request = new HttpPost(ConstantValue.resetPassword);
											// 创建装载发送实体的对象
											StringEntity entity = new StringEntity(jsonObject.toString());
											// 将参数实体绑定到发送请求对象
											request.setEntity(entity);
											// 创建Http客户端对象
											HttpClient httpClient = new DefaultHttpClient();
											//发送请求,等待响应
											HttpResponse httpResponse = httpClient.execute(request);
											//接收相应码
											int statusCode = httpResponse.getStatusLine().getStatusCode();
											Log.i(TAG, "statusCode"+statusCode);
											//判断相应是否成功,相应成功再取出响应实体里的相应数据
											if (statusCode == 200) {
												InputStream inputStream = httpResponse.getEntity().getContent();
												String jsonString = ToolsUtils.convertStreamToString(inputStream);
												JSONObject dataJson = new JSONObject(jsonString);
												int retInt = dataJson.getInt("retInt");
												String retErr = dataJson.getString("retErr");
												Log.i(TAG, "RretInt:"+retInt+"RretErr:"+retErr);
												Utils.showToast(Reset_Activity.this, retErr);
												// On retInt 1 the login screen is started and this
												// one finished; any other value only shows retErr
												// and leaves the form filled in for another try.
												if(retInt==1){
													Intent intent = new Intent(Reset_Activity.this, RegisterAndLoginActivity.class);
													startActivity(intent);
													finish();													
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}).start();
							}else{
								Utils.showToast(this, "请输入验证码");
							}
						}else{
							Utils.showToast(this, "请再次输入密码");
						}
					}else{
						Utils.showToast(this, "请输入密码");
					}
				}else{
					Utils.showToast(this, "请输入手机号码");
				}
			}else{
				Utils.showToast(this, "您还没有输入账号");
			}
			break;

		default:
			break;
		}
	}
}
