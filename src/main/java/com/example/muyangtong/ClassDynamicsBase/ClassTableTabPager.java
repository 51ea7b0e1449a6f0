/*
 * Shows a paged feed of class dynamics for one dynamic type id in a pull-to-refresh list.
 * onActivityCreated sets the page to 1 and calls getData, which posts the id, page and page size
 * as JSON on a background thread. It parses the reply into ClassTableTabInfo items and hands them
 * to the main-thread handler. The handler appends them to the shared list, computes totalPage,
 * binds the adapter and installs the refresh and click listeners. Pull-down and scroll loading go
 * through GetDataTask, which after a short pause either clears the list and fetches page 1 again
 * or moves to the next page.
 */
package com.example.muyangtong.ClassDynamicsBase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ClassTableTabInfo;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.pullrefresh.PullToRefreshBase;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.view.CircularImageView;
import com.example.muyangtong.view.CustomImageView;
import com.example.muyangtong.view.LoadDialog;
import com.example.muyangtong.view.NineGridView;
import com.example.muyangtong.view.ScreenTools;

import java.io.Serializable;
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
 * 班级动态tab
 */
@SuppressLint("ValidFragment")
public class ClassTableTabPager extends Fragment {
	private Context context;
	private MyAdapter adapter;
	private PullToRefreshListView lv_classtables;
	private List<ClassTableTabInfo> classTableTabInfos;
	/**
	 * Number of items already loaded when the last scroll-load fetch was started; with end, it
	 * decides whether another page must be requested.
	 */
	private int mCurIndex = 0;
	/**
	 * List position selected after each successful load; reset to 0 on pull-down.
	 */
	private int end;
	private RequestUtil requestUtil;
	/**
	 * 1-based page number sent with each request; set to 1 on start and on pull-down, increased on
	 * every scroll load.
	 */
	private int p;
	private int pagesize = 10;
	/**
	 * Total item count reported by the server in "count"; written on the worker thread and read by
	 * the handler once the page message arrives.
	 */
	private int totalNum = 0;
	public static final String TAG = "ClassTableTabPager";
	public View view;
	private String id;
	private int totalPage = 0;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Used only through setLastUpdateTime, which runs from the handler and onPostExecute, both on
	 * the main thread.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private ImageLoader imageLoader;
	/**
	 * Reused URL list for the image viewer; cleared and refilled on each single-image click.
	 */
	private ArrayList<String> urls=new ArrayList<String>();
	/**
	 * True for pull-down, false for scroll loading; onPostExecute reads it to choose between
	 * reload and next page.
	 */
	private boolean mIsStart;
	public ClassTableTabPager() {
	}

	/**
	 * The id is also stored in the arguments bundle, because onActivityCreated reads it from there
	 * rather than from the field.
	 */
	public ClassTableTabPager(Context context, String id) {
		this.context = context;
		this.id = id;
		setArguments(new Bundle());
		getArguments().putString("id", id);
	}

	/**
	 * 刷新时间
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_classtables.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// Zero yields an empty label; setLastUpdateTime always passes the current time, so this
		// branch is not reached from this class.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabclasstable, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_classtables = (PullToRefreshListView) view
				.findViewById(R.id.lv_classtables);
		// Pull-up loading is off and scroll loading is on, so later pages are requested by
		// scrolling to the end.
		lv_classtables.setPullLoadEnabled(false);
		lv_classtables.setScrollLoadEnabled(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		id = getArguments().getString("id");
		// Start from the first page each time the activity is created.
		p = 1;
		// Shown here and dismissed by the handler on both SUCCESS and FAIL.
		nomsgLoadingDialog = new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
		classTableTabInfos = new ArrayList<ClassTableTabInfo>();
		// The adapter must exist before getData, because the handler passes the list to it.
		adapter = new MyAdapter();
		requestUtil = new RequestUtil(getActivity());
		imageLoader=new ImageLoader(getActivity());
		getData();
	}

	/**
	 * 处理当照片只有一张的时候展示样式
	 * 
	 * @param image
	 */
	private void handlerOneImage(ViewHolder holder, Image image) {
		// Fits one image into the screen width minus 80dp, keeping its aspect ratio.
		// Taller-or-square images are capped by height, wider ones by width. Example: if dip2px
		// turns 180x180 into 360x360 and the available width is 300px, the height becomes 300 and
		// the width 300*180/180 = 300.
		ScreenTools screentools = ScreenTools.instance(getActivity());
		int screenWidth = screentools.getScreenWidth()
				-screentools.dip2px(80);
		int imageWidth = screentools.dip2px(image.getWidth());
		int imageHeight = screentools.dip2px(image.getHeight());
		if (image.getWidth() <= image.getHeight()) {
			if (imageHeight > screenWidth) {
				imageHeight = screenWidth;
				// The ratio uses the original dp sizes with integer division, so the result is
				// truncated.
				imageWidth = imageHeight * image.getWidth()
						/ image.getHeight();
			}
		} else {
			if (imageWidth > screenWidth) {
				imageWidth = screenWidth;
				imageHeight = imageWidth * image.getHeight()
						/ image.getWidth();
			}
		}

		// The existing layout params are changed in place and set again so the new size takes
		// effect.
		ViewGroup.LayoutParams para = holder.ivOne
				.getLayoutParams();
		para.height = imageHeight;
		para.width = imageWidth;
		holder.ivOne.setLayoutParams(para);
		holder.ivOne.setClickable(true);
		holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.ivOne.setImageUrl(image
				.getUrl());
	}

