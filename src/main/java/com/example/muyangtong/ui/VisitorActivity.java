/*
 * Lists the visitors for the student whose student_id comes in the launching intent, then opens a
 * detail screen for a tapped visitor. getData fetches the list on a worker thread and posts it to
 * handler as SUCCESS, which binds MyAdapter and the item click listener. A tap stores the
 * visitor's admin id in admin_id and calls gettypeId; its worker thread stores the account's
 * type_id and posts GETIDSUCCESS. The handler then reads both fields to choose the target
 * activity. Failures only toast or print a stack trace and leave the screen unchanged.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.example.muyangtong.bean.VisitorInfo;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorActivity extends Activity{
	protected static final String TAG = "VisitorActivity";
	private Button bt_back;
	private int student_id;
	private ListView lv_visitor;
	/**
	 * Filled on getData's worker thread and handed to the handler as the same instance; the
	 * adapter and the click listener read it by position.
	 */
	private List<VisitorInfo> visInfos = new ArrayList<VisitorInfo>();
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	/**
	 * Id of the last tapped visitor, set on the UI thread before gettypeId runs and read again
	 * when GETIDSUCCESS arrives, so a later tap replaces it.
	 */
	private int admin_id;
	/**
	 * Written by gettypeId's worker thread just before it posts GETIDSUCCESS; only the value 5 is
	 * treated specially.
	 */
	private int type_id;
	protected static final int GETIDSUCCESS = 2;

	private RequestUtil requestUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visitor);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);

		lv_visitor = (ListView) findViewById(R.id.lv_visitor);

		// The launching intent must carry extras; if the key is missing, Bundle.getInt yields 0,
		// which is then sent as student_id.
		student_id = getIntent().getExtras().getInt("student_id");

		bt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		requestUtil = new RequestUtil(this);
		
		getData();

	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// The field starts non-null and only receives msg.obj, which is that same list, so
				// the click listener indexes into the rows the adapter shows.
				if (visInfos != null) {
					visInfos = (List<VisitorInfo>) msg.obj;
					MyAdapter adapter = new MyAdapter(visInfos);
					lv_visitor.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					// A click maps the row position to the visitor's admin id and asks the server
					// for its role before navigating.
					lv_visitor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							admin_id = visInfos.get(position).getId();
							Log.i(TAG, "admin_id---"+admin_id);
							gettypeId(admin_id);
						}

					});
				}

				break;
				
			case GETIDSUCCESS:
				Log.i(TAG, "type_id"+type_id);
				// type_id 5 opens VisitorInfoActivity and every other value opens JsAndXzActivity;
				// both receive admin_id as an extra.
				if (5 == type_id) {
					Intent intent = new Intent(VisitorActivity.this,VisitorInfoActivity.class);
					intent.putExtra("admin_id", admin_id);
					startActivity(intent);
				} else {
					Intent intent = new Intent(VisitorActivity.this,JsAndXzActivity.class);
					intent.putExtra("admin_id", admin_id);
					startActivity(intent);
				}
				
				break;

			default:
				break;
			}

		};
	};

	/** 通过admi_id查看是什么角色，选择进入的页面 **/
	private void gettypeId(final int admin_id) {
		// The admin_id parameter, not the field, is what gets posted; retRes here is an object
		// whose type_id is stored before the UI thread is signalled.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream inputStream;
				try {
					JSONObject js = new JSONObject();
					js.put("admin_id", admin_id);

					HttpPost request = new HttpPost(
							ConstantValue.getAccountInfoById);

					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					StringEntity entity;
					entity = new StringEntity(js.toString(), "utf-8");

					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) {
						inputStream = httpResponse.getEntity().getContent();

						String jsonString = ToolsUtils.convertStreamToString(inputStream);

						JSONObject dataJson = new JSONObject(jsonString);

						int retInt = dataJson.getInt("retInt");

						String retErr = dataJson.getString("retErr");

						// Only retInt 1 counts as success; any other value toasts and sends no
						// GETIDSUCCESS, so nothing opens.
						if (retInt == 1) {
							// 获取数据成功
							String retRes = dataJson.getString("retRes");

							Log.i(TAG, "retInt" + retInt + "retErr" + retErr);

							Log.i(TAG, "retRes" + retRes);

							JSONObject jsinfo = new JSONObject(retRes);

							type_id = jsinfo.getInt("type_id");


							handler.sendEmptyMessage(GETIDSUCCESS);

						} else {
							Utils.showToast(VisitorActivity.this, "加载失败");

						}

					} else {
						Utils.showToast(VisitorActivity.this, "联网失败");

					}

				} catch (Exception e) {
					// Exceptions, including a missing type_id key, are only printed, so a failed
					// lookup gives no visible feedback.
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/** 获取来访人员列表 **/
	private void getData() {
		// Posts student_id as a JSON body, with the session cookie when one is known; retRes for
		// this call is a JSON array, not an object.
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream inputStream;
				try {
					JSONObject js = new JSONObject();
					js.put("student_id", student_id);

					HttpPost request = new HttpPost(
							ConstantValue.visitLists);

					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					StringEntity entity;
					entity = new StringEntity(js.toString(), "utf-8");

					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) {
						inputStream = httpResponse.getEntity().getContent();

						String jsonString = ToolsUtils.convertStreamToString(inputStream);

						JSONObject dataJson = new JSONObject(jsonString);

						int retInt = dataJson.getInt("retInt");

						String retErr = dataJson.getString("retErr");

						if (retInt == 1) {
							// 获取数据成功
							String retRes = dataJson.getString("retRes");

							Log.i(TAG, "retInt" + retInt + "retErr" + retErr);

							Log.i(TAG, "retRes" + retRes);

							JSONArray visJsonArray = new JSONArray(retRes);

							// Each entry gives create_time from the entry itself and title,
							// file_url and id from its nested admin object; a missing key throws
							// and no SUCCESS message is sent.
							for (int i = 0; i < visJsonArray.length(); i++) {
								String create_time = visJsonArray
										.getJSONObject(i).getString(
												"create_time");

								String name = visJsonArray.getJSONObject(i)
										.getJSONObject("admin")
										.getString("title");

								String file_url = visJsonArray
										.getJSONObject(i)
										.getJSONObject("admin")
										.getString("file_url");

								int id = visJsonArray.getJSONObject(i)
										.getJSONObject("admin").getInt("id");
								VisitorInfo visitorInfo = new VisitorInfo();
								visitorInfo.setId(id);
								visitorInfo.setName(name);
								visitorInfo.setUrl(file_url);
								visitorInfo.setTime(create_time);

								// Entries are appended to the field directly; getData runs only
								// once, from initView, so the list starts empty.
								visInfos.add(visitorInfo);
							}
							Message message = new Message();
							message.what = SUCCESS;
							message.obj = visInfos;
							handler.sendMessage(message);
						} else {
							Utils.showToast(VisitorActivity.this, "加载失败");

						}

					} else {
						Utils.showToast(VisitorActivity.this, "联网失败");

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Supplies name, time and avatar by position from the list it was built with; getItemId always
	 * returns 0, and the click listener uses the position instead.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<VisitorInfo> visInfos;

		public MyAdapter(List<VisitorInfo> visInfos) {
			this.visInfos = visInfos;
		}

		@Override
		public int getCount() {
			return visInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return visInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			ViewHolder holder = null;
			// Views are looked up and cached in a ViewHolder only when a row is inflated; recycled
			// rows reuse the tag.
			if (convertView == null) {
				v = View.inflate(VisitorActivity.this,
						R.layout.item_visitor_list, null);
				holder = new ViewHolder();
				holder.iv_tx = (CircularImageView) v.findViewById(R.id.iv_tx);
				holder.tv_name = (TextView) v.findViewById(R.id.tv_name);
				holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
				holder.rl_visitor = (RelativeLayout) v.findViewById(R.id.rl_visitor);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}

			holder.tv_name.setText(visInfos.get(position).getName());
			holder.tv_time.setText(visInfos.get(position).getTime());
			// The avatar path gets PICHOST prefixed and is loaded into the circular view, with 300
			// and 300 passed as the last arguments.
			requestUtil.getTxImage(holder.iv_tx, ConstantValue.PICHOST
					+ visInfos.get(position).getUrl(), 300, 300);

			return v;
		}

	}

	static class ViewHolder {
		CircularImageView iv_tx;
		TextView tv_name;
		TextView tv_time;
		RelativeLayout rl_visitor;
	}
}
