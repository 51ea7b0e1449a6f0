/*
 * Shows a paged list of score records fetched from a server, and lets the user open a record's
 * detail screen or mark an unsigned record as signed. getData posts the page number p and pagesize
 * on a worker thread and parses the reply into ScoreInfo objects. It hands them to the main-thread
 * handler, which appends them to scoreInfos, recomputes totalPage, rebinds the list and dismisses
 * the loading dialog. Pull-down and scroll-load events run GetDataTask, which after a one-second
 * pause either resets paging and reloads page 1 or advances p and fetches the next page.
 * scoreInfos is the one list shared by the handler, the adapter and the task.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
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
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ScoreInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.pullrefresh.PullToRefreshBase;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.CircularImageView;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 成绩
 * 
 */
public class ScoreActivity extends Activity implements View.OnClickListener {
	/**
	 * Message codes sent by getData's worker thread: SUCCESS carries the parsed page in msg.obj,
	 * FAIL carries nothing.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private Button bt_back, bt_contacts;
	private LoadDialog nomsgLoadingDialog;
	private MyAdapter adapter;

	private PullToRefreshListView lv_score;
	/**
	 * True when the last gesture was a pull-down, which reloads from page 1; false for a pull-up
	 * or scroll load.
	 */
	private boolean mIsStart;
	/**
	 * Index in scoreInfos where the most recently requested page starts; GetDataTask compares it
	 * with the list size to decide whether to fetch.
	 */
	private int mCurIndex = 0;
	private int pagesize = 10; // 每页条数

	/**
	 * 1-based page number sent as "p" in the next request.
	 */
	private int p = 1;
	private int totalNum = 0; // 总条数
	private int totalPage = 0;

	/**
	 * List position scrolled to after the handler rebinds the adapter.
	 */
	private int end; // 定位
	private ImageLoader imageLoader;
	private RequestUtil requestUtil;

	private List<ScoreInfo> scoreInfos;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	protected static final String TAG = "ScoreActivity";

