package com.example.muyangtong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.Attendanceactivity;
import com.example.muyangtong.ui.ClassDynamicsActivity;
import com.example.muyangtong.ui.CommentActivity;
import com.example.muyangtong.ui.MessageActivity;
import com.example.muyangtong.ui.SchoolNoticeActivity;
import com.example.muyangtong.ui.ScoreActivity;
import com.example.muyangtong.ui.ShuttleActivity;
import com.example.muyangtong.utils.ToolsUtils;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 班级首页（已绑定班级）：班级名称和各班级功能入口
 */
public class ClassFragment extends BaseFragment implements View.OnClickListener {
	protected static final int SUCCESS = 0;
	private TextView tv_className;
	private View dt_unread_msg_number, js_unread_msg_number;
	private String classes_title;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SUCCESS) {
				tv_className.setText(classes_title);
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_class_circle, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		tv_className = (TextView) view.findViewById(R.id.tv_className);
		dt_unread_msg_number = view.findViewById(R.id.dt_unread_msg_number);
		js_unread_msg_number = view.findViewById(R.id.js_unread_msg_number);
		int[] entries = { R.id.rl_message, R.id.rl_class_dynamics, R.id.rl_shuttle,
				R.id.bt_Check_attendance, R.id.bt_mark, R.id.bt_comment, R.id.bt_school_notice };
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 有新消息时显示小红点
		dt_unread_msg_number.setVisibility(IsNew.isnew_dt ? View.VISIBLE : View.INVISIBLE);
		js_unread_msg_number.setVisibility(IsNew.isnew_js ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_message:
			intent = new Intent(getActivity(), MessageActivity.class);
			break;
		case R.id.rl_class_dynamics:
			intent = new Intent(getActivity(), ClassDynamicsActivity.class);
			intent.putExtra("page", -1);
			break;
		case R.id.rl_shuttle:
			intent = new Intent(getActivity(), ShuttleActivity.class);
			break;
		case R.id.bt_Check_attendance:
			intent = new Intent(getActivity(), Attendanceactivity.class);
			break;
		case R.id.bt_mark:
			intent = new Intent(getActivity(), ScoreActivity.class);
			break;
		case R.id.bt_comment:
			intent = new Intent(getActivity(), CommentActivity.class);
			break;
		case R.id.bt_school_notice:
			intent = new Intent(getActivity(), SchoolNoticeActivity.class);
			break;
		}
		startActivity(intent);
	}

	/** 班级名称（bindStatus 的 classes_title） */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(ConstantValue.bindStatus);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					HttpResponse httpResponse = new DefaultHttpClient().execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity().getContent();
						JSONObject obj = new JSONObject(ToolsUtils.convertStreamToString(inputStream));
						if (obj.getInt("retInt") == 1) {
							classes_title = new JSONObject(obj.getString("retRes")).getString("classes_title");
							handler.sendEmptyMessage(SUCCESS);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
