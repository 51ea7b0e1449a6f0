/*
 * Shows one student's growth-record timeline, fetched page by page from a server, under a header
 * with the student's name, age, avatar and visit counts. getData posts the student id, page number
 * p and page size from a background thread, parses the reply into GrowInfo entries, and posts them
 * to the main-thread handler. The handler appends them to the shared growInfos list, rebuilds the
 * adapter and wires the click and refresh listeners. Pull-down and scroll loading both run
 * GetDataTask, which resets or advances p before calling getData again. Each row can send a like,
 * open a video screen, or show its pictures as one sized image or a nine-grid.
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
import com.example.muyangtong.pullrefresh.PullToRefreshBase;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.utils.RequestUtil;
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

/**
 * 功能：查看其他人成长记的界面
 */
public class OtherGrowActivity extends Activity {

	/**
	 * Message codes for handler. Only SUCCESS has a branch there, so a FAIL message reaches the
	 * default case and changes nothing.
	 */
	protected static final int FAIL = 1;

	protected static final int SUCCESS = 0;

	protected static final String TAG ="OtherGrowActivity";

	private Button bt_back;

	private TextView tv_age;

	private TextView tv_jrfk;

	private TextView tv_lszll;

	private TextView tv_name;

	private CircularImageView iv_touxiang;

	private PullToRefreshListView lv_grow_list;

	private LinearLayout ll_touming;

	/**
	 * Number of items already on screen when the last "load more" fetch began. It is reset to 0 on
	 * refresh and set to the list size after each further fetch.
	 */
	private int mCurIndex = 0;

	/**
	 * pagesize and the 1-based page number p are sent as the "pagesize" and "p" request fields.
	 * GetDataTask changes p before each call to getData.
	 */
	private int pagesize = 10;
	private int p = 1;

	/**
	 * Filled from the reply's "count" on every fetch. handler derives totalPage from it.
	 */
	private int totalNum = 0;// 获取的信息总数目

	private int totalPage = 0;// 获取信息的总页数

	private int student_id;

	private String age;

	private String name;

	/**
	 * Shared by every stage: the handler appends each page to it, MyAdapter holds this same
	 * reference, and GetDataTask returns it, so clearing the task's result clears this list.
	 */
	private List<GrowInfo> growInfos = new ArrayList<GrowInfo>();

	/**
	 * Reassigned for every record parsed in getData; each GrowInfo keeps its own list.
	 */
	private List<Image> picList;

	private MyAdapter adapter;

	private int adminid;

	private String student_file_url;

	private RequestUtil requestUtil;

	private View headView;

	private ListView refreshableView;

	/**
	 * jrfwCounts and lsfwCounts are read from the student object and shown in the header by
	 * handler.
	 */
	private int jrfwCounts;// 今日浏览量

	private int lsfwCounts;// 历史浏览量

	/**
	 * Item index passed to setSelection after the adapter is rebuilt, so the list reopens at the
	 * first newly loaded row rather than at the top.
	 */
	private int end;// 需要显示上去的index

	/**
	 * Set by the refresh listener just before GetDataTask runs: true for pull-down refresh, false
	 * for loading more.
	 */
	private boolean mIsStart;// 加载更多还是刷新的判断

	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 设置刷新时间显示的格式

