/*
 * Shows one school's details: a looping picture carousel with dot indicators, a grid of five
 * sections and a button that passes the school's classes to BindClassActivity. onCreate reads the
 * school id from the intent, shows a loading dialog and starts getData. On a worker thread,
 * getData posts the id as JSON, stores the school's text fields and class list in activity fields
 * and hands the picture paths to mhandler. mhandler runs on the UI thread, builds one ImageView
 * and one dot per picture, attaches the pager adapter and closes the dialog. The same handler runs
 * a task every 3 seconds that advances the pager, and all of its pending work is cleared in
 * onDestroy.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ClassInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener{

	protected static final String TAG = "SchoolDetailActivity";
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private TextView tv_title;
	private Button bt_back;
	private ViewPager vp_school_topic;
	private GridView gv_school_detail;
	private ImageButton ib_apply_bind;
	/**
	 * getData fills these on the worker thread from the retRes JSON. They stay null until a load
	 * succeeds, and onClick and onItemClick pass them on as extras.
	 */
	private String schooltitle, contents, subject_info,
	teacher_info, zs_info, cg_info, address, file_url;
	private int id;
	private LinearLayout ll_toppic_pointer;
	private MyPagerAdapter myPagerAdapter;
	/**
	 * Pages of the carousel, in the same order as picList and as the dots in ll_toppic_pointer;
	 * onPageSelected relies on that index match.
	 */
	private List<ImageView> Lubopics;
	private RequestUtil requestUtil;
	private List<ClassInfo> classinfos;
	private LoadDialog nomsgLoadingDialog;
	private List<String> picList;
	private LinearLayout ll_root;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_details);
		initview();
	}

	private void initview() {
		// The dialog is shown before the request starts, and mhandler dismisses it on either
		// SUCCESS or FAIL.
		nomsgLoadingDialog = new LoadDialog(this, "正在加载");		
		nomsgLoadingDialog.show();
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_back = (Button) findViewById(R.id.bt_back);
		vp_school_topic = (ViewPager) findViewById(R.id.vp_school_topic);
		gv_school_detail = (GridView) findViewById(R.id.gv_school_detail);
		ib_apply_bind = (ImageButton) findViewById(R.id.ib_apply_bind);
		ll_toppic_pointer = (LinearLayout) findViewById(R.id.ll_toppic_pointer);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		bt_back.setOnClickListener(this);
		ib_apply_bind.setOnClickListener(this);
		MyAdapter adapter = new MyAdapter();
		gv_school_detail.setAdapter(adapter);
		gv_school_detail.setOnItemClickListener(this);
		// getExtras() is used directly, so the launching intent must carry extras; a missing id
		// reads as 0.
		id = getIntent().getExtras().getInt("id");
		String title = getIntent().getStringExtra("title");
		tv_title.setText(title);
		requestUtil = new RequestUtil(this);
		getData(id);
		// The adapter is created here but attached to the pager only when SUCCESS arrives, after
		// Lubopics has been filled.
		myPagerAdapter = new MyPagerAdapter();
		vp_school_topic.setOnPageChangeListener(this);
		// The first page switch is scheduled 3 seconds from now, whether or not the data has
		// arrived.
		startSwitchPageTask();
	}

	

	private void getData(final int id){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each call creates new lists on the worker thread and replaces whatever the
				// fields held.
				Lubopics = new ArrayList<ImageView>();
				classinfos = new ArrayList<ClassInfo>();
				picList = new ArrayList<String>();
				try {
					JSONObject js = new JSONObject();
					js.put("id", id);

					// 创建Http协议请求实体对象
					HttpPost request = new HttpPost(ConstantValue.schoolInfo);
					// The session cookie is attached only when one is stored; otherwise the
					// request goes out with no Cookie header.
					if(PhpSessId.PHPSESSID != null){
						request.setHeader("Cookie","PHPSESSID="+PhpSessId.PHPSESSID);
					}
					// 创建装载发送实体的对象
					StringEntity entity = new StringEntity(js.toString());
					// 将参数实体绑定到发送请求对象
					request.setEntity(entity);
					// 创建Http客户端对象
					HttpClient httpClient = new DefaultHttpClient();
					//发送请求,等待响应
					HttpResponse httpResponse = httpClient.execute(request);
					//接收相应码
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					//判断相应是否成功,相应成功再取出响应实体里的相应数据
					if (statusCode == 200){
						InputStream inputStream = httpResponse.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						dataJson.getString("retErr");
						//判断retInt的值，不为1则获取数据失败
						if(retInt==1){
							String retRes = dataJson.getString("retRes");
							JSONObject jsonobject = new JSONObject(retRes);
							jsonobject.getString("info");
							schooltitle = jsonobject.getString("title");
							contents = jsonobject.getString("contents");
							subject_info = jsonobject.getString("subject_info");
							teacher_info = jsonobject.getString("teacher_info");
							zs_info = jsonobject.getString("zs_info");
							cg_info = jsonobject.getString("cg_info");
							address = jsonobject.getString("address");
							file_url = jsonobject.getString("file_url");

							JSONArray file_lists = jsonobject.getJSONArray("file_lists");
							JSONArray classes_lists = jsonobject.getJSONArray("classes_lists");
							// Each entry needs title, id, grade_id and a nested grade object with
							// its own title; a missing key throws, and the whole load then fails
							// through the catch.
							for (int i=0;i<classes_lists.length();i++){
								//classes_lists
								String classtitle = classes_lists.getJSONObject(i).getString("title");
								int classid = classes_lists.getJSONObject(i).getInt("id");
								int gradeid = classes_lists.getJSONObject(i).getInt("grade_id");
								String gradetitle = classes_lists.getJSONObject(i).getJSONObject("grade").getString("title");
								ClassInfo classInfo = new ClassInfo();
								classInfo.setClassid(classid);
								classInfo.setClasstitle(classtitle);
								classInfo.setGradeid(gradeid);
								classInfo.setGradetitle(gradetitle);
								classinfos.add(classInfo);
							}
							Log.i(TAG, "classinfos--"+String.valueOf(classinfos));
							// Only each entry's relative file_url is kept, and mhandler later
							// prefixes ConstantValue.PICHOST to it. This local file_url shadows
							// the field, so the field keeps the top-level value read above.
							for (int i=0;i<file_lists.length();i++){
								//file_lists
								String file_url = file_lists.getJSONObject(i).getString("file_url");
								picList.add(file_url);
							}
							// picList travels in msg.obj so that the UI thread builds the views;
							// the list is passed by reference, not copied.
							Message msg = new Message();
							msg.what = SUCCESS;
							msg.obj = picList;
							mhandler.sendMessage(msg);
						}else{
							mhandler.sendEmptyMessage(FAIL);
							Utils.showToast(SchoolDetailActivity.this, "获取数据失败");
						}

					}else{
						mhandler.sendEmptyMessage(FAIL);
						Utils.showToast(SchoolDetailActivity.this, "联网失败");
					}
				}catch (Exception e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}

	private Handler mhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case SUCCESS:
				ll_root.setVisibility(View.VISIBLE);
				picList = (List<String>) msg.obj;
				// Each path gets a new ImageView, stretched with FIT_XY, for which requestUtil is
				// given PICHOST plus the path and a size of 800 by 800; three paths give three
				// pages.
				for (int i=0;i<picList.size();i++){
					ImageView imageView = new ImageView(SchoolDetailActivity.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					requestUtil.getImage(imageView, ConstantValue.PICHOST+picList.get(i), 800, 800);
					Lubopics.add(imageView);
				}
				// The adapter is attached only now, so getCount reads a filled Lubopics;
				// initPointer then adds one dot per page.
				vp_school_topic.setAdapter(myPagerAdapter);
				initPointer();
				nomsgLoadingDialog.setMsg("加载完成");
				nomsgLoadingDialog.dismiss();
				break;
			case FAIL:
				nomsgLoadingDialog.dismiss();
				break;
			}
		};
	};

	private void initPointer() {
		//添加指示点
		for (int i=0;i<Lubopics.size();i++){
			View view_pointer = new View(this);
			// Each dot is 10 by 10 pixels with a 20-pixel gap on its right, and the first one
			// starts selected to match page 0.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.rightMargin=20;
			view_pointer.setLayoutParams(params);
			if(i == 0){
				view_pointer.setBackgroundResource(R.drawable.slide_adv_selected);
			}else{
				view_pointer.setBackgroundResource(R.drawable.slide_adv_normal);
			}
			ll_toppic_pointer.addView(view_pointer);
			view_pointer.setTag(i);
		}
	}

	/**
	 * There are always five cells. Their position order must match the cases in onItemClick:
	 * positions 0 to 3 open SchoolContentsActivity with a URL field, and position 4 opens
	 * OrderActivity.
	 */
	private class  MyAdapter extends BaseAdapter{
		String[] items = new String[]{
				"学校概况","教师团队","特色课程","招生报名","预约参观"
		};
		int[] imgs = new int[]{
				R.drawable.school_gaikuang,R.drawable.teacherteam,R.drawable.uniqueclass,R.drawable.signup,R.drawable.order
		};
		@Override
		public int getCount() {
			return imgs.length;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored.
			View v = LayoutInflater.from(SchoolDetailActivity.this).inflate(R.layout.school_gv_item, null);
			ImageView iv_item = (ImageView) v.findViewById(R.id.iv_item);
			iv_item.setImageResource(imgs[position]);
			TextView tv_item = (TextView) v.findViewById(R.id.tv_item);
			tv_item.setText(items[position]);
			return v;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		case R.id.ib_apply_bind:
			// classinfos is passed as a Serializable; it is null before getData's thread runs and
			// empty until a load succeeds.
			Intent intent = new Intent(this,BindClassActivity.class);
			intent.putExtra("schooltitle", schooltitle);
			intent.putExtra("address", address);
			intent.putExtra("file_url", file_url);
			Bundle bundle = new Bundle();
			bundle.putSerializable("classinfos", (Serializable)classinfos);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// Each section passes its matching field as url; the value is null if the load has not yet
		// succeeded.
		switch (position) {
		case 0:
			Intent intent0 = new Intent(this,SchoolContentsActivity.class);
			intent0.putExtra("url", contents);
			intent0.putExtra("title", "学校概况");
			startActivity(intent0);
			break;
		case 1:
			Intent intent1 = new Intent(this,SchoolContentsActivity.class);
			intent1.putExtra("url", teacher_info);
			intent1.putExtra("title", "教师团队");
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(this,SchoolContentsActivity.class);
			intent2.putExtra("url", subject_info);
			intent2.putExtra("title", "特色课程");
			startActivity(intent2);
			break;
		case 3:
			Intent intent3 = new Intent(this,SchoolContentsActivity.class);
			intent3.putExtra("url", zs_info);
			intent3.putExtra("title", "招生报名");
			startActivity(intent3);
			break;
		// The fifth cell passes the school id and cg_info instead of a url.
		case 4:
			Intent intent4 = new Intent(this, OrderActivity.class);
			intent4.putExtra("schooltitle", schooltitle);
			intent4.putExtra("schoolId", id);
			intent4.putExtra("cg_info", cg_info);			
			startActivity(intent4);
			break;
		default:
			break;
		}
	}
	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			Log.i(TAG, "Lubopics:"+String.valueOf(Lubopics));
			return Lubopics.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = Lubopics.get(position);
			container.addView(imageView);
			return imageView;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = Lubopics.get(position);
			vp_school_topic.removeView(imageView);
		}
	}
	private void startSwitchPageTask() {
		MySwitchTask mySwitchTask = new MySwitchTask();
		mhandler.postDelayed(mySwitchTask, 3000);
	}
	private void stopSwitchPageTask(){
		// A null token removes every pending callback and message, which stops the rotation and
		// also drops any queued SUCCESS or FAIL.
		mhandler.removeCallbacksAndMessages(null);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSwitchPageTask();
	}

	/**
	 * Runs on the UI thread through mhandler and reschedules itself after each run, giving one
	 * page switch every 3 seconds until stopSwitchPageTask.
	 */
	private class MySwitchTask implements Runnable{
		@Override
		public void run() {
			int item = vp_school_topic.getCurrentItem();
			// Wraps from the last page to the first: with 3 pictures, the current item goes 0, 1,
			// 2, 0.
			if(item == myPagerAdapter.getCount()-1){
				item = 0;
			}else{
				item++;
			}
			vp_school_topic.setCurrentItem(item);
			startSwitchPageTask();
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		int childCount = ll_toppic_pointer.getChildCount();
		for (int i=0;i<childCount;i++){
			if(position == i){
				ll_toppic_pointer.getChildAt(i).setBackgroundResource(R.drawable.slide_adv_selected);
			}else{
				ll_toppic_pointer.getChildAt(i).setBackgroundResource(R.drawable.slide_adv_normal);
			}
		}
	}
}
