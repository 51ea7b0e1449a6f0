/*
 * Shows a paged list of comments fetched from the server, with pull-down reload, scroll-driven
 * paging and a per-row signing button. getData posts the page number p and pagesize on a worker
 * thread, parses the JSON reply into CommentInfo objects and sends them to handler. The handler
 * appends them to commentInfos, rebuilds the adapter and installs the refresh and click listeners.
 * GetDataTask uses mIsStart to choose between clearing and reloading page 1 or advancing p and
 * fetching the next page. It shares p, end, mCurIndex, totalNum and totalPage with getData and the
 * handler.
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
import com.example.muyangtong.bean.CommentInfo;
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

/** 评语列表Activity
 */
public class CommentActivity extends Activity implements View.OnClickListener{
	private Button bt_back;//返回按钮
	private Button bt_contacts;//通讯录按钮
	private PullToRefreshListView lv_comment;//下拉列表控件
	private List<CommentInfo> commentInfos;
	private RequestUtil requestUtil;
	private MyAdapter adapter;
	private ImageLoader imageLoder;
	/**
	 * Index in commentInfos where the most recently requested page starts; it becomes end after a
	 * next-page fetch is started and returns to 0 on pull-down.
	 */
	private int mCurIndex = 0;
	private int pagesize = 10;//每次加载的数目
	private int p=1;//页数
	/**
	 * Row passed to setSelection after each successful load, so the rebuilt list scrolls to the
	 * first row of the newly appended page instead of the top.
	 */
	private int end;
	/**
	 * Set by the refresh listener just before GetDataTask runs: true means reload from page 1,
	 * false means fetch the next page.
	 */
	private boolean mIsStart;//下拉还是上拉
	protected static final String TAG = "CommentActivity";
	/**
	 * Copied from the server's "count" on every successful parse; totalPage is derived from it in
	 * the handler.
	 */
	private int totalNum = 0;//总的数量
	private int totalPage = 0;//总的页数
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");//更新时间的格式
	private ListView refreshableView;
	
