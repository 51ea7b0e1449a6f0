/*
 * Signs a user in: onClick reads the trimmed account and password, shows a loading dialog and
 * passes them to login, which posts them as JSON on a background thread and parses the reply.
 * Every outcome returns to the main thread through the shared handler as SUCCESS or FAIL. SUCCESS
 * saves the login preferences, signs in to the EMChatManager chat service, queues the push alias
 * and opens HomepagerActivity. The static PhpSessId.PHPSESSID is sent as a cookie and refreshed
 * from the response, so later requests reuse the session. onActivityCreated pre-fills the fields
 * from preferences when remember is on.
 */
package com.example.muyangtong.fragment;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.example.muyangtong.R;
import com.example.muyangtong.bean.StudentInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.Reset_Activity;
import com.example.muyangtong.utils.ExampleUtil;
import com.example.muyangtong.utils.MD5Utils;
import com.example.muyangtong.utils.SpUtils;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	private EditText et_login_phonenumber;
	private EditText et_login_phonepassword;
	private Button bt_login;
	private Button bt_register;
	private TextView tv_forgetpsw;
	private CheckBox cb_remember;
	/**
	 * Message codes for the one handler switch; SUCCESS (0), FAIL (1) and MSG_SET_ALIAS (1001)
	 * must stay distinct or one branch would swallow another.
	 */
	private static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	protected static final String TAG = "LoginFragment";
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Written by onClick before login starts and read later by the SUCCESS branch and setAlias, so
	 * they hold the values of the most recent click.
	 */
	private String phone_number;
	private String phone_pass;
	/**
	 * Assigned by the background thread just before SUCCESS is sent, so it is non-null when the
	 * SUCCESS branch reads its id.
	 */
	private StudentInfo studentInfo;

	/**
	 * Built with the fragment on the main thread, so its messages run there, where dialogs,
	 * preferences tied to views and activity starts happen.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				nomsgLoadingDialog.dismiss();
				SpUtils.put(getActivity(), "isRememberAccount",
						cb_remember.isChecked());// 是否记住账号密码
				SpUtils.put(getActivity(), "isLoginState", false);
				SpUtils.put(getActivity(), "loginAccount", phone_number);// 登录账号
				// With remember off an empty string is stored, so onActivityCreated later fills
				// the password field with nothing.
				SpUtils.put(getActivity(), "loginPassWord",
						cb_remember.isChecked() ? phone_pass : "");// 密码，只在记住时保存
				SpUtils.put(getActivity(), "studentId", studentInfo.getId());
				Log.i(TAG, "phone_number" + phone_number);
				// The chat login is asynchronous; a failure there is only logged and does not stop
				// the alias and navigation steps below.
				EMChatManager.getInstance().login(phone_number,
						phone_number,// 密码
						new EMCallBack() {// 回调

							@Override
							public void onSuccess() {
								// Loading groups and conversations is posted to the activity's UI
								// thread rather than run inside the callback.
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										EMGroupManager.getInstance()
												.loadAllGroups();
										EMChatManager.getInstance()
												.loadAllConversations();
										Log.i(TAG, "登陆聊天服务器成功！");
									}

								});
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int code, String message) {
								Log.d("main", "登陆聊天服务器失败！");
							}
						});
				// Queues MSG_SET_ALIAS instead of calling the push API directly, so the alias
				// request runs from this handler after the current message finishes.
				setAlias();
				Intent intent = new Intent(getActivity(),
						HomepagerActivity.class);
				startActivity(intent);
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			// Registers the phone number carried in msg.obj as the push alias with no tags; the
			// result arrives in mAliasCallback.
			case MSG_SET_ALIAS:
				Log.d(TAG, "Set alias in handler.");
				JPushInterface.setAliasAndTags(getActivity(),
						(String) msg.obj, null, mAliasCallback);
				break;
			default:
				break;

			}
		};
	};
	private static final int MSG_SET_ALIAS = 1001;

	private void setAlias() {
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, phone_number));
	}

	/**
	 * Handles the alias result: code 0 only logs, 6002 re-queues the same alias after 1000 * 60 =
	 * 60000 ms when the device is connected, and any other code stores issetalias as false.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			Log.i(TAG, "code" + code);
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;
			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (ExampleUtil.isConnected(getActivity())) {
					handler.sendMessageDelayed(
							handler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;
			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
				SpUtils.put(getActivity(), "issetalias", false);
			}

		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_login, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		et_login_phonenumber = (EditText) view
				.findViewById(R.id.et_login_phonenumber);
		et_login_phonepassword = (EditText) view
				.findViewById(R.id.et_login_phonepassword);
		tv_forgetpsw = (TextView) view.findViewById(R.id.tv_forgetpsw);
		cb_remember = (CheckBox) view.findViewById(R.id.cb_remember);
		bt_login = (Button) view.findViewById(R.id.bt_login);
		bt_register = (Button) view.findViewById(R.id.bt_register);
		bt_login.setOnClickListener(this);
		bt_register.setOnClickListener(this);
		tv_forgetpsw.setOnClickListener(this);
		// An intent whose action is guanbi closes the host activity as soon as the login view is
		// built.
		if ("guanbi".equals(getActivity().getIntent().getAction())) {
			getActivity().finish();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		SpUtils.getboolean(getActivity(), "isLoginState");
		boolean isRememberAccount = SpUtils.getboolean(getActivity(),
				"isRememberAccount");
		cb_remember.setChecked(isRememberAccount);
		// Only when remember was stored true are the account and password restored and focus moved
		// to the password field.
		if (isRememberAccount) {
			et_login_phonenumber.setText(SpUtils.getString(getActivity(),
					"loginAccount"));
			et_login_phonepassword.setText(SpUtils.getString(getActivity(),
					"loginPassWord"));
			et_login_phonepassword.setFocusable(true);
			et_login_phonepassword.requestFocus();
		}

	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, even for register or forgot password, but only the
		// login branch uses them.
		phone_number = et_login_phonenumber.getText().toString().trim();
		phone_pass = et_login_phonepassword.getText().toString().trim();
		switch (v.getId()) {
		case R.id.tv_forgetpsw:
			Intent intent = new Intent(getActivity(), Reset_Activity.class);
			startActivity(intent);
			break;
		case R.id.bt_login:
			// Whitespace-only input is empty after trim and is rejected here without any request.
			if (TextUtils.isEmpty(phone_number) || TextUtils.isEmpty(phone_pass)) {
				Utils.showToast(getActivity(), "账号或密码为空!");
			} else {
				// A new dialog is made per attempt; the handler dismisses the current one on
				// SUCCESS or FAIL.
				nomsgLoadingDialog = new LoadDialog(getActivity(), "正在登录");
				nomsgLoadingDialog.show();
				login(phone_number, phone_pass);

			}
			break;
		case R.id.bt_register:
			RegisterFragment registerFragment = new RegisterFragment();
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.frame_login_register, registerFragment)
					.hide(new LoginFragment()).addToBackStack(null).commit();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the whole request on a new thread so the network call stays off the main thread;
	 * results come back only as handler messages.
	 */
	private void login(final String phone_number, final String phone_pass) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("account", phone_number);
					// 密码经两次MD5加盐后提交
					jsonObject.put("password",
							MD5Utils.MD5("nimdaae" + MD5Utils.MD5(phone_pass)));
					HttpPost request = new HttpPost(ConstantValue.login);
					// The stored session id, when present, is sent so the server can continue the
					// same session.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "" + "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(
							jsonObject.toString(), "utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					// Only status 200 is parsed; any other status sends FAIL.
					if (statusCode == 200) {
						CookieStore mCookieStore = client.getCookieStore();
						List<Cookie> cookies = mCookieStore.getCookies();
						// Scans this client's cookies for PHPSESSID and keeps the last match in
						// the shared static for later requests.
						for (int i = 0; i < cookies.size(); i++) {
							String name = cookies.get(i).getName();
							if ("PHPSESSID".equals(name)) {
								PhpSessId.PHPSESSID = cookies.get(i).getValue();
								Log.i(TAG, "PhpSessId.PHPSESSID---"
										+ PhpSessId.PHPSESSID);

							}
						}
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						// The reply carries retInt, retErr and retRes; retErr is shown whatever
						// the outcome, and retInt 1 means success.
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						Utils.showToast(getActivity(), retErr);
						if (retInt == 1) {
							// retRes is itself a JSON string, so it is parsed again to reach
							// student.id.
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes:" + retRes);
							JSONObject jsonobject1 = new JSONObject(retRes);
							JSONObject student = jsonobject1
									.getJSONObject("student");
							int studentid = student.getInt("id");
							studentInfo = new StudentInfo();
							studentInfo.setId(studentid);
							Log.i(TAG, "retRes:" + retRes);
							Log.i(TAG, "sutdent:" + student);

							// Sent only after studentInfo is set, since the SUCCESS branch reads
							// its id.
							handler.sendEmptyMessage(SUCCESS);

						} else {
							handler.sendEmptyMessage(FAIL);

						}
					} else {
						handler.sendEmptyMessage(FAIL);
					}

				} catch (Exception e) {
					// Any network or JSON failure, including a missing key, ends in FAIL so the
					// loading dialog is still closed.
					e.printStackTrace();
					handler.sendEmptyMessage(FAIL);
				}
			}
		}).start();

	}
}
