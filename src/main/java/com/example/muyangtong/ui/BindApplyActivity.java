/*
 * Shows the school, class and status of the user's current binding request and lets the user
 * cancel it. When the screen opens, getData posts to the bind-status endpoint on a worker thread.
 * The three titles it parses are stored in fields, and the handler copies them into text views
 * once a SUCCESS message arrives. The cancel button posts to the delete-binding endpoint on its
 * own worker thread and closes the screen when the server accepts.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
 * 绑定申请的学校 班级 状态
 */
public class BindApplyActivity extends Activity {
	protected static final String TAG="BindApplyActivity";
	private Button bt_cancel ;
	protected static final int SUCCESS =0 ;
	private String status_title ;
	private String school_title ;
	private String classes_title ;
	private TextView tv_school,tv_class,tv_state;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_bind_apply);
		initView();
	}
	
	private void initView() {
		bt_cancel =(Button) findViewById(R.id.bt_cancel);
		tv_school =(TextView) findViewById(R.id.tv_school);
		tv_class =(TextView) findViewById(R.id.tv_class);
		tv_state =(TextView) findViewById(R.id.tv_state);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//点击按钮 发送请求
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The request has no body; the server identifies the request only by
							// the PHPSESSID cookie when one is stored.
							HttpPost request = new HttpPost(ConstantValue.delBindClasses);
							//判断cookie是否存在
							if(PhpSessId.PHPSESSID!=null){
								request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
							}
							HttpResponse httpResponse = new DefaultHttpClient().execute(request);
							int code =  httpResponse.getStatusLine().getStatusCode();
								if(code==200){
									InputStream inputStream = httpResponse.getEntity().getContent();
									String jsonString = ToolsUtils.convertStreamToString(inputStream);
									JSONObject obj = new JSONObject(jsonString);
									int retInt = obj.getInt("retInt");
									String retErr = obj.getString("retErr");
									// The server's retErr text is shown as a toast whatever retInt
									// is, so the user sees the server's own message on both
									// success and refusal.
									Utils.showToast(BindApplyActivity.this, retErr);
									// The screen closes only when retInt is 1. On any other value
									// it stays open with the same data.
									if(retInt==1){
										finish();
									}
								}else {
									Utils.showToast(BindApplyActivity.this, "联网失败");
								}	
						} catch (Exception e) {
							// An exception is only printed, so a failed cancel leaves the screen
							// unchanged with no message.
							e.printStackTrace();
						}
						
					}
				}).start();
			}
		});
		//发送请求获取学校班级数据
		getData();
	}

	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The status request also carries no body and depends only on the stored
					// session cookie.
					HttpPost request = new HttpPost(ConstantValue.bindStatus);
					//判断cookie是否存在
					if(PhpSessId.PHPSESSID!=null){
						request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
						Log.i(TAG, "PhpSessId.PHPSESSID1--- set");
					}
					HttpResponse httpResponse = new DefaultHttpClient().execute(request);
					int code =  httpResponse.getStatusLine().getStatusCode();
					if(code==200){
						InputStream inputStream = httpResponse.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(inputStream);
						JSONObject obj = new JSONObject(jsonString);
						int retInt = obj.getInt("retInt");
						String retErr = obj.getString("retErr");
						String  retRes = obj.getString("retRes");
						Log.i(TAG, "retRes"+retRes);
						// retRes must itself be a JSON object string containing status_title,
						// school_title and classes_title. If any key is missing, the catch below
						// runs and no message is sent.
						JSONObject schooleState = new JSONObject(retRes);
						status_title = schooleState.getString("status_title");
						school_title = schooleState.getString("school_title");
						classes_title = schooleState.getString("classes_title");
						// The titles are stored before retInt is checked, but the handler is
						// notified only when retInt is 1. Otherwise the text views keep whatever
						// the layout shows.
						if(retInt==1){
							handler.sendEmptyMessage(SUCCESS);
						}
					}else {
						Utils.showToast(BindApplyActivity.this, "联网失败");
					}	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
		
	}

	/**
	 * The handler runs on the main thread and reads the three fields the worker thread wrote
	 * before sending SUCCESS.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case SUCCESS:
				tv_school.setText(school_title);
				tv_class.setText(classes_title);
				tv_state.setText(status_title);
				break;
			}
		};
	};
	
}
