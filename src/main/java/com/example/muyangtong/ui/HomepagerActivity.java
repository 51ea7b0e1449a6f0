/*
 * Hosts the main screen, where a RadioGroup of four tabs swaps the fragment shown in frame_main.
 * The class tab chooses between the bind-apply, class and school-binding screens from classes_id
 * and is_bind, which getData loads from the server and applies on the UI thread. The launching
 * intent's action picks the first fragment: "apply" and "cexiao" open bind screens with the class
 * tab checked, and any other action opens GrowFragment. A "finish" broadcast closes the activity,
 * a chat connection listener reports disconnects, and back sends the user to the home screen.
 */
package com.example.muyangtong.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.example.muyangtong.R;
import com.example.muyangtong.constant.Constant;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.fragment.BindApplyFragment;
import com.example.muyangtong.fragment.BindSchoolFragment;
import com.example.muyangtong.fragment.ClassFragment;
import com.example.muyangtong.fragment.FindFragment;
import com.example.muyangtong.fragment.GrowFragment;
import com.example.muyangtong.fragment.MineFragment;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HomepagerActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener {
	private RadioGroup rg;
	private Fragment fragment;
	private MyBroadcastReceiver receiver;
	protected static final String TAG = "HomepagerActivity";
	/**
	 * classes_id 0 means no class, which gives BindSchoolFragment; with a class, is_bind 0 gives
	 * BindApplyFragment and 1 gives ClassFragment.
	 */
	private int classes_id;
	private int is_bind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioButton rb_grow=(RadioButton) findViewById(R.id.rb_grow);
		RadioButton rb_class=(RadioButton) findViewById(R.id.rb_class);
		Intent intent=getIntent();
		String action=intent.getAction();
		if("apply".equals(action))
		{
			fragment=new BindApplyFragment();
			// The tab is checked before the group's listener is attached below, so this does not
			// trigger onCheckedChanged.
			rb_grow.setChecked(false);
			rb_class.setChecked(true);
		}else if("cexiao".equals(action))
		{
			fragment=new BindSchoolFragment();
			rb_grow.setChecked(false);
			rb_class.setChecked(true);
		}else{
			fragment = new GrowFragment();
		}
		
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, fragment).commit();
		rg = (RadioGroup) findViewById(R.id.rg);
		rg.setOnCheckedChangeListener(this);
		IntentFilter intentFilter=new IntentFilter();
		// A broadcast with action "finish" closes this screen through MyBroadcastReceiver; the
		// registration is undone in onDestroy.
		intentFilter.addAction("finish");
		receiver=new MyBroadcastReceiver();
		registerReceiver(receiver, intentFilter);
		// Disconnect errors are reported through MyConnectionListener.
		EMChatManager.getInstance().addConnectionListener(
				new MyConnectionListener());
		getData();
	}
	/**
	 * Fetches the student record on a background thread and stores Constant.admin_id, then
	 * classes_id and is_bind on the main thread, where a class tab chosen before they came
	 * switches from BindSchoolFragment to the screen of the binding. A non-200 status or any
	 * exception leaves the previous values unchanged.
	 */
	public void getData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(ConstantValue.getAdminInfo);
					if (PhpSessId.PHPSESSID != null) {
						// 添加cookie
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt=dataJson.getInt("retInt");
						String retErr=dataJson.getString("retErr");
						String retRes=dataJson.getString("retRes");
						Log.i(TAG, "retRes"+retRes);
						Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
						// "retRes" holds the payload as a JSON string; its "student" object
						// supplies the three ids, and any missing key throws into the catch, so
						// none of them is stored.
						JSONObject bJson = new JSONObject(retRes);
						JSONObject studentJson =bJson.getJSONObject("student");
						Log.i(TAG, "studentJson"+studentJson);
						final int classes = studentJson.getInt("classes_id");
						final int bind = studentJson.getInt("is_bind");
						int admin_id = studentJson.getInt("admin_id");
						// The admin id is stored directly from the worker thread, before
						// classes_id and is_bind are applied.
						Constant.admin_id=admin_id;
						// The fields are assigned on the UI thread, where onCheckedChanged reads
						// them.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								classes_id = classes;
								is_bind = bind;
								// Re-runs the tab choice only when the class tab shows the
								// fallback screen and a class now exists. For example, a first tap
								// with classes_id 0 shows BindSchoolFragment; if the fetch returns
								// 12, the tab switches to the bind-apply or class screen. That
								// re-entry starts one more fetch.
								if (rg.getCheckedRadioButtonId() == R.id.rb_class
										&& fragment instanceof BindSchoolFragment && classes_id != 0) {
									onCheckedChanged(rg, R.id.rb_class);
								}
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				} 

			}
		}).start();
	
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Cleared so that each selection builds a fresh fragment instead of reusing the previous
		// one.
		fragment = null;
		switch (checkedId) {
		case R.id.rb_grow:
			fragment = new GrowFragment();
			break;
		case R.id.rb_class:
			// getData returns before its request finishes, so the checks below read values stored
			// by earlier fetches. Both start at 0; the fetch corrects a BindSchoolFragment chosen
			// from them.
			getData();
			Log.i(TAG, "classes_id"+classes_id+"is_bind"+is_bind);
			if (classes_id != 0) {
				if (is_bind == 0) {
					fragment = new BindApplyFragment();
				} else if(1==is_bind) {
					fragment = new ClassFragment();
				}
			} else {
				fragment = new BindSchoolFragment();
			}
			break;
		case R.id.rb_find:
			fragment = new FindFragment();
			break;
		case R.id.rb_mine:
			fragment = new MineFragment();
			break;
		}
		// The fetch may correct the class tab after this screen has stopped.
		getSupportFragmentManager()
		.beginTransaction()
		.replace(R.id.frame_main, fragment).commitAllowingStateLoss();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Returning true skips the default back handling, so this activity stays alive.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// 返回键：回到桌面而不是退出
			Intent i= new Intent(Intent.ACTION_MAIN);
			// ACTION_MAIN with CATEGORY_HOME resolves to the launcher, and NEW_TASK lets it start
			// outside this task.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	/**
	 * onConnected is empty; only disconnects produce any feedback.
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {
			
		}

		@Override
		public void onDisconnected(final int error) {
			// The toast work is posted with runOnUiThread, so it runs on the main thread whichever
			// thread the SDK calls from.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (error == -1023) {
						// 帐号已经被移除
						Utils.showToast(HomepagerActivity.this,
								"帐号已经被移除");
					} else if (error == -1014) {
						// 帐号在其他设备登录，不提示
					} else {
						// Error codes other than the two above show a toast only when NetUtils
						// reports no network; with a network present they stay silent.
						if (!NetUtils.hasNetwork(HomepagerActivity.this)) {
							// 当前网络不可用，请检查网络设置
							Utils.showToast(HomepagerActivity.this,"当前网络不可用，请检查网络设置");
						}

					}
				}

			});
		}
	}
	private class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is checked again because onReceive is the only place that sees which
			// intent arrived.
			if("finish".equals(action))
			{
				finish();
			}
			
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with registerReceiver in onCreate; skipping it would leak the
		// receiver past the activity.
		unregisterReceiver(receiver);
	}
}
