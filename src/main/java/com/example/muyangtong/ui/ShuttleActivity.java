/*
 * Shows a paged list of shuttle attendance records, each row with a date, two times and two
 * photos. getData posts the page number p and pagesize from a worker thread, parses one page and
 * sends it to handler as a SUCCESS message. The handler appends that page to shuttleInfos, rebinds
 * the list and installs the pull listeners. Each pull starts a GetDataTask whose onPostExecute
 * adjusts p, end and mCurIndex and calls getData again, so these fields are paging state shared by
 * both threads. Pull-down restarts at page 1; pull-up requests the next page until totalNum rows
 * are covered.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ShuttleInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.pullrefresh.PullToRefreshBase;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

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
 * 班车考勤
 *
 */
public class ShuttleActivity extends Activity {
	protected static final String TAG = "ShuttleActivity";
	private ImageView iv_back;
	private RequestUtil requestUtil;
	private ImageLoader imageLoader;
	private PullToRefreshListView lv_shuttle;
	/**
	 * Set to the list size at the time the last next-page request was made; the next pull-up adds
	 * pagesize to it, and pull-down resets it to 0.
	 */
	private int mCurIndex = 0;
	private MyAdapter adapter;
	private int pagesize = 10;
	/**
	 * One-based page number sent as "p"; pull-down sets it back to 1, and pull-up adds 1 before
	 * getData reads it.
	 */
	private int p = 1;
	/**
	 * Total row count reported by the server as "count"; it is written on the getData worker
	 * thread.
	 */
	private int totalNum = 0;
	/**
	 * Row the list scrolls to after a page is bound: the old list size when the page was
	 * requested, so the first new row is shown.
	 */
	private int end;
	protected static final int SUCCESS = 0;
	private int totalPage = 0;

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private boolean mIsStart;