	/**
	 * Created while the activity is built on the main thread, so handleMessage runs there and may
	 * touch views and scoreInfos.
	 */
	private Handler handler = new Handler() {
		private ListView refreshableView;

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) { // 获取消息
			case SUCCESS:
				// Appends rather than replaces, so each successful fetch extends the list; only a
				// pull-down in GetDataTask empties it first.
				scoreInfos.addAll((List<ScoreInfo>) msg.obj);
				// Ceiling division: totalNum 25 with pagesize 10 gives 25/10 + 1 = 3 pages;
				// totalNum 20 gives exactly 2.
				if (totalNum%pagesize==0) {
					totalPage = totalNum/pagesize;
				}else{
					totalPage = totalNum/pagesize + 1;
				}
				
				refreshableView = lv_score.getRefreshableView();
				refreshableView.setDivider(null);
				// A BitmapDrawable with no bitmap draws nothing, so pressed rows show no selector
				// highlight.
				refreshableView.setSelector(new BitmapDrawable());
				setLastUpdateTime();
				// A new adapter is set on every success, so setSelection(end) is needed to keep
				// the scroll position chosen by the paging logic.
				adapter = new MyAdapter();
				refreshableView.setAdapter(adapter);
				refreshableView.setSelection(end);
				// The refresh listener is installed only here, so until the first page arrives
				// pulls and scroll loads do nothing.
				lv_score.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mIsStart = true;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						mIsStart = false;
						new GetDataTask().execute();
					}
				});
				setLastUpdateTime();
				refreshableView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								Intent intent = new Intent(
										ScoreActivity.this,
										ScoreDetailActivity.class);
								Bundle bundle=new Bundle();
								// position indexes scoreInfos directly, because getItemId returns
								// 0 for every row.
								bundle.putSerializable("ScoreInfo", scoreInfos.get(position));
								intent.putExtra("bundle", bundle);
								startActivity(intent);
							}
						});
				nomsgLoadingDialog.dismiss();
				break;

			// Failure only closes the dialog; the list, p and the totals are left as they were.
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			}
		}
	};

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_score.setLastUpdatedLabel(text);

	}

	private String formatDateTime(long time) {
		// Only ever called with the current time, so the empty-string branch is not reached from
		// this class.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		initView();
	}

	private void initView() {
		// The dialog is dismissed by the handler on both SUCCESS and FAIL.
		nomsgLoadingDialog = new LoadDialog(this, "正在加载");
		nomsgLoadingDialog.show();
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_contacts = (Button) findViewById(R.id.bt_contacts);
		lv_score = (PullToRefreshListView) findViewById(R.id.lv_score);
		lv_score.setPullLoadEnabled(false); // 禁掉PullLoad
		lv_score.setScrollLoadEnabled(true); // 启用自动滚动Load
		bt_back.setOnClickListener(this);
		bt_contacts.setOnClickListener(this);
		adapter = new MyAdapter();
		// Must exist before any reply is handled, since the handler appends to it.
		scoreInfos = new ArrayList<ScoreInfo>();
		requestUtil = new RequestUtil(this); // 初始化请求类
		imageLoader=new ImageLoader(this); //初始化图片加载类
		getData();
	}

	/**
	 * p and pagesize are read when the thread runs, so GetDataTask sets p before calling this;
	 * totalNum is written here on the worker thread before SUCCESS is posted.
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("p", p); // 页数
					js.put("pagesize", pagesize); // 显示几条
					HttpPost request = new HttpPost(ConstantValue.scoreLists);
					// Sends the stored session id as a cookie so the server can tie the request to
					// the logged-in session.
					if (PhpSessId.PHPSESSID != null) { // 加上Cookie
						request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					// A non-200 status, a retInt other than 1, and any exception such as a missing
					// key or bad JSON all end in FAIL, with a toast.
					if (statusCode == 200) {
						String jsonString = ToolsUtils
								.convertStreamToString(httpResponse.getEntity()
										.getContent());
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retInt" + retInt + "retErr"
									+ retErr);
							Log.i(TAG, "retRes" + retRes);
							// retRes is itself a JSON string holding "count", the total across all
							// pages, and "data", the records of this page.
							JSONObject scoreJson = new JSONObject(retRes);
							totalNum =scoreJson.getInt("count");
							JSONArray scoreJsonArray = scoreJson
									.getJSONArray("data");
							Log.i(TAG, "comJsonArray" + scoreJsonArray);
							List<ScoreInfo> page = new ArrayList<ScoreInfo>();
							for (int i = 0; i < scoreJsonArray.length(); i++) {
								int id = scoreJsonArray.getJSONObject(i).getInt(
										"id");
								int is_check = scoreJsonArray.getJSONObject(i)
										.getInt("is_check");
								String title = scoreJsonArray
										.getJSONObject(i).getString("title");
								String contents = scoreJsonArray.getJSONObject(i)
										.getString("contents");
								String create_time = scoreJsonArray
										.getJSONObject(i).getString(
												"create_time");
								// Each record's nested "admin" object provides both the name
								// ("title") and the avatar path ("file_url"), stored as
								// teacher_tx.
								String admin_name = scoreJsonArray
										.getJSONObject(i)
										.getJSONObject("admin")
										.getString("title");
								String admin_tx = scoreJsonArray
										.getJSONObject(i)
										.getJSONObject("admin")
										.getString("file_url");
								ScoreInfo info = new ScoreInfo();
								info.setId(id);
								info.setIs_check(is_check);
								info.setContents(contents);
								info.setCreate_time(create_time);
								info.setTitle(title);
								info.setAdmin_name(admin_name);
								info.setTeacher_tx(admin_tx);
								page.add(info);
							}
							// The page list is passed to the main thread instead of being added to
							// scoreInfos here.
							handler.sendMessage(handler.obtainMessage(SUCCESS, page));
						} else {
							handler.sendEmptyMessage(FAIL);
							Utils.showToast(ScoreActivity.this, "加载失败");
						}
					} else {
						handler.sendEmptyMessage(FAIL);
						Utils.showToast(ScoreActivity.this, "联网失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAIL);
					Utils.showToast(ScoreActivity.this, "加载失败");
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_contacts:
			Intent intent = new Intent(this, AddressListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 适配器
	 * 
	 *
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * Sent by a row's handler once a sign request succeeds.
		 */
		protected static final int CHECKSUCCESS = 2;

		@Override
		public int getCount() {
			return scoreInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return scoreInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			
			// A fresh handler on the UI thread for each getView call; its only task is to redraw
			// the list after the sign thread succeeds.
			final Handler mhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case CHECKSUCCESS:
						adapter.notifyDataSetChanged();
						break;
					}
				};
			};
			
			// Inflates and caches child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = View.inflate(ScoreActivity.this,
						R.layout.score_list_item, null);
				holder = new ViewHolder();
				holder.iv_tx = (CircularImageView) convertView
						.findViewById(R.id.iv_tx);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_admin_name = (TextView) convertView
						.findViewById(R.id.tv_admin_name);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_score = (TextView) convertView
						.findViewById(R.id.tv_score);
				holder.bt_is_check = (Button) convertView
						.findViewById(R.id.bt_is_check);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// An empty avatar path shows the default image; otherwise ImageLoader loads PICHOST
			// plus the path.
			if (TextUtils.isEmpty(scoreInfos
					.get(position).getTeacher_tx())) {
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			} else {
				imageLoader.DisplayImage(ConstantValue.PICHOST
						+ scoreInfos.get(position).getTeacher_tx(),
						 holder.iv_tx);
			}
			holder.tv_title.setText(scoreInfos
					.get(position).getTitle());
			holder.tv_score.setText(scoreInfos
					.get(position).getContents());
			holder.tv_admin_name.setText(scoreInfos
					.get(position).getAdmin_name());
			holder.tv_time.setText(scoreInfos
					.get(position).getCreate_time());
			// is_check 0 means unsigned and makes the button send a sign request; 1 shows the
			// signed style and disables clicks; other values leave whatever the recycled row last
			// showed.
			if (scoreInfos.get(position)
					.getIs_check() == 0) {
				holder.bt_is_check.setBackgroundResource(R.drawable.jzqz);
				holder.bt_is_check.setText("未签字");
				holder.bt_is_check.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								JSONObject js=new JSONObject();
								try {
									// Only the record id is sent, taken from the position captured
									// when the row was bound.
									js.put("id", scoreInfos.get(position).getId());
									HttpPost request = new HttpPost(ConstantValue.checkScore);
									if (PhpSessId.PHPSESSID != null) { // 加上Cookie
										request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
									}
									StringEntity entity = new StringEntity(js.toString(),
											"utf-8");
									request.setEntity(entity);
									DefaultHttpClient client = new DefaultHttpClient();
									HttpResponse httpResponse = client.execute(request);
									int statusCode = httpResponse.getStatusLine().getStatusCode();
									if (statusCode == 200) {
										InputStream inputStream = httpResponse.getEntity().getContent();
										String jsonString = ToolsUtils.convertStreamToString(inputStream);
										JSONObject dataJson = new JSONObject(jsonString);
										int retInt = dataJson.getInt("retInt");
										dataJson.getString("retErr");
										// On retInt 1 the local record is marked signed, so the
										// redraw shows the signed style; any other reply or error
										// leaves the row unchanged with no message.
										if (retInt==1) {
											scoreInfos.get(position).setIs_check(1);
											v.setClickable(false);
											mhandler.sendEmptyMessage(CHECKSUCCESS);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).start();
						
					}
				});
			} else if (1==(scoreInfos.get(position).getIs_check())) {
				holder.bt_is_check.setBackgroundResource(R.drawable.yqz);
				holder.bt_is_check.setClickable(false);
				holder.bt_is_check.setText("已签字");
			}
			return convertView;
		}

	}

	/**
	 * Static holder so findViewById runs once per inflated row, not on every bind.
	 */
	static class ViewHolder {
		CircularImageView iv_tx;
		TextView tv_title, tv_admin_name, tv_time, tv_score;
		Button bt_is_check;
	}

	/**
	 * Does no network work itself: it waits one second off the main thread, then onPostExecute
	 * updates paging and calls getData.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<ScoreInfo>> {

		@Override
		protected List<ScoreInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000); // 上拉和下拉的时候让线程睡眠1秒钟
			} catch (InterruptedException e) {
			}
			// Returns the shared list itself, so result in onPostExecute is scoreInfos.
			return scoreInfos; // 返回数据
		}

		@Override
		protected void onPostExecute(List<ScoreInfo> result) {
			boolean hasMoreData = true;
			if (mIsStart) {
				// Clearing result empties scoreInfos; page 1 is then fetched again and appended by
				// the handler.
				result.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				getData();
			} else {
				p++;
				// Example with pagesize 10, totalNum 25, so 3 pages: the first pull-up sets p 2
				// and end 10, size 10 and 10 < 30, so page 2 is fetched and mCurIndex becomes 10;
				// the next fetches page 3; the next gives end 30, which fails 30 < 30 but meets 30
				// >= 25, so hasMoreData becomes false.
				end = mCurIndex + pagesize;
				if (end >= result.size() && end <  pagesize*totalPage) {
					end = result.size();
					getData();
					mCurIndex = end;
				} else if (end >= totalNum) {
					hasMoreData = false;
				}
			}
			// 通知列表数据已更新
			adapter.notifyDataSetChanged();
			// 完成刷新操作
			lv_score.onPullDownRefreshComplete();
			// Both completion calls are made because this task serves both gestures.
			lv_score.onPullUpRefreshComplete();
			// 设置加载更多
			lv_score.setHasMoreData(hasMoreData);
			setLastUpdateTime();
			super.onPostExecute(result);
		}
	}
}
