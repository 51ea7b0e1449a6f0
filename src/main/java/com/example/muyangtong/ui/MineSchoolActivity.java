/*
 * Shows one school's page: a slideshow of pictures that pages itself, a title, a five-entry menu
 * grid and a button to unbind classes. The activity shows a loading dialog and starts a worker
 * thread that posts the school id, parses the reply into fields and lists, and then sends SUCCESS
 * or FAIL to mhandler. On the main thread, SUCCESS builds the slide images, attaches the pager
 * adapter and draws the indicator dots. The grid opens detail screens using the text the reply
 * filled in. mhandler also runs the page-switch task every 3 seconds until onDestroy clears it.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineSchoolActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ViewPager.OnPageChangeListener {
	/**
	 * Message codes that the worker thread in getData sends to mhandler.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	protected static final String TAG = "MySchoolActivity";
	private MyPagerAdapter myschoolPagerAdapter;
	private List<String> picList = new ArrayList<String>();
	/**
	 * Slide images, one per entry in picList; the worker thread creates the list and mhandler
	 * fills it on the main thread, and MyPagerAdapter reads it directly.
	 */
	private List<ImageView> Lubopics;
	private RequestUtil requestUtil;
	private ImageButton ib_school_back;
	private Button bt_myschool_nobind;
	private TextView tv_myshcool_title;
	private GridView gv_myschool_detail;
	private ViewPager vp_myschool_topic;
	private LinearLayout ll_mytoppic_pointer;
	private LinearLayout ll_root;
	private String shcoolTitle;
	private int schoolId;
	private LoadDialog nomsgLoadingDialog;
	private List<ClassInfo> classinfos;
	
	/**
	 * Text fields read from the school reply; onItemClick passes them to the next screens, so they
	 * stay null until a load succeeds.
	 */
	private String contents;
	private String teacher_info;
	private String subject_info;
	private String zs_info;
	private String cg_info;
	private String schooltitle;
	private String address;
	private String file_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshcool);
		initViews();
	}

	/**
	 * 初始化轮播图小圆点导航
	 */
	private void initPointer() {
		// Adds one 10x10-pixel dot per slide with a 20-pixel right margin, and only the first
		// starts as selected; onPageSelected later uses child index i as the page number.
		for (int i = 0; i < Lubopics.size(); i++) {
			View view_pointer = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					10, 10);
			params.rightMargin = 20;
			view_pointer.setLayoutParams(params);
			if (i == 0) {
				view_pointer.setBackgroundResource(R.drawable.slide_adv_selected);
			} else {
				view_pointer.setBackgroundResource(R.drawable.slide_adv_normal);
			}
			ll_mytoppic_pointer.addView(view_pointer);
			view_pointer.setTag(i);
		}

	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// The dialog shows right away and is dismissed only by mhandler, on both SUCCESS and FAIL.
		nomsgLoadingDialog = new LoadDialog(this, "正在加载");
		nomsgLoadingDialog.show();
		ib_school_back = (ImageButton) findViewById(R.id.ib_school_back);
		tv_myshcool_title = (TextView) findViewById(R.id.tv_myshcool_title);
		vp_myschool_topic = (ViewPager) findViewById(R.id.vp_myschool_topic);
		gv_myschool_detail = (GridView) findViewById(R.id.gv_myschool_detail);
		bt_myschool_nobind=(Button) findViewById(R.id.bt_myschool_nobind);
		ll_mytoppic_pointer = (LinearLayout) findViewById(R.id.ll_mytoppic_pointer);
		ll_root = (LinearLayout) findViewById(R.id.ll_root);
		// The starting Intent must carry extras; if the schoolId key is missing, getInt returns 0
		// and that id is sent.
		schoolId=getIntent().getExtras().getInt("schoolId");
		
		bt_myschool_nobind.setOnClickListener(this);
		ib_school_back.setOnClickListener(this);
		MyAdapter adapter = new MyAdapter();
		gv_myschool_detail.setAdapter(adapter);
		gv_myschool_detail.setOnItemClickListener(this);
		myschoolPagerAdapter = new MyPagerAdapter();
		// The adapter is created here but attached only on SUCCESS, after Lubopics has its images,
		// so the pager never counts an unfilled list.
		vp_myschool_topic.setOnPageChangeListener(this);

		// The first page switch is queued 3 seconds ahead, before any data arrives.
		startSwitchPageTask();
		requestUtil = new RequestUtil(this);
		getData();

	}

	/**
	 * 开启轮播任务
	 */
	private void startSwitchPageTask() {
		MySwitchTask mySwitchTask = new MySwitchTask();
		// Each MySwitchTask run calls this again, so posting keeps repeating every 3 seconds until
		// stopSwitchPageTask removes the callbacks.
		mhandler.postDelayed(mySwitchTask, 3000);

	}

	/**
	 * 从服务器获取数据
	 */

	private void getData() {
		// Network work runs off the main thread, and results go back only through mhandler
		// messages, except for the toasts.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Lubopics = new ArrayList<ImageView>();
				classinfos=new ArrayList<ClassInfo>();
				try {
					JSONObject js = new JSONObject();
					// The request body is a JSON object such as {"id":12}, and it carries the
					// session cookie when one is set.
					js.put("id", schoolId);
					HttpPost request = new HttpPost(ConstantValue.schoolInfo);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString());
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) {
						String jsonString = ToolsUtils
								.convertStreamToString(httpResponse
										.getEntity().getContent());
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						// retRes holds a JSON document encoded as a string, so it is parsed a
						// second time; getString and getJSONArray throw on a missing key, which
						// sends the catch branch to FAIL before retInt is ever checked.
						String retRes = dataJson.getString("retRes");
						JSONObject jsonobject=new JSONObject(retRes);
						Log.i(TAG, "retRes"+retRes);
						jsonobject.getString("info");
						schooltitle=jsonobject.getString("title");
						contents=jsonobject.getString("contents");
						subject_info=jsonobject.getString("subject_info");
						teacher_info=jsonobject.getString("teacher_info");
						zs_info=jsonobject.getString("zs_info");
						cg_info=jsonobject.getString("cg_info");
						address=jsonobject.getString("address");
						file_url=jsonobject.getString("file_url");
						JSONArray file_lists=jsonobject.getJSONArray("file_lists");
						JSONArray classes_lists=jsonobject.getJSONArray("classes_lists");
						// Each class entry becomes a ClassInfo that carries its own id and title
						// plus the title of its nested grade object.
						for(int i=0;i<classes_lists.length();i++){
							
							String classtitle=classes_lists.getJSONObject(i).getString("title");
							int classid=classes_lists.getJSONObject(i).getInt("id");
							int gradeid = classes_lists.getJSONObject(i).getInt("grade_id");
							String gradetitle= classes_lists.getJSONObject(i).getJSONObject("grade").getString("title");
							ClassInfo classInfo=new ClassInfo();
							classInfo.setClassid(classid);
							classInfo.setClasstitle(classtitle);
							classInfo.setGradeid(gradeid);
							classInfo.setGradetitle(gradetitle);
							
							classinfos.add(classInfo);
						}
						// picList only grows and is never cleared, so each entry's relative
						// file_url is later prefixed with PICHOST.
						for (int i = 0; i < file_lists.length(); i++) {
							picList.add(file_lists.getJSONObject(i).getString(
									"file_url"));
						}
						// Data is parsed first, and success is signalled only when retInt is 1.
						if (retInt == 1) {
							mhandler.sendEmptyMessage(SUCCESS);
						} else {
							Utils.showToast(MineSchoolActivity.this, "获取数据失败");
							mhandler.sendEmptyMessage(FAIL);
						}
					} else {
						Utils.showToast(MineSchoolActivity.this, "联网失败");
						mhandler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(FAIL);
				}

			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_school_back:
			finish();
			break;
		// Posts the unbind request with no body and only the session cookie; on retInt 1 it opens
		// HomepagerActivity with the "cexiao" action. A non-200 status or any exception ends
		// without a message.
		case R.id.bt_myschool_nobind:
			new Thread(new Runnable() {
			
				public void run() {
					try{
						HttpPost request=new HttpPost(ConstantValue.clearBindClasses);
						if (PhpSessId.PHPSESSID!=null) {
							request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
						}
						HttpResponse httpResponse=new DefaultHttpClient().execute(request);
						if (httpResponse.getStatusLine().getStatusCode()==200) {
							InputStream inputStream=httpResponse.getEntity().getContent();
								String jsonString=ToolsUtils.convertStreamToString(inputStream);
							JSONObject DataJson=new JSONObject(jsonString);
							int retInt=DataJson.getInt("retInt");
							String retErr=DataJson.getString("retErr");
							if(retInt==1){
								Intent intent=new Intent(MineSchoolActivity.this,HomepagerActivity.class);
								intent.setAction("cexiao");
								startActivity(intent);
							}else {
								Utils.showToast(MineSchoolActivity.this, "解绑失败");
							}
						}
					}catch(Exception e){
						
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and Lubopics.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				ll_root.setVisibility(View.VISIBLE);
				// Builds one FIT_XY ImageView per picture URL and asks requestUtil to load it at
				// 800x800; the adapter and dots are set up only afterwards, since both read
				// Lubopics' size.
				for (int i = 0; i < picList.size(); i++) {
					ImageView imageView = new ImageView(MineSchoolActivity.this);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					requestUtil.getImage(imageView, ConstantValue.PICHOST
							+ picList.get(i), 800, 800);
					Lubopics.add(imageView);

				}
				vp_myschool_topic.setAdapter(myschoolPagerAdapter);
				initPointer();
				tv_myshcool_title.setText(schooltitle);
				nomsgLoadingDialog.dismiss();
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
	 * gridview适配器
	 */
	private class MyAdapter extends BaseAdapter {
		/**
		 * items and imgs must keep the same length and order, because getCount uses imgs and
		 * getView indexes both by position; positions 0-4 match the cases in onItemClick.
		 */
		String[] items = { "学校概况", "教师团队", "特色课程", "招生报名", "预约参观" };
		int[] imgs = { R.drawable.school_gaikuang, R.drawable.teacherteam,
				R.drawable.uniqueclass, R.drawable.signup, R.drawable.order };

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
			// Inflates a new row on every call, without reusing convertView.
			View v = LayoutInflater.from(MineSchoolActivity.this).inflate(
					R.layout.myshchool_gv_item, null);
			ImageView iv_item = (ImageView) v.findViewById(R.id.iv_myscholl_item);
			iv_item.setImageResource(imgs[position]);
			TextView tv_item = (TextView) v.findViewById(R.id.tv_myshcool_item);
			tv_item.setText(items[position]);
			return v;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0-3 open SchoolContentsActivity with one of the reply's text fields as "url";
		// position 4 opens OrderActivity with the school title, id and cg_info.
		switch (position) {
		case 0://学校概况
			Intent intent=new Intent(MineSchoolActivity.this,SchoolContentsActivity.class);
			intent.putExtra("url", contents);
			intent.putExtra("title", "学校概况");
			startActivity(intent);
			break;
		case 1://教师团队
			Intent intent1=new Intent(MineSchoolActivity.this,SchoolContentsActivity.class);
			intent1.putExtra("url", teacher_info);
			intent1.putExtra("title", "教师团队");
			startActivity(intent1);
			break;
		case 2://特色课程
			Intent intent2=new Intent(MineSchoolActivity.this,SchoolContentsActivity.class);
			intent2.putExtra("url", subject_info);
			intent2.putExtra("title", "特色课程");
			startActivity(intent2);
			break;
		case 3://招生报名
			Intent intent3=new Intent(MineSchoolActivity.this,SchoolContentsActivity.class);
			intent3.putExtra("url", zs_info);
			intent3.putExtra("title", "招生报名");
			startActivity(intent3);
			break;
		case 4://预约参观
			Intent intent4=new Intent(MineSchoolActivity.this,OrderActivity.class);
			intent4.putExtra("schooltitle", schooltitle);
			intent4.putExtra("schoolId", schoolId);
			intent4.putExtra("cg_info", cg_info);
			startActivity(intent4);
			break;

		default:
			break;
		}

	}

	/**
	 * 轮播图适配器
	 */
	private class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			Log.i(TAG, "Lubopics:" + Lubopics);
			return Lubopics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are the prebuilt ImageViews themselves: instantiateItem adds the same instance
			// and destroyItem removes it, so each view sits in the pager at most once, and
			// isViewFromObject can compare by identity.
			ImageView imageView = Lubopics.get(position);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = Lubopics.get(position);
			vp_myschool_topic.removeView(imageView);

		}

	}

	/**
	 * 轮播图任务
	 */
	private class MySwitchTask implements Runnable {

		@Override
		public void run() {
			// Wraps from the last page to the first. For example, with 3 pages the order is
			// 0→1→2→0, and the task then reschedules itself.
			int item = vp_myschool_topic.getCurrentItem();
			if (item == myschoolPagerAdapter.getCount() - 1) {
				item = 0;
			} else {
				item++;
			}
			vp_myschool_topic.setCurrentItem(item);
			startSwitchPageTask();

		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Marks only the dot whose child index equals the page as selected; this works because
		// initPointer adds dots in slide order.
		int childCount = ll_mytoppic_pointer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (position == i) {
				ll_mytoppic_pointer.getChildAt(i).setBackgroundResource(
						R.drawable.slide_adv_selected);
			} else {
				ll_mytoppic_pointer.getChildAt(i).setBackgroundResource(
						R.drawable.slide_adv_normal);
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSwitchPageTask();
	}

	/**
	 * 销毁回调和消息
	 */
	private void stopSwitchPageTask() {
		// A null token removes every pending callback and message, which stops the switch loop and
		// drops any late SUCCESS/FAIL from the worker thread.
		mhandler.removeCallbacksAndMessages(null);

	}

}
