/*
 * A fragment that lists one type of dynamic posts as a paged, scroll-loading list with author
 * avatar, name, time, text and pictures. onActivityCreated shows a loading dialog and calls
 * getData, which posts the type id and page number from a worker thread and hands each parsed page
 * to handler on the UI thread. handler appends the page to textTabInfos, binds MyAdapter and
 * installs the refresh and item-click listeners. Pull-down or scroll-end events run GetDataTask,
 * which either resets to page one or advances p and calls getData again, with mCurIndex and end
 * tracking how far the list has been loaded.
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
import com.example.muyangtong.bean.TextTabInfo;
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

//我的动态---文字展示
@SuppressLint("ValidFragment")
public class TextTabPager extends Fragment {
	//定义Fragment的布局对象与活动界面
	public View view;
	private Context context;
	/**
	 * Read back from the arguments Bundle in onActivityCreated, so it survives when the framework
	 * recreates the fragment through the no-argument constructor.
	 */
	private String id;//动态类型id
	private ImageLoader imageLoader;
	private MyAdapter adapter;
    private PullToRefreshListView lv_texts;//定义刷新组件作为容器
	/**
	 * Index of the first item of the most recently requested page; reset to 0 on pull-down
	 * refresh.
	 */
	private int mCurIndex=0;//记录当前条目位置
	/**
	 * Page number sent as "p" to the server; starts at 1 and is only changed in onActivityCreated
	 * and GetDataTask.
	 */
	private int p;//页号码
	private int pagesize=10;
	private int totalNum=0;//总条目数
	/**
	 * List position to scroll to after the next page is bound; handler passes it to setSelection
	 * so the view stays near the newly loaded rows.
	 */
	private int end;
	/**
	 * Derived from totalNum and pagesize each time a page arrives, and used to stop scroll loading
	 * past the last page.
	 */
	private int totalPage = 0;//总页数
	private RequestUtil requestUtil;//定义网络请求工具类的对象
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private LoadDialog nomsgLoadingDialog;
    protected static final int SUCCESS=0;//网络请求发送数据成功
    protected static final int FAIL=1;//网络请求发送数据失败
    private List<TextTabInfo> textTabInfos;
    private boolean mIsStart;//是否刷新的标识
    /**
     * Shared by every single-image click listener; cleared before each use, so it only ever holds
     * the one clicked URL.
     */
    private ArrayList<String> urls=new ArrayList<String>();
    protected static final String TAG = "TextTabPager";
   
	public TextTabPager() {
	}

	/**
	 * Stores the id both in the field and in the arguments Bundle, because only the Bundle is kept
	 * when the fragment is rebuilt.
	 */
	public TextTabPager(Context context, String id) {
		this.context = context;
		this.id = id;
		setArguments(new Bundle());
		getArguments().putString("id", id);
	}
	
	//设置最后刷新时间
	private void setLastUpdateTime() {
    	String text=formatDateTime(System.currentTimeMillis());
    	lv_texts.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
		// A zero time yields an empty label instead of a formatted epoch date.
		if (0 ==time)
			return "";
		return mDateFormat.format(new Date(time));
	}
	
	//当创建碎片视图时
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabtext, null);
		return view;
	}
	
		//当碎片视图创建完成时	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Scroll loading fires onPullUpToRefresh when the list reaches its end, while manual
		// pull-up is turned off.
		lv_texts = (PullToRefreshListView)view.findViewById(R.id.lv_texts);
		//上拉加载不可用
		lv_texts.setPullLoadEnabled(false);
		//滚动加载可用
		lv_texts.setScrollLoadEnabled(true);
	}
	
	//当活动创建完成时的操作
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		id = getArguments().getString("id");
		p = 1;
		nomsgLoadingDialog = new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
		textTabInfos = new ArrayList<TextTabInfo>();
		adapter = new MyAdapter();
		requestUtil = new RequestUtil(getActivity());
		imageLoader = new ImageLoader(getActivity());
		// Must run after adapter and textTabInfos exist, because handler uses both when the first
		// page arrives.
		getData();
	}
	
	//处理单图列表
		private void handlerOneImage(ViewHolder holder,Image image) {
			//初始化屏幕管理工具类的对象
			ScreenTools screentools = ScreenTools.instance(getActivity());
			//可显示的最大宽度，px为单位
			int maxWidth = screentools.getScreenWidth() - screentools.dip2px(80);
			// Scales the image to fit within maxWidth on its longer side, keeping the aspect
			// ratio. Example with screen width 1080 and dip2px(80) = 240: maxWidth is 840; a
			// 400x200 image gives finalWidth 1200, which is clamped to 840, and finalHeight
			// becomes 840*200/400 = 420.
			int finalWidth = screentools.dip2px(image.getWidth());
			int finalHeight = screentools.dip2px(image.getHeight());
			if (image.getWidth() > image.getHeight()) {
				if (finalWidth > maxWidth) {
					finalWidth = maxWidth;
					finalHeight = finalWidth * image.getHeight() / image.getWidth();
				}
			} else {
				// For tall or square images the height is compared against maxWidth, so the longer
				// side never exceeds the same limit.
				if (finalHeight > maxWidth) {
					finalHeight = maxWidth;
					finalWidth = finalHeight * image.getWidth()
							/ image.getHeight();
				}
			}
			ViewGroup.LayoutParams para = holder.ivOne.getLayoutParams();
			para.height = finalHeight;
			para.width = finalWidth;
			holder.ivOne.setLayoutParams(para);
			holder.ivOne.setClickable(true);
			holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.ivOne.setImageUrl(image.getUrl());
		}
		//获取网络数据
		public void getData() {
			// Runs the blocking HTTP call off the UI thread; all results go back through handler,
			// which must be the only place that touches views or textTabInfos.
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

						// Sends the stored session id as a cookie when one exists, so the request
						// is made in the logged-in session.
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
							String jsonString = ToolsUtils.convertStreamToString(httpResponse.getEntity().getContent());
							JSONObject dataJson = new JSONObject(jsonString);
							// The body is only parsed as data when retInt is 1; any other value, a
							// non-200 status or any exception sends FAIL, which just dismisses the
							// dialog.
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							if (retInt == 1) {
								String  retRes = dataJson.getString("retRes");
								Log.i(TAG,"retInt"+retInt+"retErr"+retErr);
								Log.i(TAG,"retRes"+retRes);
								JSONObject textJson = new JSONObject(retRes);
								// The total count of all posts, not of this page; handler uses it
								// to derive totalPage.
								totalNum = textJson.getInt("count");
								JSONArray textJsonArray = textJson.getJSONArray("data");
								Log.i(TAG,"textJsonArray"+textJsonArray);
								List<TextTabInfo> page = new ArrayList<TextTabInfo>();
								for(int i=0;i<textJsonArray.length();i++){
									int id = textJsonArray.getJSONObject(i).getInt("id");
									String contents= textJsonArray.getJSONObject(i).getString("title");
									String create_time = textJsonArray.getJSONObject(i).getString("create_time");
									String admin_name = textJsonArray.getJSONObject(i).getJSONObject("admin").getString("title");
									String admin_tx = textJsonArray.getJSONObject(i).getJSONObject("admin").getString("file_url");
									
									JSONArray file_lists = textJsonArray.getJSONObject(i).getJSONArray("file_lists");
									List<Image>picList=new ArrayList<Image>();
									for(int j=0;j<file_lists.length();j++){
										String file_url= file_lists.getJSONObject(j).getString("file_url");
										// Every picture is given a fixed 180x180 size, so
										// handlerOneImage always takes its tall-or-square branch.
										Image image=new Image(ConstantValue.PICHOST+file_url, 180, 180);
										picList.add(image);
									}
									
									TextTabInfo textTabInfo=new TextTabInfo();
									textTabInfo.setPicList(picList);
									textTabInfo.setId(id);
									textTabInfo.setContents(contents);
									textTabInfo.setCreate_time(create_time);
									textTabInfo.setAdmin_name(admin_name);
									textTabInfo.setAdmin_tx(admin_tx);
									
									page.add(textTabInfo);
								}
								// The parsed page travels in message.obj so the list is only
								// changed on the UI thread.
								Message message=new Message();
								message.what=SUCCESS;
								message.obj=page;
								handler.sendMessage(message);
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
		 * Created with the no-argument constructor, it is bound to the looper of the thread that
		 * builds this fragment.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					// Rounds up to whole pages: for example 23 posts with pagesize 10 gives 23/10
					// + 1 = 3 pages.
					if(totalNum % pagesize == 0){
						totalPage = totalNum / pagesize;
					}else{
						totalPage = totalNum / pagesize + 1;
					}
					// Appends rather than replaces, so pull-down refresh must clear the list
					// before calling getData.
					textTabInfos.addAll((List<TextTabInfo>) msg.obj);
					adapter.setTextTabInfos(textTabInfos);
	                final ListView refreshableView = lv_texts.getRefreshableView();
	                refreshableView.setDivider(null);
	                refreshableView.setSelector(new BitmapDrawable());
					setLastUpdateTime();
					// Setting the adapter again on each page resets the scroll position, which
					// setSelection(end) then restores to the first newly added row.
					refreshableView.setAdapter(adapter);
					refreshableView.setSelection(end);
					// Listeners are reinstalled on every successful page; each call replaces the
					// previous one.
					lv_texts.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
							//活动标识设置为true
							mIsStart = true;
							new GetDataTask().execute();
						}
						@Override
						public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
							// 活动标识为false
							mIsStart = false;
							new GetDataTask().execute();
						}
					});
					nomsgLoadingDialog.dismiss();
					refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
							//获取TextTabPager携带的详细信息，以便获取有效的Dynamics ID
							Intent intent = new Intent(getActivity(), DynamicsDetailActivity.class);
							intent.setAction("TextTabPager");
							// The position indexes textTabInfos directly, which matches the
							// adapter rows since both share the same list.
							intent.putExtra("TextTabInfo", (Serializable)textTabInfos.get(position));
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
		

	//内部类，刷新组件所携带的数据任务类
	private class GetDataTask extends AsyncTask<Void, Void, List<TextTabInfo>> {
	
		@Override
		protected List<TextTabInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return textTabInfos;
		}
	
		@Override
		protected void onPostExecute(List<TextTabInfo> textTabInfos) {
			boolean hasData = true;
			//是否刷新的判断
			if(mIsStart){
				// The list is the same object as the fragment field and the adapter's list, so
				// clearing it empties the view until page one arrives.
				textTabInfos.clear();
				p = 1;
				end = 0;
				mCurIndex = 0;
				//重新获取数据
				getData();
			}else{
				p = ++p;	
				//计算出刷新后末尾条目
				end = mCurIndex + pagesize;
				//当刷新到末尾时
				if(end >= textTabInfos.size() && end < pagesize * totalPage){
					end = textTabInfos.size();
					//添加新的条目
					getData();
					//记录当前条目位置
					mCurIndex = end;
				}else{
					if(end >= totalNum){
						hasData = false;
					}
				}
			}
			//数据变化提醒适配器更新
			adapter.notifyDataSetChanged();
			// Both completion calls are made so whichever refresh gesture started the task is
			// ended.
			lv_texts.onPullDownRefreshComplete();
			lv_texts.onPullUpRefreshComplete();
			// False tells the list component that no further scroll loading should be offered.
			lv_texts.setHasMoreData(hasData);
			setLastUpdateTime();
			super.onPostExecute(textTabInfos);
		}
	}

	//文字列表的适配器
	private class MyAdapter extends BaseAdapter {
		
		private List<TextTabInfo> textTabInfos;
		
		/**
		 * Holds a reference to the caller's list rather than a copy, so later changes to
		 * textTabInfos show up after notifyDataSetChanged.
		 */
		public void setTextTabInfos(List<TextTabInfo> textInfos){
			this.textTabInfos = textInfos;
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return textTabInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return textTabInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; click handling relies on position instead.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder tag so the child views are looked up
			// only when a row is first inflated.
			if (convertView == null) {
				view = View.inflate(getActivity(), R.layout.notice_list_item, null);
				holder = new ViewHolder();
				holder.iv_tx = (CircularImageView)view.findViewById(R.id.iv_tx);
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
				holder.tv_time = (TextView)view.findViewById(R.id.tv_time);
				holder.tv_notice = (TextView) view.findViewById(R.id.tv_notice);
				holder.gv_pic = (NineGridView)view.findViewById(R.id.gv_pic);
				holder.ivOne = (CustomImageView)view.findViewById(R.id.iv_oneimage);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// Posts without an avatar path get the default drawable; otherwise the path is
			// prefixed with PICHOST and loaded asynchronously.
			if(TextUtils.isEmpty(textTabInfos.get(position).getAdmin_tx())){
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			}else{
				imageLoader.DisplayImage(ConstantValue.PICHOST + textTabInfos.get(position).getAdmin_tx(), holder.iv_tx);
			}
				
			holder.tv_notice.setText(textTabInfos.get(position).getContents());
			holder.tv_title.setText(textTabInfos.get(position).getAdmin_name());
			holder.tv_time.setText(textTabInfos.get(position).getCreate_time());

			// 初始化穆秀列表
					final List<Image> picList = textTabInfos.get(position).getPicList();
					// The picture list is stored on the grid as its tag and read back to pick the
					// layout: none hides both image views, one uses the single sized image, more
					// use the nine-grid.
					holder.gv_pic.setTag(picList);
					if (holder.gv_pic.getTag() != null) {
						if (((List<Image>) (holder.gv_pic.getTag())).size() == 0) {
							holder.gv_pic.setVisibility(View.GONE);
							holder.ivOne.setVisibility(View.GONE);
						} else if (((List<Image>) (holder.gv_pic.getTag())).size() == 1) {
							holder.gv_pic.setVisibility(View.GONE);
							holder.ivOne.setVisibility(View.VISIBLE);
							// The single image is sized and loaded on every bind because a
							// recycled row may have held a different picture.
							handlerOneImage(holder,picList.get(0));
							holder.ivOne.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Opens the image browser at index 0 with a one-element list
									// containing only this post's picture.
									urls.clear();
									//取得穆秀中存储的列表
									urls.add(picList.get(0).getUrl());
									// 启动图片浏览器
									Intent intent = new Intent(getActivity(),ImagePagerActivity.class);
									intent.putStringArrayListExtra("image_urls",urls);
									intent.putExtra("image_index", 0);
									startActivity(intent);
								}
							});
						} else {
							holder.gv_pic.setVisibility(View.VISIBLE);
							holder.ivOne.setVisibility(View.GONE);
							holder.gv_pic.setImagesData(picList);
						}
					// The author name row is hidden whenever the post text is empty, and shown
					// again otherwise so recycled rows do not keep an earlier state.
					if(TextUtils.isEmpty(textTabInfos.get(position).getContents())){
						holder.tv_title.setVisibility(View.GONE);
					}else{
						holder.tv_title.setVisibility(View.VISIBLE);
					}
				}
			return view;
		}
	}
	/**
	 * Caches the child views of one notice_list_item row; static so it holds no reference to the
	 * fragment.
	 */
	static class ViewHolder {
		CircularImageView iv_tx;
		TextView tv_title;
		TextView tv_time;
		TextView tv_notice;
		/** 九宫格控件 */
		NineGridView gv_pic;
		CustomImageView ivOne;
	}
}
