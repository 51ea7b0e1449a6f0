/*
 * Shows a paged, pull-to-refresh list of notices for one dynamic type id. onActivityCreated reads
 * the id, shows a loading dialog and calls getData, which posts the id, page number and page size
 * as JSON on a worker thread and turns the reply into NoticeTabInfo items. Those items reach
 * handler on the thread that created the fragment; handler appends them to the shared
 * noticeTabInfos list, binds MyAdapter and wires the refresh and click listeners. After each
 * gesture, GetDataTask uses the shared counters p, end, mCurIndex, totalNum and totalPage to
 * choose between restarting at page 1 and requesting the next page.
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
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.bean.NoticeTabInfo;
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

import java.io.InputStream;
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
public class NoticeTabPager extends Fragment {

	protected static final String TAG = "NoticeTabPager";
	public View view;
	private PullToRefreshListView lv_notices;
	private List<NoticeTabInfo> noticeTabInfos;
	private MyAdapter adapter;
	private Context context;
	private String id;
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Page number sent to the server; it starts at 1 and is reset to 1 by a pull-down.
	 */
	private int p;
	private RequestUtil requestUtil;
	private ImageLoader imageLoader;
	/**
	 * Number of items already on screen before the most recent next-page request; GetDataTask adds
	 * pagesize to it to get the expected end.
	 */
	private int mCurIndex = 0;
	/**
	 * List position passed to setSelection after each page is bound, so the view lands on the
	 * first new row; it is 0 after a reset.
	 */
	private int end;
	private int pagesize=10;
	/**
	 * True when the last gesture was a pull-down, which makes GetDataTask clear the list instead
	 * of paging forward.
	 */
	private boolean mIsStart;
	/**
	 * Total item count from the last reply's "count" field; it is written on the worker thread
	 * before the SUCCESS message is sent.
	 */
	private int totalNum=0;
	private int totalPage=0;
	protected static final int SUCCESS = 0;
	protected static final int FAIL =1;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public NoticeTabPager() {
	}

	@SuppressLint("ValidFragment")
	public NoticeTabPager(Context context,String id) {
		this.context=context;
		this.id=id;
		setArguments(new Bundle());
		getArguments().putString("id", id);
	}


	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_notices.setLastUpdatedLabel(text);
	}

	/**
	 * A time of zero gives an empty label instead of the epoch date.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}

	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, android.os.Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.noticetab, null);
		return view;
	}

	public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_notices = (PullToRefreshListView) (view.findViewById(R.id.lv_notices));
		// Turns off the pull-up gesture and turns on scroll loading, so paging forward happens by
		// scrolling rather than by pulling up.
		lv_notices.setPullLoadEnabled(false);
		lv_notices.setScrollLoadEnabled(true);

	};

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts from page 1; the dialog shown here is dismissed by handler on both SUCCESS and
		// FAIL.
		id = getArguments().getString("id");
		p =1;
		nomsgLoadingDialog=new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
		noticeTabInfos = new ArrayList<NoticeTabInfo>();
		adapter = new MyAdapter();
		requestUtil = new RequestUtil(getActivity());
		imageLoader = new ImageLoader(getActivity());
		getData();
	}

	/**
	 * The picture is scaled so its longer side fits within the screen width minus 80dp, and the
	 * aspect ratio is kept. Example at density 2 on a 720px screen: maxWidth is 560; a 400x200
	 * image gives imgWidth 800, which is too wide, so imgWidth becomes 560 and imgHeight becomes
	 * 560*200/400 = 280. The 180x180 images built in getData always take the first branch.
	 */
	private void handlerOneImage(ViewHolder holder, Image image) {
		ScreenTools screentools = ScreenTools.instance(getActivity());
		int maxWidth = screentools.getScreenWidth() - screentools.dip2px(80);
		int imgWidth = screentools.dip2px(image.getWidth());
		int imgHeight = screentools.dip2px(image.getHeight());
		if (image.getWidth() <= image.getHeight()) {
			if (imgHeight > maxWidth) {
				imgHeight = maxWidth;
				imgWidth = (imgHeight * image.getWidth()) / image.getHeight();
			}
		} else {
			if (imgWidth > maxWidth) {
				imgWidth = maxWidth;
				imgHeight = (imgWidth * image.getHeight()) / image.getWidth();
			}
		}

		// The size is set before the URL, so the view already has its final bounds when the
		// picture arrives.
		ViewGroup.LayoutParams para = holder.ivOne.getLayoutParams();
		para.height = imgHeight;
		para.width = imgWidth;
		holder.ivOne.setLayoutParams(para);
		holder.ivOne.setClickable(true);
		holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
		holder.ivOne.setImageUrl(image.getUrl());
	}

	
	/**
	 * The request runs on a new plain thread. It reads id and p at the moment it runs, and it only
	 * talks back through handler messages.
	 */
	public void getData() {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("dynamic_type_id", id);
					js.put("p",p);
					js.put("pagesize", pagesize);
					HttpPost request = new HttpPost(ConstantValue.dynamicLists);
					// The session cookie is attached only when a session id has been stored.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie",
								"PHPSESSID=" + PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(
							js.toString(), "utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(request);
					int status = response.getStatusLine().getStatusCode();
					if (status == 200) {
						InputStream is = response.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(is);
						JSONObject json = new JSONObject(jsonString);
						int retInt = json.getInt("retInt");
						String retErr =json.getString("retErr");
						// A retInt other than 1, or any HTTP status other than 200, ends as FAIL
						// with no items added.
						if (retInt == 1) {
							String retRes =json.getString("retRes");
							Log.i(TAG,new StringBuilder("retInt"+retInt).append("retErr"+retErr).toString());
							Log.i(TAG,new StringBuilder("retRes"+retRes).toString());
							JSONObject jsonObject = new JSONObject(retRes);
							totalNum = jsonObject.getInt("count");
							JSONArray noticeJsonArray = jsonObject.getJSONArray("data");
							Log.i(TAG,new StringBuilder("noticeJsonArray"+noticeJsonArray).toString());
							List<NoticeTabInfo> page = new ArrayList<NoticeTabInfo>();
							for (int i= 0; i < noticeJsonArray.length(); i++ ){
								int id = noticeJsonArray.getJSONObject(i).getInt("id");
								String contents = noticeJsonArray.getJSONObject(i).getString("title");
								String create_time = noticeJsonArray.getJSONObject(i).getString("create_time");
								// Each notice must hold an admin object with title and file_url. A
								// missing key throws JSONException, and the catch below then drops
								// the whole page.
								String admin_name = noticeJsonArray.getJSONObject(i).getJSONObject("admin").getString("title");
								String admin_tx = noticeJsonArray.getJSONObject(i).getJSONObject("admin").getString("file_url");
								JSONArray file_lists = noticeJsonArray.getJSONObject(i).getJSONArray("file_lists");
								List<Image> picList = new ArrayList<Image>();
								for (int j = 0; j < file_lists.length(); j++ ){
									String file_url = file_lists.getJSONObject(j).getString("file_url");
									// Every picture gets the host prefix and a fixed 180x180 size,
									// whatever its real dimensions are.
									Image image = new Image(ConstantValue.PICHOST+file_url, 180, 180);
									picList.add(image);
								}
								NoticeTabInfo info = new NoticeTabInfo();
								info.setPicList(picList);
								info.setId(id);
								info.setContents(contents);
								info.setCreate_time(create_time);
								info.setAdmin_name(admin_name);
								info.setAdmin_tx(admin_tx);
								page.add(info);
							}
							Message msg=new Message();
							msg.what=SUCCESS;
							msg.obj=page;
							handler.sendMessage(msg);
						}else{
							handler.sendEmptyMessage(FAIL);
						}
						
					}else{
						handler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}

	
	/**
	 * Created with the constructing thread's looper, so the shared list and the views are only
	 * touched on that thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Rounds the page count up. For example, totalNum 23 with pagesize 10 gives 2+1 =
				// 3 pages, while 20 gives exactly 2.
				if(totalNum%pagesize==0){// 整页
					totalPage=totalNum/pagesize;
				}else{ // 半页
					totalPage=totalNum/pagesize+1;
				}
				// New pages are appended; the only place the list is emptied is GetDataTask's
				// pull-down path.
				noticeTabInfos.addAll((List<NoticeTabInfo>) msg.obj);
				adapter.setNoticeTabInfos(noticeTabInfos);
				final ListView refreshableView = lv_notices.getRefreshableView();
				refreshableView.setDivider(null);
				refreshableView.setSelector(new BitmapDrawable());
				setLastUpdateTime();	
				// The adapter is set again on every successful page, then setSelection(end) moves
				// to where the new page begins.
				refreshableView.setAdapter(adapter);
				refreshableView.setSelection(end);
				// Registered again on each success; each call replaces the previous listener.
				lv_notices.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						mIsStart = true;
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						mIsStart =false;
						new GetDataTask().execute();
					}
				});
				nomsgLoadingDialog.dismiss();
				refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(getActivity(),DynamicsDetailActivity.class);
						intent.setAction("NoticeTabPager");
						// The clicked position indexes noticeTabInfos directly. The item is handed
						// over as a Serializable extra, and the intent action marks this fragment
						// as its source.
						intent.putExtra("NoticeTabInfo", (Serializable)noticeTabInfos.get(position));
						startActivity(intent);	
					}
				});				
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			}
		}
	};

	/**
	 * Waits one second and then returns the same list object noticeTabInfos, not a copy, so
	 * onPostExecute changes the shared list itself.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<NoticeTabInfo>> {
		@Override
		protected List<NoticeTabInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return noticeTabInfos;
		}

		@Override
		protected void onPostExecute(List<NoticeTabInfo> result) {
			boolean hasMoreData=true;
			if (mIsStart) {
				// The list is emptied before page 1 is requested, so the notifyDataSetChanged
				// below shows an empty list until the reply arrives.
				result.clear();
				p = 1;
				end = 0;
				mCurIndex=0;
				getData();
			} else {
				// p always advances here, even when no request is sent. Example with pagesize 10,
				// totalNum 23 and totalPage 3: after the first page, end becomes 10, the size is
				// 10 and 10 < 30, so page 2 is fetched and mCurIndex becomes 10. Next time, end is
				// 20 and page 3 is fetched. After that, end is 30, which fails 30 < 30 but is at
				// least 23, so hasMoreData becomes false.
				p = p+1;
				end = mCurIndex + pagesize;
				if (end >= result.size() && end < pagesize*totalPage) {
					end = result.size();
					getData();
					mCurIndex = end;
				} else if (end >= totalNum){
					hasMoreData =false;
				}
			}
			// Both refresh states are completed because the task cannot tell which gesture started
			// it.
			adapter.notifyDataSetChanged();
			lv_notices.onPullDownRefreshComplete();
			lv_notices.onPullUpRefreshComplete();
			lv_notices.setHasMoreData(hasMoreData);
			setLastUpdateTime();	
			super.onPostExecute(result);
		}
	}
	/**
	 * Cached on each row view through setTag, so reused rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		CircularImageView iv_tx;// 头像
		TextView tv_title;// 发布者
		TextView tv_time;// 时间
		TextView tv_notice;// 内容
		NineGridView gv_pic;// 图片
		CustomImageView ivOne;//一张图片
	}
	/**
	 * One shared URL list for single-image clicks; it is cleared before each use and holds exactly
	 * one URL when the pager starts.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private class MyAdapter extends BaseAdapter {
		/**
		 * Set by handler to the fragment's own list object, so both references always see the same
		 * items.
		 */
		private List<NoticeTabInfo> noticeTabInfos;		

		public void setNoticeTabInfos(List<NoticeTabInfo> noticeTabInfos) {
			this.noticeTabInfos = noticeTabInfos;
			adapter.notifyDataSetChanged();;
		}

		@Override
		public int getCount() {
			return noticeTabInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return noticeTabInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; clicks use the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			final ViewHolder holder;
			if (convertView == null) {
			 view = View.inflate(getActivity(), R.layout.notice_list_item,
						null);
			 holder = new ViewHolder();
			 holder.iv_tx = (CircularImageView) view.findViewById(R.id.iv_tx);
			 holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			 holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			 holder.tv_notice = (TextView) view
					.findViewById(R.id.tv_notice);
			 holder.gv_pic = (NineGridView) view.findViewById(R.id.gv_pic);
			 holder.ivOne = (CustomImageView) view.findViewById(R.id.iv_oneimage);
			view.setTag(holder);
			}else{
				view = convertView;
			    holder = (ViewHolder) view.getTag();
			}
			// Rows without an avatar path get the default drawable; otherwise ImageLoader loads
			// the host-prefixed path.
			if (TextUtils.isEmpty(noticeTabInfos.get(position).getAdmin_tx())) {
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			} else {
				imageLoader.DisplayImage(ConstantValue.PICHOST
								+ noticeTabInfos.get(position).getAdmin_tx(), holder.iv_tx);
			}
			// 内容
			holder.tv_notice.setText(noticeTabInfos.get(position).getContents());
			holder.tv_title.setText(noticeTabInfos.get(position).getAdmin_name());
			// 时间
			holder.tv_time.setText(noticeTabInfos.get(position).getCreate_time());
			// 图片
			final List<Image> picList = noticeTabInfos.get(position).getPicList();
			holder.gv_pic.setTag(picList);
			// The image count picks the layout. No images hides both image views, one image uses
			// the sized single view, and more images use the nine-grid.
			if (holder.gv_pic.getTag()!= null) {
				if (((List<?>) holder.gv_pic.getTag()).size() == 0) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.GONE);
				} else if (((List<?>) holder.gv_pic.getTag()).size() == 1) {
					holder.gv_pic.setVisibility(View.GONE);
					holder.ivOne.setVisibility(View.VISIBLE);
					handlerOneImage(holder, picList.get(0));
					// Tapping the single image opens the pager with that one URL at index 0.
					holder.ivOne.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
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
				// The publisher name is shown only when the notice has content text.
				if(TextUtils.isEmpty(noticeTabInfos.get(position).getContents())){
					holder.tv_title.setVisibility(View.GONE);
				}else{
					holder.tv_title.setVisibility(View.VISIBLE);
				}
			}
			
			return view;
		}
	}

}