	protected static final int CHECKSUCCESS = 1;
	protected static final int FAIL = 2;
	protected static final int SUCCESS = 0;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	private Handler handler = new Handler  (){//UI线程
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS://成功  取完数据  适配
				// Ceiling division: count 62 with pagesize 10 gives 62%10 = 2, so totalPage = 6 +
				// 1 = 7; count 60 gives exactly 6.
				if(totalNum%pagesize==0){
					totalPage = totalNum/pagesize;
				}else{
					totalPage = totalNum/pagesize+1;
				}
				// Appends rather than replaces; a pull-down reload empties the list in
				// onPostExecute before requesting page 1 again.
				commentInfos.addAll((List<CommentInfo>) msg.obj);
				
				refreshableView = lv_comment.getRefreshableView();
				refreshableView.setDivider(null);
				refreshableView.setSelector(new BitmapDrawable());
				//加载更新UI的时间
				setLastUpdateTime();
				// A new adapter is built on every successful load, but it wraps the same
				// commentInfos list object.
				adapter = new MyAdapter(commentInfos);
				refreshableView.setAdapter(adapter);
				
				refreshableView.setSelection(end);
				// Installed again on each success; each call replaces the previous listener.
				lv_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {//下拉刷新,重新加载
						mIsStart = true;
						new GetDataTask().execute();
					}
					
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {//上拉加载更多
						mIsStart = false;//上拉  不刷新UI
						new GetDataTask().execute();
						
					}
				});
				
				refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(CommentActivity.this,
								CommentDeatilActivity.class);
						
						Bundle bundle = new Bundle();
						// The tapped row's CommentInfo goes under key "CommentInfo" inside a
						// Bundle, which is itself stored under the extra "bundle".
						bundle.putSerializable("CommentInfo", commentInfos.get(position));
				         
			            intent.putExtra("bundle", bundle);
			            startActivity(intent);
					}
				});
				// The dialog opened in initView is closed on both success and failure, so a failed
				// first load does not leave it on screen.
				nomsgLoadingDialog.dismiss();
				break;
			case FAIL://失败
				nomsgLoadingDialog.dismiss();
				break;
			}
		}

	};
	private LoadDialog nomsgLoadingDialog;
	
	/**
	 * 获取当前日期并显示在下拉刷新界面
	 */
	private void setLastUpdateTime() {
		lv_comment.setLastUpdatedLabel(formatDateTime(System.currentTimeMillis()));
	}

	/**
	 * A time of 0 yields an empty label instead of a formatted epoch date.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initView();
	}

	private void initView() {
		nomsgLoadingDialog = new LoadDialog(this, "正在加载");
		nomsgLoadingDialog.show();
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_contacts = (Button) findViewById(R.id.bt_contacts);
		lv_comment = (PullToRefreshListView) findViewById(R.id.lv_comment);
		
		// Only scroll-to-end loading is switched on for further pages; the explicit pull-up
		// gesture is off.
		lv_comment.setPullLoadEnabled(false);//上拉加载
		lv_comment.setScrollLoadEnabled(true);//滚动加载
		bt_back.setOnClickListener(this);
		bt_contacts.setOnClickListener(this);
		commentInfos = new ArrayList<CommentInfo>();
		requestUtil = new RequestUtil(CommentActivity.this);
		imageLoder = new ImageLoader(CommentActivity.this);
		// The first request uses the initial values p = 1 and pagesize = 10.
		getData();

	}
	
	/** 获取数据
	 */
	private void getData() {
		// Network I/O runs off the UI thread; results reach the views only through handler
		// messages.
		new Thread(new Runnable() {

					public void run() {
						try {

							JSONObject js = new JSONObject();
							js.put("p", p);
							js.put("pagesize", pagesize);
							HttpPost request = new HttpPost(ConstantValue.commentLists);
							// The session cookie is attached only once a PHPSESSID is known.
							if (PhpSessId.PHPSESSID != null) {
								request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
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
								int retInt = dataJson.getInt("retInt");
								String retErr = dataJson.getString("retErr");
								String retRes = dataJson.getString("retRes");
								Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
								Log.i(TAG, "retRes"+retRes);
								
								// retRes is a JSON string nested inside the reply, so it is parsed
								// a second time; its expected shape follows.
								JSONObject comJson = new JSONObject(retRes);
								
								/*"count":62,
							"data":[{
									"id":66,
									"is_check":0,
									"admin_id":89,
									"contents":"...",
									"create_time":"...",	
									"title":"...",
									"admin":{
										"title":"...",
										"file_url":""
									}
								}]*/
								
								totalNum = comJson.getInt("count");
								JSONArray comJsonArray = comJson.getJSONArray("data");
								List<CommentInfo> page = new ArrayList<CommentInfo>();
								// Any missing key throws a JSONException that reaches the catch
								// below, so the whole page is discarded and FAIL is sent.
								for (int i = 0; i < comJsonArray.length(); i++) {
									
									int id = comJsonArray.getJSONObject(i).getInt("id");
									int is_check = comJsonArray.getJSONObject(i).getInt("is_check");
									String title = comJsonArray.getJSONObject(i).getString("title");
									String contents = comJsonArray.getJSONObject(i).getString("contents");
									String create_time = comJsonArray.getJSONObject(i).getString("create_time");
									String admin_name = comJsonArray.getJSONObject(i).getJSONObject("admin").getString("title");
									String admin_tx = comJsonArray.getJSONObject(i).getJSONObject("admin").getString("file_url");
									CommentInfo info = new CommentInfo();
									info.setId(id);
									info.setIs_check(is_check);
									info.setContents(contents);
									info.setCreate_time(create_time);
									info.setTitle(title);
									info.setAdmin_name(admin_name);
									info.setTeacher_tx(admin_tx);
									page.add(info);
								}
								
								// Parsing happens before retInt is checked, so a failure reply
								// without count or data ends in the catch block rather than this
								// branch.
								if (retInt == 1) {// 成功
									Message msg = new Message();
									msg.what = SUCCESS;
									msg.obj = page;
									handler.sendMessage(msg);
								} else {
									handler.sendEmptyMessage(FAIL);
									Utils.showToast(CommentActivity.this, "加载失败");
								}
							} else {
								handler.sendEmptyMessage(FAIL);
								Utils.showToast(CommentActivity.this, "联网失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(FAIL);
							Utils.showToast(CommentActivity.this, "加载失败");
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
			Intent intent = new Intent(this,AddressListActivity.class);
			startActivity(intent);
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * Holds a reference to the activity's list, not a copy, so appended pages show up after
	 * notifyDataSetChanged.
	 */
	private class MyAdapter extends BaseAdapter{
		private List<CommentInfo> commentInfos;
		
		public MyAdapter(List<CommentInfo> commentInfos){
			this.commentInfos = commentInfos;
		}
		
		@Override
		public int getCount() {
			return commentInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return commentInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; row identity comes only from position.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Created in getView, which runs on the UI thread, so the sign request's worker thread
			// can post back here to refresh the activity's current adapter.
			final Handler mhandler = new Handler(){
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case CHECKSUCCESS:
						adapter.notifyDataSetChanged();
						break;

					default:
						break;
					}
				};
			};
			View view;
			ViewHolder holder;
			// Recycles convertView and caches its child views in a ViewHolder tag so findViewById
			// runs only when a row is first inflated.
			if(null==convertView){
				view = View.inflate(CommentActivity.this, R.layout.comment_list_item, null);
			
				holder = new ViewHolder();
				holder.iv_tx = (CircularImageView) view.findViewById(R.id.iv_tx);
				holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
				holder.tv_admin_name = (TextView) view.findViewById(R.id.tv_admin_name);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_comment = (TextView) view.findViewById(R.id.tv_comment);
				holder.bt_is_check = (Button) view.findViewById(R.id.bt_is_check);
				view.setTag(holder);
			}else{
				view=convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			// An empty avatar path shows the default drawable; otherwise the image is loaded from
			// PICHOST plus the stored path.
			if(TextUtils.isEmpty(commentInfos.get(position).getTeacher_tx())){
				holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
			}else{
				// 加载图片
				imageLoder.DisplayImage(ConstantValue.PICHOST
						+ commentInfos.get(
						position).getTeacher_tx(),
						holder.iv_tx);
			}
			holder.tv_title.setText(commentInfos.get(position).getTitle());
			holder.tv_comment.setText(commentInfos.get(position).getContents());
			holder.tv_admin_name.setText(commentInfos.get(position).getAdmin_name());
			holder.tv_time.setText(commentInfos.get(position).getCreate_time());
			// is_check 0 draws an active "unsigned" button and 1 a disabled "signed" one; any
			// other value leaves the button as the recycled view last had it.
			if(0==commentInfos.get(position).getIs_check()){//判断状态
				holder.bt_is_check.setBackgroundResource(R.drawable.jzqz);
				holder.bt_is_check.setText("未签字");
				holder.bt_is_check.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(final View v) {
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								JSONObject js = new JSONObject();
								try {
									// position is captured when the row is bound, and only that
									// comment's id is posted.
									js.put("id", commentInfos.get(position).getId());
									HttpPost request = new HttpPost(ConstantValue.checkComment);
									if (PhpSessId.PHPSESSID != null) {
										request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
									}
									StringEntity entity = new StringEntity(js.toString(),
											"utf-8");
									request.setEntity(entity);

									DefaultHttpClient client = new DefaultHttpClient();
									HttpResponse httpResponse = client.execute(request);
									int statusCode = httpResponse.getStatusLine()
											.getStatusCode();
									if (statusCode == 200) {
										InputStream inputStream = httpResponse
												.getEntity().getContent();
										
										String  jsonString = ToolsUtils.convertStreamToString(inputStream);
										JSONObject dataJson = new JSONObject(jsonString);//最外层
										int retInt = dataJson.getInt("retInt");
										String retErr = dataJson.getString("retErr");
										// The server's retErr text is shown whether or not signing
										// succeeded.
										Utils.showToast(CommentActivity.this, retErr);
										if(retInt==1){//修改成功
											// Only the local model is updated; the next getView
											// draws the signed state without reloading the page.
											commentInfos.get(position).setIs_check(1);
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
			}else if(1==commentInfos.get(position).getIs_check()){//1已签字 ，0未签字
				holder.bt_is_check.setBackgroundResource(R.drawable.yqz);
				holder.bt_is_check.setClickable(false);
				holder.bt_is_check.setText("已签字");
			}
			
			return view;
		}
		
	}
	
	static class ViewHolder{//缓存item view
		CircularImageView iv_tx;
		TextView tv_title;
		TextView tv_admin_name;
		TextView tv_time;
		TextView tv_comment;
		Button bt_is_check;
	}
	
	/**
	 * 下拉刷新  显示数据的任务
	 */
	private class GetDataTask extends AsyncTask<Void, Void, List<CommentInfo>> {

		@Override
		protected List<CommentInfo> doInBackground(Void... params) {
			try {
				// Waits one second and returns the shared list itself, not new data; the actual
				// fetch is started in onPostExecute through getData.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return commentInfos;
		}

		
		@Override
		protected void onPostExecute(List<CommentInfo>  infos) {
			boolean hasMoreData = true;// 是否有更多数据

			// Pull-down empties the shared list, resets paging to page 1 with no scroll offset,
			// and requests the first page again.
			if (mIsStart) {
				infos.clear();
				p = 1;
				end= 0;
				mCurIndex= 0;
				getData();
			} else {
				// Trace with count 62 (totalPage 7) after page 1: p becomes 2 and end 10. Since 10
				// >= size 10 and 10 < 70, page 2 is requested and mCurIndex becomes 10. After page
				// 7, size is 62 and mCurIndex is 60, so end becomes 70. 70 < 70 fails while 70 >=
				// 62 holds, so hasMoreData turns false.
				p++;// 页码自动加1
				end = mCurIndex+ pagesize;
				if (end >= infos.size() && end < pagesize * totalPage) {
					end = infos.size();
					getData();
					mCurIndex= end;
					hasMoreData = true;
				}else if (end >= totalNum) {// 说明已经显示完所有数据
					hasMoreData = false;
				}
			}

			// Runs before the requested page arrives; the handler later swaps in a new adapter
			// holding the appended rows.
			adapter.notifyDataSetChanged();// 更新一下界面
			lv_comment.onPullDownRefreshComplete();// 控件恢复刚开始的效果
			lv_comment.onPullUpRefreshComplete();// 从新设置上拉加载更多的效果
			lv_comment.setHasMoreData(hasMoreData);// 最后显示的效果也需要重新设置
			setLastUpdateTime();// 更新刷新的时间

			super.onPostExecute(infos);
		}
	}
}
