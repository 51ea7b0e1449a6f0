/*
 * Handles push broadcasts from the JPush SDK. Each notification carries an extras JSON object with
 * integer fields "meg_type" and "meg_id". When a notification arrives, the type raises one of the
 * static new-content flags in IsNew. When the user taps a notification, the same type picks the
 * screen to launch, and for types 2 and 3 the matching flag is cleared. The two branches parse the
 * extras separately, and a JSON error only stops the branch it happens in.
 */
package com.example.muyangtong.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.muyangtong.bean.JpushMessage;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.ui.ClassDynamicsActivity;
import com.example.muyangtong.ui.GrowInfomationActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.ShuttleActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送通知的接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {

	private static final String TAG = "MyJpushReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null != intent) {
			//推送的消息
			if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				// Any missing or non-integer "meg_type" or "meg_id" makes getInt throw a
				// JSONException, which is caught below, so the broadcast is dropped with nothing
				// changed.
				try {
					Bundle bundle = intent.getExtras();
					String extras =bundle.getString(JPushInterface.EXTRA_EXTRA);
					if (null == extras) {
						return;//没有附加内容的通知
					}
					JSONObject js = new JSONObject(extras);
					int m_type =  js.getInt("meg_type");
					int m_id =  js.getInt("meg_id");
					JpushMessage jpushMessage = new JpushMessage(m_type, m_id);
					Intent intent1= new Intent();
					intent1.setFlags(intent1.FLAG_ACTIVITY_NEW_TASK);
					// Types 1 to 3 each set a single flag that stays true until something clears
					// it, such as the opened-notification branch below.
					switch (jpushMessage.getM_type()) {
					case 1:
						//成长资讯
						IsNew.isnew_zx=true;
						break;
					case 2://交接班
						IsNew.isnew_js=true;
						break;
					case 3://班级动态
						IsNew.isnew_dt=true;
						break;
					// Type 4 raises no flag, and unknown types fall to default and are ignored.
					case 4://消息
						
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//点击了推送消息
			if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				String extras =bundle.getString(JPushInterface.EXTRA_EXTRA);
				Log.i(TAG, "extras--"+extras);
				// A notification without extras opens nothing.
				if(null != extras){
					try {
						JSONObject js = new JSONObject(extras);
						int m_type =  js.getInt("meg_type");
						int m_id =  js.getInt("meg_id");
						JpushMessage jpushMessage = new JpushMessage(m_type, m_id);
						Intent intent1= new Intent();
						// The context here is the receiver's context, not an Activity, so
						// startActivity needs FLAG_ACTIVITY_NEW_TASK or Android refuses the
						// launch.
						intent1.setFlags(intent1.FLAG_ACTIVITY_NEW_TASK);
						switch (jpushMessage.getM_type()) {
						case 1://成长资讯
							intent1.setClass(context, GrowInfomationActivity.class);
							context.startActivity(intent1);
							break;
						case 2://交接班
							intent1.setClass(context, ShuttleActivity.class);
							context.startActivity(intent1);
							IsNew.isnew_js=false;
							break;
						case 3://班级动态
							intent1.setClass(context, ClassDynamicsActivity.class);
							// The "page" extra is meg_id minus one, so meg_id 3 sends page 2 and
							// meg_id 0 sends -1.
							intent1.putExtra("page", jpushMessage.getM_id()-1);
							context.startActivity(intent1);
							IsNew.isnew_dt=false;
							break;
						case 4://消息
							intent1.setClass(context, HomepagerActivity.class);
							// Type 4 passes the action "apply" instead of extra data.
							intent1.setAction("apply");
							context.startActivity(intent1);
							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
