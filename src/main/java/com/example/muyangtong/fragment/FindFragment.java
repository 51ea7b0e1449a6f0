/*
 * Shows a discovery screen whose tiles open content pages, plus a two-column pull-to-refresh grid
 * of baby show posts loaded page by page from the server, each with a like button. The first load
 * starts in onActivityCreated: getData posts the page request on a worker thread and hands the
 * parsed page to handler, which appends it to babyInfos, rebinds the grid and attaches the refresh
 * listener. Pull gestures run GetDataTask, whose onPostExecute either clears the list and
 * refetches page 1 or advances p and fetches the next page. babyInfos, p, end, mCurIndex and
 * totalNum are shared between these steps, and some are written on worker threads before a message
 * is sent to the UI-thread handler.
 */
package com.example.muyangtong.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.muyangtong.MyApplication;
import com.example.muyangtong.R;
import com.example.muyangtong.babylistactivity.BabyShowListActivity;
import com.example.muyangtong.bean.BabyInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.pullgrid.ILoadingLayout;
import com.example.muyangtong.pullgrid.PullToRefreshBase;
import com.example.muyangtong.pullgrid.PullToRefreshGridView;
import com.example.muyangtong.ui.BabyShowXiangQingActivity;
import com.example.muyangtong.ui.FindContentActivity;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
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

public class FindFragment extends BaseFragment implements View.OnClickListener{
	
	protected static final String TAG = "FindFragment";
	private Button bt_bbs;
	private LinearLayout ll_song,ll_story,ll_raising,ll_paradise;
	private RelativeLayout rl_babyshow;
	private PullToRefreshGridView gv_babyshow;
	private MyAdaper adapter;
	/**
	 * Number of items counted as shown before the last load-more; it moves forward to end each
	 * time a further page is requested.
	 */
	private int mCurIndex = 0;//当前位置
	private List<BabyInfo> babyInfos;
	private LoadDialog nomsgLoadingDialog;
	private RequestUtil requestUtil;
	/**
	 * Sent to the server as the page size and used as the divisor when totalPage is derived.
	 */
	private int pagesize = 10;//每页条数
	private int p = 1;//当前页面，传递给后台
	/**
	 * Taken from the "count" field of each successful response.
	 */
	private int totalNum = 0;//总条数
	private int totalPage = 0;//总页数
	private ILoadingLayout startLabels,endLabels;
	/**
	 * True after a pull-down and false after a pull-up; GetDataTask.onPostExecute reads it to
	 * choose between reloading and loading more.
	 */
	private boolean mIsStart;//判断刷新的标志
	/**
	 * Grid position passed to setSelection after each page is appended, so the view lands on the
	 * start of the newest page.
	 */
	private int end;//开始刷新的的位置
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");// 修改模式，可以改变显示时间的类型
	private Animation scaleAnimation=null;
	/**
	 * Message codes: SUCCESS and FAIL come from getData, ZANSUCCESS from the like request to the
	 * per-row handler.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	protected static final int ZANSUCCESS = 2;
	
	private  void initIndicator() {
		//下拉刷新view
		startLabels = gv_babyshow.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("松开后刷新");
        startLabels.setRefreshingLabel("正在刷新中");
        startLabels.setReleaseLabel("下拉可以刷新");
        
      //上拉加载更多的view
		endLabels = gv_babyshow.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("松开后加载");
		endLabels.setRefreshingLabel("正在加载中");
		endLabels.setReleaseLabel("上拉可以加载");
	}
	/**
	 * 刷新更新
	 */
	private void setLastUpdateTime() {
		// Called only from the pull-down path, so the time label changes on reloads and not on
		// load-more.
		String text = formatDateTime(System.currentTimeMillis());
		gv_babyshow.getLoadingLayoutProxy().setLastUpdatedLabel(text);
	}

