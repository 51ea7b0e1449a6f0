/*
 * Runs the second registration step: it reads the child details from its arguments, collects the
 * parent's phone, password, name and verification code, and posts them as JSON to the register
 * endpoint on a background thread. A second button posts just the phone number to the
 * verification-code endpoint. Both threads report back only through handler messages, which run on
 * the main thread and touch views. SEND_SUCCESS greys out the code button and RESEND restores it.
 * SUCCESS closes the loading dialog and opens RegisterAndLoginActivity, and FAIL only closes the
 * dialog. A stored PHPSESSID cookie is attached to both requests.
 */
package com.example.muyangtong.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.RegisterAndLoginActivity;
import com.example.muyangtong.utils.MD5Utils;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RegisterFragment2 extends BaseFragment implements View.OnClickListener {
	private EditText et_phone_number, et_password, et_parent_name, et_verf;
	private Button bt_submit, bt_getcode;
	private static final String TAG = "RegisterFragment2";
	private String student_title;
	private String student_birthday;
	private String student_sex;
	private String sex;
	/**
	 * Message codes for handler; they only need to be distinct from each other.
	 */
	protected static final int SEND_SUCCESS = 0;
	protected static final int RESEND = 1;
	protected static final int SUCCESS = 2;
	protected static final int FAIL = 3;
	/**
	 * Created only on submit, just before the register thread starts. SUCCESS and FAIL, which
	 * dismiss it, are sent only from that thread.
	 */
	private LoadDialog nomsgLoadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_register2, null);
		// The Bundle here is the one built by RegisterFragment.passParams, so these keys must stay
		// in step with it.
		student_title = getArguments().getString("student_title");
		student_birthday = getArguments().getString("student_birthday");
		student_sex = getArguments().getString("student_sex");
		sex = getArguments().getString("sex");

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
		et_password = (EditText) view.findViewById(R.id.et_password);
		et_parent_name = (EditText) view.findViewById(R.id.et_parent_name);
		et_verf = (EditText) view.findViewById(R.id.et_verf);
		bt_getcode = (Button) view.findViewById(R.id.bt_getcode);
		bt_submit = (Button) view.findViewById(R.id.bt_submit);
		bt_getcode.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// The values are final so the anonymous Runnables can capture them. They are read at click
		// time, so a thread uses the text as it was when the button was pressed.
		final String account = et_phone_number.getText().toString().trim();
		final String password = et_password.getText().toString().trim();
		final String parentName = et_parent_name.getText().toString().trim();
		final String idCode = et_verf.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_submit:
			// The checks run in order: phone present, phone format by ToolsUtils.isMobile,
			// password, parent name, then code. The first failure shows its toast and no request
			// is sent.
			if (!TextUtils.isEmpty(account)) {
				if (ToolsUtils.isMobile(account)) {
					if (!TextUtils.isEmpty(password)) {
						if (!TextUtils.isEmpty(parentName)) {
							if (!TextUtils.isEmpty(idCode)) {
								nomsgLoadingDialog = new LoadDialog(getActivity(), "正在注册");
								nomsgLoadingDialog.show();
								new Thread(new Runnable() {

									@Override
									public void run() {
										try {
											JSONObject jsonObject = new JSONObject();
											jsonObject.put("student_title",
													student_title);
											jsonObject.put("student_birthday",
													student_birthday);
											jsonObject.put("student_sex",
													student_sex);
											// Each of the two relation values set by
											// RegisterFragment's buttons maps to a parent sex
											// value. Any other value leaves "sex" out of the JSON,
											// while "relation" always carries the raw string.
											if (sex.equals("爸爸")) {
												jsonObject.put("sex", "男");
											} else if (sex.equals("妈妈")) {
												jsonObject.put("sex", "女");
											}
											jsonObject.put("relation", sex);
											jsonObject.put("account", account);
											// The trimmed password is hashed with MD5, a fixed
											// prefix is put in front, and the result is hashed
											// again. Only this final hash goes into the body.
											jsonObject
													.put("password", MD5Utils
															.MD5("nimdaae"
																	+ MD5Utils
																			.MD5(password)));
											jsonObject.put("title", parentName);
											jsonObject.put("verf", idCode);
											HttpPost request = new HttpPost(
													ConstantValue.register);
											// The cookie is added only when a session id is
											// already stored; otherwise the request goes out
											// without it.
											if (PhpSessId.PHPSESSID != null) {
												// 以键值对的方式添加到request中
												request.setHeader("Cookie",
														"PHPSESSID="
																+ PhpSessId.PHPSESSID);
											}
											// The JSON body is encoded as UTF-8 so the non-ASCII
											// name and relation values reach the server intact.
											StringEntity entity = new StringEntity(
													jsonObject.toString(),
													"utf-8");
											request.setEntity(entity);
											HttpResponse httpResponse = new DefaultHttpClient()
													.execute(request);
											int statusCode = httpResponse
													.getStatusLine()
													.getStatusCode();
											Log.i(TAG, "statusCode"
													+ statusCode);
											// Only HTTP 200 with retInt equal to 1 counts as
											// success. A non-200 status, any other retInt, or any
											// exception (network error, or a missing retInt or
											// retErr in the reply) sends FAIL, so the loading
											// dialog is always dismissed.
											if (statusCode == HttpStatus.SC_OK) {
												InputStream inputStream = httpResponse
														.getEntity()
														.getContent();
												String dataStr = ToolsUtils
														.convertStreamToString(inputStream);
												JSONObject dataJson = new JSONObject(
														dataStr);
												int retInt = dataJson
														.getInt("retInt");
												String retErr = dataJson
														.getString("retErr");
												Log.i(TAG, "RretInt:" + retInt
														+ "RretErr:" + retErr);
												// The server's retErr text is shown to the user
												// whatever retInt says.
												Utils.showToast(
														getActivity(), retErr);
												if (retInt == 1) {
													handler.sendEmptyMessage(SUCCESS);
												} else {
													handler.sendEmptyMessage(FAIL);
												}
											} else {
												handler.sendEmptyMessage(FAIL);
											}
										} catch (Exception e) {
											e.printStackTrace();
											handler.sendEmptyMessage(FAIL);
										}

									}
								}).start();

							} else {
								Utils.showToast(getActivity(), "您还没有输入验证码");
							}
						} else {
							Utils.showToast(getActivity(), "您还没有输入姓名");
						}

					} else {
						Utils.showToast(getActivity(), "你还没有输入密码");

					}
				} else {
					Utils.showToast(getActivity(), "您输入的手机号格式有误，请重新输入");
				}
			} else {
				Utils.showToast(getActivity(), "您还没有输入电话号码");

			}

			break;
		case R.id.bt_getcode:
			// The phone field is posted exactly as typed; the format check happens only on submit.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("phone", account);
						HttpPost request = new HttpPost(
								ConstantValue.getVerf);
						if (PhpSessId.PHPSESSID != null) {
							request.setHeader("Cookie", "PHPSESSID="
									+ PhpSessId.PHPSESSID);
						}
						StringEntity entity = new StringEntity(jsonObject
								.toString(), "utf-8");
						request.setEntity(entity);
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(request);
						int statusCode = httpResponse.getStatusLine()
								.getStatusCode();
						Log.i(TAG, "statusCode" + statusCode);
						if (statusCode == HttpStatus.SC_OK) {
							InputStream inputStream = httpResponse.getEntity()
									.getContent();
							String dataStr = ToolsUtils
									.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(dataStr);
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							Log.i(TAG, "VretInt:" + retInt + "vretErr:"
									+ retErr);
							Utils.showToast(getActivity(), retErr);
							// Only retInt 1 locks the button. A failed reply or an exception sends
							// no handler message, so the button stays usable for another try.
							if (retInt == 1) {
								handler.sendEmptyMessage(SEND_SUCCESS);
								// Re-enable the send-code button after 30 seconds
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
						Utils.showToast(getActivity(), "数据获取失败");
					}

				}
			}).start();
			break;

		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SEND_SUCCESS:
				bt_getcode.setAlpha(0.3f);
				bt_getcode.setClickable(false);
				break;
			case RESEND:
				bt_getcode.setAlpha(1f);
				bt_getcode.setClickable(true);
				break;
			case SUCCESS:
				// nomsgLoadingDialog is non-null here because SUCCESS and FAIL come only from the
				// submit thread, which starts after the dialog is created.
				nomsgLoadingDialog.dismiss();
				// The activity is started on top of the current one; this fragment and its host
				// activity are not finished here.
				Intent intent = new Intent(getActivity(), RegisterAndLoginActivity.class);
				startActivity(intent);
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;

			default:
				break;
			}
		}

	};
}
