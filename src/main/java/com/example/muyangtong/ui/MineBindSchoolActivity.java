/*
 * Shows a searchable list of schools and opens a detail screen for the one tapped. On start and on
 * each edit of the keyword field, getSchoolData posts the trimmed keyword to
 * ConstantValue.schoolLists on a worker thread. The handler on the main thread then refills
 * SchoolInfos and bitmaplist, which MyAdapter reads directly, and closes the loading dialog. A tap
 * passes the school's id and title to MineSchoolDetilShenActivity and finishes this screen.
 * initView must create both lists and the adapter before the first request is answered, since the
 * handler uses them.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.SchoolInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;
import com.lidroid.xutils.BitmapUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineBindSchoolActivity extends Activity {

	private static final String TAG = "BindSchoolActivity";
	private ListView lv_myschool_list;
	private MyAdapter adapter;
	private EditText et_my_keyword;
	/**
	 * Message codes the worker thread sends to the handler; their values only need to differ from
	 * each other.
	 */
	protected static final int Success = 1;
	protected static final int Fail = 2;
	private String keyword;
	/**
	 * Holds the schools of the latest successful answer, in list order; both the item click and
	 * MyAdapter index into it.
	 */
	private List<SchoolInfo> SchoolInfos;
	/**
	 * Image paths, relative to ConstantValue.PICHOST, kept at the same index as their school in
	 * SchoolInfos.
	 */
	private List<String> bitmaplist;
	private BitmapUtils bitmapUtils;
	/**
	 * Shown only once, in initView; later searches run without it, and each answer dismisses it
	 * again.
	 */
	private LoadDialog nomsgLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schoollist);
		initView();
	}

	private void initView() {
		lv_myschool_list = (ListView) findViewById(R.id.lv_myschool_list);
		
		et_my_keyword = (EditText) findViewById(R.id.et_my_keyword);
		// Reads the field's text at startup so the first request uses it.
		keyword = et_my_keyword.getText().toString().trim();
		SchoolInfos = new ArrayList<SchoolInfo>();
		bitmapUtils = new BitmapUtils(this);
		
		et_my_keyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each edit starts a new request, even for an empty, trimmed keyword; its answer
				// replaces both lists.
				keyword = et_my_keyword.getText().toString().trim();
				getSchoolData(keyword);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});

		nomsgLoadingDialog = new LoadDialog(this,"正在加载");
		nomsgLoadingDialog.show();
		
		// Created here, before the first request starts.
		bitmaplist = new ArrayList<String>();
		// The adapter keeps these same list objects, not copies, so clearing or filling
		// SchoolInfos and bitmaplist changes what the list shows. The two lists stay
		// index-aligned: entry i of bitmaplist is the image path of school i.
		adapter = new MyAdapter(this, bitmaplist, SchoolInfos);
		// The first request; its answer reaches handleMessage, which needs the lists and adapter
		// created above.
		getSchoolData(keyword);
		lv_myschool_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// position matches the index in SchoolInfos, the same list the adapter counts.
				SchoolInfo schoolInfo = SchoolInfos.get(position);
				Intent it = new Intent(MineBindSchoolActivity.this,MineSchoolDetilShenActivity.class);
				it.putExtra("id",schoolInfo.getId());
				it.putExtra("title",schoolInfo.getTitle());
					startActivity(it);
					// Finishing removes this screen, so leaving the detail screen does not return
					// here.
					finish();
			
			}
		});
	}

	/**
	 * Created on the main thread, so handleMessage runs there. The worker thread only sends
	 * Success, with the schools it parsed, or Fail, and list and dialog updates happen here.
	 */
	private Handler handler = new Handler() {

		// 执行主线程的操作
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Success:
				// The answer replaces both lists, which stay index-aligned.
				SchoolInfos.clear();
				bitmaplist.clear();
				for (SchoolInfo school : (List<SchoolInfo>) msg.obj) {
					SchoolInfos.add(school);
					bitmaplist.add(school.getFile_url());
				}
				// Attaching the adapter here rather than in initView keeps the list empty until
				// the first answer; later answers set the same adapter again.
				lv_myschool_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				nomsgLoadingDialog.setMsg("加载完成");
				nomsgLoadingDialog.dismiss();
				break;
			case Fail:
				nomsgLoadingDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Posts the keyword as JSON on a new thread, then hands the parsed schools to the handler.
	 */
	private void getSchoolData(final String searchKeyword) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					JSONObject js = new JSONObject();
					js.put("k", searchKeyword);
					// Requests only the first page of ten, with no paging beyond it.
					js.put("p", 1);
					js.put("pagesize", 10);

					HttpPost request = new HttpPost(ConstantValue.schoolLists);

					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");

					request.setEntity(entity);

					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);

					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();

					// Only a body returned with HTTP 200 is parsed.
					if (statusCode == 200) {

						InputStream inputStream = httpResponse
								.getEntity().getContent();

						String response = ToolsUtils
								.convertStreamToString(inputStream);

						JSONObject dataJson = new JSONObject(response);

						int retInt = dataJson.getInt("retInt");

						String retErr = dataJson.getString("retErr");

						String retRes = dataJson.getString("retRes");

						// retRes holds a JSON string rather than an object, so it is parsed a
						// second time to reach the data array.
						JSONObject jsonobject = new JSONObject(retRes);

						JSONArray schoolArray = jsonobject.getJSONArray("data");

						Log.i(TAG, "VretInt:" + retInt + "vretErr:" + retErr
								+ "schoolArray" + schoolArray);
						// retErr is shown for every 200 answer, whether retInt marks success or
						// not.
						Utils.showToast(MineBindSchoolActivity.this, retErr);

						// Only retInt == 1 sends Success with the schools; any other value, or a
						// non-200 status, sends Fail.
						if (retInt == 1) {

							List<SchoolInfo> schools = new ArrayList<SchoolInfo>();

							for (int i = 0; i < schoolArray.length(); i++) {

								// Each element must have id, title, address and file_url; one
								// missing key discards all schools parsed so far.
								int schoolId = schoolArray.getJSONObject(i).getInt("id");
								String schoolTitle = schoolArray.getJSONObject(i).getString("title");
								String schoolAddress = schoolArray.getJSONObject(i).getString("address");
								String schoolImg = schoolArray.getJSONObject(i).getString("file_url");

								SchoolInfo schoolInfo = new SchoolInfo();
								schoolInfo.setId(schoolId);
								schoolInfo.setTitle(schoolTitle);
								schoolInfo.setFile_url(schoolImg);
								schoolInfo.setAddress(schoolAddress);
								
								schools.add(schoolInfo);
							}

							Log.i(TAG, "schools:" + schools);

							// The list travels as msg.obj, which handleMessage casts back to
							// List<SchoolInfo>.
							handler.obtainMessage(Success, schools).sendToTarget();

						} else {
							handler.sendEmptyMessage(Fail);
						}
					} else {
						handler.sendEmptyMessage(Fail);
					}

				} catch (Exception e) {
					// Any failure, such as network errors, a missing JSON key or a bad body, is
					// printed and sends Fail.
					e.printStackTrace();
					handler.sendEmptyMessage(Fail);
				}
			}
		}).start();

	}

	/**
	 * Holds the activity's two lists by reference, so it sees every refill the handler makes.
	 * getCount follows SchoolInfos, and getView reads bitmaplist at the same position, so both
	 * lists must stay the same length.
	 */
	private class MyAdapter extends BaseAdapter {
		private Context context;
		private List<SchoolInfo> SchoolInfos;
		private List<String> bitmaplist;

		public MyAdapter(Context context, List<String> bitmaplist,
				List<SchoolInfo> SchoolInfos) {
			super();
			this.context = context;
			this.SchoolInfos = SchoolInfos;
			this.bitmaplist = bitmaplist;
		}

		@Override
		public int getCount() {
			Log.i(TAG, "SchoolInfos.size():" + SchoolInfos.size());
			return SchoolInfos.size();
		}

		@Override
		public Object getItem(int position) {

			return SchoolInfos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = null;
			ViewHolder viewHolder = null;
			// A recycled row already carries its ViewHolder in its tag, so findViewById runs only
			// for newly inflated rows.
			if (convertView == null) {

				view = View.inflate(MineBindSchoolActivity.this,R.layout.school_list_item, null);

				viewHolder = new ViewHolder();

				viewHolder.iv_school_img = (ImageView) view.findViewById(R.id.iv_school_img);
				viewHolder.tv_school_title = (TextView) view.findViewById(R.id.tv_school_title);
				viewHolder.tv_school_address = (TextView) view.findViewById(R.id.tv_school_address);

				view.setTag(viewHolder);
			} else {

				view = convertView;
				viewHolder = (ViewHolder) view.getTag();
			}
			
			Log.i(TAG, "bitmaplist" + bitmaplist);
			// The full image address is PICHOST followed by the stored path, and BitmapUtils loads
			// it into the row's ImageView.
			bitmapUtils.display(viewHolder.iv_school_img, ConstantValue.PICHOST + bitmaplist.get(position));
			viewHolder.tv_school_title.setText(SchoolInfos.get(position).getTitle());
			viewHolder.tv_school_address.setText(SchoolInfos.get(position).getAddress());

			Log.i(TAG, "iv_school_title:" + SchoolInfos.get(position).getTitle());
			Log.i(TAG, "iv_school_address:" + SchoolInfos.get(position).getAddress());

			return view;

		}

	}

	/**
	 * Caches one row's three child views between getView calls.
	 */
	static class ViewHolder {
		ImageView iv_school_img;
		TextView tv_school_title;
		TextView tv_school_address;

	}

}