	/**
	 * Stamps the pull header with the current time as month-day hour:minute; it is called after
	 * each bind and after each finished pull.
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_shuttle.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label instead of a formatted epoch start.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	/**
	 * Backing list for every page loaded so far; the adapter and GetDataTask work on this same
	 * instance, so clearing it empties the shown list.
	 */
	private List<ShuttleInfo> shuttleInfos = new ArrayList<ShuttleInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shuttle);
		initView();
	}

	private void initView() {//班车考勤
		iv_back = (ImageView) findViewById(R.id.iv_back);
		lv_shuttle = (PullToRefreshListView) findViewById(R.id.lv_shuttle);
		lv_shuttle.setPullLoadEnabled(false);
		lv_shuttle.setScrollLoadEnabled(true);

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		requestUtil = new RequestUtil(this);
		imageLoader = new ImageLoader(this);
		// Loads page 1; the refresh listener is only installed once this load succeeds, so no pull
		// can start before then.
		getData();

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Rounds up: totalNum 23 with pagesize 10 gives 23/10+1 = 3 pages, while 20 gives
				// exactly 2.
				if (totalNum % pagesize == 0) {
					totalPage = totalNum / pagesize;
				} else {
					totalPage = totalNum / pagesize + 1;
				}


				// Appends the new page to the rows already shown; a new adapter is built over the
				// same list each time.
				shuttleInfos.addAll((List<ShuttleInfo>) msg.obj);
				adapter = new MyAdapter(shuttleInfos);
				ListView refreshableView = lv_shuttle.getRefreshableView();

				refreshableView.setDivider(null);

				refreshableView.setAdapter(adapter);
				// Jumps to the first row of the page just added; for example, end 10 after the
				// second page keeps the view at row 10 instead of the top.
				refreshableView.setSelection(end);


				// Registered again on every successful load; both directions share GetDataTask and
				// differ only in mIsStart.
				lv_shuttle
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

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

				break;

			default:
				break;
			}

		};
	};

	/** 获取班车考勤数据 **/
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				InputStream inputStream;
				try {
					// The request body reads p and pagesize at send time, so onPostExecute must
					// update p before calling getData.
					JSONObject js = new JSONObject();
					js.put("p", p);
					js.put("pagesize", pagesize);

					HttpPost request = new HttpPost(
							ConstantValue.checkonKqjLists);

					// The session cookie is only attached once a session id is known.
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

						// Only retInt 1 counts as success; retRes is itself a JSON string holding
						// count and the data array.
						if (retInt == 1) {
							// 获取数据成功
							String retRes = dataJson.getString("retRes");
							if (!TextUtils.isEmpty(retRes)) {
								Log.i(TAG, "retInt" + retInt + "retErr"
										+ retErr);

								Log.i(TAG, "retRes" + retRes);
								JSONObject shuttleJs = new JSONObject(retRes);
								// The total is overwritten on every page, so paging follows the
								// server's latest count.
								totalNum = shuttleJs.getInt("count");
								
								JSONArray shuttleArray = shuttleJs.getJSONArray("data");
								List<ShuttleInfo> page = new ArrayList<ShuttleInfo>();

								// Fields ending in 1 go to the song setters and fields ending in 2
								// go to the jie setters; getString throws if a key is absent,
								// which lands in the catch and shows the failure toast.
								for (int i = 0; i < shuttleArray.length(); i++) {
									String date_str = shuttleArray
											.getJSONObject(i)
											.getString("date_str");

									String file_url_song = shuttleArray
											.getJSONObject(i)
											.getString("file_url_1");

									String time_song = shuttleArray
											.getJSONObject(i)
											.getString("time_str_1");

									String file_url_jie = shuttleArray
											.getJSONObject(i)
											.getString("file_url_2");
									
									String time_jie = shuttleArray
											.getJSONObject(i)
											.getString("time_str_2");
	
									ShuttleInfo shuttleinfo = new ShuttleInfo();

									shuttleinfo.setDate_str(date_str);
									
									shuttleinfo.setFile_url_jie(file_url_jie);
									
									shuttleinfo.setFile_url_song(file_url_song);
									
									shuttleinfo.setTime_jie(time_jie);
									
									shuttleinfo.setTime_song(time_song);

									page.add(shuttleinfo);

								}
								// The parsed page, not the shared list, goes to the UI thread;
								// only the handler appends it to shuttleInfos.
								Message msg = new Message();
								msg.what = SUCCESS;
								msg.obj = page;
								handler.sendMessage(msg);
								
							}else{
								// An empty retRes sends no message, so the list and the paging
								// state stay as they were.
								Utils.showToast(ShuttleActivity.this, "没有数据");
							}

						} else {
							Utils.showToast(ShuttleActivity.this, "加载失败");

						}

					} else {
						Utils.showToast(ShuttleActivity.this, "联网失败");

					}

				} catch (Exception e) {
					// Any exception from the network, the JSON or a missing key ends here with a
					// generic failure toast.
					e.printStackTrace();
					Utils.showToast(ShuttleActivity.this, "加载失败");
				}
			}
		}).start();
	}

	/**
	 * Binds rows from the list passed in, which is shuttleInfos itself; getItemId always returns
	 * 0.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<ShuttleInfo> shuttleInfos;

		public MyAdapter(List<ShuttleInfo> shuttleInfos) {
			this.shuttleInfos = shuttleInfos;
		}

		@Override
		public int getCount() {
			return shuttleInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return shuttleInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = null;
			ViewHolder holder = null;
			// Inflates the row and caches its views in a ViewHolder only when there is no recycled
			// view to reuse.
			if (convertView == null) {
				v = View.inflate(ShuttleActivity.this,
						R.layout.item_shuttle_list, null);
				holder = new ViewHolder();
				holder.tv_song = (TextView) v.findViewById(R.id.tv_song);
				holder.tv_time = (TextView) v.findViewById(R.id.tv_time);
				holder.tv_jie = (TextView) v.findViewById(R.id.tv_jie);
				holder.iv_songpic = (ImageView) v.findViewById(R.id.iv_songpic);
				holder.iv_jiepic = (ImageView) v.findViewById(R.id.iv_jiepic);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ViewHolder) v.getTag();
			}


			holder.tv_song.setText("(送)"+shuttleInfos.get(position).getTime_song());
			// A background alpha of 100 in the Drawable's 0 to 255 range leaves the time labels
			// partly transparent.
			holder.tv_song.getBackground().setAlpha(100);
			holder.tv_jie.setText("(接)"+shuttleInfos.get(position).getTime_jie());
			holder.tv_jie.getBackground().setAlpha(100);
			holder.tv_time.setText(shuttleInfos.get(position).getDate_str());

			// Image paths are relative and get PICHOST prefixed; an empty path passes null, so
			// both image views get a DisplayImage call on every bind, including recycled rows.
			if (!TextUtils.isEmpty(shuttleInfos.get(position)
					.getFile_url_song()))   
				imageLoader.DisplayImage(ConstantValue.PICHOST
						+ shuttleInfos.get(position).getFile_url_song(),
						holder.iv_songpic);
			else
				imageLoader.DisplayImage(null, holder.iv_songpic);
			
			if (!TextUtils.isEmpty(shuttleInfos.get(position).getFile_url_jie()))
				imageLoader.DisplayImage(ConstantValue.PICHOST
						+ shuttleInfos.get(position).getFile_url_jie(),
						holder.iv_jiepic);
			else
				imageLoader.DisplayImage(null, holder.iv_jiepic);

			return v;
		}

	}

	static class ViewHolder {
		TextView tv_song;
		TextView tv_time;
		TextView tv_jie;
		ImageView iv_jiepic;
		ImageView iv_songpic;
	}

	// 获得服务器数据
	private class GetDataTask extends
			AsyncTask<Void, Void, List<ShuttleInfo>> {

		/**
		 * Does no network work: it waits one second and hands the shared list to onPostExecute,
		 * where the real reload or next-page request starts.
		 */
		@Override
		protected List<ShuttleInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return shuttleInfos;
		}

		@Override
		protected void onPostExecute(List<ShuttleInfo> result) {
			boolean hasMoreData = true;

			// Pull-down empties the shown list and resets paging to page 1 before fetching again,
			// so the handler's append rebuilds the list from scratch.
			if (mIsStart) {
				result.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				getData();
			} else {
				// Pull-up trace with pagesize 10 and totalNum 23 (totalPage 3): after page 1, end
				// = 0+10 = 10, which reaches the 10 loaded rows and is below 30, so page 2 is
				// fetched and mCurIndex becomes 10. The next pull gives end 20 and fetches page 3.
				// The one after gives end 30, which is not below 30 but is at least 23, so
				// hasMoreData turns false.
				p = p + 1;
				end = mCurIndex + pagesize;
				if (end >= result.size()
						&& end < pagesize * totalPage) {
					end = result.size();
					getData();
					mCurIndex = end;
				} else if (end >= totalNum) {
					hasMoreData = false;
				}

			}

			// This runs at once, before any new page arrives; the handler binds a fresh adapter
			// later when getData succeeds.
			adapter.notifyDataSetChanged();

			// Both completions are called because the same task serves either gesture.
			lv_shuttle.onPullDownRefreshComplete();
			lv_shuttle.onPullUpRefreshComplete();

			lv_shuttle.setHasMoreData(hasMoreData);

			setLastUpdateTime();

			super.onPostExecute(result);
		}

	}

}
