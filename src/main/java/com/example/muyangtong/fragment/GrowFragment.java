/*
 * Shows a student's growth-record timeline. A header holds the student's name, age text, avatar
 * and visitor counts, and below it sits a pull-to-refresh list of records with text, height,
 * weight, likes, comments, a lock state and pictures. getData posts the student id and page number
 * from a worker thread and parses one page of records plus the student data. It hands them to the
 * main-thread handler, which fills the header, appends the page to growInfos and rebinds the list.
 * Pull gestures run GetDataTask to reload page 1 or fetch the next page, and each row sends like
 * and lock requests on its own thread, applying the results through a per-row handler.
 */
package com.example.muyangtong.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.GrowInfo;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.constant.SPContants;
import com.example.muyangtong.pullrefresh.PullToRefreshBase;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.ui.FilmActivity;
import com.example.muyangtong.ui.GerenxinxiActivity;
import com.example.muyangtong.ui.GrowDetailActivity;
import com.example.muyangtong.ui.ReleaseGrowMemoryActivity;
import com.example.muyangtong.ui.SkipActivity;
import com.example.muyangtong.ui.VisitorActivity;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.SpUtils;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.CircularImageView;
import com.example.muyangtong.view.CustomImageView;
import com.example.muyangtong.view.NineGridView;
import com.example.muyangtong.view.ScreenTools;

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

