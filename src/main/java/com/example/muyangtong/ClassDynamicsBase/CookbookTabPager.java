/*
 * Shows a paged, pull-to-refresh list of dynamic posts for one dynamic type id, fetching each page
 * as JSON over HTTP POST. getData runs on a worker thread, parses one page and posts it to the
 * handler, which appends it to cookBookTabInfos, rebinds the adapter and wires the refresh and
 * item-click listeners. GetDataTask runs after a pull gesture and decides, from p, end, mCurIndex
 * and totalNum, whether to restart at page 1 or request the next page. The id, p, pagesize and
 * totalNum fields are shared between the worker thread and the UI thread.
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
import com.example.muyangtong.bean.CookBookTabInfo;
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

@SuppressLint("ValidFragment")
public class CookbookTabPager extends Fragment {
	/**
	 * Root view inflated in onCreateView; onViewCreated receives it too and looks up the list
	 * there.
	 */
	public View view;
	private PullToRefreshListView lv_cookbooks;
	/**
	 * Set by the refresh listener before GetDataTask runs; true means a pull-down (reload from
	 * page 1), false means a pull-up (load the next page).
	 */
	private boolean mIsStart;
	private int mCurIndex = 0;
	/**
	 * p is the 1-based page sent to the server; totalNum is the server's "count"; end is the list
	 * position selected after each load, and mCurIndex is where the previous pull-up started.
	 */
	private int pagesize = 10, totalNum = 0, totalPage = 0, p, end;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
			"MM-dd HH:mm");
	/**
	 * Shared by every single-image click listener; it is cleared and refilled on each click.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private List<CookBookTabInfo> cookBookTabInfos;
	private RequestUtil requestUtil;
	public static final String TAG = "CookbookTabPager";
	private Context context;
	private LoadDialog nomsgLoadingDialog;
	private MyAdapter adapter;
	private ImageLoader imageLoader;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private String id;
	public CookbookTabPager() {
	}

	/**
	 * The id is stored in the arguments bundle so onActivityCreated can read it back even when the
	 * fragment was recreated through the no-argument constructor.
	 */
	public CookbookTabPager(Context context,String id) {
		this.context = context;
		this.id = id;
		setArguments(new Bundle());
		getArguments().putString("id", id);
	}

	/**
	 * 设置上拉刷新文本
	 */
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_cookbooks.setLastUpdatedLabel(text);
	}

	/**
	 * Zero maps to an empty string; any other time renders as month-day hour:minute.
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
		view = inflater.inflate(R.layout.tabcookbook, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_cookbooks = (PullToRefreshListView) view
				.findViewById(R.id.lv_cookbooks);
		lv_cookbooks.setPullLoadEnabled(false);
		lv_cookbooks.setScrollLoadEnabled(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reads the id back from the arguments and starts at page 1 before the first request; the
		// dialog stays up until the handler receives SUCCESS or FAIL.
		id = getArguments().getString("id");
		p = 1;
		nomsgLoadingDialog = new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
		cookBookTabInfos = new ArrayList<CookBookTabInfo>();
		adapter = new MyAdapter();
		requestUtil = new RequestUtil(getActivity());
		imageLoader = new ImageLoader(getActivity());
		getData();
	}

	/**
	 * Runs on the main thread, so list and adapter changes made here are safe from the worker
	 * thread started by getData.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Ceiling division; for example, totalNum 25 with pagesize 10 gives totalPage 3,
				// and totalNum 20 gives 2.
				if (totalNum % pagesize == 0) {
					totalPage = totalNum / pagesize;
				} else {
					totalPage = totalNum / pagesize + 1;
				}

				// Appends rather than replaces, so earlier pages stay in the list; a pull-down
				// clears the list before refetching.
				cookBookTabInfos.addAll((List<CookBookTabInfo>) msg.obj);

				adapter.setCookBookTabInfos(cookBookTabInfos);

				ListView lv = lv_cookbooks.getRefreshableView();
				lv.setDivider(null);
				lv.setSelector(new BitmapDrawable());
				setLastUpdateTime();
				// The adapter is set again after every page, which resets the scroll position, so
				// setSelection(end) then jumps back to the first row of the new page.
				lv.setAdapter(adapter);
				lv.setSelection(end);

				// These listeners are set again on every successful load; each only records the
				// direction and starts GetDataTask.
				lv_cookbooks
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
				
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								DynamicsDetailActivity.class);
						intent.setAction("CookbookTabPager");
						// The cast requires CookBookTabInfo to be Serializable; position indexes
						// the same list the adapter shows.
						intent.putExtra("CookBookTabInfo", (Serializable)cookBookTabInfos.get(position));
						startActivity(intent);
					}
				});
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Waits one second off the main thread and then returns the shared list unchanged; the real
	 * loading decision is made in onPostExecute.
	 */
	private class GetDataTask extends
			AsyncTask<Void, Void, List<CookBookTabInfo>> {

		@Override
		protected List<CookBookTabInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return cookBookTabInfos;
		}

		@Override
		protected void onPostExecute(List<CookBookTabInfo> cookBookTabInfos) {
			// 判断是否有数据
			boolean hasMoreData = true;
			// A pull-down clears the list and resets the paging state to page 1, and getData
			// refills the list asynchronously.
			if (mIsStart) {
				// 下拉刷新：清空后从第一页重新加载
				cookBookTabInfos.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				getData();
			} else {
				// Worked pull-up with pagesize 10 and totalNum 25 (totalPage 3): the first pull-up
				// gives p=2 and end=10, and 10 is at least size 10 and below 30, so page 2 is
				// fetched and mCurIndex becomes 10. The next gives end=20 and fetches page 3. The
				// next gives p=4 and end=30, which is not below 30, so hasMoreData becomes false.
				p++;
				end = mCurIndex + pagesize;
				if (end >= cookBookTabInfos.size() && end < pagesize * totalPage) {
					// Selection targets the first row the coming page will occupy; mCurIndex moves
					// there for the next pull-up.
					end = cookBookTabInfos.size();
					getData();
					mCurIndex = end;
				} else if(end >= totalNum){
					hasMoreData = false;
				}
			}

			// 更新ListView的内容
			adapter.notifyDataSetChanged();

			// 数据更新完成刷新相应的State
			// 下拉刷新完成
			lv_cookbooks.onPullDownRefreshComplete();
			// 上拉刷新完成
			lv_cookbooks.onPullUpRefreshComplete();
			// 上拉刷新下次的时候的状态
			lv_cookbooks.setHasMoreData(hasMoreData);

			setLastUpdateTime();

			super.onPostExecute(cookBookTabInfos);
		}
	}

	/**
	 * Holds the same list object that the fragment keeps appending to, so notifyDataSetChanged
	 * alone shows new rows.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<CookBookTabInfo> cookBookTabInfos;

		public void setCookBookTabInfos(List<CookBookTabInfo> cookBookTabInfos) {
			this.cookBookTabInfos = cookBookTabInfos;
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return cookBookTabInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return cookBookTabInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the click listener relies on position, not the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled: the child views are looked up once and cached in a ViewHolder
			// tag.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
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
				holder.ivOne = (CustomImageView) convertView
						.findViewById(R.id.iv_oneimage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// With an empty avatar path, a default drawable is used; otherwise the path is
			// prefixed with PICHOST and loaded.
			if (TextUtils.isEmpty(cookBookTabInfos.get(position).getAdmin_tx())) {
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			} else {
				imageLoader.DisplayImage(ConstantValue.PICHOST
						+ cookBookTabInfos.get(position).getAdmin_tx(),
						holder.iv_tx);
			}

			holder.tv_notice.setText(cookBookTabInfos.get(position)
					.getContents());
			holder.tv_title
					.setText(cookBookTabInfos.get(position).getAdmin_name());
			holder.tv_time.setText(cookBookTabInfos.get(position)
					.getCreate_time());
			final List<Image> picList = cookBookTabInfos.get(position)
					.getPicList();
			// 设置Tag
			holder.gv_pic.setTag(picList);
			if (holder.gv_pic.getTag() != null) {
				// 没有图片
				if (((List<Image>) holder.gv_pic.getTag()).size() == 0) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.GONE);
					// 一张图片
				} else if (((List<Image>) holder.gv_pic.getTag()).size() == 1) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.VISIBLE);
					handlerOneImage(holder, picList.get(0));
					holder.ivOne.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// The shared urls list is rebuilt with just this image, and index 0
							// opens it in the pager.
							urls.clear();
							urls.add(picList.get(0).getUrl());
							Intent intent = new Intent(getActivity(),
									ImagePagerActivity.class);
							intent.putStringArrayListExtra("image_urls", urls);
							intent.putExtra("image_index", 0);
							startActivity(intent);
						}
					});
				} else {
					holder.gv_pic.setVisibility(View.VISIBLE);
					holder.ivOne.setVisibility(View.GONE);
					holder.gv_pic.setImagesData(picList);
				}

				// The name line is hidden whenever the post's contents are empty.
				if (TextUtils.isEmpty(cookBookTabInfos.get(position)
						.getContents())) {
					holder.tv_title.setVisibility(View.GONE);
				} else {
					holder.tv_title.setVisibility(View.VISIBLE);
				}
			}

			return convertView;
		}

	}

	static class ViewHolder {
		CircularImageView iv_tx;
		TextView tv_title;
		TextView tv_time;
		TextView tv_notice;
		NineGridView gv_pic;
		CustomImageView ivOne;
	}

	/**
	 * Sizes the single image to keep its aspect ratio within a maximum width of the screen width
	 * minus 80dp. For example, if dip2px(80) gave 240 on a 1080-pixel screen, the limit would be
	 * 840. Portrait or square images clamp their height to that limit and scale their width;
	 * landscape images clamp their width and scale their height.
	 */
	private void handlerOneImage(ViewHolder holder, Image image) {
		ScreenTools screentools = ScreenTools.instance(getActivity());
		int mMaxItemWidth = screentools.getScreenWidth()
				- screentools.dip2px(80);
		int itemWidth = screentools.dip2px(image.getWidth());
		int itemHeight = screentools.dip2px(image.getHeight());

		if (image.getWidth() <= image.getHeight()) {
			if (itemHeight > mMaxItemWidth) {
				itemHeight = mMaxItemWidth;
				// Integer math scales the other side by the image's own ratio; getData always
				// builds images at 180 by 180, so this branch is the one taken for them.
				itemWidth = itemHeight * image.getWidth() / image.getHeight();
			}
		} else {
			if (itemWidth > mMaxItemWidth) {
				itemWidth = mMaxItemWidth;
				itemHeight = itemWidth * image.getHeight() / image.getWidth();
			}
		}

		ViewGroup.LayoutParams para = holder.ivOne.getLayoutParams();
		para.height = itemHeight;
		para.width = itemWidth;
		holder.ivOne.setLayoutParams(para);
		holder.ivOne.setClickable(true);
		holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.ivOne.setImageUrl(image.getUrl());
	}
	
	/**
	 * Each call starts a new thread and sends exactly one message: SUCCESS with the parsed page,
	 * or FAIL on a non-200 status, retInt other than 1, or any exception.
	 */
	public void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					// The request uses the current values of id, p and pagesize, so callers must
					// update p before calling.
					js.put("dynamic_type_id", id);
					js.put("p", p);
					js.put("pagesize", pagesize);
					HttpPost request = new HttpPost(
							ConstantValue.dynamicLists);
					// The session cookie is attached only when a session id has been stored.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}

					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int code = httpResponse.getStatusLine().getStatusCode();
					if (code == 200) {
						String httpMes = ToolsUtils
								.convertStreamToString(httpResponse
										.getEntity().getContent());
						JSONObject httpJson = new JSONObject(httpMes);
						int retInt = httpJson.getInt("retInt");
						String retErr = httpJson.getString("retErr");
						if (retInt == 1) {
							String retRes = httpJson.getString("retRes");
							Log.i(TAG, "retInt" + retInt + "retErr" + retErr);
							Log.i(TAG, "retRes" + retRes);
							JSONObject resJson = new JSONObject(retRes);
							// totalNum is written from this worker thread and read on the main
							// thread by the handler and GetDataTask.
							totalNum = resJson.getInt("count");
							JSONArray arrays = resJson.getJSONArray("data");
							Log.i(TAG, "cookJsonArray" + arrays);
							List<CookBookTabInfo> page = new ArrayList<CookBookTabInfo>();
							for (int i = 0; i < arrays.length(); i++) {
								// Every field is read with getInt, getString or getJSONObject, so
								// a single missing key throws, and the whole page is reported as
								// FAIL.
								int id = arrays.getJSONObject(i).getInt("id");
								String contents = arrays.getJSONObject(i)
										.getString("title");
								String create_time = arrays.getJSONObject(i)
										.getString("create_time");
								String admin_name = arrays.getJSONObject(i)
										.getJSONObject("admin")
										.getString("title");
								String admin_tx = arrays.getJSONObject(i)
										.getJSONObject("admin")
										.getString("file_url");
								JSONArray arrayurl = arrays.getJSONObject(i)
										.getJSONArray("file_lists");
								List<Image> picList = new ArrayList<Image>();
								for (int j = 0; j < arrayurl.length(); j++) {
									String file_url = arrayurl.getJSONObject(j)
											.getString("file_url");
									// Image sizes are not taken from the response; every image
									// gets a fixed 180 by 180 size.
									Image image = new Image(
											ConstantValue.PICHOST + file_url,
											180, 180);
									picList.add(image);
								}
								CookBookTabInfo cookBookTabInfo = new CookBookTabInfo();
								cookBookTabInfo.setPicList(picList);
								cookBookTabInfo.setId(id);
								cookBookTabInfo.setContents(contents);
								cookBookTabInfo.setCreate_time(create_time);
								cookBookTabInfo.setAdmin_name(admin_name);
								cookBookTabInfo.setAdmin_tx(admin_tx);
								page.add(cookBookTabInfo);
							}
							Message msg = new Message();
							msg.what = SUCCESS;
							msg.obj = page;
							handler.sendMessage(msg);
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
}
