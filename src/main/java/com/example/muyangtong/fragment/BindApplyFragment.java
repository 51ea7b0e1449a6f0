/*
 * Shows the school, class and status of a pending class-binding application and lets the user
 * withdraw it. After the activity is created, the cancel button is wired and getData starts. Each
 * request runs on its own thread, posts with the saved PHPSESSID cookie, and reports back only
 * through the handler codes SUCCESS, TIAO and FAIL. A successful withdrawal opens
 * HomepagerActivity and finishes the current activity.
 */
package com.example.muyangtong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.interf.OnGetAdminInfoListener;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 已申请链接过园所页
 */
public class BindApplyFragment extends BaseFragment{
	protected static final String TAG = "BindClassFragment";
	private Button bt_cancel;
	protected static final int SUCCESS = 0;//成功
	protected static final int TIAO = 1;//跳转指定页
	protected static final int FAIL = 2;
	/**
	 * Written by the getData worker thread before it sends SUCCESS and read by handler afterwards;
	 * they stay null if the reply cannot be parsed.
	 */
	private String classes_title;
	private String status_title;
	private String school_title;
	private TextView tv_school;
	private TextView tv_class;
	private TextView tv_state;
	/**
	 * Created on each cancel click. TIAO and FAIL are sent only by the cancel thread, so the
	 * dialog already exists when the handler dismisses it.
	 */
	private LoadDialog nomsgLoadingDialog;
	
	private OnGetAdminInfoListener listener;
	
	public void setListener(OnGetAdminInfoListener listener){
		this.listener=listener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bind_apply, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bt_cancel = (Button) view.findViewById(R.id.bt_cancel);
		tv_school = (TextView) view.findViewById(R.id.tv_school);
		tv_class = (TextView) view.findViewById(R.id.tv_class);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nomsgLoadingDialog = new LoadDialog(getActivity(), "正在撤销");
				nomsgLoadingDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Withdraws the application. The cookie carries the login session; if
							// no PHPSESSID is stored, the request goes out with no session cookie.
							HttpPost request = new HttpPost(ConstantValue.delBindClasses);
							if (PhpSessId.PHPSESSID!=null) {
								request.setHeader("Cookie", "PHPSESSID="+ PhpSessId.PHPSESSID);
							}
							HttpResponse httpResponse = new DefaultHttpClient().execute(request);
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								InputStream inputStream = httpResponse.getEntity().getContent();
								String jsonString = ToolsUtils.convertStreamToString(inputStream);
								JSONObject obj = new JSONObject(jsonString);
								int retInt = obj.getInt("retInt");
								// The value is unused, but getString throws JSONException when
								// retErr is missing, so such a reply lands in the catch and is
								// reported as FAIL.
								obj.getString("retErr");
								if (retInt == 1) {
									handler.sendEmptyMessage(TIAO);
								}else {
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
			}
		});
		getData();
	}
	/**
	 * Fetches the binding status once. Non-200 replies and exceptions send no message, which
	 * leaves the views showing their layout text.
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(ConstantValue.bindStatus);
					if (PhpSessId.PHPSESSID!=null) {
						request.setHeader("Cookie", "PHPSESSID="+ PhpSessId.PHPSESSID);
						Log.i(TAG, "PhpSessId.PHPSESSID1---set");
					}
					HttpResponse httpResponse = new DefaultHttpClient().execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(inputStream);
						JSONObject obj = new JSONObject(jsonString);
						int retInt = obj.getInt("retInt");
						obj.getString("retErr");
						// retRes is read as text and parsed again as an object. The three titles
						// are read before retInt is checked, so a missing key throws and no
						// message is sent even when retInt is 1.
						String retRes = obj.getString("retRes");
						Log.i(TAG, "retRes"+retRes);
						JSONObject schooleState = new JSONObject(retRes);
						status_title = schooleState.getString("status_title");
						school_title = schooleState.getString("school_title");
						classes_title = schooleState.getString("classes_title");
						// Only retInt 1 updates the views; with any other value the titles are
						// stored but never shown.
						if (retInt == 1) {
							handler.sendEmptyMessage(SUCCESS);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	//创建handler
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case SUCCESS:
					tv_school.setText(school_title);
					tv_class.setText(classes_title);
					tv_state.setText(status_title);
					break;
				case TIAO:
					nomsgLoadingDialog.dismiss();
					Intent intent = new Intent(getActivity(), HomepagerActivity.class);
					// Finishing after startActivity removes the current activity, so going back
					// does not return to the withdrawn application.
					intent.setAction("cexiao");
					startActivity(intent);
					getActivity().finish();
					break;
				case FAIL:
					nomsgLoadingDialog.dismiss();
					break;
				}
			};
		};
}
