/*
 * Lists the people in a ZanInfo list handed over by the launching intent and opens a profile
 * screen for the one tapped. The list arrives as a serializable "zanInfos" entry inside the
 * "bundle" extra, and its size heads the title. Tapping a row stores that entry's id in admin_id
 * and starts a background request for the account's type_id. The handler then opens
 * VisitorInfoActivity for type 5 and JsAndXzActivity for any other type, passing admin_id to
 * either one. The adapter reads zanInfos directly and loads each avatar through RequestUtil.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ZanInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.CircularImageView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ZanListActivity extends Activity {
	protected static final String TAG = "ZanListActivity";
	private TextView tv_title;
	private Button bt_back;
	private ListView lv_zan_list;
	/**
	 * This starts as an empty list and is replaced in initView by the list taken from the intent;
	 * the adapter reads this field on every call.
	 */
	private List<ZanInfo> zanInfos = new ArrayList<ZanInfo>();
	private RequestUtil requestUtil;
	protected static final int FAIL = 2;
	/**
	 * These values are shared across threads: a tap writes admin_id, the worker writes type_id
	 * before it sends GETIDSUCCESS, and the handler reads both on the main thread.
	 */
	private int admin_id, type_id;
	protected static final int GETIDSUCCESS = 1;
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETIDSUCCESS:
				Log.i(TAG, "type_id" + type_id);
				// For example, a type_id of 5 opens VisitorInfoActivity, while 3 or any other
				// value opens JsAndXzActivity; both screens receive the "admin_id" extra.
				if (5 == type_id) {
					Intent intent = new Intent(ZanListActivity.this,
							VisitorInfoActivity.class);
					intent.putExtra("admin_id", admin_id);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ZanListActivity.this,
							JsAndXzActivity.class);
					intent.putExtra("admin_id", admin_id);
					startActivity(intent);
				}

				break;
			case FAIL:
				break;
			default:
				break;
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zan_list);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		lv_zan_list = (ListView) findViewById(R.id.lv_zan_list);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list must be in place before the adapter is set, because getCount reads its size as
		// soon as the ListView lays out.
		zanInfos = (List<ZanInfo>) getIntent().getBundleExtra("bundle")
				.getSerializable("zanInfos");
		// With three entries the title reads "3人觉得很赞".
		tv_title.setText(zanInfos.size() + "人觉得很赞");

		requestUtil = new RequestUtil(this);
		MyAdapter adapter = new MyAdapter();
		lv_zan_list.setAdapter(adapter);

		lv_zan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent, View view, int position, long id) {
				// The position indexes zanInfos directly because the adapter shows entries in list
				// order.
				admin_id = zanInfos.get(position).getId();
				gettypeId(admin_id);
			}
		});
	}

	/** 根据admin_id获取角色的id */
	private void gettypeId(final int adminId) {
		// This posts {"admin_id": adminId}, with the session cookie when a PHPSESSID is stored,
		// and only a 200 status with retInt equal to 1 leads to a screen being opened.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("admin_id", adminId);
					HttpPost request = new HttpPost(
							ConstantValue.getAccountInfoById);
					if(PhpSessId.PHPSESSID != null){
						request.setHeader("Cookie",
								"PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js
							.toString(), "utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						// getString throws if retErr is absent, so a reply without that key ends
						// in the catch block and no screen opens.
						dataJson.getString("retErr");
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							JSONObject jsinfo = new JSONObject(retRes);
							// type_id is assigned before the message is sent, so the handler sees
							// the value for this tap.
							type_id = jsinfo.getInt("type_id");
							handler.sendEmptyMessage(GETIDSUCCESS);
						} else {
							Utils.showToast(ZanListActivity.this, "加载失败");
						}
					} else {
						Utils.showToast(ZanListActivity.this, "联网失败");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The adapter gives one row per zanInfos entry; getItemId always returns 0, and clicks rely on
	 * the position instead.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return zanInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return zanInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row view is inflated only when no recycled view is offered, and its child lookups
			// are cached in the tag so reused rows skip findViewById.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(ZanListActivity.this,
						R.layout.item_zan_list, null);
				holder = new ViewHolder();
				holder.iv_tx = (CircularImageView) convertView
						.findViewById(R.id.iv_tx);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.rl_zan = (RelativeLayout) convertView
						.findViewById(R.id.rl_zan);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every field is set again on each bind, because a recycled view still shows the
			// previous row's content.
			holder.tv_name.setText(zanInfos.get(position).getName());
			holder.tv_time.setText(zanInfos.get(position).getTime());
			if (TextUtils.isEmpty(zanInfos.get(position).getTx())) {
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			} else {
				// A non-empty avatar path is requested at 300 by 300 from PICHOST plus the entry's
				// relative path.
				requestUtil.getTxImage(holder.iv_tx, ConstantValue.PICHOST
						+ zanInfos.get(position).getTx(), 300, 300);
			}
			return convertView;
		}

	}

	/**
	 * These are the cached child views of one row, kept as the row view's tag; the class is
	 * static, so it holds no reference to the activity.
	 */
	static class ViewHolder {
		CircularImageView iv_tx;
		TextView tv_name;
		TextView tv_time;
		RelativeLayout rl_zan;
	}

}