	/**
	 * Network work runs on a new thread, since Android forbids it on the main thread; every
	 * result, success or not, reaches the UI only through the handler.
	 */
	public void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("dynamic_type_id", id);
					js.put("p", p);
					js.put("pagesize", pagesize);
					HttpPost request = new HttpPost(
							ConstantValue.dynamicLists);
					// The session cookie is attached only when a session id is known.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) {
						String jsonString = ToolsUtils
								.convertStreamToString(httpResponse.getEntity()
										.getContent());
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						dataJson.getString("retErr");
						// Only retInt 1 counts as success; any other value, or a status other than
						// 200, sends FAIL.
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							JSONObject classTableJson = new JSONObject(retRes);
							totalNum = classTableJson.getInt("count");
							JSONArray classTableJsonArray = classTableJson
									.getJSONArray("data");
							Log.i(TAG, "photoJsonArray" + classTableJsonArray);
							// Each page is built in a fresh list, so the shared list is changed
							// only on the main thread in the handler.
							List<ClassTableTabInfo> page = new ArrayList<ClassTableTabInfo>();
							for (int i = 0; i < classTableJsonArray.length(); i++) {
								// This local id shadows the dynamic type id field inside the loop.
								int id = classTableJsonArray.getJSONObject(i).getInt(
										"id");
								String contents = classTableJsonArray.getJSONObject(
										i).getString("title");
								String create_time = classTableJsonArray
										.getJSONObject(i).getString(
												"create_time");
								String admin_name = classTableJsonArray
										.getJSONObject(i).getJSONObject("admin")
										.getString("title");
								String admin_tx = classTableJsonArray
										.getJSONObject(i).getJSONObject("admin")
										.getString("file_url");
								JSONArray file_lists = classTableJsonArray
										.getJSONObject(i).getJSONArray(
												"file_lists");
								Log.i(TAG, "file_lists" + file_lists);
								List<Image> picList = new ArrayList<Image>();
								for (int j = 0; j < file_lists.length(); j++) {
									String file_url = file_lists
											.getJSONObject(j).getString(
													"file_url");
									// Every image gets a fixed 180x180 size, so handlerOneImage
									// always works with a square.
									Image image = new Image(
											ConstantValue.PICHOST
													+ file_url, 180, 180);
									picList.add(image);
								}
								ClassTableTabInfo info = new ClassTableTabInfo();
								info.setPicList(picList);
								info.setId(id);
								info.setContents(contents);
								info.setCreate_time(create_time);
								info.setAdmin_name(admin_name);
								info.setAdmin_tx(admin_tx);
								page.add(info);
							}

