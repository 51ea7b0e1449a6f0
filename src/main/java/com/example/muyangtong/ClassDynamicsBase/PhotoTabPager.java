/*
 * Shows one type of class dynamics as a paged, pull-to-refresh list of posts, each with author
 * avatar, name, time, text and zero, one or several pictures. getData fetches one page on a worker
 * thread and passes it to the handler, which appends it to photoTabInfos and binds MyAdapter to
 * the list. Pull-down and scroll-to-bottom both go through GetDataTask. After a short delay it
 * either resets paging to page 1 or moves to the next page and decides whether more data exists.
 * p, end, mCurIndex, totalNum and totalPage are the paging state shared by these three paths.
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
import com.example.muyangtong.bean.PhotoTabInfo;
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
 * Lint flags fragments with non-default constructors; the id is also put into the arguments so an
 * instance recreated through the empty constructor still finds it.
 */
@SuppressLint("ValidFragment")
public class PhotoTabPager extends Fragment {
	private Context context;
	private PullToRefreshListView lv_photos;
	private RequestUtil requestUtil;
	protected static final String TAG = "PhotoTabPager";
	private List<PhotoTabInfo> photoTabInfos;
	private MyAdapter adapter;
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private LoadDialog nomsgLoadingDialog;
	/**
	 * One-based page number sent as "p"; reset to 1 on pull-down and increased on every
	 * scroll-to-bottom.
	 */
	private int p;
	/**
	 * Row count already loaded when the latest page was requested; the handler scrolls to this
	 * index after appending.
	 */
	private int end;
	/**
	 * Start offset of the most recently requested page, combined with pagesize to compute the next
	 * end.
	 */
	private int mCurIndex = 0;
	private int pagesize = 10;
	private int totalNum = 0;
	/**
	 * Ceiling of totalNum / pagesize, recomputed on each successful load.
	 */
	private int totalPage = 0;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	/**
	 * True when the running GetDataTask came from a pull-down, false for a scroll-to-bottom load.
	 */
	private boolean mIsStart;
	private String id;
	private ImageLoader imageLoader;
	public PhotoTabPager() {
	}
	/**
	 * Only this constructor sets context; onActivityCreated reads the id back from the arguments,
	 * not from the field.
	 */
	public PhotoTabPager(Context context,String id){
		super();
		this.context=context;
		this.id=id;
		setArguments(new Bundle());
		getArguments().putString("id", id);
	}
	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		lv_photos.setLastUpdatedLabel(text);
	}

	/**
	 * Returns an empty string for 0; setLastUpdateTime always passes the current time.
	 */
	private String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}

		return mDateFormat.format(new Date(time));
	}
	public View view;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tabphoto, null);  
		return view;  
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_photos = (PullToRefreshListView) view.findViewById(R.id.lv_photos);
		//下拉加载功能失效
		lv_photos.setPullLoadEnabled(false);
		//滑动到底部时加载更多
		lv_photos.setScrollLoadEnabled(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reading from the arguments works both for the two-argument constructor and for a
		// fragment recreated through the empty one.
		id = getArguments().getString("id");
		p = 1;
		nomsgLoadingDialog=new LoadDialog(getActivity(), "正在加载");
		nomsgLoadingDialog.show();
		// The list and adapter must exist before getData, because the handler appends to
		// photoTabInfos and binds adapter when the page arrives.
		photoTabInfos=new ArrayList<PhotoTabInfo>();
		adapter=new MyAdapter();
		requestUtil=new RequestUtil(getActivity());
		imageLoader=new ImageLoader(getActivity());
		getData();
	}
	/**
	 * Shared by every single-picture click, which clears and refills it before launching the
	 * pager.
	 */
	private ArrayList<String> urls=new ArrayList<String>();
	
	/**
	 * Built during fragment construction with the no-argument constructor, so messages from the
	 * getData worker thread run on the thread that created the fragment, where the views and
	 * dialog are updated.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// Ceiling division: totalNum 25 with pagesize 10 gives totalPage 3; totalNum 20
				// gives exactly 2.
				if (totalNum % pagesize == 0) {
                    totalPage = totalNum / pagesize;
                } else {
                    totalPage = totalNum / pagesize + 1;
                }
                // Pages accumulate: each SUCCESS appends to the rows already shown, and only a
                // pull-down clears them.
                photoTabInfos.addAll((List<PhotoTabInfo>)msg.obj);
				adapter.setphotoTabInfos(photoTabInfos);
				// Divider, selector, adapter and both listeners are set again on every successful
				// load, not only the first.
				ListView lv=lv_photos.getRefreshableView();;
		          lv.setDivider(null);
		          lv.setSelector(new BitmapDrawable());
				PhotoTabPager.this.setLastUpdateTime();
				lv.setAdapter(adapter);
				// end equals the row count before this page was appended, so a load-more jumps to
				// the first new row; after a pull-down end is 0.
				lv.setSelection(end);  //设置选中上一次的最后一条
				lv_photos.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
						mIsStart=true;
						new GetDataTask().execute();
					}
					public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
						mIsStart=false;
						new GetDataTask().execute();
					}
				});
				nomsgLoadingDialog.dismiss();
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(getActivity(),DynamicsDetailActivity.class);
						intent.setAction("PhotoTabPager"); 
						intent.putExtra("PhotoTabInfo",(Serializable)photoTabInfos.get(position));
						startActivity(intent);	
						}
				});
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			
		
			};
			
		}
	};
	
	
	   /**
	    * Fetches nothing itself: doInBackground only waits one second and returns the live
	    * photoTabInfos list, and onPostExecute decides whether getData runs.
	    */
	   private class GetDataTask extends AsyncTask<Void, Void, List<PhotoTabInfo>> {
		   @Override
		   protected List<PhotoTabInfo> doInBackground(Void... params) {
			   try {
		            Thread.sleep(1000);
		        } catch (InterruptedException e) {
		        }
			   // This is the same list the adapter shows, so clearing result below empties the
			   // displayed rows.
			   return photoTabInfos;
			      }  @Override
		   protected void onPostExecute(List<PhotoTabInfo> result) {
			   boolean hasMoreData = true;
			      if (mIsStart){
			    		  // Resetting p, end and mCurIndex makes the following getData fetch page
			    		  // 1 into an empty list, and the list scrolls to the top.
			    		  result.clear();
		                    p = 1;
		                    end = 0;
		                    mCurIndex = 0;
		                    getData();
			  }else{
		                    p = p + 1;
		                    end = mCurIndex + pagesize;
		                    // Example with pagesize 10 and totalNum 25 (totalPage 3): after page
		                    // 1, end 10 passes 10 >= 10 and 10 < 30, so page 2 is fetched and
		                    // mCurIndex becomes 10; next, end 20 fetches page 3; then end 30 fails
		                    // 30 < 30 and, being >= 25, sets hasMoreData false.
		                    if (end >= result.size() && end < pagesize * totalPage) {
		                        end = result.size();
		                        getData();
		                        mCurIndex = end;
		                    } else if (end >= totalNum) {
		                        hasMoreData = false;
		                    }
		                }
		                // Both pull states are completed whichever one started the task;
		                // setHasMoreData(false) tells the list there is nothing further to load.
		                adapter.notifyDataSetChanged();
		                lv_photos.onPullDownRefreshComplete();
		                lv_photos.onPullUpRefreshComplete();
		                lv_photos.setHasMoreData(hasMoreData);
		                PhotoTabPager.this.setLastUpdateTime();
		                super.onPostExecute(result);
			      }}
	   /**
	    * Sizes the single-picture view so its longer side is at most maxWidth, keeping the aspect
	    * ratio, then loads the URL.
	    */
	   private void handlerOneImage(ViewHolder holder,final Image image) {
			ScreenTools screentools= ScreenTools.instance(getActivity());		
			// Screen width minus 80 dp, bounding the height of tall pictures and the width of wide
			// ones.
			int maxWidth = screentools.getScreenWidth() - screentools.dip2px(80);
			int tempW = screentools.dip2px(image.getWidth());
			int tempH = screentools.dip2px(image.getHeight());
			// Square and portrait pictures are limited by height, landscape by width. Example: a
			// 180 by 240 picture whose height comes out at 1000 px with maxWidth 800 gets height
			// 800 and width 800 * 180 / 240 = 600.
			if (image.getWidth() <= image.getHeight()) {
				if (tempH > maxWidth) {
					tempH = maxWidth;
					tempW = tempH * image.getWidth() / image.getHeight();
				}
			} else {
				if (tempW > maxWidth) {
					tempW = maxWidth;
					tempH = tempW * image.getHeight() / image.getWidth();
				}
			}
			ViewGroup.LayoutParams params = holder.ivOne.getLayoutParams();
			params.height = tempH;
			params.width = tempW;
			holder.ivOne.setLayoutParams(params);
			holder.ivOne.setClickable(true);
			holder.ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.ivOne.setImageUrl(image.getUrl());
		}
		
		/**
		 * Runs the request on a new thread and reports only through handler messages: SUCCESS with
		 * the parsed page, or FAIL for a non-200 status, a retInt other than 1, or any exception.
		 */
		public void getData(){
			new Thread(new Runnable() {
				public void run() {
					try {
						JSONObject js=new JSONObject();
						// p and pagesize are read when the thread runs, so callers set p before
						// calling this.
						js.put("dynamic_type_id",id);
										
			    		js.put("p",p);
			    		js.put("pagesize", pagesize);
					HttpPost request = new HttpPost(ConstantValue.dynamicLists);
					// The session cookie is attached only once PhpSessId.PHPSESSID has been set.
					if(PhpSessId.PHPSESSID!=null){
					   request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
					   }
					StringEntity entity = new StringEntity(js.toString(), "utf-8");
					request.setEntity(entity);
					DefaultHttpClient httpClient = new DefaultHttpClient();  
					HttpResponse httpResponse=httpClient.execute(request);
					int stateCode=	httpResponse.getStatusLine().getStatusCode();
					if (stateCode == 200) {  
						String retSrc = ToolsUtils.convertStreamToString(httpResponse.getEntity().getContent());
						JSONObject json=new JSONObject(retSrc);
						int retInt=json.getInt("retInt");
						String retErr=json.getString("retErr");  
						if(retInt==1){	
							//返回的数据为字符串
			    		String retRes=json.getString("retRes"); 
						
						Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
						Log.i(TAG, "retRes"+retRes);
						// retRes is itself JSON text, so it is parsed a second time to reach
						// "count" and "data".
						JSONObject resJson=new JSONObject(retRes);
			    		// totalNum is replaced with the server count on every page, so paging
			    		// decisions use the latest total.
			    		totalNum = resJson.getInt("count");
						JSONArray photoJsonArray=resJson.getJSONArray("data");
						Log.i(TAG, "photoJsonArray"+photoJsonArray);
						List<PhotoTabInfo> page=new ArrayList<PhotoTabInfo>();
						for(int i=0;i<photoJsonArray.length();i++){
					    int idTemp=photoJsonArray.getJSONObject(i).getInt("id");
					    String contents=photoJsonArray.getJSONObject(i).getString("title");
					    String create_time=photoJsonArray.getJSONObject(i).getString("create_time");
					    String admin_name=photoJsonArray.getJSONObject(i).getJSONObject("admin").getString("title");
					    String admin_tx=photoJsonArray.getJSONObject(i).getJSONObject("admin").getString("file_url");
					    JSONArray file_lists=photoJsonArray.getJSONObject(i).getJSONArray("file_lists");
					    List<Image> picList=new ArrayList<Image>();
					    for(int j=0;j<file_lists.length();j++){
					    	String file_url=file_lists.getJSONObject(j).getString("file_url");
					    	//图片宽度设定
					    	Image image=new Image(ConstantValue.PICHOST + file_url, 180, 180);
					    	picList.add(image);
					    	}
					    PhotoTabInfo pti=new PhotoTabInfo();
					    pti.setPicList(picList);
					    pti.setId(idTemp);
					    pti.setContents(contents);
					    pti.setCreate_time(create_time);
					    pti.setAdmin_name(admin_name);
					    pti.setAdmin_tx(admin_tx);
					    page.add(pti);
						}
						// The page goes to the handler, which alone changes photoTabInfos and the
						// views.
						Message msg = new Message();
						msg.what = SUCCESS;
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
				};  
			}).start();  
			}
		/**
		 * setphotoTabInfos must run before the adapter is attached, since getCount reads the list;
		 * the handler keeps that order.
		 */
		private class MyAdapter extends BaseAdapter {
			private List<PhotoTabInfo> photoTabInfos;
			
			public void setphotoTabInfos(List<PhotoTabInfo> photoTabInfos) {
				this.photoTabInfos = photoTabInfos;
				adapter.notifyDataSetChanged();
			}
			
			@Override
			public int getCount() {
				return photoTabInfos.size();
			}

			@Override
			public Object getItem(int position) {
				return photoTabInfos.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every row reports id 0; the item click listener uses position instead.
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final ViewHolder holder;
				// Recycled rows reuse their ViewHolder, so the visibility of every view below is
				// set again for each position.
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
				// Posts without an avatar path show the default drawable; otherwise the image
				// loads from PICHOST plus the path.
				if (TextUtils.isEmpty(photoTabInfos.get(position).getAdmin_tx())) {
					holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
				} else {	
					imageLoader.DisplayImage(ConstantValue.PICHOST+ photoTabInfos.get(position).getAdmin_tx(), holder.iv_tx);
				}
				holder.tv_notice.setText(photoTabInfos.get(position).getContents());
				holder.tv_title.setText(photoTabInfos.get(position).getAdmin_name());
				holder.tv_time.setText(photoTabInfos.get(position).getCreate_time());
				final List<Image> picList = photoTabInfos.get(position).getPicList();
				// The tag is the list just set, so the block below runs only when getPicList
				// returned a non-null list.
				holder.gv_pic.setTag(picList);
				if (holder.gv_pic.getTag() != null) {
					// Zero pictures hide both views, one uses the sized single view, two or more
					// go to the nine-grid.
					if (((List<Image>) holder.gv_pic.getTag()).size() == 0) {
						holder.gv_pic.setVisibility(View.GONE);
						holder.ivOne.setVisibility(View.GONE);
					} else if (((List<Image>) holder.gv_pic.getTag()).size() == 1) {
						holder.gv_pic.setVisibility(View.GONE);
						holder.ivOne.setVisibility(View.VISIBLE);
						handlerOneImage(holder, picList.get(0));
						holder.ivOne.setOnClickListener(new View.OnClickListener() {
											
					
					    public void onClick(View v) {
					    	// Reset first so the pager receives exactly this one URL at index 0.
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
				
					// The title line, which shows the author name, is hidden when the post text is
					// empty.
					if (TextUtils.isEmpty(photoTabInfos.get(position).getContents())) {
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
	}
