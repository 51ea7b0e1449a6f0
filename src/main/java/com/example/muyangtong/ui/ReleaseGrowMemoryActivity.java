/*
 * Collects a growth record (text, date, public flag, height, weight and up to nine photos) and
 * publishes it. Photos come from PhotoListActivity, and their paths collect in paths, which
 * GridAdapter shows with a trailing add cell. On send, a background thread uploads each photo with
 * uploadFile, then posts a JSON record holding the returned server paths. It reports through the
 * handler: SUCCESS returns to HomepagerActivity, and FAIL only closes the progress dialog. Every
 * request carries the PHPSESSID cookie when one is stored.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发布成长记录：文字、日期、是否公开、身高、体重和最多9张图片
 */
public class ReleaseGrowMemoryActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes sent from the publishing thread to handler.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private static final String TAG = "ReleaseGrowMemoryActivity";
	/** 相册选图 */
	private static final int PHOTO_LIST = 1;
	/** 最多9张图片 */
	private static final int MAX_PICS = 9;
	private Button bt_back, bt_send;
	private EditText et_writecontent, et_write_date, et_write_height, et_write_weight;
	private RadioButton rb_yes;
	private GridView gv_addpicgridview;
	private GridAdapter adapter;
	private ArrayList<String> paths = new ArrayList<String>();// 选中的图片路径
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Created during construction on the main thread, so handleMessage runs there and can touch
	 * the dialog and start activities.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				nomsgLoadingDialog.dismiss();
				// 回到成长记录，新记录排在最前
				Intent intent = new Intent(ReleaseGrowMemoryActivity.this, HomepagerActivity.class);
				// CLEAR_TOP reuses an existing HomepagerActivity in the task and closes the
				// screens above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_growmemory);
		initViews();
	}

	private void initViews() {
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_send = (Button) findViewById(R.id.bt_send);
		et_writecontent = (EditText) findViewById(R.id.et_writecontent);
		et_write_date = (EditText) findViewById(R.id.et_write_date);
		et_write_height = (EditText) findViewById(R.id.et_write_height);
		et_write_weight = (EditText) findViewById(R.id.et_write_weight);
		rb_yes = (RadioButton) findViewById(R.id.rb_yes);
		gv_addpicgridview = (GridView) findViewById(R.id.gv_addpicgridview);
		// The date defaults to today as yyyy-MM-dd and stays editable; this text is sent as
		// create_time.
		et_write_date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		adapter = new GridAdapter();
		gv_addpicgridview.setAdapter(adapter);
		gv_addpicgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 最后一格是添加
				if (position == paths.size()) {
					Intent intent = new Intent(ReleaseGrowMemoryActivity.this, PhotoListActivity.class);
					// The limit is the room left: with 3 photos chosen, the picker may return up
					// to 6.
					intent.putExtra("limit", MAX_PICS - paths.size());
					startActivityForResult(intent, PHOTO_LIST);
				}
			}
		});
		bt_back.setOnClickListener(this);
		bt_send.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PHOTO_LIST && resultCode == RESULT_OK) {
			// Returned paths are appended after the ones already chosen.
			paths.addAll(data.getStringArrayListExtra("list"));
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_send:
			final String title = et_writecontent.getText().toString().trim();
			// Only the text is required; date, height and weight may be sent as empty strings.
			if (TextUtils.isEmpty(title)) {
				Utils.showToast(this, "内容不能为空");
				break;
			}
			final String create_time = et_write_date.getText().toString().trim();
			final String height = et_write_height.getText().toString().trim();
			final String weight = et_write_weight.getText().toString().trim();
			// is_gk is 1 when the yes button is checked, otherwise 0.
			final int is_gk = rb_yes.isChecked() ? 1 : 0;
			// A new dialog is made for each send, and the handler dismisses whichever one is
			// current.
			nomsgLoadingDialog = new LoadDialog(this, "正在发布");
			nomsgLoadingDialog.show();
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// 先逐张上传图片，再用服务器返回的路径创建记录
						JSONArray file_lists = new JSONArray();
						// Uploads run one at a time in selection order, so file_lists keeps the
						// order of the grid.
						for (int i = 0; i < paths.size(); i++) {
							String url = uploadFile(paths.get(i));
							// The first failed photo stops the whole publish; photos already
							// uploaded never go into a record.
							if (url == null) {
								Utils.showToast(ReleaseGrowMemoryActivity.this, "上传图片失败");
								handler.sendEmptyMessage(FAIL);
								return;
							}
							file_lists.put(url);
						}
						JSONObject js = new JSONObject();
						js.put("title", title);
						js.put("create_time", create_time);
						js.put("is_gk", is_gk);
						js.put("height", height);
						js.put("weight", weight);
						js.put("file_lists", file_lists);
						HttpPost request = new HttpPost(ConstantValue.createGrowups);
						// The session cookie is attached only when a login has stored one.
						if (PhpSessId.PHPSESSID != null) {
							request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
						}
						// The body is the JSON text, encoded as UTF-8.
						StringEntity entity = new StringEntity(js.toString(), "utf-8");
						request.setEntity(entity);
						HttpResponse httpResponse = new DefaultHttpClient().execute(request);
						// Only a 200 status is parsed. The server's retErr is shown in either
						// case, and only retInt 1 counts as success.
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							InputStream inputStream = httpResponse.getEntity().getContent();
							String jsonString = ToolsUtils.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(jsonString);
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							Log.i(TAG, "retInt" + retInt + "retErr" + retErr);
							Utils.showToast(ReleaseGrowMemoryActivity.this, retErr);
							if (retInt == 1) {
								handler.sendEmptyMessage(SUCCESS);
							} else {
								handler.sendEmptyMessage(FAIL);
							}
						} else {
							Utils.showToast(ReleaseGrowMemoryActivity.this, "联网失败");
							handler.sendEmptyMessage(FAIL);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(ReleaseGrowMemoryActivity.this, "发布失败");
						handler.sendEmptyMessage(FAIL);
					}
				}
			}).start();
			break;
		}
	}

	/**
	 * 上传一张图片
	 * @param path 图片路径
	 * @return 服务器保存的路径，失败为null
	 */
	private String uploadFile(String path) throws Exception {
		// The multipart part is named uploadedfile and is always typed image/jpeg.
		HttpPost post = new HttpPost(ConstantValue.uploadFile);
		if (PhpSessId.PHPSESSID != null) {
			post.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
		}
		MultipartEntity entity = new MultipartEntity();
		FileBody body = new FileBody(new File(path), "image/jpeg");
		entity.addPart("uploadedfile", body);
		post.setEntity(entity);
		HttpResponse httpResponse = new DefaultHttpClient().execute(post);
		// A non-200 status or a retInt other than 1 returns null; network and parse errors are
		// thrown to the caller.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			InputStream inputStream = httpResponse.getEntity().getContent();
			JSONObject dataJson = new JSONObject(ToolsUtils.convertStreamToString(inputStream));
			if (dataJson.getInt("retInt") == 1) {
				return dataJson.getString("retRes");
			}
		}
		return null;
	}

	/**
	 * 已选图片，不满9张时最后一格为添加
	 */
	private class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One extra add cell while there are fewer than nine photos: 4 paths give 5 cells, 9
			// paths give 9.
			return paths.size() < MAX_PICS ? paths.size() + 1 : paths.size();
		}

		@Override
		public Object getItem(int position) {
			// Items are not used; positions index paths directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call, so convertView is never reused between the two
			// cell layouts.
			if (position == paths.size()) {
				return getLayoutInflater().inflate(R.layout.griditem_addpic, parent, false);
			}
			View view = getLayoutInflater().inflate(R.layout.item_published_grida, parent, false);
			ImageView image = (ImageView) view.findViewById(R.id.item_grida_image);
			// fit and centerCrop scale the local file to the cell's size.
			Picasso.with(ReleaseGrowMemoryActivity.this).load(new File(paths.get(position))).fit().centerCrop()
					.into(image);
			return view;
		}
	}

}
