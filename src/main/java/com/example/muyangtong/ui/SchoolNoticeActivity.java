/*
 * Shows a paged list of school notices fetched from the server. getData posts the page number p
 * and pagesize as JSON on a background thread, parses the reply into SchoolNoticeInfo items and
 * hands them to handler. On the main thread, handler appends them to schoolNoticeInfos, rebuilds
 * the adapter and attaches the refresh and item-click listeners. Pull-down and scroll-to-load both
 * run GetDataTask, whose onPostExecute resets or advances p, end and mCurIndex before calling
 * getData again. Tapping a notice opens SchoolNoticeDetailActivity, and tapping a lone picture
 * opens ImagePagerActivity.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.bean.SchoolNoticeInfo;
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

public class SchoolNoticeActivity extends Activity implements View.OnClickListener {
    protected static final String TAG = "SchoolNoticeActivity";
    private PullToRefreshListView lv_school_notices;
    private Button bt_back, bt_contacts;
    /**
     * Accumulated notices across all loaded pages; appended only in handler's SUCCESS branch,
     * emptied on pull-down, and shared by reference with MyAdapter and GetDataTask.
     */
    private List<SchoolNoticeInfo> schoolNoticeInfos;
    protected static final int SUCCESS = 0, FAIL = 1;
    private RequestUtil requestUtil;
    /**
     * Scratch field: getData assigns a fresh list for each parsed notice, and getView overwrites
     * it with the current row's pictures before reading it.
     */
    private List<Image> picList;
    private ListView refreshableView;
    private MyAdapter adapter;
    /**
     * Set by the refresh listener before GetDataTask runs: true means reload from page 1, false
     * means fetch the next page.
     */
    private boolean mIsStart;
    /**
     * List position restored with setSelection after each page arrives, so the view returns to
     * where the new rows begin (0 after a reload).
     */
    private int end;
    /**
     * Number of items already loaded when the last next-page request was made; combined with
     * pagesize to compute end.
     */
    private int mCurIndex = 0;
    private int pagesize = 10;
    /**
     * 1-based page number sent with each request; reset to 1 on pull-down and incremented on each
     * scroll-to-load.
     */
    private int p = 1;
    /**
     * Total notice count reported by the server as count; written on the worker thread in getData
     * and read in handler to derive totalPage.
     */
    private int totalNum = 0;
    private int totalPage = 0;
    private ImageLoader imageLoader;
    private LoadDialog nomsgLoadingDialog;

	/**
	 * Label format for the last-updated time, e.g. 03-15 14:07.
	 */
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    private void setLastUpdateTime() {
    	String text = formatDateTime(System.currentTimeMillis());
    	lv_school_notices.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
    	// A zero timestamp gives an empty label instead of the epoch date.
    	if (0 == time) {
    		return "";
    }

    	return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice);
        initView();
    }

    private void initView() {
    	// The loading dialog stays up until handler receives SUCCESS or FAIL for the first
    	// request.
    	nomsgLoadingDialog = new LoadDialog(this, "正在加载");
        nomsgLoadingDialog.show();
        bt_back = (Button) findViewById(R.id.bt_back);
        bt_contacts = (Button) findViewById(R.id.bt_contacts);
        lv_school_notices = (PullToRefreshListView) findViewById(R.id.lv_school_notices);
        // Pull-up loading is off and scroll-to-bottom loading is on, so further pages load when
        // the list is scrolled to its end.
        lv_school_notices.setPullLoadEnabled(false);
        lv_school_notices.setScrollLoadEnabled(true);
        bt_back.setOnClickListener(this);
        bt_contacts.setOnClickListener(this);
        schoolNoticeInfos = new ArrayList<SchoolNoticeInfo>();
        requestUtil = new RequestUtil(this);
        imageLoader = new ImageLoader(this);
        getData();
    }

    /**
     * Runs on the main thread and receives what getData's worker thread posts, so all list and
     * view changes happen here.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // Rounds the page count up: totalNum 23 with pagesize 10 gives 23/10 + 1 = 3
                    // pages, while totalNum 20 gives exactly 2.
                    if(totalNum % pagesize == 0){
                        totalPage = totalNum/pagesize;
                    }else{
                        totalPage = totalNum/pagesize + 1;
                    }
                    // msg.obj is the page list built in getData; it is appended, so earlier pages
                    // stay in the list.
                    schoolNoticeInfos.addAll((List<SchoolNoticeInfo>) msg.obj);
                    refreshableView = lv_school_notices.getRefreshableView();
                    refreshableView.setDivider(null);
                    // An empty BitmapDrawable as the selector removes the default row highlight.
                    refreshableView.setSelector(new BitmapDrawable());
                    setLastUpdateTime();
                    // A new adapter is set for every page, which resets scrolling;
                    // setSelection(end) then moves to the first newly added row, or to the top
                    // after a reload.
                    adapter = new MyAdapter(schoolNoticeInfos);
                    refreshableView.setAdapter(adapter);
                    refreshableView.setSelection(end);
                    // The listener is reattached on every successful load; both directions go
                    // through GetDataTask, and mIsStart tells onPostExecute which one fired.
                    lv_school_notices.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                        @Override
                        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                            mIsStart = true;
                            new GetDataTask().execute();
                        }

                        @Override
                        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                            mIsStart = false;
                            new GetDataTask().execute();
                        }
                    });
                    nomsgLoadingDialog.dismiss();
                    
                    refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							Intent intent = new Intent(SchoolNoticeActivity.this,SchoolNoticeDetailActivity.class);
							// The position indexes straight into schoolNoticeInfos, and the whole
							// notice is passed as a Serializable extra that
							// SchoolNoticeDetailActivity reads back.
							intent.putExtra("SchoolNoticeInfo", schoolNoticeInfos.get(position));
							startActivity(intent);
						}
                    });
                    break;
                // Failure only closes the dialog; the list and its listeners stay as they were.
                case FAIL:
                	nomsgLoadingDialog.dismiss();
                    break;
            }
        }

    };

    /**
     * Sizes the lone-picture view to fit the screen width minus 80dp while keeping the picture's
     * aspect ratio: the longer side is capped at maxLenght and the other is scaled by the same
     * ratio. For example, with getWidth 300 and getHeight 150 on a screen where 300dp is 900px and
     * the cap is 800px, width becomes 800 and height becomes 800*150/300 = 400.
     */
    private void handlerOneImage(ViewHolder holder,Image image){
    	ScreenTools screentools = ScreenTools.instance(this);
        int maxLenght = screentools.getScreenWidth()-screentools.dip2px(80);
        int imageWidth = screentools.dip2px(image.getWidth());
        int imageHeight = screentools.dip2px(image.getHeight());
        // Equal sides fall into the else branch and are capped by height.
        if(image.getWidth()>image.getHeight()){
        	if(imageWidth>maxLenght){
        		imageWidth = maxLenght;
        		imageHeight = imageWidth*image.getHeight()/image.getWidth();
        	}
        }else{
        	if(imageHeight>maxLenght){
        		imageHeight = maxLenght;
        		imageWidth = imageHeight*image.getWidth()/image.getHeight();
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
     * Fetches page p on a new thread and reports back only through handler: SUCCESS with the
     * parsed page, or FAIL on a non-200 status, on a retInt other than 1, or on any exception,
     * including a missing JSON key.
     */
    private void getData() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject js = new JSONObject();
                    // The request body is a JSON object holding the page number and page size,
                    // e.g. {"p":2,"pagesize":10}.
                    js.put("p", p);
                    js.put("pagesize", pagesize);
                    HttpPost request = new HttpPost(ConstantValue.schoolGonggaoLists);
	                
	            	// The session cookie is sent only when a PHPSESSID is held.
	            	if (PhpSessId.PHPSESSID != null) {
	            		request.setHeader("Cookie", "PHPSESSID=" + PhpSessId.PHPSESSID);
	            	}
                    StringEntity se = new StringEntity(js.toString(), "utf-8");
                    request.setEntity(se);
                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    HttpResponse httpResponse = httpClient.execute(request);
                    int statuscode = httpResponse.getStatusLine().getStatusCode();
                    if (statuscode == 200) {
                        String result = ToolsUtils.convertStreamToString(httpResponse.getEntity().getContent());
                        JSONObject jsonObject = new JSONObject(result);
                        int retInt = jsonObject.getInt("retInt"); // 根据此状态做输出
                                                                  // 0为失败，1为成功
                        String retErr = jsonObject.getString("retErr");
                        if (retInt == 1) {
                            // retRes is itself a JSON string and is parsed again below into count
                            // and data.
                            String retRes = jsonObject.getString("retRes");
                            Log.i(TAG, "retInt" + retInt + "retErr" + retErr);
                            Log.i(TAG, "retRes" + retRes);
                            JSONObject schoolNoticeJsonObject = new JSONObject(retRes);
                            totalNum = schoolNoticeJsonObject.getInt("count");
                            Log.i(TAG, "totalNum" + totalNum);
                            JSONArray comJsonArray = schoolNoticeJsonObject.getJSONArray("data");
                            Log.i(TAG, "comJsonArray" + comJsonArray);
                            List<SchoolNoticeInfo> page = new ArrayList<SchoolNoticeInfo>();
                            for (int i = 0; i < comJsonArray.length(); i++) {
                                int id = comJsonArray.getJSONObject(i).getInt("id");
                                String title = comJsonArray.getJSONObject(i).getString("title");
                                String contents = comJsonArray.getJSONObject(i).getString("contents");
                                String create_time = comJsonArray.getJSONObject(i).getString("create_time");
                                // Each notice needs an admin object with title and file_url; a
                                // missing key throws and fails the whole page.
                                String admin_name = comJsonArray.getJSONObject(i).getJSONObject("admin").getString("title");
                                String admin_tx = comJsonArray.getJSONObject(i).getJSONObject("admin").getString("file_url");
                                JSONArray filelistsJsonArray = comJsonArray.getJSONObject(i).getJSONArray("file_lists");
                                picList = new ArrayList<Image>();
                                for (int j = 0; j < filelistsJsonArray.length(); j++) {
                                    String file_url = filelistsJsonArray.getJSONObject(j).getString("file_url");
                                    // Picture paths from the server are joined to PICHOST, and
                                    // each picture is created with a 180 by 180 size that
                                    // handlerOneImage later uses for layout.
                                    Image pic = new Image(ConstantValue.PICHOST+file_url, 180, 180);
                                    picList.add(pic);
                                }
                                SchoolNoticeInfo schoolnotice = new SchoolNoticeInfo();
                                schoolnotice.setPicList(picList);
                                schoolnotice.setId(id);
                                schoolnotice.setContents(contents);
                                schoolnotice.setCreate_time(create_time);
                                schoolnotice.setTitle(title);
                                schoolnotice.setAdmin_name(admin_name);
                                schoolnotice.setAdmin_tx(admin_tx);
                                page.add(schoolnotice);
                            }
                            // The page is built off the main thread and handed over whole, so
                            // schoolNoticeInfos itself is changed only in handler.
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

    /**
     * URL list for ImagePagerActivity, cleared and refilled on each single-picture tap.
     */
    private ArrayList<String> urls = new ArrayList<String>();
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
     * Renders each notice row (avatar, title, body, author, time) and shows its pictures as
     * nothing, one sized picture, or a nine-grid.
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * Holds the activity's list by reference, so notifyDataSetChanged reflects items appended
         * or cleared elsewhere.
         */
        private List<SchoolNoticeInfo> schoolNoticeInfos;

        public MyAdapter(List<SchoolNoticeInfo> schoolNoticeInfos) {
            this.schoolNoticeInfos = schoolNoticeInfos;
        }

        @Override
        public int getCount() {
            return schoolNoticeInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return schoolNoticeInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
        	// Sets the shared picList field to this row's pictures; the tag and branches below
        	// read it.
        	picList = schoolNoticeInfos.get(position).getPicList();
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(SchoolNoticeActivity.this, R.layout.item_school_notice, null);
                holder = new ViewHolder();
                holder.iv_tx = (CircularImageView) convertView.findViewById(R.id.iv_tx);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_admin_name = (TextView) convertView.findViewById(R.id.tv_admin_name);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_notice = (TextView) convertView.findViewById(R.id.tv_notice);
                holder.gv_pic = (NineGridView) convertView.findViewById(R.id.gv_pic);
                holder.ivOne = (CustomImageView) convertView.findViewById(R.id.iv_oneimage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // An empty avatar path falls back to the default drawable; otherwise the path is
            // joined to PICHOST and loaded by ImageLoader.
            if(TextUtils.isEmpty(schoolNoticeInfos.get(position).getAdmin_tx())){
            	holder.iv_tx.setBackgroundResource(R.drawable.defaulttx);
            }else{
            	imageLoader.DisplayImage(ConstantValue.PICHOST+schoolNoticeInfos.get(position).getAdmin_tx(),holder.iv_tx);
            }
            holder.tv_title.setText(schoolNoticeInfos.get(position).getTitle());
            holder.tv_notice.setText(schoolNoticeInfos.get(position).getContents());
            holder.tv_admin_name.setText(schoolNoticeInfos.get(position).getAdmin_name());
            holder.tv_time.setText(schoolNoticeInfos.get(position).getCreate_time());
            // 为控件设置数据
            holder.gv_pic.setTag(picList);
            // The picture count picks the layout: 0 hides both views, 1 shows ivOne sized by
            // handlerOneImage, and 2 or more show the grid.
            if (holder.gv_pic.getTag() != null) {
                if (((List<Image>) holder.gv_pic.getTag()).size() == 0) {
                    holder.gv_pic.setVisibility(View.GONE);
                    holder.ivOne.setVisibility(View.GONE);
                } else if (((List<Image>) holder.gv_pic.getTag()).size() == 1) {
                    holder.gv_pic.setVisibility(View.GONE);
                    holder.ivOne.setVisibility(View.VISIBLE);
                    handlerOneImage(holder,picList.get(0));
                    // A new listener is set on every bind, so a recycled view opens the picture of
                    // the row it currently shows.
                    holder.ivOne.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
					        urls.clear();
					        urls.add(schoolNoticeInfos.get(position).getPicList().get(0).getUrl());
					        Intent intent = new Intent(SchoolNoticeActivity.this,ImagePagerActivity.class);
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
                // Visibility is set in both branches because row views are recycled and may carry
                // the previous row's state.
                if(TextUtils.isEmpty(schoolNoticeInfos.get(position).getTitle())){
                	holder.tv_title.setVisibility(View.GONE);
                }else{
                	holder.tv_title.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    static class ViewHolder {
        CircularImageView iv_tx;
        TextView tv_title;
        TextView tv_admin_name;
        TextView tv_time;
        TextView tv_notice;
        NineGridView gv_pic;
        CustomImageView ivOne;
    }

    /**
     * Waits one second in the background, then onPostExecute decides whether to reload from page 1
     * or request the next page.
     */
    private class GetDataTask extends AsyncTask<Void, Void, List<SchoolNoticeInfo>> {

        @Override
        protected List<SchoolNoticeInfo> doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            // Returns the activity's own list, so the changes in onPostExecute act on
            // schoolNoticeInfos directly.
            return schoolNoticeInfos;
        }

        @Override
        protected void onPostExecute(List<SchoolNoticeInfo> schoolNoticeInfos) {
            boolean haveNextPage = true;
            if (mIsStart) {
                // Pull-down empties the list and resets the paging state, then getData fetches
                // page 1.
                schoolNoticeInfos.clear();
                p = 1;
                end = 0;
                mCurIndex = 0;
                getData();
            } else {
                p++;
                // With pagesize 10, totalNum 23 (totalPage 3), 10 items loaded and mCurIndex 0:
                // end is 10, which is ≥ 10 and < 30, so page 2 is requested and mCurIndex becomes
                // 10. Once all 23 are loaded and mCurIndex is 20, end is 30, which is not < 30,
                // and 30 ≥ 23 ends paging.
                end = mCurIndex + pagesize;
                if (end >= schoolNoticeInfos.size() && end < pagesize * totalPage) {
                    end = schoolNoticeInfos.size();
                    getData();
                    mCurIndex = end;
                } else if (end >= totalNum) {
                    haveNextPage = false;
                }
            }
            // Both completion calls run whichever direction triggered the task; the fetched rows
            // arrive later through handler.
            adapter.notifyDataSetChanged();
            lv_school_notices.onPullDownRefreshComplete();
            lv_school_notices.onPullUpRefreshComplete();
            lv_school_notices.setHasMoreData(haveNextPage);
            setLastUpdateTime();
            super.onPostExecute(schoolNoticeInfos);
        }
    }
}
