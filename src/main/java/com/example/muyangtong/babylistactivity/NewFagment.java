/*
 * Shows a paged, two-column grid of baby-show posts loaded from a server, with pull-down to
 * reload, pull-up to load the next page, and a like button in each cell. getData posts the current
 * page number p and pagesize on a background thread, parses the reply into BabyInfo objects and
 * passes them to the handler. The handler appends them to babyInfos, computes totalPage, binds the
 * adapter and installs the refresh listener. Both pull gestures run GetDataTask, which either
 * clears the list and restarts at page 1, or advances p and calls getData again. The adapter reads
 * babyInfos for every cell.
 */
package com.example.muyangtong.babylistactivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.BabyInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.pullgrid.ILoadingLayout;
import com.example.muyangtong.pullgrid.PullToRefreshBase;
import com.example.muyangtong.pullgrid.PullToRefreshGridView;
import com.example.muyangtong.ui.BabyShowXiangQingActivity;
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

public class NewFagment extends Fragment {
	private PullToRefreshGridView gvbabyshow_new;
	protected static final String TAG = "HeilFagment";
	/**
	 * Index in babyInfos where the most recently requested page begins; reset to 0 on pull-down
	 * and set to the list size after a pull-up fetch.
	 */
	private int mCurIndex = 0;
	private int pagesize = 10;
	/**
	 * Position the grid scrolls to after each successful load, so an appended page does not jump
	 * the view back to the top.
	 */
	private int end;
	/**
	 * True for a pull-down and false for a pull-up; GetDataTask.onPostExecute reads it to choose
	 * between resetting and paging forward.
	 */
	private boolean mIsStart;
	private ILoadingLayout startLabels;
	private ILoadingLayout endLabels;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	private MyAdaper adapter;
	private RequestUtil requestUtil;
	private List<BabyInfo> babyInfos;
	private LoadDialog nomsgLoadingDialog;
	/**
	 * 1-based page number sent to the server; only a pull-up increments it and only a pull-down
	 * resets it.
	 */
	private int p = 1;
	/**
	 * Total item count reported by the server in "count"; totalPage is derived from it in the
	 * handler.
	 */
	private int totalNum = 0;
	private int totalPage = 0;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	
	/**
	 * The (true, false) proxy changes only the header labels and (false, true) only the footer
	 * labels; the footer labels are replaced once every item is loaded.
	 */
	private void initIndicator() {

		startLabels = gvbabyshow_new.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("松开后刷新");
		startLabels.setRefreshingLabel("正在刷新中");
		startLabels.setReleaseLabel("下拉可以刷新");

		endLabels = gvbabyshow_new.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("松开后加载");
		endLabels.setRefreshingLabel("正在加载中");
		endLabels.setReleaseLabel("上拉可以加载");

	}
	
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		gvbabyshow_new.getLoadingLayoutProxy()
				.setLastUpdatedLabel(text);
	}

	/**
	 * A zero time returns an empty string instead of formatting the epoch.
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
		return inflater.inflate(R.layout.fragment_new, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gvbabyshow_new = (PullToRefreshGridView) view.findViewById(R.id.gvbabyshow_new);
		// BOTH enables the pull-down and the pull-up gestures.
		gvbabyshow_new.setMode(PullToRefreshBase.Mode.BOTH);
		// The handler appends to this same list and the adapter reads it, so it must exist before
		// the first load.
		babyInfos = new ArrayList<BabyInfo>();
		adapter = new MyAdaper();
		initIndicator();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The dialog stays up until the handler receives SUCCESS or FAIL.
		nomsgLoadingDialog = new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
        requestUtil = new RequestUtil(getActivity());
		getData();
	}
	/**
	 * All network and parsing work runs off the main thread, and results return only through
	 * handler messages. A non-200 status, a retInt other than 1, or any exception such as bad JSON
	 * sends FAIL. p is read when the thread runs, so it must be updated before this call.
	 */
	public void getData(){
		new Thread(new Runnable() {
			private BabyInfo info;
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("p", p);
					jsonObject.put("pagesize",pagesize);
					jsonObject.put("o", 1);
					HttpPost request = new HttpPost(
							ConstantValue.babyshowLists);
					
					StringEntity entity = new StringEntity(jsonObject.toString(),
							"UTF-8");
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					if (statusCode == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						jsonString = new String(jsonString.getBytes(), "UTF-8");
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						if(retInt == 1){
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes"+retRes);
							JSONObject babyJson = new JSONObject(retRes);
							// Overwritten on every page, so the latest server count is used.
							totalNum = babyJson.getInt("count");
							JSONArray babyJsonArray = babyJson.getJSONArray("data");
							List<BabyInfo> page = new ArrayList<BabyInfo>();
							for (int i = 0; i < babyJsonArray.length(); i++) {
								int id = babyJsonArray.getJSONObject(i).getInt("id");
								String title = babyJsonArray.getJSONObject(i).getString(
										"title");
								int zanCounts = babyJsonArray.getJSONObject(i).getInt("zanCounts");
								JSONArray file_urls = babyJsonArray.getJSONObject(i).getJSONArray("file_lists");
								info = new BabyInfo();
								// Only the first entry's file_url becomes the cell image; an empty
								// array leaves the url unset, and the adapter then shows a
								// placeholder.
								if(file_urls!=null && file_urls.length()>0){
									String file_url = file_urls.getJSONObject(0).getString("file_url");
									info.setUrl(file_url);
								}
								info.setTitle(title);
								info.setZanCounts(zanCounts);
								info.setId(id);
								page.add(info);
							}
							// The page is sent as msg.obj rather than added here, so babyInfos is
							// only modified on the main thread.
							Message msg = new Message();
							msg.what = SUCCESS;
							msg.obj = page;
							handler.sendMessage(msg);
						}else{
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
				// Ceiling division: a totalNum of 25 with a pagesize of 10 gives 25 % 10 = 5, so
				// totalPage = 3; a totalNum of 20 gives exactly 2.
				if(totalNum%pagesize == 0){
					totalPage =totalNum/pagesize;
				}else{
					totalPage = totalNum/pagesize+1;
				}
				// Styling and setAdapter repeat on every success; setSelection(end) then restores
				// the scroll position after the rebind.
				GridView gridView = gvbabyshow_new.getRefreshableView();
				gridView.setBackgroundColor(Color.WHITE);
				gridView.setHorizontalSpacing(5);
				gridView.setNumColumns(2);
				gridView.setVerticalSpacing(3);
				gridView.setGravity(Gravity.CENTER);
				babyInfos.addAll((List<BabyInfo>) msg.obj);
				gridView.setAdapter(adapter);
				// 让gridView滑动到指定位置
				gridView.setSelection(end);
				// No refresh listener is set until the first page arrives; each later success
				// installs a new one.
				gvbabyshow_new.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

					@Override
					public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
						mIsStart = true;
						new GetDataTask()
								.execute();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
						mIsStart = false;
						new GetDataTask()
								.execute();
					}
				});
				setLastUpdateTime();
				nomsgLoadingDialog.dismiss();
				break;

			case FAIL:
				// A failure only dismisses the dialog; the list and the listener are left
				// unchanged.
				nomsgLoadingDialog.dismiss();
			default:
				break;
			}
		};
	};
	 
	/**
	 * doInBackground only pauses one second and returns the shared babyInfos list; onPostExecute
	 * then decides the next step on the main thread.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<BabyInfo>> {

		@Override
		protected List<BabyInfo> doInBackground(Void... params) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return babyInfos;
		}

		@Override
		protected void onPostExecute(List<BabyInfo> listDatas) {
			if (mIsStart) {
				// listDatas is babyInfos itself, so the grid empties, paging resets, and page 1 is
				// appended again by the handler.
				listDatas.clear();
				p = 1;
				end = 0;
				mCurIndex = 0 ;
				getData();
			} else {
				 // Example with a pagesize of 10 and a totalNum of 25 (totalPage 3): the list has
				 // 10 items and mCurIndex is 0, so end = 10, and 10 >= 10 with 10 < 30 fetches p =
				 // 2 and sets mCurIndex = 10. The next pull gives end = 20 and fetches p = 3. The
				 // next gives end = 30 against 25 items; 30 < 30 fails, and 30 >= 25 shows the
				 // end-of-list labels.
				 end = mCurIndex + pagesize;
				//请求下一页数据,直到数据总数和总条数一样为止
				if(end>=listDatas.size()&&end<pagesize*totalPage){
					end = listDatas.size();
					p++;
					getData();
					mCurIndex = end;
				}else if(end>=totalNum){
					endLabels.setPullLabel("已经到底啦");
					endLabels.setRefreshingLabel("已经到底啦");
					endLabels.setReleaseLabel("已经到底啦");
				}
			}
			// Runs before any new request finishes, ending the spinner immediately; newly fetched
			// items appear later through the handler.
			adapter.notifyDataSetChanged();
			gvbabyshow_new.onRefreshComplete();
			setLastUpdateTime();

			super.onPostExecute(listDatas);
		}
	}
	/**
	 * Shared by all cells and reassigned on each successful like.
	 */
	private Animation scaleAnimation = null;
	private class MyAdaper extends BaseAdapter {
		protected static final int ZANSUCCESS = 0;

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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Created per bind on the main thread and captures this position, so the like result
			// updates the right item.
			final Handler mhandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					switch (msg.what) {
					case ZANSUCCESS:
						View v = (View) msg.obj;
						// Scales from zero to full size around the view's center over 500 ms;
						// fill-after false leaves no transform afterwards.
						scaleAnimation = new ScaleAnimation(0,1,0,1, Animation.RELATIVE_TO_SELF, 0.5f,  
								Animation.RELATIVE_TO_SELF,0.5f);
						scaleAnimation.setDuration(500);
						scaleAnimation.setFillAfter(false);
						v.startAnimation(scaleAnimation);
						// The local count is raised by one instead of refetching;
						// notifyDataSetChanged rebinds the button text.
						babyInfos.get(position).setZanCounts(babyInfos.get(position).getZanCounts()+1);
						adapter.notifyDataSetChanged();
						break;

					default:
						break;
					}
				};
			};
			
			
			View view;
			ViewHolder holder;
			// Recycled cells reuse the child views stored in the tag, so the lookups happen only
			// once per inflated layout.
			if (convertView == null) {
				view = View.inflate(getActivity(),
						R.layout.item_baby_gvlist, null);
				holder = new ViewHolder();
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
				holder.ib_zan = (Button) view.findViewById(R.id.ib_zan);
				holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// Listeners are set again on every bind so that a recycled cell acts on its current
			// position.
			holder.ib_zan.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(final View v) {
					new Thread(new Runnable() {
						public void run() {
							try{
								JSONObject jsonObject = new JSONObject();
								jsonObject.put("growups_id", babyInfos.get(position).getId());
								HttpPost request = new HttpPost(
										ConstantValue.growupsZan);
								// The session cookie is attached only when a session id has been
								// stored.
								if(PhpSessId.PHPSESSID != null){
									request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
								}
								StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
								request.setEntity(entity);
								HttpResponse httpResponse = new DefaultHttpClient().execute(request);
								if(httpResponse.getStatusLine().getStatusCode()==200){
									InputStream inputStream = httpResponse.getEntity().getContent();
									String jString = ToolsUtils.convertStreamToString(inputStream);
									JSONObject dataJson = new JSONObject(jString);
									int retInt = dataJson.getInt("retInt");
									String retErr = dataJson.getString("retErr");
									// The server's retErr text is shown whatever the outcome.
									Utils.showToast(getActivity(), retErr);
									// The clicked button is passed to the handler so the animation
									// and the count change run on the main thread.
									if(retInt ==1){
										Message msg = new Message();
										msg.what = ZANSUCCESS;
										msg.obj = v;
										mhandler.sendMessage(msg);
									}
								}else{
									Utils.showToast(getActivity(), "联网失败");
								}
							}catch(Exception e){
								e.printStackTrace();
								Utils.showToast(getActivity(), "点赞失败");
							}
						};
					}).start();
				}
			});
			
			holder.iv_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens the detail screen with the post id in the "id" extra.
					Intent intent = new Intent(getActivity(), BabyShowXiangQingActivity.class);
					intent.putExtra("id", babyInfos.get(position).getId());
				     startActivity(intent);
				}
			});
			ImageLoader imageLoader = new ImageLoader(getActivity());
			// A missing or empty url shows the placeholder background and passes null to the
			// loader; otherwise PICHOST is prefixed to the relative url.
			if(TextUtils.isEmpty(babyInfos.get(position).getUrl())){
				holder.iv_pic.setBackgroundResource(R.drawable.jzsbd);
				imageLoader.DisplayImage(null, holder.iv_pic);
			}else{
				imageLoader.DisplayImage(ConstantValue.PICHOST+babyInfos.get(position).getUrl(), holder.iv_pic);
			}
			holder.tv_title.setText(babyInfos.get(position).getTitle());
			// The count is turned into text by concatenation because setText with an int would be
			// read as a resource id.
			holder.ib_zan.setText(babyInfos.get(position).getZanCounts()+"");
			return view;
		}
	}
	/**
	 * Holds the three child views of one grid cell so getView can skip findViewById on reuse.
	 */
	static class ViewHolder {
		ImageView iv_pic;
		TextView tv_title;
		Button ib_zan;
	}

}
