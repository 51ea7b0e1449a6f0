/*
 * Settings screen whose only action is logging out. The exit button starts a background POST to
 * the logout address with the stored session cookie. The server's retErr text is shown, and only
 * retInt 1 sends SUCCESS to the handler. The handler then broadcasts the action finish, starts
 * RegisterAndLoginActivity with the action guanbi and closes this screen.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 设置界面：退出登录
 */
public class Setting_Activity extends Activity implements View.OnClickListener {
	/**
	 * The only message code; any other code falls to the default branch and does nothing.
	 */
	protected static final int SUCCESS = 0;
	private ImageButton ib_setting_back;
	private Button bt_exit;

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can start
	 * activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// 关闭主界面
				Intent intent = new Intent();
				intent.setAction("finish");
				sendBroadcast(intent);
				// 登录页还在主界面下面，新开的这个登录页马上关闭
				Intent loginIntent = new Intent(Setting_Activity.this,
						RegisterAndLoginActivity.class);
				loginIntent.setAction("guanbi");
				startActivity(loginIntent);
				finish();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ib_setting_back = (ImageButton) findViewById(R.id.ib_setting_back);
		bt_exit = (Button) findViewById(R.id.bt_exit);
		ib_setting_back.setOnClickListener(this);
		bt_exit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_setting_back:
			finish();
			break;
		case R.id.bt_exit:
			logout();
			break;
		default:
			break;
		}
	}

	private void logout() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(ConstantValue.logout);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					// A non-200 status shows a network-failure message and keeps the user on this
					// screen.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						Utils.showToast(Setting_Activity.this, retErr);
						// Any other retInt leaves the user on this screen after the message.
						if (retInt == 1) {
							handler.sendEmptyMessage(SUCCESS);
						}
					} else {
						Utils.showToast(Setting_Activity.this, "联网失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