	/**
	 * Reused for every full-size image view: it is cleared and refilled on each click.
	 */
	private ArrayList<String> urls = new ArrayList<String>();// 大图显示用的

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The header is inflated before initView because initView looks up the header's views and
		// attaches it to the list.
		headView = View.inflate(OtherGrowActivity.this, R.layout.activity_head, null);
		setContentView(R.layout.activity_grow_memory);
		initView();
	}

	/**
	 * 设置最近更新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_grow_list.setLastUpdatedLabel(text);
	}

	/**
	 * A time of 0 gives an empty label instead of a formatted date.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	/**
	 * 设置单张图片显示的时候，图片的大小
	 * 
	 * @param holder
	 *            viewholder
	 * @param image
	 *            OneImage对象
	 */
	private void handlerOneImage(ViewHolder holder, Image image) {
		// Fits a single picture into the row. maxWidth is the screen width minus 80dp. The longer
		// side is capped at maxWidth and the other side is scaled by the raw width/height ratio.
		// For example, if maxWidth is 840 px and a 180×180 picture converts to 540 px, the square
		// counts as portrait and 540 ≤ 840, so it is shown 540×540. If it converts to 900 px, it
		// becomes 840×840.
		int maxWidth;
		int imageWidth;
		int height;
		int width;
		ScreenTools instance = ScreenTools.instance(OtherGrowActivity.this);
		int screenWidth = instance.getScreenWidth();
		maxWidth = screenWidth - instance.dip2px(80);
		imageWidth = instance.dip2px(image.getWidth());
		height = instance.dip2px(image.getHeight());

		if (image.getWidth() <= image.getHeight()) {//该图片是竖图
			if (height > maxWidth) {
				height = maxWidth;
				width = height * image.getWidth() / image.getHeight();
			} else {
				width = imageWidth;
			}
		} else {
			if (imageWidth > maxWidth) {
				width = maxWidth;
				height = width * image.getHeight() / image.getWidth();
			} else {
				// In the landscape case without scaling, height keeps the dp-converted value from
				// above.
				width = imageWidth;
			}
		}
		android.view.ViewGroup.LayoutParams params = holder.ivOne.getLayoutParams();
		params.height = height;
		params.width = width;
		holder.ivOne.setLayoutParams(params);
		holder.ivOne.setClickable(true);
		holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.ivOne.setImageUrl(image.getUrl());
	}

	/**
	 * 初始化各个View
	 */
	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		tv_jrfk = (TextView) headView.findViewById(R.id.tv_jrfk);
		tv_lszll = (TextView) headView.findViewById(R.id.tv_lszll);
		tv_name = (TextView) headView.findViewById(R.id.tv_name);
		tv_age = (TextView) headView.findViewById(R.id.tv_age);
		iv_touxiang = (CircularImageView) headView
				.findViewById(R.id.ib_touxiang);

		lv_grow_list = (PullToRefreshListView) findViewById(R.id.lv_grow_list);

		ll_touming = (LinearLayout) headView.findViewById(R.id.ll_touming);
		// An alpha of 100 out of 255 makes the header strip's background semi-transparent.
		ll_touming.getBackground().setAlpha(100);// 设置半透明背景
		// Pull-up loading is off and scroll loading is on, so "load more" comes from reaching the
		// list's end rather than from dragging.
		lv_grow_list.setPullLoadEnabled(false);
		lv_grow_list.setScrollLoadEnabled(true);
		// The launching Intent must carry extras. A missing "student_id" key reads as 0.
		student_id = getIntent().getExtras().getInt("student_id");
		Log.i("OtherGrowActivity", "成长记student_id"+student_id);
		bt_back.setOnClickListener(new View.OnClickListener() {// 返回键

					@Override
					public void onClick(View v) {
						OtherGrowActivity.this.finish();
					}
				});
		requestUtil = new RequestUtil(OtherGrowActivity.this);
		refreshableView = lv_grow_list.getRefreshableView();
		// The header is added as non-selectable and takes list position 0, which is why the item
		// click listener subtracts one.
		refreshableView.addHeaderView(headView, null, false);
		// First load. Listeners for refresh and item clicks are only attached once this returns
		// data.
		getData();
	}

	/**
	 * 从网络获取成长记的信息
	 */
	private void getData() {
		// Runs on a plain thread because network I/O is not allowed on the main thread. The fields
		// it writes (totalNum, age, name, adminid, counts) are read by handler after the SUCCESS
		// message arrives.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					JSONObject js = new JSONObject();
					js.put("student_id", student_id);
					js.put("p", p);
					js.put("pagesize", pagesize);
					HttpPost request = new HttpPost(
							ConstantValue.growupsLists);
					// The session cookie is sent only when a session id is already known.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					// A non-200 status sends no message at all. Any exception is only printed, so
					// the screen keeps its current state.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						dataJson.getString("retErr");
						// retInt 1 marks success. Any other value posts FAIL.
						if (retInt == 1) {

							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes:" + retRes);
							JSONObject jsonobject = new JSONObject(retRes);
							totalNum = jsonobject.getInt("count");
							JSONArray jsonData = jsonobject
									.getJSONArray("data");
							JSONObject jsonStudent = jsonobject
									.getJSONObject("student");
							// The header fields are overwritten on every page, not just the first.
							age = jsonStudent.getString("days");
							name = jsonStudent.getString("title");
							adminid = jsonStudent.getInt("admin_id");
							student_file_url = jsonStudent
									.getString("file_url");
							jrfwCounts = jsonStudent.getInt("jrfwCounts");
							lsfwCounts = jsonStudent.getInt("lsfwCounts");
							List<GrowInfo> page = new ArrayList<GrowInfo>();
							for (int i = 0; i < jsonData.length(); i++) {
								int grow_id = jsonData.getJSONObject(i)
										.getInt("id");
								String title = jsonData.getJSONObject(i)
										.getString("title");
								int height = jsonData.getJSONObject(i)
										.getInt("height");
								double weight = jsonData.getJSONObject(i)
										.getDouble("weight");
								int is_gk = jsonData.getJSONObject(i).getInt(
										"is_gk");
								String create_time = jsonData.getJSONObject(i)
										.getString("create_time");
								int admin_id = jsonData.getJSONObject(i).getInt(
										"admin_id");
								int isown = jsonData.getJSONObject(i).getInt(
										"own");
								int plCounts = jsonData.getJSONObject(i).getInt(
										"plCounts");
								int zanCounts = jsonData.getJSONObject(i)
										.getInt("zanCounts");
								String days = jsonData.getJSONObject(i)
										.getString("days");
								JSONArray file_lists = jsonData
										.getJSONObject(i).getJSONArray(
												"file_lists");
								GrowInfo mGrowInfo = new GrowInfo();
								// Every picture is built as 180×180 whatever its real size, so
								// handlerOneImage always sizes single images from that square.
								picList = new ArrayList<Image>();
								for (int j = 0; j < file_lists.length(); j++) {
									String file_url = file_lists
											.getJSONObject(j).getString(
													"file_url");
									Image image = new Image(ConstantValue.PICHOST+file_url, 180, 180);
									picList.add(image);
								}
								mGrowInfo.setPicList(picList);
								mGrowInfo.setGrow_id(grow_id);
								// The student name comes from the reply's student object, not from
								// the record.
								mGrowInfo.setStudent_name(name);
								mGrowInfo.setTitle(title);
								mGrowInfo.setAdmin_id(admin_id);
								mGrowInfo.setAge(days);
								mGrowInfo.setHeight(height);
								mGrowInfo.setWeight(weight);
								mGrowInfo.setIs_gk(is_gk);
								mGrowInfo.setCreate_time(create_time);
								mGrowInfo.setIsown(isown);
								mGrowInfo.setPlCounts(plCounts);
								mGrowInfo.setZanCounts(zanCounts);
								page.add(mGrowInfo);
							}
							// The parsed page goes to the main thread as message.obj. The handler
							// casts it back to List<GrowInfo>.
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

	/***
	 * 加载更多或刷新任务
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<GrowInfo>> {
		/**
		 * Fetches nothing itself. It waits one second and returns the shared growInfos list. The
		 * real request is started from onPostExecute.
		 */
		@Override
		protected List<GrowInfo> doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return growInfos;
		}

		@Override
		protected void onPostExecute(List<GrowInfo> result) {
			boolean hasMoreData = true;
			// Refresh empties the shared list, returns to page 1 and refetches.
			// notifyDataSetChanged below shows an empty list until the handler appends the new
			// first page.
			if (mIsStart) {
				result.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				getData();
			} else {
				// Load more with totalNum 25 (totalPage 3): after page 1, end is 10, and 10 ≥ 10
				// and 10 < 30, so page 2 is fetched and mCurIndex becomes 10. Next, end is 20 and
				// page 3 is fetched. Next, end is 30 and 30 < 30 fails, so since 30 ≥ 25,
				// hasMoreData becomes false.
				p++;
				end = mCurIndex + pagesize;
				if (end >= result.size() && end< pagesize * totalPage) {
					end = result.size();
					getData();
					mCurIndex = end;
				} else if (end >= totalNum) {
					hasMoreData = false;
				}
			}
			// The same task serves both directions, so both refresh indicators are closed each
			// time.
			adapter.notifyDataSetChanged();
			lv_grow_list.onPullDownRefreshComplete();
			lv_grow_list.onPullUpRefreshComplete();
			lv_grow_list.setHasMoreData(hasMoreData);
			setLastUpdateTime();
			super.onPostExecute(result);
		}
	}

	/**
	 * 列表适配器
	 */
	private class MyAdapter extends BaseAdapter {

		/**
		 * The same list object as the activity's growInfos, so appends made by handler show up
		 * here.
		 */
		private List<GrowInfo> growInfos;

		protected static final int ZANSUCCESS = 0;

		public MyAdapter(List<GrowInfo> list) {
			growInfos = list;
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
			// Every id is 0. Click handling works from the position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			View view;
			// 赞的handler
			final Handler mhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case ZANSUCCESS:
						growInfos.get(position).setZanCounts(
								growInfos.get(position).getZanCounts() + 1);
						adapter.notifyDataSetChanged();
						break;

					default:
						break;
					}
				}

			};
			// The row layout is inflated only when there is no view to reuse. Otherwise, the
			// ViewHolder stored in the tag saves the findViewById lookups.
			if (convertView == null) {
				view = View.inflate(OtherGrowActivity.this,
						R.layout.grow_list_item, null);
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
				holder.ib_media = (ImageButton) view.findViewById(R.id.ib_media);
				holder.gv_pic = (NineGridView) view.findViewById(R.id.gv_pic);
				holder.ivOne = (CustomImageView) view.findViewById(R.id.iv_oneimage);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// The listener is set again on every bind so a reused row view sends the like for its
			// current position.
			holder.iv_zan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("growups_id", growInfos
										.get(position).getGrow_id());
								HttpPost request = new HttpPost(
										ConstantValue.growupsZan);
								if (PhpSessId.PHPSESSID != null) {
									request.setHeader("Cookie", "PHPSESSID="
											+ PhpSessId.PHPSESSID);
								}
								StringEntity entity = new StringEntity(
										jsonObject.toString(), "utf-8");
								request.setEntity(entity);
								HttpResponse httpResponse = new DefaultHttpClient()
										.execute(request);
								if (httpResponse.getStatusLine()
										.getStatusCode() == 200) {
									InputStream inputStream = httpResponse
											.getEntity().getContent();
									String jsonString = ToolsUtils
											.convertStreamToString(inputStream);
									JSONObject dataJson = new JSONObject(
											jsonString);
									int retInt = dataJson.getInt("retInt");
									String retErr = dataJson
											.getString("retErr");
									Utils.showToast(OtherGrowActivity.this,
											retErr);
									// The count is bumped only when the server reports retInt 1.
									// The server's retErr text is shown either way.
									if (retInt == 1) {
										mhandler.sendEmptyMessage(ZANSUCCESS);
									}
								} else {
									Utils.showToast(OtherGrowActivity.this,
											"联网失败");
								}
							} catch (Exception e) {
								e.printStackTrace();
								Utils.showToast(OtherGrowActivity.this, "点赞失败");
							}
						}
					}).start();
				}
			});
			holder.tv_creattime.setText(growInfos.get(position)
					.getCreate_time());
			holder.tv_title.setText(growInfos.get(position).getTitle());
			holder.tv_age.setText(growInfos.get(position).getAge());
			holder.tv_weight.setText("W/"
					+ growInfos.get(position).getWeight() + "kg");
			holder.tv_hight.setText("H/" + growInfos.get(position).getHeight()
					+ "cm");
			// own 0 is labelled as coming from a teacher and 1 as coming from a parent. Other
			// values leave the text as it was.
			if (growInfos.get(position).getIsown() == 0) {
				holder.tv_isown.setText("来自老师");
			} else if (growInfos.get(position).getIsown() == 1) {
				holder.tv_isown.setText("来自家长");
			}

			// is_gk 0 shows the lock icon and 1 the unlock icon.
			if (growInfos.get(position).getIs_gk() == 0) {
				holder.ib_islock.setBackgroundResource(R.drawable.lock);
			} else if (1 == growInfos.get(position).getIs_gk()) {
				holder.ib_islock.setBackgroundResource(R.drawable.unlock);
			}
			holder.tv_zannum.setText(growInfos.get(position).getZanCounts()
					+ "");
			holder.tv_commentnum.setText(growInfos.get(position).getPlCounts()
					+ "");
			// Final so the click listeners below can use this row's pictures.
			final List<Image> picList = growInfos.get(position).getPicList();
			holder.ib_media.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(OtherGrowActivity.this,
							FilmActivity.class);
					intent.putExtra("student_id", student_id);
					intent.putExtra("growup_id", growInfos.get(position).getGrow_id());
					startActivity(intent);
				}
			});
			// The picture list is stored as the grid's tag and read back to choose the layout: no
			// pictures hides both views, one picture uses the sized single image, more use the
			// nine-grid.
			holder.gv_pic.setTag(picList);
			if (holder.gv_pic.getTag() != null) {
				if ((((List) holder.gv_pic.getTag()).size()) == 0) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.GONE);
				} else if ((((List) holder.gv_pic.getTag()).size()) == 1) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.VISIBLE);
					handlerOneImage(holder, picList.get(0));//设置图片的样式
					holder.ivOne.setOnClickListener(new View.OnClickListener() {//点击该图片的时候，显示大图
						
						@Override
						public void onClick(View v) {
							// The viewer gets a one-item list, so index 0 is the only valid start.
							urls.clear();
							urls.add(picList.get(0).getUrl());
							Intent intent = new Intent(OtherGrowActivity.this,
									ImagePagerActivity.class);// 大图显示的实现方法
							// 图片url,小图列表

							intent.putStringArrayListExtra(
									"image_urls", urls);
							intent.putExtra("image_index",
									0);
							startActivity(intent);
						}
					});
				} else {
					Log.i("OtherGrowActivity", "picList"
							+ picList);
					holder.gv_pic.setVisibility(View.VISIBLE);
					holder.ivOne.setVisibility(View.GONE);
					holder.gv_pic.setImagesData(picList);
				}
				// Rows without a title hide the title view. VISIBLE is set explicitly because row
				// views are reused.
				if (TextUtils.isEmpty(growInfos.get(position).getTitle())) {
					holder.tv_title.setVisibility(View.GONE);
				} else {
					holder.tv_title.setVisibility(View.VISIBLE);
				}
			}
			return view;
		}

	}

	/**
	 * 内部类，缓存view
	 */
	static class ViewHolder {
		TextView tv_creattime;
		TextView tv_title;
		TextView tv_age;
		TextView tv_weight;
		TextView tv_isown;
		TextView tv_hight;
		TextView tv_zannum;

		TextView tv_commentnum;

		ImageView iv_comment;
		ImageView iv_zan;
		ImageView ib_islock;
		ImageButton ib_media;
		CustomImageView ivOne;
		NineGridView gv_pic;
	}

	/**
	 * 处理数据的handler
	 */
	private Handler handler = new Handler() {
		// Created as a field during construction on the main thread, so these view updates run on
		// the UI thread. totalPage rounds up: 25 items at 10 per page gives 3, while 20 gives
		// exactly 2.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				if (totalNum % pagesize == 0) {
					totalPage = totalNum / pagesize;
				} else {
					totalPage = totalNum / pagesize + 1;
				}
				tv_age.setText(age);
				tv_name.setText(name);
				
				if (TextUtils.isEmpty(student_file_url)) {
					iv_touxiang.setBackgroundResource(R.drawable.defaulttx);
				} else {
					requestUtil.getTxImage(iv_touxiang, ConstantValue.PICHOST
							+ student_file_url, 300, 300);
				}
				tv_jrfk.setText("今日访客：" + jrfwCounts);
				tv_lszll.setText("总浏览量：" + lsfwCounts);
				// Each page is appended to the shared list, then a fresh adapter is set and the
				// list jumps to end, the first row of the new page.
				growInfos.addAll((List<GrowInfo>) msg.obj);
				adapter = new MyAdapter(growInfos);
				refreshableView.setDivider(null);// 去掉默认的分割线
				refreshableView.setSelector(new BitmapDrawable());// 去掉默认的点击效果
				refreshableView.setAdapter(adapter);
				refreshableView.setSelection(end);
				// Opens the details of the record owner (adminid) and closes this screen.
				iv_touxiang.setOnClickListener(new View.OnClickListener() {//查看发布者的详细信息

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										OtherGrowActivity.this,
										VisitorInfoActivity.class);
								intent.putExtra("admin_id", adminid);
								intent.putExtra("student_id", student_id);
								Log.i(TAG,
										"admin_id"
												+ adminid);
								Log.i(TAG,
										"student_id"
												+ student_id);
								startActivity(intent);
								OtherGrowActivity.this.finish();
							}
						});
				// Registered only after a successful load, so refresh and load-more cannot start
				// before the first page arrives.
				lv_grow_list
						.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {// 刷新和加载更多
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
				refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//列表点击的时候，跳转至成长详情界面

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// position counts the header row at index 0, so one is subtracted
								// to index growInfos.
								GrowInfo growInfo = growInfos.get(position-1);
								Intent intent = new Intent(
										OtherGrowActivity.this,
										OtherGrowDetailActivity.class);
								intent.putExtra("id", growInfo.getGrow_id());//成长记id
								intent.putExtra("admin_id", adminid);
								intent.putExtra("student_id", student_id);
								OtherGrowActivity.this.startActivity(intent);
							}
						});

				break;

			default:
				break;
			}
		}
	};

}
