/*
 * Shows one school's detail screen: a banner pager of school images with dot indicators, a
 * five-tile shortcut grid and a bind button. On creation it reads the school id from the intent
 * and starts a background thread. That thread posts the id as JSON to the school-info endpoint,
 * stores the returned text fields, class list and banner ImageViews in fields, then signals the
 * main-thread handler. The handler's SUCCESS branch attaches the pager adapter and builds the dots
 * only once those lists exist. The same handler also runs the three-second auto-swipe, and
 * onDestroy clears all of its pending work. Grid clicks and the bind button pass the stored fields
 * on to other screens.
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
import com.example.muyangtong.utils.ACache;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;
import com.lidroid.xutils.BitmapUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MineSchoolDetilShenActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ViewPager.OnPageChangeListener {

	private TextView tv_title;
	private Button bt_back;
	private ViewPager vp_school_topic;
	private GridView gv_school_detail;
	private ImageButton ib_apply_bind;
	/**
	 * School id from the launching intent; it is sent in the info request and later passed to
	 * OrderActivity as schoolId.
	 */
	private int id;
	private LinearLayout ll_toppic_pointer;
	private String schooltitle;// 学校标题
	private String address;
	private String contents;
	/**
	 * These strings come from the response's retRes object and stay null until the loader thread
	 * assigns them, so a grid click before loading ends passes null extras.
	 */
	private String subject_info;
	private String teacher_info;
	private String zs_info;
	private String cg_info;
	private String file_url;
	private BitmapUtils bitmapUtils;
	/**
	 * One ImageView per banner image, built on the loader thread; the pager adapter and
	 * initPointer both index into it, so its order decides which dot belongs to which page.
	 */
	private List<ImageView> Lubopics;
	/**
	 * Filled in the response's classes_lists order and handed to the bind screen as a
	 * Serializable.
	 */
	private List<ClassInfo> classinfos;// classname,classid,gradeid,gradetitle

	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	protected static final String TAG = "SchoolDetilShenActivity";

	/**
	 * Created as a field on the main thread, so its messages and posted tasks run on the UI
	 * thread; the loader reports through SUCCESS or FAIL, and the auto-swipe task is posted here
	 * too.
	 */
	private Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// The adapter is attached only here, after the lists are filled, so getCount reads
				// the loaded list rather than running before it exists.
				vp_school_topic.setAdapter(myPagerAdapter);
				initPointer();
				nomsgLoadingDialog.setMsg("加载完成");
				nomsgLoadingDialog.dismiss();
				break;
			case FAIL:
				// On failure only the dialog closes; the pager keeps no adapter and no dots are
				// built.
				nomsgLoadingDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	private LoadDialog nomsgLoadingDialog;
	private MyPagerAdapter myPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_details);
		initview();
	}

	// 初始化控件
	private void initview() {
		// Shown before the request starts and closed by either handler branch.
		nomsgLoadingDialog = new LoadDialog(this, "正在加载");
		nomsgLoadingDialog.show();
		tv_title = (TextView) findViewById(R.id.tv_title);
		bt_back = (Button) findViewById(R.id.bt_back);
		// 轮播图
		vp_school_topic = (ViewPager) findViewById(R.id.vp_school_topic);
		// 网格布局
		gv_school_detail = (GridView) findViewById(R.id.gv_school_detail);
		// 申请绑定
		ib_apply_bind = (ImageButton) findViewById(R.id.ib_apply_bind);
		// 点
		ll_toppic_pointer = (LinearLayout) findViewById(R.id.ll_toppic_pointer);

		bt_back.setOnClickListener(this);
		ib_apply_bind.setOnClickListener(this);
		MyAdapter adapter = new MyAdapter();
		gv_school_detail.setAdapter(adapter);
		gv_school_detail.setOnItemClickListener(this);

		// 获取id信息
		id = getIntent().getExtras().getInt("id");
		// The header uses the title extra from the caller; the server's school title is kept
		// separately in schooltitle.
		String title = getIntent().getStringExtra("title");
		tv_title.setText(title);

		// Returns at once; the pager adapter created below is attached only when SUCCESS arrives.
		getData(id);

		myPagerAdapter = new MyPagerAdapter();

		// 给Viewpager中的Item指定对应的点
		// 给vp加入页面改变的监听器
		vp_school_topic.setOnPageChangeListener(this);

		// 开启自动切换页面的任务
		startSwitchPageTask();

		bitmapUtils = new BitmapUtils(this);

	}

	/**
	 * Network and parsing run off the main thread; any exception, including a missing JSON key,
	 * lands in the catch and sends FAIL.
	 */
	private void getData(final int id) {
		new Thread(new Runnable() {
			public void run() {
				// Fresh lists on each call, so the handler sees only this response's data.
				Lubopics = new ArrayList<ImageView>();
				classinfos = new ArrayList<ClassInfo>();
				try {
					// 创建JSONObject，将其值设置为请求参数，URL，发送给服务器去请求
					JSONObject js = new JSONObject();
					js.put("id", id);
					// 创建httpPost请求对象，设置url地址
					HttpPost request = new HttpPost(
							ConstantValue.schoolInfo);
					// The session cookie is attached only when a session id exists, tying the
					// request to the logged-in user.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie",
								"PHPSESSID=" + PhpSessId.PHPSESSID);
						Log.i(TAG, "PhpSessId.PHPSESSID1---set");
					}
					// StringEntity使用js构造URL请求的参数
					StringEntity entity = new StringEntity(js.toString());
					// 给请求对象添加一个实体
					request.setEntity(entity);
					// 创建http客户端对象，执行http请求
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					// 获得服务端返回的状态码
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					// Only HTTP 200 is parsed; any other code toasts and sends FAIL.
					if (statusCode == HttpStatus.SC_OK) {
						String jsonString = ToolsUtils
								.convertStreamToString(httpResponse
										.getEntity().getContent());
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						String retRes = dataJson.getString("retRes");
						// retRes is itself a JSON string, so it is parsed a second time to reach
						// the school object.
						JSONObject jsonobject = new JSONObject(retRes);
						// The value is discarded, but getString still throws when "info" is
						// absent, which ends the load as FAIL.
						jsonobject.getString("info");
						schooltitle = jsonobject.getString("title");
						contents = jsonobject.getString("contents");
						subject_info = jsonobject.getString("subject_info");
						teacher_info = jsonobject.getString("teacher_info");
						zs_info = jsonobject.getString("zs_info");
						cg_info = jsonobject.getString("cg_info");
						address = jsonobject.getString("address");
						file_url = jsonobject.getString("file_url");

						// 获取对象中轮播的图对象
						JSONArray file_lists = jsonobject
								.getJSONArray("file_lists");
						// ACache轮播图数据缓存
						ACache aCache = ACache.get(
								MineSchoolDetilShenActivity.this, 50 * 1000
										* 1000, Integer.MAX_VALUE);
						// The banner array is cached under "file_lists" with the size and count
						// limits given above; nothing in this file reads it back.
						aCache.put("file_lists", file_lists);
						// 获取班级信息对象classes_lists
						JSONArray classes_lists = jsonobject
								.getJSONArray("classes_lists");
						// Each class entry needs title, id, grade_id and a nested grade object
						// with a title; one missing key aborts the whole load.
						for (int i = 0; i < classes_lists.length(); i++) {
							String classtitle = classes_lists.getJSONObject(i)
									.getString("title");
							int classid = classes_lists.getJSONObject(i).getInt(
									"id");
							int gradeid = classes_lists.getJSONObject(i).getInt(
									"grade_id");
							String gradetitle = classes_lists.getJSONObject(i)
									.getJSONObject("grade").getString("title");
							// 存放至ClassInfo类中
							ClassInfo classInfo = new ClassInfo();
							classInfo.setClassid(classid);
							classInfo.setClasstitle(classtitle);
							classInfo.setGradeid(gradeid);
							classInfo.setGradetitle(gradetitle);
							classinfos.add(classInfo);
						}
						Log.i(TAG, "classinfos--" + classinfos);
						for (int i = 0; i < file_lists.length(); i++) {
							ImageView imageView = new ImageView(
									MineSchoolDetilShenActivity.this);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							// Image URL is PICHOST plus the entry's relative file_url; BitmapUtils
							// fills the view asynchronously.
							bitmapUtils.display(imageView, ConstantValue.PICHOST + file_lists
									.getJSONObject(i).getString("file_url"));
							// 将imageview 添加到lubopics中
							Lubopics.add(imageView);
						}
						Log.i(TAG, "Lubopics:" + Lubopics);

						Log.i(TAG, "VretInt:" + retInt + "vretErr:" + retErr);
						// retErr is toasted whatever retInt is, so the server's message also shows
						// on success.
						Utils.showToast(MineSchoolDetilShenActivity.this,
								retErr);
						// retInt 1 means success; the fields above are already assigned even when
						// it is not 1.
						if (retInt == 1) {
							mhandler.sendEmptyMessage(SUCCESS);
						} else {
							Utils.showToast(MineSchoolDetilShenActivity.this,
									"获取数据失败");
							mhandler.sendEmptyMessage(FAIL);
						}
					} else {
						Utils.showToast(MineSchoolDetilShenActivity.this,
								"联网失败");
						mhandler.sendEmptyMessage(FAIL);
					}
				} catch (Exception e) {
					e.printStackTrace();
					mhandler.sendEmptyMessage(FAIL);
				}

			}

		}).start();

	}

	/**
	 * Adds one 10×10 px dot per banner image with a 20 px right margin, tagging dot i with i; dot
	 * 0 starts selected to match page 0. It appends without clearing the layout.
	 */
	private void initPointer() {
		// 动态添加点
		for (int i = 0; i < Lubopics.size(); i++) {
			View view_pointer = new View(this);
			// 构造一个布局参数
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			params.rightMargin = 20;
			// 给view设置一个布局参数
			view_pointer.setLayoutParams(params);
			if (i == 0) {
				view_pointer.setBackgroundResource(R.drawable.slide_adv_selected);
			} else {
				view_pointer.setBackgroundResource(R.drawable.slide_adv_normal);
			}
			// 将视图加入到线性布局中
			ll_toppic_pointer.addView(view_pointer);
			view_pointer.setTag(i);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		// Passes school title, address, image path and class list on, then finishes so Back does
		// not return here.
		case R.id.ib_apply_bind:
			Intent intent = new Intent(MineSchoolDetilShenActivity.this,
					MineSchoolBindClassActivity.class);
			intent.putExtra("schooltitle", schooltitle);
			intent.putExtra("address", address);
			intent.putExtra("file_url", file_url);
			// classinfos 班级信息列表
			Bundle bundle = new Bundle();
			// putSerializable needs a Serializable; the ClassInfo elements must also be
			// serializable for the bundle to hold the list.
			bundle.putSerializable("classinfos", (Serializable) classinfos);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Fixed five tiles; texts and imgs are parallel arrays indexed by position, and onItemClick's
	 * switch relies on the same order.
	 */
	private class MyAdapter extends BaseAdapter {
		String[] texts = { "学校概况", "教师团队", "特色课程", "招生报名", "预约参观" };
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
			// A new item view is inflated on every call; convertView is not reused.
			View v = View.inflate(MineSchoolDetilShenActivity.this,
					R.layout.school_gv_item, null);
			ImageView iv_item = (ImageView) v.findViewById(R.id.iv_item);
			iv_item.setImageResource(imgs[position]);
			TextView tv_item = (TextView) v.findViewById(R.id.tv_item);
			tv_item.setText(texts[position]);
			return v;
		}
	}

	// 网格布局的条目的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {

		// Positions 0–3 open SchoolContentsActivity with one stored URL field and the tile's
		// title; position 4 opens OrderActivity with school title, id and cg_info.
		switch (position) {
		case 0:
			Intent intent0 = new Intent(MineSchoolDetilShenActivity.this,
					SchoolContentsActivity.class);
			intent0.putExtra("url", contents);
			intent0.putExtra("title", "学校概况");
			startActivity(intent0);

			break;
		case 1:
			Intent intent1 = new Intent(MineSchoolDetilShenActivity.this,
					SchoolContentsActivity.class);
			intent1.putExtra("url", teacher_info);
			intent1.putExtra("title", "教师团队");
			startActivity(intent1);
			break;
		case 2:
			Intent intent2 = new Intent(MineSchoolDetilShenActivity.this,
					SchoolContentsActivity.class);
			intent2.putExtra("url", subject_info);
			intent2.putExtra("title", "特色课程");
			startActivity(intent2);

			break;
		case 3:
			Intent intent3 = new Intent(MineSchoolDetilShenActivity.this,
					SchoolContentsActivity.class);
			intent3.putExtra("url", zs_info);
			intent3.putExtra("title", "招生报名");
			startActivity(intent3);

			break;
		case 4:
			Intent intent4 = new Intent(MineSchoolDetilShenActivity.this,
					OrderActivity.class);
			intent4.putExtra("schooltitle", schooltitle);
			intent4.putExtra("schoolId", id);
			intent4.putExtra("cg_info", cg_info);
			startActivity(intent4);
			break;
		}

	}

	/**
	 * Pages are the prebuilt ImageViews themselves; instantiateItem returns the added view as the
	 * page key, which is why isViewFromObject compares by identity.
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
		public Object instantiateItem(ViewGroup container, final int position) {
			// 从集合中获取到imageview
			ImageView imageView = Lubopics.get(position);

			// 添加view
			container.addView(imageView);

			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView imageView = Lubopics.get(position);
			// Detaches the page's view when it leaves the pager's kept range; the ImageView stays
			// in Lubopics to be added again later.
			vp_school_topic.removeView(imageView);
		}
	}

	// 每3秒切换一次Viewp
	private class MySwitchTask implements Runnable {
		/**
		 * Advances one page and wraps: with 3 images, page 2 equals getCount() - 1 and goes to 0,
		 * otherwise 0→1→2; it then schedules itself again.
		 */
		@Override
		public void run() {
			// 获取到当前item的位置
			int item = vp_school_topic.getCurrentItem();
			if (item == myPagerAdapter.getCount() - 1) {
				item = 0;
			} else {
				item = item + 1;
			}
			vp_school_topic.setCurrentItem(item);
			// 每隔三秒执行Task
			startSwitchPageTask();
		}
	}

	// 开始轮询
	private void startSwitchPageTask() {
		MySwitchTask mySwitchTask = new MySwitchTask();
		// Each run posts the next one, forming a 3000 ms loop on the handler until
		// stopSwitchPageTask runs.
		mhandler.postDelayed(mySwitchTask, 3000);
	}

	// 停止轮询,用于当Activity 销毁后停止轮询
	private void stopSwitchPageTask() {
		// A null token removes every pending callback and message, both the swipe task and any
		// SUCCESS or FAIL not yet handled, so nothing touches views after destroy.
		mhandler.removeCallbacksAndMessages(null);
	}

	// 页面销毁后停止轮询
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSwitchPageTask();
	}

	// 页面改变中的监听
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// Page滚动中的监听
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// Page被选中后的监听
	@Override
	public void onPageSelected(int currentposition) {

		// Repaints every dot so only the one at the selected index uses the selected drawable;
		// this relies on dot i matching page i.
		int childCount = ll_toppic_pointer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (currentposition == i) {
				ll_toppic_pointer.getChildAt(i).setBackgroundResource(
						R.drawable.slide_adv_selected);
			} else {
				ll_toppic_pointer.getChildAt(i).setBackgroundResource(
						R.drawable.slide_adv_normal);
			}
		}
	}
}