public class GrowFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout ll_touming, ll_visitor;
	/**
	 * Message.what codes for the handler below; a SUCCESS message carries one parsed page of
	 * GrowInfo records in obj.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	protected static final int GETPIC = 2;
	private int student_id;
	/**
	 * True for a pull-down gesture and false for a pull-up; GetDataTask reads it to choose between
	 * reloading from page 1 and loading the next page.
	 */
	private boolean mIsStart;
	private TextView tv_me, tv_le, tv_age, tv_name, tv_jrfk, tv_lszll, tv_empty;
	private ImageButton ib_watch, ib_xiangji;
	private MyAdapter adapter;
	private Button bt_back;
	protected static final String TAG = "GrowFragment";
	private CircularImageView ib_touxiang;
	/**
	 * These visitor counts and the header fields below are written by the getData worker thread
	 * and only put on screen when the SUCCESS message is handled.
	 */
	private int lsfwCounts;
	private int jrfwCounts;
	private String student_file_url;
	private List<Image> picList;
	private int adminid;
	private RequestUtil requestUtil;
	private String age;
	private PullToRefreshListView lv_grow_list;
	/**
	 * Number of records already covered by earlier pages; the end of the next page is computed as
	 * mCurIndex + pagesize.
	 */
	private int mCurIndex = 0;
	private int pagesize = 10;
	/**
	 * 1-based page number sent to the server; a pull-up increments it before fetching and a
	 * pull-down resets it to 1.
	 */
	private int p = 1;
	/**
	 * Total record count reported by the server; totalPage is derived from it in the handler.
	 */
	private int totalNum = 0;
	private int totalPage = 0;
	/**
	 * Accumulates every loaded page; the adapter and GetDataTask hold this same list object, so
	 * clearing or appending here changes what the list shows after notifyDataSetChanged.
	 */
	private List<GrowInfo> growInfos = new ArrayList<GrowInfo>();
	private String name;
	private ImageButton imageButton1;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ListView refreshableView;
	private View headView;
	/**
	 * List position restored with setSelection after each load, so a pull-up keeps the view near
	 * where the previous data ended; it is 0 after a pull-down.
	 */
	private int end;
	private ImageLoader imageLoader;
	/**
	 * Reused for single-image taps: cleared and refilled with one URL before each
	 * ImagePagerActivity launch.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	/**
	 * Created on the main thread along with the fragment, so messages sent from worker threads are
	 * handled where the views may be touched.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings({ "unchecked", "unused" })
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Page count rounds up: totalNum 23 with pagesize 10 gives 23 % 10 = 3, so
				// totalPage = 2 + 1 = 3; totalNum 20 gives exactly 2.
				if (totalNum % pagesize == 0) {
					totalPage = totalNum / pagesize;
				} else {
					totalPage = totalNum / pagesize + 1;
				}
				tv_age.setText(age);
				tv_name.setText("我叫" + name + ",");
				Log.i(TAG, "student_file_url" + student_file_url);
				// An empty file URL falls back to the bundled default avatar; otherwise the
				// relative path is appended to PICHOST and loaded by imageLoader.
				if (TextUtils.isEmpty(student_file_url)) {
					ib_touxiang.setBackgroundResource(R.drawable.defaulttx);
				} else {
					imageLoader.DisplayImage(ConstantValue.PICHOST
							+ student_file_url, ib_touxiang);
				}
				tv_jrfk.setText("今日访客：" + jrfwCounts);
				tv_lszll.setText("总浏览量：" + lsfwCounts);
				tv_me.setVisibility(View.VISIBLE);
				tv_le.setVisibility(View.VISIBLE);
				// The new page is appended rather than replacing the list, so earlier pages stay;
				// a pull-down empties the list before page 1 is requested.
				growInfos.addAll((List<GrowInfo>) msg.obj);
				// When nothing has been loaded, the empty label is shown and the break skips the
				// adapter, refresh-listener and click-listener setup for this message.
				if (growInfos == null || growInfos.size() == 0) {
					tv_empty.setVisibility(View.VISIBLE);
					break;
				} else {
					tv_empty.setVisibility(View.GONE);
				}
				// A new adapter wraps the same growInfos list on every successful load, and the
				// listeners below are set again each time.
				adapter = new MyAdapter(growInfos);
				refreshableView.setDivider(null);
				refreshableView.setSelector(new BitmapDrawable());
				refreshableView.setAdapter(adapter);
				refreshableView.setSelection(end);
				// Both gestures go through GetDataTask; only the mIsStart flag differs.
				lv_grow_list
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
				refreshableView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// position 0 is the header view
								GrowInfo growInfo = growInfos.get(position - 1);
								Intent intent = new Intent(getActivity(),
										GrowDetailActivity.class);
								intent.putExtra("admin_id", adminid);
								intent.putExtra("id", growInfo.getGrow_id());
								startActivity(intent);
							}
						});
				break;
			// Opens FilmActivity with the bitmaps collected in bfpics.
			case GETPIC:
				Intent intent = new Intent(getActivity(), FilmActivity.class);
				intent.putExtra("pics", bfpics);
				startActivity(intent);
				break;
			// A FAIL message, sent when the server's retInt is not 1, leaves the screen unchanged.
			case FAIL:

				break;
			}

		}

	};
	private ArrayList<Bitmap> bfpics = new ArrayList<Bitmap>();

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_grow_list.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 yields an empty label; any other value is formatted with the "MM-dd HH:mm"
	 * pattern, month and day then hour and minute.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header is inflated on its own, without a parent, so onViewCreated can look up its
		// children and attach it to the inner ListView.
		headView = inflater.inflate(R.layout.activity_head, null);
		return inflater.inflate(R.layout.fragment_grow_memory, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		imageButton1 = (ImageButton) view.findViewById(R.id.imageButton1);

		tv_age = (TextView) headView.findViewById(R.id.tv_age);
		ib_touxiang = (CircularImageView) headView
				.findViewById(R.id.ib_touxiang);
		tv_jrfk = (TextView) headView.findViewById(R.id.tv_jrfk);
		tv_me = (TextView) headView.findViewById(R.id.tv_me);
		tv_le = (TextView) headView.findViewById(R.id.tv_le);
		tv_lszll = (TextView) headView.findViewById(R.id.tv_lszll);
		ib_xiangji = (ImageButton) view.findViewById(R.id.ib_xiangji);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		ll_touming = (LinearLayout) headView.findViewById(R.id.ll_touming);
		ll_visitor = (LinearLayout) headView.findViewById(R.id.ll_visitor);
		// An alpha of 100 out of 255 makes the header strip's background partly transparent.
		ll_touming.getBackground().setAlpha(100);
		lv_grow_list = (PullToRefreshListView) view
				.findViewById(R.id.lv_grow_list);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
		// Pull-up loading is off and scroll loading is on, so reaching the bottom of the list is
		// what fires onPullUpToRefresh.
		lv_grow_list.setPullLoadEnabled(false);
		lv_grow_list.setScrollLoadEnabled(true);
		ll_visitor.setOnClickListener(this);
		ib_xiangji.setOnClickListener(this);
		imageButton1.setOnClickListener(this);
		ib_touxiang.setOnClickListener(this);
		imageLoader = new ImageLoader(getActivity());
		requestUtil = new RequestUtil(getActivity());
		refreshableView = lv_grow_list.getRefreshableView();
		// The header is added as a non-selectable item at position 0, which is why item clicks
		// subtract one from the position.
		refreshableView.addHeaderView(headView, null, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The student id must be read before getData, because the request body includes it; the
		// views already exist because onViewCreated has run.
		student_id = SpUtils.getInt(getActivity(), SPContants.STUDENTID);
		getData();
	}

	private void getData() {
		// Loads one page of growth records plus the student header data
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					// Request body: the student id plus the page number and page size, so the
					// server returns records for that page only.
					js.put("student_id", student_id);
					js.put("p", p);
					js.put("pagesize", pagesize);
					HttpPost request = new HttpPost(
							ConstantValue.growupsLists);
					// A session cookie is attached only when a session id has been stored, so
					// requests stay in the same server session.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					// A non-200 response sends no message, and neither does any exception caught
					// below, so the screen keeps its current state.
					if (statusCode == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						// retInt 1 marks success; any other value sends FAIL.
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes:" + retRes);
							JSONObject jsonobject = new JSONObject(retRes);
							// These values are assigned here on the worker thread and are read by
							// the handler once SUCCESS arrives.
							totalNum = jsonobject.getInt("count");
							JSONArray jsonData = jsonobject
									.getJSONArray("data");
							JSONObject jsonStudent = jsonobject
									.getJSONObject("student");
							age = jsonStudent.getString("days");
							name = jsonStudent.getString("title");
							adminid = jsonStudent.getInt("admin_id");
							student_file_url = jsonStudent
									.getString("file_url");
							jrfwCounts = jsonStudent.getInt("jrfwCounts");
							lsfwCounts = jsonStudent.getInt("lsfwCounts");

							List<GrowInfo> page = new ArrayList<GrowInfo>();
							for (int i = 0; i < jsonData.length(); i++) {
								int grow_id = jsonData.getJSONObject(i).getInt(
										"id");
								String title = jsonData.getJSONObject(i)
										.getString("title");
								int height = jsonData.getJSONObject(i).getInt(
										"height");
								double weight = jsonData.getJSONObject(i)
										.getDouble("weight");
								int is_gk = jsonData.getJSONObject(i).getInt(
										"is_gk");
								String create_time = jsonData.getJSONObject(i)
										.getString("create_time");
								int admin_id = jsonData.getJSONObject(i)
										.getInt("admin_id");
								int isown = jsonData.getJSONObject(i).getInt(
										"own");
								int plCounts = jsonData.getJSONObject(i).getInt(
										"plCounts");
								int zanCounts = jsonData.getJSONObject(i)
										.getInt("zanCounts");
								String days = jsonData.getJSONObject(i)
										.getString("days");
								JSONArray file_lists = jsonData.getJSONObject(
										i).getJSONArray("file_lists");

								GrowInfo growInfo = new GrowInfo();
								// Each record gets its own image list; every picture is given a
								// fixed 180 by 180 size, which is what handlerOneImage later
								// scales.
								picList = new ArrayList<Image>();
								for (int j = 0; j < file_lists.length(); j++) {
									String file_url = file_lists
											.getJSONObject(j).getString(
													"file_url");
									Image image = new Image(ConstantValue.PICHOST+file_url,180,180);
									picList.add(image);
								}
								growInfo.setPicList(picList);
								growInfo.setGrow_id(grow_id);
								// The student's title from the student object is copied into every
								// record.
								growInfo.setStudent_name(name);
								growInfo.setTitle(title);
								growInfo.setAdmin_id(admin_id);
								growInfo.setAge(days);
								growInfo.setHeight(height);
								growInfo.setWeight(weight);
								growInfo.setIs_gk(is_gk);
								growInfo.setCreate_time(create_time);
								growInfo.setIsown(isown);
								growInfo.setPlCounts(plCounts);
								growInfo.setZanCounts(zanCounts);

								page.add(growInfo);
							}
							Log.i(TAG, "growInfos" + page);
							// Only the new page is sent; the handler appends it to growInfos.
							Message message = new Message();
							message.what = SUCCESS;
							message.obj = page;
							handler.sendMessage(message);
						} else {
							handler.sendEmptyMessage(FAIL);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		// Each header or toolbar control opens its own screen; only the visitor screen receives
		// student_id.
		switch (v.getId()) {
		case R.id.ll_visitor:
			Intent intent3 = new Intent(getActivity(), VisitorActivity.class);
			intent3.putExtra("student_id", student_id);
			startActivity(intent3);

			break;
		case R.id.ib_touxiang:
			Intent intent2 = new Intent(getActivity(), GerenxinxiActivity.class);
			intent2.setAction("GrowFragment");
			startActivity(intent2);

			break;
		case R.id.ib_xiangji:
			Intent intent1 = new Intent(getActivity(),
					ReleaseGrowMemoryActivity.class);
			startActivity(intent1);

			break;
		case R.id.imageButton1:
			Intent intent4 = new Intent(getActivity(), SkipActivity.class);
			startActivity(intent4);

			break;
		}
	}

	/**
	 * doInBackground only waits one second and returns the shared growInfos list, so onPostExecute
	 * works on the very list the adapter shows.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<GrowInfo>> {
		@Override
		protected List<GrowInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return growInfos;
		}

		@Override
		protected void onPostExecute(List<GrowInfo> result) {
			boolean hasMoreData = true;
			// Pull-down: empty the list, reset paging to the first page and request page 1; the
			// handler appends the fresh page.
			if (mIsStart) {
				result.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				getData();
			} else {
				// Trace with totalNum 23 (totalPage 3) and 10 loaded: p becomes 2 and end = 0 + 10
				// = 10; 10 >= 10 and 10 < 30, so page 2 is fetched and mCurIndex = 10. The next
				// pull gives end 20, fetches page 3, and the list reaches 23. The pull after that
				// gives end 30, which is not below 30, and 30 >= 23, so hasMoreData becomes false.
				p++;
				end = mCurIndex + pagesize;
				if (end >= result.size() && end < pagesize * totalPage) {
					end = result.size();
					getData();
					mCurIndex = end;
				} else if (end >= totalNum) {
					hasMoreData = false;

				}
			}
			// This runs before the requested page arrives: it ends both refresh indicators
			// straight away, and the new records appear when the handler rebinds the list.
			adapter.notifyDataSetChanged();
			lv_grow_list.onPullDownRefreshComplete();
			lv_grow_list.onPullUpRefreshComplete();
			lv_grow_list.setHasMoreData(hasMoreData);
			setLastUpdateTime();

			super.onPostExecute(result);
		}
	}

	/**
	 * Binds the records in growInfos to grow_list_item rows; getItemId returns 0 for every row.
	 */
	private class MyAdapter extends BaseAdapter {
		protected static final int ZANSUCCESS = 0;
		@SuppressWarnings("unused")
		protected static final int GKSUCCESS = 1;

		private List<GrowInfo> growInfos;

		public MyAdapter(List<GrowInfo> growInfos) {
			this.growInfos = growInfos;
		}

		@Override
		public int getCount() {
			return growInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return growInfos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A handler is made on each getView call and captures that row's position, so like and
			// lock results from worker threads update that record; getView runs on the UI thread,
			// so the messages are handled there.
			final Handler mhandler = new Handler() {
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case ZANSUCCESS:
						// The like count is raised by one locally instead of reloading the record
						// from the server.
						growInfos.get(position).setZanCounts(
								growInfos.get(position).getZanCounts() + 1);
						adapter.notifyDataSetChanged();
						break;
					case GKSUCCESS:
						// msg.obj is the lock icon view that was tapped, and arg1 is the is_gk
						// value that was sent.
						View v = (View) msg.obj;
						growInfos.get(position).setIs_gk(msg.arg1);
						if (growInfos.get(position).getIs_gk() == 0) {
							v.setBackgroundResource(R.drawable.lock);
						} else if (1 == growInfos.get(position).getIs_gk()) {
							v.setBackgroundResource(R.drawable.unlock);
						}
						adapter.notifyDataSetChanged();
						break;
					}
				}

			};
			View view;
			ViewHolder holder;

			// A recycled row reuses the ViewHolder stored in its tag instead of looking up its
			// views again.
			if (convertView == null) {
				view = View.inflate(getActivity(), R.layout.grow_list_item,
						null);
				holder = new ViewHolder();
				holder.tv_creattime = (TextView) view
						.findViewById(R.id.tv_creattime);
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
				holder.tv_age = (TextView) view.findViewById(R.id.tv_age);
				holder.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
				holder.tv_isown = (TextView) view.findViewById(R.id.tv_isown);
				holder.tv_hight = (TextView) view.findViewById(R.id.tv_hight);
				holder.tv_zannum = (TextView) view.findViewById(R.id.tv_zannum);
				holder.tv_commentnum = (TextView) view
						.findViewById(R.id.tv_commentnum);
				holder.iv_comment = (ImageView) view
						.findViewById(R.id.iv_comment);
				holder.iv_zan = (ImageView) view.findViewById(R.id.iv_zan);
				holder.ib_islock = (ImageView) view.findViewById(R.id.ib_islock);
				holder.ib_media = (ImageButton) view
						.findViewById(R.id.ib_media);
				holder.gv_pic = (NineGridView) view.findViewById(R.id.gv_pic);
				holder.ivOne = (CustomImageView) view
						.findViewById(R.id.iv_oneimage);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// The picture list is stored as gv_pic's tag and read back below to choose between no
			// image, one image and the grid.
			final List<Image> picList = growInfos.get(position).getPicList();
			holder.gv_pic.setTag(picList);
			holder.ib_media.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							FilmActivity.class);
					intent.putExtra("student_id", student_id);
					intent.putExtra("growup_id", growInfos.get(position)
							.getGrow_id());
					startActivity(intent);
				}
			});
			holder.iv_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject();
								// Body carries the record id as growups_id; retErr is passed to
								// showToast whether or not retInt is 1.
								jsonObject.put("growups_id", growInfos.get(
										position).getGrow_id());
								HttpPost request = new HttpPost(
										ConstantValue.growupsZan);
								if (PhpSessId.PHPSESSID != null) {
									request.setHeader(
											"Cookie",
											"PHPSESSID="
													+ PhpSessId.PHPSESSID);
								}
								StringEntity entity = new StringEntity(
										jsonObject.toString(), "utf-8");
								request.setEntity(entity);
								HttpResponse httpResponse = new DefaultHttpClient()
										.execute(request);
								int statusCode = httpResponse.getStatusLine()
										.getStatusCode();
								if (statusCode == 200) {
									InputStream inputStream = httpResponse
											.getEntity().getContent();
									String jsonString = ToolsUtils
											.convertStreamToString(inputStream);
									JSONObject dataJson = new JSONObject(
											jsonString);
									int retInt = dataJson.getInt("retInt");
									String retErr = dataJson
											.getString("retErr");
									Utils.showToast(getActivity(), retErr);
									if (retInt == 1) {
										mhandler.sendEmptyMessage(ZANSUCCESS);
									}
								} else {
									Utils.showToast(getActivity(), "联网失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Utils.showToast(getActivity(), "点赞失败");
							}
						}
					}).start();

				}
			});
			holder.tv_creattime.setText(growInfos.get(position)
					.getCreate_time());
			holder.tv_title.setText(growInfos.get(position).getTitle());
			holder.tv_age.setText(growInfos.get(position).getAge());
			holder.tv_weight.setText("W/" + growInfos.get(position).getWeight()
					+ "kg");
			holder.tv_hight.setText("H/" + growInfos.get(position).getHeight()
					+ "cm");
			// own 0 means from a teacher and 1 from a parent; any other value leaves the text from
			// the recycled row.
			if (growInfos.get(position).getIsown() == 0) {
				holder.tv_isown.setText("来自老师");
			} else if (growInfos.get(position).getIsown() == 1) {
				holder.tv_isown.setText("来自家长");
			}

			// is_gk 0 shows the lock icon and 1 the unlock icon; other values keep the recycled
			// row's icon.
			if (growInfos.get(position).getIs_gk() == 0) {
				holder.ib_islock.setBackgroundResource(R.drawable.lock);
			} else if (1 == growInfos.get(position).getIs_gk()) {
				holder.ib_islock.setBackgroundResource(R.drawable.unlock);
			}
			holder.tv_zannum.setText(growInfos.get(position).getZanCounts()
					+ "");
			holder.tv_commentnum.setText(growInfos.get(position).getPlCounts()
					+ "");
			holder.ib_islock.setOnClickListener(new View.OnClickListener() {

				@SuppressWarnings({ "unused", "deprecation" })
				@Override
				public void onClick(final View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("id", growInfos.get(position)
										.getGrow_id());
								// The request asks for the opposite value, 0 to 1 or 1 to 0. If
								// is_gk is neither, no key is put, so getInt("is_gk") below throws
								// after a successful response and the catch branch runs.
								if (growInfos.get(position).getIs_gk() == 0) {
									jsonObject.put("is_gk", 1);
								} else if (1 == growInfos.get(position)
										.getIs_gk()) {
									jsonObject.put("is_gk", 0);
								}

								HttpPost request = new HttpPost(
										ConstantValue.createGk);
								if (PhpSessId.PHPSESSID != null) {
									request.setHeader(
											"Cookie",
											"PHPSESSID="
													+ PhpSessId.PHPSESSID);
								}
								StringEntity entity = new StringEntity(
										jsonObject.toString(), "utf-8");
								request.setEntity(entity);
								HttpResponse httpResponse = new DefaultHttpClient()
										.execute(request);
								int statusCode = httpResponse.getStatusLine()
										.getStatusCode();
								if (statusCode == 200) {
									InputStream inputStream = httpResponse
											.getEntity().getContent();
									String jsonString = ToolsUtils
											.convertStreamToString(inputStream);
									JSONObject dataJson = new JSONObject(
											jsonString);
									int retInt = dataJson.getInt("retInt");
									String retErr = dataJson
											.getString("retErr");
									if (retInt == 1) {
										Message msg = new Message();
										msg.what = GKSUCCESS;
										msg.obj = v;
										msg.arg1 = jsonObject.getInt("is_gk");
										mhandler.sendMessage(msg);
									}
								} else {
									Utils.showToast(getActivity(), "联网失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Utils.showToast(getActivity(), "设置失败");
							}
						}
					}).start();

				}
			});
			// Zero pictures hide both views; one picture uses the single CustomImageView sized by
			// handlerOneImage; two or more go to the NineGridView.
			if (holder.gv_pic.getTag() != null) {
				if (((List<Image>) holder.gv_pic.getTag()).size() == 0) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.GONE);
				} else if (((List<Image>) holder.gv_pic.getTag()).size() == 1) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.VISIBLE);
					handlerOneImage(holder, picList.get(0));
					holder.ivOne.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							urls.clear();
							urls.add(picList.get(0).getUrl());
							Intent intent_img = new Intent(getActivity(),
									ImagePagerActivity.class);
							intent_img.putStringArrayListExtra("image_urls",
									urls);
							intent_img.putExtra("image_index", 0);
							startActivity(intent_img);
						}
					});
				} else {
					holder.gv_pic.setVisibility(View.VISIBLE);
					holder.ivOne.setVisibility(View.GONE);
					holder.gv_pic.setImagesData(picList);
				}
				// The title row is hidden when the title is empty; this check sits inside the tag
				// test, so it runs only when the record's picture list is non-null.
				if (TextUtils.isEmpty(growInfos.get(position).getTitle())) {
					holder.tv_title.setVisibility(View.GONE);
				} else {
					holder.tv_title.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}
	};

	// Scales a single image so that its longer side fits the available width
	private void handlerOneImage(ViewHolder holder, Image image) {

		// Example for a wide picture: a 400 by 300 image whose dp sizes convert to 1200 by 900
		// pixels, with maxWidth 840, gets width 840 and height 300 * 840 / 400 = 630, keeping the
		// ratio; integer division truncates.
		ScreenTools screentools = ScreenTools.instance(getActivity());

		// The available width is the screen width less 80 dp of margins.
		int maxWidth = screentools.getScreenWidth() - screentools.dip2px(80);
		int imageWidth = screentools.dip2px(image.getWidth());
		int imageHeight = screentools.dip2px(image.getHeight());
		// The longer side is the one capped: height for square or tall images, width for wide
		// ones; the other side is scaled from the raw dp ratio.
		if (image.getWidth() <= image.getHeight()) {
			if (imageHeight > maxWidth) {
				imageHeight = maxWidth;
				imageWidth = image.getWidth() * imageHeight / image.getHeight();
			}
		} else {
			if (imageWidth > maxWidth) {
				imageWidth = maxWidth;
				imageHeight = image.getHeight() * imageWidth / image.getWidth();
			}
		}
		ViewGroup.LayoutParams layoutParams = holder.ivOne.getLayoutParams();
		layoutParams.height = imageHeight;
		layoutParams.width = imageWidth;
		holder.ivOne.setLayoutParams(layoutParams);
		holder.ivOne.setClickable(true);

		holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.ivOne.setImageUrl(image.getUrl());
	}

	/**
	 * Caches one row's views in the row's tag, so getView does not look them up again when a row
	 * is recycled.
	 */
	static class ViewHolder {
		TextView tv_creattime, tv_title, tv_age, tv_isown, tv_weight, tv_hight,
				tv_zannum, tv_commentnum;
		ImageView iv_comment, iv_zan, ib_islock;
		NineGridView gv_pic;
		CustomImageView ivOne;
		ImageButton ib_media;
	}

}
