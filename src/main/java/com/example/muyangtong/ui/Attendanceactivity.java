/*
 * Shows a month calendar grid of attendance records and lets the user move between months by
 * tapping the arrow views or flinging across the grid. Every month change follows the same
 * sequence: adjust the static jumpMonth offset, build a new CalendarAdapter, rebuild the header
 * text and the upDate request key, then call getData. getData posts the month to the server on a
 * worker thread and hands the parsed records, tagged with the month they were requested for, to
 * the main-thread handler. The handler drops replies for a month the user has already left. For
 * the current month it refills the shared infos list and sets the adapter on the grid.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.AttendanceInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.adapter.CalendarAdapter;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;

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

public class Attendanceactivity extends Activity implements GestureDetector.OnGestureListener,
		View.OnClickListener {
	protected static final String TAG = "Attendanceactivity";
	private GestureDetector gestureDetector = null;
	private CalendarAdapter calV = null;
	private GridView gridView = null;
	private TextView topText = null;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	/**
	 * Because this field is static, the offset outlives a single activity instance, so reopening
	 * the screen in the same process starts on the last viewed month. The handler also compares
	 * each reply's month against it.
	 */
	private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
	/**
	 * Nothing in this class ever changes this value, so every adapter built here receives 0 for
	 * the year offset.
	 */
	private static int jumpYear = 0;
	private Bundle bd = null;
	private Bundle bun = null;
	private String state = "";
	private Button bt_back, bt_contacts;
	protected final static int SUUCESS = 0;
	protected final static int FAIL = 1;
	/**
	 * This is the one list handed to every CalendarAdapter built here. Only the main-thread
	 * handler clears and refills it; the worker thread builds its own list.
	 */
	private List<AttendanceInfo> infos = null;
	private String ruzhuTime;
	private String lidianTime;
	private TextView left_img, right_img;
	/**
	 * upDate holds the year and month in the form "year-month" and is the only date sent to the
	 * server. addTextToTopTextView must rebuild it before each getData call.
	 */
	private StringBuffer textDate,upDate;

	/**
	 * The "yyyy-M-d" pattern has no zero padding, so on the ninth of March the string ends in
	 * "-3-9" and the split yields 3 and 9. These fields are the base month that jumpMonth is
	 * counted from.
	 */
	public Attendanceactivity() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		infos = new ArrayList<AttendanceInfo>();
		bd = new Bundle();
		bun = this.getIntent().getExtras();
		// state keeps its empty default unless the extras carry exactly "ruzhu" or "lidian".
		if (bun != null && bun.getString("state").equals("ruzhu")) {
			state = bun.getString("state");
			System.out.println("%%%%%%" + state);
		} else if (bun != null && bun.getString("state").equals("lidian")) {
			state = bun.getString("state");
			System.out.println("|||||||||||" + state);
		}

		gestureDetector = new GestureDetector(this);

		// addGridView must run before the adapter is built, because it looks up the grid and
		// registers the click and touch listeners that later month changes depend on.
		this.addGridView(); // 添加一个gridView
		topText = (TextView) findViewById(R.id.tv_month);
		calV = new CalendarAdapter(this, this.getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c, infos);
		// The header must be built before getData because it also produces upDate, which the
		// worker thread reads as the request body.
		addTextToTopTextView(topText);
		getData();
	}

	/**
	 * 拼装url，用于上发日期求签到数据
	 */
	//请求状态
	private void getData() {
		// jumpMonth is copied into a final local so that every reply carries the month it was
		// asked for, even if the user changes month while the request is in flight.
		final int month = jumpMonth;//答复到时已翻到别的月份就不用了
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This local list hides the field of the same name, so the worker thread never
				// touches the list the adapter holds.
				List<AttendanceInfo> infos = new ArrayList<AttendanceInfo>();
				try {
					JSONObject js = new JSONObject();
					Log.i(TAG, "upDate"+upDate+"");
					// The request body is a JSON object whose only key is date_str, for example
					// {"date_str":"Y-3"} for March of year Y.
					js.put("date_str", upDate);
					HttpPost request = new HttpPost(
							ConstantValue.getCheckonMouth);
					// The session cookie is attached only when a session id has been stored.
					// Without it the request goes out with no cookie.
					if(PhpSessId.PHPSESSID!=null){
						request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
					}
					StringEntity s = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(s);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int code = httpResponse.getStatusLine().getStatusCode();
					if (code == 200) {
						String jsonString = ToolsUtils
								.convertStreamToString(httpResponse.getEntity()
										.getContent());
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
						// Data is delivered only when the HTTP status is 200, retInt is 1 and
						// retRes is a non-empty JSON array. Every other outcome, including any
						// exception, sends FAIL with the same month.
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes:" + retRes);
							if (!TextUtils.isEmpty(retRes)) {
								JSONArray AttJson = new JSONArray(retRes);
								// Each array element must contain is_check, day_str and contents.
								// A missing key throws, which turns the whole reply into FAIL.
								for (int i = 0; i < AttJson.length(); i++) {
									int is_check = AttJson.getJSONObject(i).getInt(
											"is_check");
									int day_str = AttJson.getJSONObject(i).getInt(
											"day_str");
									String contents = AttJson.getJSONObject(i)
											.getString("contents");
									AttendanceInfo info = new AttendanceInfo();
									info.setIs_check(is_check);
									info.setDay_str(day_str);
									info.setContents(contents);
									infos.add(info);
								}
								Message msg = new Message();
								msg.what = SUUCESS;
								msg.obj = infos;
								msg.arg1 = month;
								handler.sendMessage(msg);
							} else {
								Log.i(TAG, "infos" + infos);
								handler.sendMessage(handler.obtainMessage(FAIL, month, 0));
							}
						} else {
							handler.sendMessage(handler.obtainMessage(FAIL, month, 0));
						}
					} else {
						handler.sendMessage(handler.obtainMessage(FAIL, month, 0));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(FAIL, month, 0));
				}
			}
		}).start();
	}

	/**
	 * The header string is built from the adapter's displayed year and month, so calV must already
	 * be the new adapter when this is called.
	 */
	private void addTextToTopTextView(TextView view) {
		textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("年").append(calV.getShowMonth())
				.append("月").append("\t");
		upDate = new StringBuffer();
		upDate.append(calV.getShowYear()).append("-").append(calV.getShowMonth());
		view.setText(textDate);
		view.setTextColor(Color.BLACK);
		view.setTypeface(Typeface.DEFAULT_BOLD);
	}

	private void addGridView() {
		gridView = (GridView) findViewById(R.id.gridview);

		bt_back = (Button) findViewById(R.id.bt_back);
		bt_contacts = (Button) findViewById(R.id.bt_contacts);
		left_img=(TextView) findViewById(R.id.left_img);
		right_img=(TextView) findViewById(R.id.right_img);
		
		bt_back.setOnClickListener(this);
		bt_contacts.setOnClickListener(this);
		left_img.setOnClickListener(this);
		right_img.setOnClickListener(this);
		// 设置手势解析，调用onTouchEvent()解析
		gridView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});

	}

	/**
	 * Returning false on the down event leaves the grid free to handle the touch itself. The
	 * detector still tracks the gesture for fling detection.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean flag = false;
		// Only horizontal travel of more than 120 pixels counts, and vertical movement is ignored.
		// For example, a fling from x=400 to x=250 gives 150, which moves to the next month; a
		// fling from 250 to 400 gives -150, which moves to the previous one.
		if (e1.getX() - e2.getX() > 120) {
			// 向左滑
			addGridView(); // 添加gridview
			jumpMonth++; // 下一个月
			calV = new CalendarAdapter(this, this.getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c, infos);
			addTextToTopTextView(topText);
			getData();
			flag = true;
		} else if (e1.getX() - e2.getX() < -120) {
			// 向右滑
			addGridView(); // 添加gridview
			jumpMonth--; // 上一个月
			calV = new CalendarAdapter(this, this.getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c, infos);
			addTextToTopTextView(topText);
			getData();
			flag = true;
		}
		// Returns true only when a month change happened, marking the fling as consumed.
		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_contacts:
			Intent intent = new Intent(Attendanceactivity.this,
					AddressListActivity.class);
			startActivity(intent);
			break;
		// The arrow views repeat the fling sequence exactly: left goes back one month and right
		// goes forward one.
		case R.id.left_img:
			addGridView(); // 添加gridview
			jumpMonth--; // 上一个月
			calV = new CalendarAdapter(this, this.getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c, infos);
			addTextToTopTextView(topText);
			getData();
			break;
		case R.id.right_img:
			addGridView(); // 添加gridview
			jumpMonth++; // 下一个月
			calV = new CalendarAdapter(this, this.getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c, infos);
			addTextToTopTextView(topText);
			getData();
			break;
		default:
			break;
		}
	}

	/**
	 * The handler is created on the main thread along with the activity, so its callbacks can
	 * safely touch the views and infos.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Stale replies are dropped. If the user moves from offset 0 to 1 before the reply for
			// 0 arrives, that reply carries arg1 0 and is ignored.
			if (msg.arg1 != jumpMonth) {
				return;
			}
			switch (msg.what) {
			case SUUCESS:
				// The list is refilled in place rather than replaced, because calV was built with
				// this same list object. Setting the adapter afterwards redraws the grid.
				infos.clear();
				infos.addAll((List<AttendanceInfo>) msg.obj);
				gridView.setAdapter(calV);
				break;
			case FAIL:
				infos.clear();
				// On failure the records are cleared and a fresh adapter is built for the current
				// offset, so the grid shows the month without attendance marks, followed by a
				// toast.
				calV = new CalendarAdapter(Attendanceactivity.this,
						Attendanceactivity.this.getResources(), jumpMonth,
						jumpYear, year_c, month_c, day_c, infos);
				gridView.setAdapter(calV);
				Utils.showToast(Attendanceactivity.this, "还木有数据，谢谢");
				break;
			}
		}
	};
}