							Message message = new Message();
							message.what = SUCCESS;
							message.obj = page;
							handler.sendMessage(message);
						} else {
							handler.sendEmptyMessage(FAIL);
						}
					} else {
						handler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Ceiling division: a count of 25 with page size 10 gives 3 pages, a count of 20
				// gives 2.
				if (totalNum % pagesize == 0) {
					totalPage = totalNum / pagesize;
				} else {
					totalPage = totalNum / pagesize + 1;
				}
				// New rows are appended; pull-down clears the list in onPostExecute before page 1
				// arrives.
				classTableTabInfos.addAll((List<ClassTableTabInfo>) msg.obj);
				adapter.setClassTableTabInfos(classTableTabInfos);
				ListView refreshableView = lv_classtables.getRefreshableView();
				refreshableView.setDivider(null);
				refreshableView.setSelector(new BitmapDrawable());
				 // 第一次刷新就需要设置刷新时间
	             setLastUpdateTime();
				refreshableView.setAdapter(adapter);
				// After a scroll load, end is the item count before the new page, so the first new
				// row is selected; after a reload it is 0.
				refreshableView.setSelection(end);
				// Listeners are registered again on every successful load, replacing the previous
				// ones.
				lv_classtables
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
				nomsgLoadingDialog.dismiss();
				refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(
								ClassTableTabPager.this.getActivity(),
								DynamicsDetailActivity.class);
						intent.setAction("ClassTableTabPager");
						// position indexes the shared list directly to pick the tapped item passed
						// to the detail screen.
						intent.putExtra("ClassTableTabInfo",
								(Serializable) classTableTabInfos.get(position));
						ClassTableTabPager.this.startActivity(intent);
					}
				});

				break;
			// On failure nothing in the list changes; only the dialog is closed.
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			}

		};
	};

	/**
	 * Does no fetching itself: it waits one second, then hands the shared list to onPostExecute,
	 * which decides whether to call getData.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<ClassTableTabInfo>> {

		@Override
		protected List<ClassTableTabInfo> doInBackground(Void... params) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return classTableTabInfos;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(List<ClassTableTabInfo> result) {

			boolean hasMoreData = true;
			if (mIsStart) {
				// result is the same object as classTableTabInfos, so this empties the feed before
				// page 1 is fetched again.
				result.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				getData();
			} else {

				p = p + 1;

				// Trace with count 25 and page size 10 (3 pages): first scroll gives end 10, size
				// 10, so page 2 is fetched and mCurIndex becomes 10. Next gives end 20, so page 3
				// is fetched. The next gives end 30, which is not below 30 but is at least 25, so
				// hasMoreData becomes false.
				end = mCurIndex + pagesize;
				if (end >= result.size() && end < pagesize * totalPage) {
					end = result.size();
					getData();
					mCurIndex = end;
				} else if (end >= totalNum) {
					hasMoreData = false;
				}
			}
			// Runs right away; rows fetched by getData arrive later through the handler, which
			// notifies again.
			adapter.notifyDataSetChanged();

			lv_classtables.onPullDownRefreshComplete();
			lv_classtables.onPullUpRefreshComplete();
			lv_classtables.setHasMoreData(hasMoreData);

			setLastUpdateTime();

			super.onPostExecute(result);
		}
	}

	/**
	 * Shows the list handed over by the handler; it is attached to the ListView only after
	 * setClassTableTabInfos has been called.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<ClassTableTabInfo> classTableTabInfos;

		public void setClassTableTabInfos(
				List<ClassTableTabInfo> classTableTabInfos) {
			this.classTableTabInfos = classTableTabInfos;
			// adapter is this same instance, so the list view is told its data changed.
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return classTableTabInfos.size();
		}

		@Override
		public Object getItem(int position) {

			return classTableTabInfos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reuse their ViewHolder through the view tag.
			if (convertView == null) {
				convertView = View.inflate(ClassTableTabPager.this.getActivity(),
						R.layout.notice_list_item, null);
				holder = new ViewHolder();
				holder.iv_tx = (CircularImageView) convertView
						.findViewById(R.id.iv_tx);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tv_notice = (TextView) convertView
						.findViewById(R.id.tv_notice);
				holder.gv_pic = (NineGridView) convertView
						.findViewById(R.id.gv_pic);
				holder.ivOne=(CustomImageView) convertView
						.findViewById(R.id.iv_oneimage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows without an avatar path use the default drawable; others load from PICHOST plus
			// the path.
			if (TextUtils.isEmpty(classTableTabInfos.get(position).getAdmin_tx())) {
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			} else {
				imageLoader.DisplayImage(
						ConstantValue.PICHOST
								+ classTableTabInfos.get(position).getAdmin_tx(),
								holder.iv_tx);
			}
			holder.tv_notice.setText(classTableTabInfos.get(position)
					.getContents());
			holder.tv_title.setText(classTableTabInfos.get(position)
					.getAdmin_name());
			holder.tv_time.setText(classTableTabInfos.get(position)
					.getCreate_time());
			final List<Image> picList = classTableTabInfos.get(position).getPicList();
			// The picture list is stored in the grid's tag and read back, so the branches below
			// test that same list.
			holder.gv_pic.setTag(picList);
			if (holder.gv_pic.getTag() != null) {
				// Zero images hide both views; one image uses the single image view sized by
				// handlerOneImage; two or more use the grid.
				if (((List<Image>)holder.gv_pic.getTag()).size() == 0) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.GONE);
					holder.gv_pic.setImagesData(picList);
				}else if(((List<Image>)holder.gv_pic.getTag()).size() == 1){
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.VISIBLE);
					handlerOneImage(holder, picList.get(0));
					holder.ivOne.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Cleared first so the viewer gets exactly this one URL, opened at
							// index 0.
							urls.clear();
							urls.add(picList.get(0).getUrl());
							Intent intent =new Intent(ClassTableTabPager.this.getActivity(),ImagePagerActivity.class);
			                intent.putStringArrayListExtra("image_urls", urls);
			                intent.putExtra("image_index", 0);
			                ClassTableTabPager.this.startActivity(intent);
						}
					});
				}else {
					Log.i(TAG, "picList" + picList);
					holder.gv_pic.setVisibility(View.VISIBLE);
					holder.ivOne.setVisibility(View.GONE);
					holder.gv_pic.setImagesData(picList);
				}
				// The title line, which shows the admin name, is hidden when the item's contents
				// are empty.
				if (TextUtils.isEmpty(classTableTabInfos.get(position)
						.getContents())) {
					holder.tv_title.setVisibility(View.GONE);
				} else {
					holder.tv_title.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}
	}

	/**
	 * Caches a row's child views, found once when the row is inflated.
	 */
	static class ViewHolder {
        /** 头像 */
        CircularImageView iv_tx;

        /** 标题 */
        TextView tv_title;

        /** 时间 */
        TextView tv_time;

        /** 通知的具体内容 */
        TextView tv_notice;
        /** 图片*/
        NineGridView gv_pic;
        /** 一张图片*/
        CustomImageView ivOne;
    }
}