	/**
	 * 格式化时间
	 * @param time
	 * @return
	 */
	private String formatDateTime(long time) {
		// A zero time gives an empty label; System.currentTimeMillis never returns zero, so this
		// is not reached from setLastUpdateTime.
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	/**
	 * Created when the fragment is constructed on the main thread, so handleMessage runs on the UI
	 * thread and may touch views that the worker threads must not.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS://成功之后进入
				//计算总页数
				if(totalNum%pagesize==0){
					totalPage = totalNum/pagesize;
				}else{
					totalPage = totalNum/pagesize+1;
				}
				// Grid styling and setAdapter are repeated on every successful page, not only the
				// first.
				GridView refreshableView = gv_babyshow.getRefreshableView();
				refreshableView.setBackgroundColor(Color.WHITE);
				refreshableView.setHorizontalSpacing(5);// 设置列之间的水平间隔
				refreshableView.setNumColumns(2);// 设置列数
				refreshableView.setVerticalSpacing(3);//设置行之间的间隙
				refreshableView.setGravity(Gravity.CENTER);// 设置中心对齐
				// msg.obj is always the List<BabyInfo> built in getData, so the unchecked cast
				// holds.
				babyInfos.addAll((List<BabyInfo>) msg.obj);//新的一页加入数据集合
				// Setting the adapter again redraws the grid from the top, which is why
				// setSelection(end) follows it.
				refreshableView.setAdapter(adapter);//设置适配器
				refreshableView.setSelection(end);//设置条目
				// The refresh listener is attached only here, so pull gestures reach GetDataTask
				// only after at least one page has loaded.
				gv_babyshow.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						mIsStart = true;
						setLastUpdateTime();
						new GetDataTask().execute();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<GridView> refreshView) {
						mIsStart = false;
						new GetDataTask().execute();
					}
				
				});
				// The dialog is shown once, in onActivityCreated; later pages also reach this
				// dismiss.
				nomsgLoadingDialog.dismiss();
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_find, null);
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		bt_bbs =(Button) view.findViewById(R.id.bt_bbs);
		ll_song = (LinearLayout) view.findViewById(R.id.ll_song);
		ll_story=(LinearLayout) view.findViewById(R.id.ll_story);
		ll_raising=(LinearLayout) view.findViewById(R.id.ll_raising);
		ll_paradise=(LinearLayout) view.findViewById(R.id.ll_paradise);
		rl_babyshow = (RelativeLayout) view.findViewById(R.id.rl_babyshow);
		gv_babyshow = (PullToRefreshGridView) view.findViewById(R.id.gv_babyshow);
		// BOTH turns on the header for pull-down and the footer for pull-up, which the two
		// listener callbacks rely on.
		gv_babyshow.setMode(PullToRefreshBase.Mode.BOTH);//刷新模式设置为双向刷新
		//初始化背景数据集合
		babyInfos = new ArrayList<BabyInfo>();
		adapter = new MyAdaper();
		bt_bbs.setOnClickListener(this);
		ll_song.setOnClickListener(this);
		ll_story.setOnClickListener(this);
		ll_raising.setOnClickListener(this);
		ll_paradise.setOnClickListener(this);
		rl_babyshow.setOnClickListener(this);
		initIndicator();//下拉刷新view的初始化
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		nomsgLoadingDialog = new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
		requestUtil = new RequestUtil(getActivity());
		// First request, for page p = 1; the result arrives through handler.
		getData();
	}
	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.bt_bbs://宝宝社区
			Utils.showToast(getActivity(), "该功能尚未开放，敬请期待！");
			break;
		case R.id.ll_song://经典儿歌
			// The four content tiles all open FindContentActivity and differ only in the url and
			// title extras.
			Intent songIntent = new Intent(getActivity(),FindContentActivity.class);
			songIntent.putExtra("url", MyApplication.songUrl);
			songIntent.putExtra("title", "经典儿歌");
			startActivity(songIntent);
			break;
		case R.id.ll_story://经典故事
			Intent storyIntent = new Intent(getActivity(),FindContentActivity.class);
			storyIntent.putExtra("url", MyApplication.storyUrl);
			storyIntent.putExtra("title", "经典故事");
			startActivity(storyIntent);
			break;
		case R.id.ll_raising://育儿百科
			Intent raisIntent = new Intent(getActivity(),FindContentActivity.class);
			raisIntent.putExtra("url", MyApplication.raisingUrl);
			raisIntent.putExtra("title", "育儿百科");
			startActivity(raisIntent);
			break;
		case R.id.ll_paradise://亲子乐园
			Intent paradiseIntent = new Intent(getActivity(),FindContentActivity.class);
			paradiseIntent.putExtra("url", MyApplication.paradiseUrl);
			paradiseIntent.putExtra("title", "亲子乐园");
			startActivity(paradiseIntent);
			break;
		case R.id.rl_babyshow://宝宝秀
			Intent intent = new Intent(getActivity(),BabyShowListActivity.class);
			startActivity(intent);
			break;

		}
	}
	
	public void getData(){
		// Network work runs on a plain thread, and results return to the UI only through handler
		// messages.
		new Thread(new Runnable() {
			private BabyInfo info;

			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					// p and pagesize are read when the thread runs, so they must be set before
					// getData is called.
					jsonObject.put("p",p);
					jsonObject.put("pagesize", pagesize);
					jsonObject.put("o", 1);
					HttpPost request = new HttpPost(ConstantValue.babyshowLists);
					// The session cookie is sent only once a session id has been stored.
					if(PhpSessId.PHPSESSID!=null){
						request.setHeader("Cookie","PHPSESSID="+PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(jsonObject.toString(),"utf-8");
					request.setEntity(entity);
					DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
					HttpResponse httpResponse = defaultHttpClient.execute(request);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					if(statusCode==200){
						InputStream inputStream = httpResponse.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						// The value is discarded, but getString throws when "retErr" is missing,
						// which ends in the catch and a FAIL message.
						dataJson.getString("retErr");
						if(retInt==1){
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes"+retRes);
							JSONObject babyJson = new JSONObject(retRes);
							// Written on this worker thread before sendMessage, so the handler
							// reads the new count when it computes totalPage.
							totalNum = babyJson.getInt("count");
							JSONArray babyJsonArray = babyJson.getJSONArray("data");
							Log.i(TAG, "babyJsonArray"+babyJsonArray);
							List<BabyInfo> page = new ArrayList<BabyInfo>();
							for(int i=0;i<babyJsonArray.length();i++){
								int id = babyJsonArray.getJSONObject(i).getInt("id");
								String title = babyJsonArray.getJSONObject(i).getString("title");
								int zanCounts = babyJsonArray.getJSONObject(i).getInt("zanCounts");
								JSONArray file_urls = babyJsonArray.getJSONObject(i).getJSONArray("file_lists");
								// A new BabyInfo is assigned on every pass, so each page entry is
								// a distinct object even though the field is reused.
								info = new BabyInfo();
								// Only the first file's url is kept; an empty list leaves the url
								// unset, and the adapter then shows the placeholder image.
								if(file_urls!=null && file_urls.length()>0){
									String file_url = file_urls.getJSONObject(0).getString("file_url");
									info.setUrl(file_url);
								}
								info.setTitle(title);
								info.setZanCounts(zanCounts);
								info.setId(id);
								page.add(info);
							}
							Log.i(TAG, "babyInfos"+page);
							Message msg = new Message();
							msg.what = SUCCESS;
							msg.obj = page;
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
	 * Binds babyInfos to the grid; getItemId returns 0 for every row, so no stable ids are
	 * offered.
	 */
	private class MyAdaper extends BaseAdapter{
		@Override
		public int getCount() {
			return babyInfos.size();
		}
		@Override
		public Object getItem(int position) {
			return babyInfos.get(position);
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			ViewHolder holder;
			// A new handler is made on the UI thread for each bind and captures this position, so
			// a successful like updates the row it was tapped on.
			final Handler mhandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case ZANSUCCESS:
						View v = (View)msg.obj;
						//缩放动画
						scaleAnimation=new ScaleAnimation(0, 1, 0, 1,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						scaleAnimation.setDuration(500);
						scaleAnimation.setFillAfter(false);
						v.startAnimation(scaleAnimation);
						//界面没有刷新的时候作刷新处理
						babyInfos.get(position).setZanCounts(babyInfos.get(position).getZanCounts()+1);
						adapter.notifyDataSetChanged();
						break;
					
					}
				}
			};
			// Recycled views keep their child views in a ViewHolder tag, so findViewById runs only
			// when a row is first inflated.
			if(convertView == null){
				view = View.inflate(getActivity(), R.layout.item_baby_gvlist, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
				holder.ib_zan = (Button) view.findViewById(R.id.ib_zan);
				holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				view.setTag(holder);
			}else{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// Listeners are set again on every bind so that a recycled view acts on its current
			// position and not the one it was first built for.
			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),BabyShowXiangQingActivity.class);
					intent.putExtra("id", babyInfos.get(position).getId());
					startActivity(intent);
				}
			});
			holder.tv_title.setText(babyInfos.get(position).getTitle());
			ImageLoader imageLoader = new ImageLoader(getActivity());
			// A null or empty url gets the placeholder background, and no address is built for it.
			if(TextUtils.isEmpty(babyInfos.get(position).getUrl())){
				holder.iv_pic.setBackgroundResource(R.drawable.jzsbd);
				imageLoader.DisplayImage(null, holder.iv_pic);
			}else{
				// Stored urls are joined onto PICHOST before loading.
				imageLoader.DisplayImage(ConstantValue.PICHOST+babyInfos.get(position).getUrl(), holder.iv_pic);
			}
			// Appending "" turns the count into a String; setText with a bare int would be read as
			// a string resource id.
			holder.ib_zan.setText(babyInfos.get(position).getZanCounts()+"");
			holder.ib_zan.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The like request runs off the UI thread and posts only growups_id.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("growups_id", babyInfos.get(position).getId());
								HttpPost request = new HttpPost(ConstantValue.growupsZan);
								if(PhpSessId.PHPSESSID!=null){
									request.setHeader("Cookie","PHPSESSID="+PhpSessId.PHPSESSID);
								}
								StringEntity entity = new StringEntity(jsonObject.toString(),"utf-8");
								request.setEntity(entity);
								DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
								HttpResponse httpResponse = defaultHttpClient.execute(request);
								int statusCode = httpResponse.getStatusLine().getStatusCode();
								if(statusCode==200){
									InputStream inputStream = httpResponse.getEntity().getContent();
									String jsonString = ToolsUtils.convertStreamToString(inputStream);
									JSONObject dataJson = new JSONObject(jsonString);
									int retInt = dataJson.getInt("retInt");
									String retErr = dataJson.getString("retErr");
									Utils.showToast(getActivity(), retErr);
									if(retInt==1){
										//缩放动画
										Message msg = new Message();
										msg.what = ZANSUCCESS;
										// The tapped button is passed in the message so the
										// handler can animate that same view.
										msg.obj = v;
										mhandler.sendMessage(msg);
									}
								}else{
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
			
			return view;
		}
		
	}
	
	 /**
     * 包装类，优化gridView
     * 
     */
    static class ViewHolder {
    	TextView tv_title;
		ImageView iv_pic;
    	Button ib_zan;
    }
    
    /**
	 * PullToRefresh下拉刷新,上拉加载数据显示
	 * 
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<BabyInfo>>{

		@Override
		protected List<BabyInfo> doInBackground(Void... params) {
			try {
				Thread.sleep(1000);//线程休眠1秒钟
			} catch (InterruptedException e) {
				
			}
			return babyInfos;
		}
		protected void onPostExecute(List<BabyInfo> result) {
			if (mIsStart ) {
				// Pull-down empties the shared list and resets paging, so the page 1 reply is
				// appended to an empty list and the selection returns to 0.
				result.clear();
				p=1;//第一页数据，则显示第一的起始位置
				end = 0;
				mCurIndex = 0;//当前位置是0
				getData();
			} else {
				// Worked case with totalNum 23 (totalPage 3): after page 1, end = 0 + 10, and 10
				// >= 10 and 10 < 30, so p becomes 2 and mCurIndex 10; next end = 20 loads page 3;
				// then end = 30 fails 30 < 30 and meets 30 >= 23.
				end = mCurIndex + pagesize;
				if (end >= result.size()&& end < pagesize*totalPage) {//当前显示的位置大于了数据集合的最大位置
					end = result.size();//当前的位置等于数据集合的最大位置
					p=p+1;//请求当前的页面 +1
					getData();
					mCurIndex = end;
				} else if(end >= totalNum){//没有了加载更多数据，提示文字
					// Once every item is loaded, the footer shows the end-of-list text in all
					// three states.
					endLabels.setPullLabel("已经到底啦");
					endLabels.setRefreshingLabel("已经到底啦");
					endLabels.setReleaseLabel("已经到底啦");
				}
			}
			
			// Runs on both paths so a cleared list is shown at once, and onRefreshComplete hides
			// the header or footer indicator.
			adapter.notifyDataSetChanged();
			gv_babyshow.onRefreshComplete();//刷新成功
			super.onPostExecute(result);
		}
		
	}
}
