/*
 * Lets the user invite a family member by name, mobile number and SMS verification code, with the
 * relation supplied by the launching Intent. onClick checks the input and starts a background
 * thread that posts JSON to the server. The thread reports back only through integer codes sent to
 * handler, which runs on the main thread and either updates the get-code button or shows the
 * result dialog. The name and phone fields are rewritten on every click and later read by the
 * handler to fill the success dialog, so they hold the values from the last click.
 */
package com.example.muyangtong.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class InviteDetailActivity extends Activity implements View.OnClickListener {

	private Button bt_back;

	private EditText et_name;

	private EditText et_phone;

	private EditText et_code;

	private Button bt_getcode;

	private Button bt_submit;

	private String phone;

	private String name;

	/**
	 * Message codes for handler: SEND_SUCCESS and RESEND drive the get-code button's cooldown, and
	 * YAOQINGSUCCESS and YAOQINGFAIL report the invite result.
	 */
	protected static final int SEND_SUCCESS = 0;

	protected static final int RESEND = 1;

	protected static final int YAOQINGSUCCESS = 2;

	protected static final int YAOQINGFAIL = 3;

	private String relation;

	/**
	 * This Handler is created in a field initializer while the activity is constructed on the main
	 * thread, so the no-argument constructor binds it to the main looper and every case below may
	 * touch views.
	 */
	Handler handler = new Handler() {
		@Override
		@SuppressLint("NewApi")
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent once the server accepts a code request. It greys out and disables the button
			// until RESEND arrives.
			case SEND_SUCCESS:
				bt_getcode.setBackgroundResource(R.drawable.gery_biankuangshape);
				bt_getcode.setClickable(false);
				break;
			case RESEND:
				bt_getcode.setBackgroundResource(R.drawable.green_biankuangshape);
				bt_getcode.setClickable(true);
				break;
			// Builds a one-off dialog confirming the new account. It shows the phone as the
			// account and a fixed string in the password field, and its confirm button both
			// dismisses the dialog and closes the activity.
			case YAOQINGSUCCESS:
				View diaView = View.inflate(InviteDetailActivity.this,
						R.layout.invite_dialog, null);
				final Dialog dialog = new Dialog(InviteDetailActivity.this,
						R.style.dialog);
				dialog.setContentView(diaView);
				TextView tv_content = (TextView) dialog
						.findViewById(R.id.tv_content);
				TextView tv_account = (TextView) dialog
						.findViewById(R.id.tv_account);
				TextView tv_psd = (TextView) dialog
						.findViewById(R.id.tv_psd);
				
				Button bt_sure = (Button) dialog.findViewById(R.id.bt_sure);
				tv_content.setText("恭喜！你已成功为"+name+"开通牧羊通帐号");
				tv_psd.setText("123456");
				tv_account.setText(phone);
				dialog.show();
				bt_sure.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						InviteDetailActivity.this.finish();
					}
				});
				break;
			case YAOQINGFAIL:
				Utils.showToast(InviteDetailActivity.this, "邀请失败");
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_family2);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_code = (EditText) findViewById(R.id.et_code);
		bt_getcode = (Button) findViewById(R.id.bt_getcode);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		bt_getcode.setOnClickListener(this);
		// getExtras() returns null when the Intent carries no extras, so callers must start this
		// activity with a "relation" extra. That value is sent unchanged as the relation field of
		// the invite request.
		relation = getIntent().getExtras().getString("relation");
	}

	@Override
	public void onClick(View v) {
		// All three inputs are read before the switch, even for the back button, so the name and
		// phone fields always hold what was on screen at the last click.
		name = et_name.getText().toString().trim();
		phone = et_phone.getText().toString().trim();
		final String code = et_code.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_submit:
			// Checks run in the order name, phone, code, and only the first failing one shows a
			// toast. For example, an empty name together with a bad phone reports only the name.
			if (!TextUtils.isEmpty(name)) {
				if (ToolsUtils.isMobile(phone)) {
					if (!TextUtils.isEmpty(code)) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								try {
									// The request body uses the keys account, title, verf and
									// relation: title carries the typed name and verf the code.
									JSONObject js = new JSONObject();
									js.put("account", phone);
									js.put("title", name);
									js.put("verf", code);
									js.put("relation", relation);
									HttpPost request = new HttpPost(
											ConstantValue.registerOther);
									// The session cookie is attached only once PhpSessId.PHPSESSID
									// has been set; otherwise the request goes out with no cookie.
									if (PhpSessId.PHPSESSID != null) {
										request.setHeader("Cookie",
												"PHPSESSID="
														+ PhpSessId.PHPSESSID);
									}
									StringEntity entity = new StringEntity(js
											.toString(), "utf-8");

									request.setEntity(entity);
									DefaultHttpClient client = new DefaultHttpClient();
									HttpResponse httpResponse = client
											.execute(request);
									// Success needs both HTTP 200 and retInt equal to 1, and
									// retErr is shown as a toast in either case. A non-200 status
									// sends no handler message, so neither the dialog nor the
									// failure toast follows.
									if (httpResponse.getStatusLine()
											.getStatusCode() == 200) {
										InputStream inputStream = httpResponse
												.getEntity().getContent();
										String jsonString = ToolsUtils
												.convertStreamToString(inputStream);
										JSONObject dataJson = new JSONObject(
												jsonString);
										int retInt = dataJson.getInt("retInt");
										String retErr = dataJson
												.getString("retErr");
										Utils.showToast(
												InviteDetailActivity.this,
												retErr);
										if (retInt == 1) {
											handler.sendEmptyMessage(YAOQINGSUCCESS);
										} else {
											handler.sendEmptyMessage(YAOQINGFAIL);
										}
									} else {
										Utils.showToast(
												InviteDetailActivity.this, "联网失败");
									}
								} catch (Exception e) {
									// Any exception, including a JSON field missing from the
									// reply, ends as YAOQINGFAIL.
									e.printStackTrace();
									handler.sendEmptyMessage(YAOQINGFAIL);
								}
							}
						}).start();
					} else {
						Utils.showToast(this, "请输入手机验证码");
					}
				} else {
					Utils.showToast(this, "请输入正确的手机号码");
				}
			} else {
				Utils.showToast(this, "您还没有输入账号");
			}
			break;
		case R.id.bt_getcode:
			// Unlike submit, requesting a code depends only on the phone; the name and code fields
			// are ignored here.
			if (!TextUtils.isEmpty(phone) && ToolsUtils.isMobile(phone)) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("phone", phone);
							HttpPost request = new HttpPost(
									ConstantValue.getVerf);
							// This request carries no session cookie, and StringEntity built
							// without a charset uses the library default ISO-8859-1.
							StringEntity entity = new StringEntity(jsonObject
									.toString());
							request.setEntity(entity);
							DefaultHttpClient client = new DefaultHttpClient();
							HttpResponse httpResponse = client
									.execute(request);
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								InputStream inputStream = httpResponse
										.getEntity().getContent();
								String jsonString = ToolsUtils
										.convertStreamToString(inputStream);
								JSONObject dataJson = new JSONObject(jsonString);
								int retInt = dataJson.getInt("retInt");
								String retErr = dataJson.getString("retErr");
								Utils.showToast(InviteDetailActivity.this,
										retErr);
								if (retInt == 1) {
									handler.sendEmptyMessage(SEND_SUCCESS);
									// After a successful send, the button stays disabled for 30000
									// ms, that is 30 seconds, before RESEND re-enables it. A
									// failed or erroring request sends no message and leaves the
									// button clickable.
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

			} else {
				Utils.showToast(this, "请输入正确的手机号码");
			}
			break;
		}
	}
}
