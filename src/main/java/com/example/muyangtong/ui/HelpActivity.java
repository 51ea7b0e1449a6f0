/*
 * Takes a help message from a text box and submits it; back closes the screen. Submit trims the
 * text, rejects empty input and shows a loading dialog. A worker thread then posts the text as
 * JSON to ConstantValue.sysLy, with the session cookie when one is set. A response whose retInt is
 * 1 sends SUCCESS to mhandler, which dismisses the dialog and closes the screen. Any other retInt,
 * a non-200 status or any exception sends FAIL, which dismisses the dialog and shows a failure
 * toast.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class HelpActivity extends Activity implements View.OnClickListener{
	/**
	 * SUCCESS and FAIL are the message codes the worker thread posts to mhandler.
	 */
	protected static final int SUCCESS = 1;
	protected static final int FAIL = 2;
	private static final String TAG = "HelpActivity";
	private EditText et_writecontent;
	private Button bt_back;
	private Button bt_submit;
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Kept as a field so the anonymous worker thread can read the text captured by the click that
	 * started it.
	 */
	private String content=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_helpm);
		initView();
	}
	private void initView() {
		bt_back=(Button) findViewById(R.id.bt_back);
		bt_submit=(Button) findViewById(R.id.bt_submit);
		et_writecontent=(EditText) findViewById(R.id.et_writecontent);
		bt_back.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Trimming makes whitespace-only input count as empty, e.g. "   " becomes "" and is
		// rejected by the isEmpty check below.
		content = et_writecontent.getText().toString().trim();
		switch (v.getId()) {
		case R.id.bt_back:

			finish();
			break;

		case R.id.bt_submit:
			if(TextUtils.isEmpty(content))
			{
				Utils.showToast(this, "请不要发送空消息");
			}else{
			// A new dialog is made for each submit, and mhandler dismisses whichever dialog this
			// field holds when the message arrives.
			nomsgLoadingDialog = new LoadDialog(this,
					"正在发布");
			nomsgLoadingDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						
						JSONObject js = new JSONObject();
						js.put("contents", content);
						// The body is {"contents": content} encoded as UTF-8. The session cookie is
						// added only when one has been set.
						HttpPost request = new HttpPost(ConstantValue.sysLy);
						if (PhpSessId.PHPSESSID != null) {
							// 添加cookie
							request.setHeader("Cookie", "PHPSESSID="
									+ PhpSessId.PHPSESSID);
						}
						StringEntity entity = new StringEntity(js.toString(), "utf-8");
						request.setEntity(entity);
						DefaultHttpClient client = new DefaultHttpClient();
						HttpResponse httpResponse = client.execute(request);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							InputStream inputStream = httpResponse.getEntity()
									.getContent();
							String jsonString = ToolsUtils
									.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(jsonString);
							// getInt and getString throw when "retInt" or "retErr" is missing,
							// which lands in the catch and reports FAIL.
							int retInt=dataJson.getInt("retInt");
							String retErr=dataJson.getString("retErr");
							Log.i(TAG, "VretInt:"+retInt+"vretErr:"+retErr);
							Utils.showToast(HelpActivity.this, retErr);
							// Only 1 counts as success; e.g. retInt 0 sends FAIL, so the screen
							// stays open with the text intact for another try.
							if(retInt==1)
							{
							mhandler.sendEmptyMessage(SUCCESS);
							}else
							{
								mhandler.sendEmptyMessage(FAIL);
							}
						}else{
							mhandler.sendEmptyMessage(FAIL);
						}
					} catch (Exception e) {
						e.printStackTrace();
						mhandler.sendEmptyMessage(FAIL);
					}

				}
			}).start();
			}
			break;
		default:
			break;
		}

	}
	/**
	 * The Handler is built while the activity is constructed on the main thread, so handleMessage
	 * runs there and may dismiss the dialog and finish the activity.
	 */
	private Handler mhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				nomsgLoadingDialog.dismiss();
		    	finish();
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				Utils.showToast(HelpActivity.this, "提交失败");
				break;
			}
			
		}
		
	};
}
