/*
 * Shows another user's growth record, including its profile, photos, likes and comments, and lets
 * the viewer like it, comment on it or reply to comments. initView reads the record id from the
 * launching intent and calls getData. getData fetches and parses the record on a worker thread and
 * posts SUCCESS to the handler, which fills every view on the UI thread. Liking and commenting
 * POST to the server on their own threads; on success they post ZANSUCCESS or PLSUCCESS, and both
 * just call getData again, so the whole screen is rebuilt from fresh data. The root view's layout
 * listener detects the soft keyboard opening or closing, shows or hides the comment bar, and
 * scrolls toward the comment row stored in clickPosition.
 */
package com.example.muyangtong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.GrowDetailInfo;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.bean.PlInfo;
import com.example.muyangtong.bean.ZanInfo;
import com.example.muyangtong.constant.Constant;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.CircularImageView;
import com.example.muyangtong.view.CustomImageView;
import com.example.muyangtong.view.MyLinearLayout;
import com.example.muyangtong.view.MyListView;
import com.example.muyangtong.view.NineGridView;
import com.example.muyangtong.view.ScreenTools;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class OtherGrowDetailActivity extends Activity implements
		android.view.View.OnClickListener, OnLayoutChangeListener {
	/**
	 * Message codes for the handler. SUCCESS carries an Object[] holding the like list at index 0
	 * and the comment list at index 1. FAIL has no case in handleMessage, so it changes nothing on
	 * screen.
	 */
	protected static final int SUCCESS = 0;
	protected static final int ZANSUCCESS = 1;
	protected static final int FAIL = 2;
	protected static final String TAG = "GrowDetailActivity";
	protected static final int PLSUCCESS = 3;
	

	private TextView grow_detail_name;
	private TextView grow_detail_age;
	private TextView grow_detail_height;
	private TextView grow_detail_weight;
	private TextView grow_detail_title;
	private NineGridView grow_detail_pic;
	private ImageView iv_zan;
	private GridView grow_detail_zanpic;
	private View ll_rootView;

	private MyListView lv_grow_detail_comment;
	private GrowDetailInfo info;
	/**
	 * Record id from the intent extra "id". It is sent as "id" to growupsInfo and as "growups_id"
	 * to the like and comment requests.
	 */
	private int id;
	private RequestUtil requestUtil;
	private Button bt_back;
	private TextView tv_comment;
	private TextView tv_zannum;
	private TextView tv_commentnum;
	private ImageView iv_islock;
	private TextView tv_isgk;
	private CustomImageView ivOne;
	private CircularImageView grow_detail_touxiang;
	private TextView grow_detail_share;
	/**
	 * Read from the intent and passed on as the "admin_id" extra when the avatar is tapped.
	 */
	private int admin_id;// 分享成长记录所属人id
	/**
	 * These two list instances are never replaced; the handler clears and refills them. Adapters
	 * and the bundle sent to ZanListActivity therefore hold the same objects.
	 */
	private List<ZanInfo> zanInfos = new ArrayList<ZanInfo>();
	private List<PlInfo> plInfos = new ArrayList<PlInfo>();
	/**
	 * Assigned on the getData worker thread and stored in info. The UI reads it only after the
	 * SUCCESS message arrives.
	 */
	private List<Image> piclist;
	private ScrollView scrollView;
	private LinearLayout layout_comment;
	private EditText commentEdit;
	private Button commentSendBtn;
	/**
	 * Index of the comment row that getYByPostion scrolls to when the keyboard opens. It is set to
	 * the tapped row for a reply, or to getCount() - 1 for a new comment, which gives -1 when
	 * there are no comments.
	 */
	private int clickPosition;
	private MyLinearLayout ll_zan;
	private TextView tv_zanmore;
	private int student_id;
	/**
	 * Reused buffer of image URLs for ImagePagerActivity. It is cleared before each use.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值
	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread. It is
	 * the only place where fetched data reaches the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Copies the worker's lists into the existing field lists instead of replacing them.
			case SUCCESS:
				zanInfos.clear();
				zanInfos.addAll((List<ZanInfo>) ((Object[]) msg.obj)[0]);
				plInfos.clear();
				plInfos.addAll((List<PlInfo>) ((Object[]) msg.obj)[1]);
				// The scroll view first becomes visible here, after the first successful load.
				scrollView.setVisibility(View.VISIBLE);
				grow_detail_name.setText(info.getStudent_name());
				grow_detail_age.setText(info.getAge());
				grow_detail_height.setText("身高/" + info.getHeight() + "cm");
				grow_detail_weight.setText("体重/" + info.getWeight() + "kg");
				grow_detail_title.setText(info.getTitle());
				tv_zannum.setText(info.getZanCounts() + "");
				tv_commentnum.setText(info.getPlCounts() + "");
				// An is_gk of 1 shows the unlocked icon and the public label, and 0 shows the
				// locked ones. Any other value leaves both as they were.
				if (1 == info.getIs_gk()) {
					iv_islock.setBackgroundResource(R.drawable.unlock);
					tv_isgk.setText("公开");
				} else if (info.getIs_gk() == 0) {
					iv_islock.setBackgroundResource(R.drawable.lock);
					tv_isgk.setText("不公开");
				}
				// An empty avatar path falls back to the default drawable. Otherwise the image is
				// requested from PICHOST plus the path at 300x300.
				if (!TextUtils.isEmpty(info.getTx())) {
					requestUtil.getTxImage(grow_detail_touxiang,
							ConstantValue.PICHOST + info.getTx(), 300, 300);
				} else {
					grow_detail_touxiang
							.setBackgroundResource(R.drawable.defaulttx);
				}
				grow_detail_touxiang
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										OtherGrowDetailActivity.this,
										VisitorInfoActivity.class);
								intent.putExtra("admin_id", admin_id);
								startActivity(intent);
							}
						});

				// zanInfos is initialised at declaration and never set to null, so this branch
				// always runs. The adapter's getCount hides ll_zan again when the list is empty. A
				// new adapter is created on every load.
				if (zanInfos != null) {
					ll_zan.setVisibility(View.VISIBLE);
					MyZanListAdaper zanListAdaper = new MyZanListAdaper(
							zanInfos);
					grow_detail_zanpic.setAdapter(zanListAdaper);
					zanListAdaper.notifyDataSetChanged();

				}

				// Chooses the picture layout: null hides both views, exactly one picture uses the
				// single scaled image, and anything else uses the nine-grid. getData always
				// supplies a non-null list, so a record with no file_lists takes the last branch.
				List<Image> picList = info.getPicList();
				if (picList == null) {
					grow_detail_pic.setVisibility(View.GONE);
					ivOne.setVisibility(View.GONE);
				} else if (picList.size() == 1) {
					grow_detail_pic.setVisibility(View.GONE);
					ivOne.setVisibility(View.VISIBLE);
					handlerOneImage(ivOne, picList.get(0));

					// Tapping the single image opens the pager with only that URL, at index 0.
					ivOne.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							urls.clear();
							urls.add(picList.get(0).getUrl());
							Intent intent = new Intent(
									OtherGrowDetailActivity.this,
									ImagePagerActivity.class);
							intent.putStringArrayListExtra("image_urls", urls);
							intent.putExtra("image_index", 0);
							startActivity(intent);
						}
					});
				} else {
					grow_detail_pic.setVisibility(View.VISIBLE);
					ivOne.setVisibility(View.GONE);
					grow_detail_pic.setImagesData(picList);
				}
				// The title row is hidden when the title is empty, so no blank line is left.
				if (TextUtils.isEmpty(info.getTitle())) {
					grow_detail_title.setVisibility(View.GONE);
				} else {
					grow_detail_title.setVisibility(View.VISIBLE);
				}
				// plInfos is never null, so the comment adapter and the reply handling are always
				// installed.
				if (plInfos != null) {
					MyPlAdapter plListAdaper = new MyPlAdapter(plInfos);
					lv_grow_detail_comment.setAdapter(plListAdaper);
					plListAdaper.notifyDataSetChanged();
					lv_grow_detail_comment
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view,
										final int position,
										long id) {
									// The row's PlInfo comes from the adapter, which reads the
									// same plInfos list, so the position is also valid for
									// plInfos.get(position) below.
									PlInfo plinfo = (PlInfo) parent
											.getItemAtPosition(position);
									// Comments written by the signed-in user (Constant.admin_id)
									// cannot be replied to; a toast is shown instead.
									if (Constant.admin_id == plinfo.getAdmin_id()) {
										Utils.showToast(
												OtherGrowDetailActivity.this,
												"不能评论自己的内容");
									} else {
										// Opens the keyboard and records the row, so the layout
										// listener scrolls to it. The send button's listener is
										// replaced on each tap, so the next send goes to this
										// comment's author as to_admin_id.
										setInputStatus();
										clickPosition = position;
										commentEdit.setText("");
										commentEdit.setHint("回复:"
												+ plInfos
														.get(position)
														.getPlName());
										commentEdit.requestFocus();
										commentSendBtn
												.setOnClickListener(new OnClickListener() {

													@Override
													public void onClick(View v) {
														String contents = commentEdit
																.getText()
																.toString()
																.trim();
														releasepl(
																contents,
																plInfos.get(
																		position)
																		.getAdmin_id());
													}
												});
									}
								}

							});

				}

				break;
			// A successful like or comment refetches everything, which refreshes the counts,
			// avatars and lists together.
			case ZANSUCCESS:
				getData();
				break;
			case PLSUCCESS:
				// Moves focus off the comment box before the refetch.
				lv_grow_detail_comment.requestFocus();
				getData();
				break;
			}
		};
	};

	/**
	 * Sizes the single image to fit inside the screen width minus 80dp while keeping its aspect
	 * ratio, by capping the longer side. For example, if dip2px(80) is 240, the screen is 720 px
	 * wide and dip2px gives 900x450 for a 300x150 image, then leftScreen is 480, the width is
	 * capped to 480 and the height becomes 480*150/300 = 240.
	 */
	private void handlerOneImage(CustomImageView iv_oneimage, Image image) {
		ScreenTools screentools = ScreenTools.instance(this);
		int leftScreen = screentools.getScreenWidth() - screentools.dip2px(80);
		int imageWidth = screentools.dip2px(image.getWidth());
		int imageHeight = screentools.dip2px(image.getHeight());

		// Portrait and square images cap the height, and landscape images cap the width. The other
		// side is scaled from the original dp sizes using integer division, which truncates.
		if (image.getWidth() <= image.getHeight()) {
			if (imageHeight > leftScreen) {
				imageHeight = leftScreen;
				imageWidth = (imageHeight * image.getWidth())
						/ image.getHeight();
			}
		} else {
			if (imageWidth > leftScreen) {
				imageWidth = leftScreen;
				imageHeight = (imageWidth * image.getHeight())
						/ image.getWidth();
			}
		}

		// Needs the view to already have layout params from its inflated layout. Both sizes are
		// then overwritten.
		LayoutParams layoutparams = iv_oneimage.getLayoutParams();
		layoutparams.height = imageHeight;
		layoutparams.width = imageWidth;
		iv_oneimage.setLayoutParams(layoutparams);
		iv_oneimage.setClickable(true);
		iv_oneimage.setScaleType(ScaleType.FIT_XY);
		iv_oneimage.setImageUrl(image.getUrl());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_grow_detail);
		initView();
	}

	/**
	 * Binds all views and wires the click listeners, then reads the extras. getExtras() must be
	 * non-null; a missing key yields 0. The method ends by starting the first fetch.
	 */
	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		grow_detail_touxiang = (CircularImageView) findViewById(R.id.grow_detail_touxiang);
		grow_detail_name = (TextView) findViewById(R.id.grow_detail_name);
		grow_detail_age = (TextView) findViewById(R.id.grow_detail_age);
		grow_detail_height = (TextView) findViewById(R.id.grow_detail_height);
		grow_detail_weight = (TextView) findViewById(R.id.grow_detail_weight);
		grow_detail_title = (TextView) findViewById(R.id.grow_detail_title);
		grow_detail_pic = (NineGridView) findViewById(R.id.gv_pic);
		grow_detail_share = (TextView) findViewById(R.id.grow_detail_share);
		iv_zan = (ImageView) findViewById(R.id.iv_zan);
		tv_zannum = (TextView) findViewById(R.id.tv_zannum);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		tv_commentnum = (TextView) findViewById(R.id.tv_commentnum);
		grow_detail_zanpic = (GridView) findViewById(R.id.grow_detail_zanpic);
		ivOne = (CustomImageView) findViewById(R.id.iv_oneimage);
		iv_islock = (ImageView) findViewById(R.id.iv_islock);
		tv_isgk = (TextView) findViewById(R.id.tv_isgk);
		tv_zanmore = (TextView) findViewById(R.id.tv_zanmore);
		ll_zan = (MyLinearLayout) findViewById(R.id.ll_zan);
		lv_grow_detail_comment = (MyListView) findViewById(R.id.lv_grow_detail_comment);
		ll_rootView = findViewById(R.id.ll_rootView);
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		commentEdit = (EditText) findViewById(R.id.growup_details_commentEdit);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		commentSendBtn = (Button) findViewById(R.id.growup_details_commentSendBtn);

		bt_back.setOnClickListener(this);
		grow_detail_share.setOnClickListener(this);
		ll_zan.setOnClickListener(this);
		iv_zan.setOnClickListener(this);
		tv_comment.setOnClickListener(this);
		id = getIntent().getExtras().getInt("id");
		admin_id = getIntent().getExtras().getInt("admin_id");
		student_id = getIntent().getExtras().getInt("student_id");
		// The worker threads and adapters share this RequestUtil for image loading.
		requestUtil = new RequestUtil(this);
		// 获取屏幕高度
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 阀值设置为屏幕高度的1/3
		keyHeight = screenHeight / 3;
		getData();
	}

	/**
	 * Registers keyboard detection each time the screen resumes; onLayoutChange does the work.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		ll_rootView.addOnLayoutChangeListener(this);
	}

	/**
	 * POSTs {"id": id} as UTF-8 JSON to growupsInfo, with the session cookie when one is set. A
	 * non-200 status sends no message, and any exception is only printed, so the screen keeps its
	 * previous state.
	 */
	private void getData() {
		new Thread(new Runnable() {
			// These fields belong to the runnable and are overwritten for every comment in the
			// loop below. The catch resets them so that a missing value is not carried over from
			// the previous comment.
			private String hfName;
			private String hffile_url;

			@Override
			public void run() {
				try {
					List<ZanInfo> zans = new ArrayList<ZanInfo>();
					List<PlInfo> pls = new ArrayList<PlInfo>();
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("id", id);
					HttpPost request = new HttpPost(
							ConstantValue.growupsInfo);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(
							jsonObject.toString(), "utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						// retInt 1 marks success. Any other value posts FAIL, which the handler
						// ignores.
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes" + retRes);
							JSONObject growJson = new JSONObject(retRes);
							String title = growJson.getString("title");
							String age = growJson.getString("days");
							int weight = growJson.getInt("weight");
							int height = growJson.getInt("height");
							int is_gk = growJson.getInt("is_gk");
							int zanCounts = growJson.getInt("zanCounts");
							int plCounts = growJson.getInt("plCounts");
							JSONObject studentJSon = growJson
									.getJSONObject("student");
							String file_url = studentJSon.getString("file_url");
							String name = studentJSon.getString("title");
							JSONArray picArray = growJson.getJSONArray("file_lists");
							JSONArray zanArray = growJson
									.getJSONArray("zanLists");
							// Each like becomes a ZanInfo holding the liker's id, avatar path,
							// name and time.
							for (int i = 0; i < zanArray.length(); i++) {
								int id = zanArray.getJSONObject(i).getInt("id");
								String zan_url = zanArray.getJSONObject(i)
										.getString("file_url");
								String time = zanArray.getJSONObject(i)
										.getString("create_time");
								String zanname = zanArray.getJSONObject(i)
										.getString("title");
								ZanInfo zanInfo = new ZanInfo();
								zanInfo.setTx(zan_url);
								zanInfo.setId(id);
								zanInfo.setName(zanname);
								zanInfo.setTime(time);
								zans.add(zanInfo);
							}

							// Every picture gets a fixed 180x180 size, which handlerOneImage uses
							// as its dp dimensions. URLs are stored with the PICHOST prefix
							// already applied.
							piclist = new ArrayList<Image>();
							for (int i = 0; i < picArray.length(); i++) {
								String picUrl = picArray.getJSONObject(i)
										.getString("file_url");
								Image image = new Image(ConstantValue.PICHOST + picUrl,
										180, 180);
								piclist.add(image);
							}

							JSONArray plArray = growJson
									.getJSONArray("plLists");
							Log.i(TAG, "plArray" + plArray);
							for (int i = 0; i < plArray.length(); i++) {
								// This local admin_id is the comment author. It shadows the field
								// that holds the record owner.
								int admin_id = plArray.getJSONObject(i)
										.getInt("admin_id");
								int to_admin_id = plArray.getJSONObject(i)
										.getInt("to_admin_id");
								String contents = plArray.getJSONObject(i)
										.getString("contents");
								String create_time = plArray.getJSONObject(i)
										.getString("create_time");
								String plName = plArray.getJSONObject(i)
										.getJSONObject("admin")
										.getString("title");
								String plfile_url = plArray.getJSONObject(i)
										.getJSONObject("admin")
										.getString("file_url");

								// to_admin is optional. Top-level comments that lack it get null
								// reply fields instead of aborting the whole parse.
								try {
									hffile_url = plArray.getJSONObject(i)
											.getJSONObject("to_admin")
											.getString("file_url");
									hfName = plArray.getJSONObject(i)
											.getJSONObject("to_admin")
											.getString("title");
								} catch (Exception e) {
									e.printStackTrace();
									hffile_url = null;
									hfName = null;
								}

								PlInfo plinfo = new PlInfo();
								plinfo.setAdmin_id(admin_id);
								plinfo.setTo_admin_id(to_admin_id);
								plinfo.setContents(contents);
								plinfo.setCreate_time(create_time);
								plinfo.setPlName(plName);
								plinfo.setPlfile_url(plfile_url);
								plinfo.setHfName(hfName);
								plinfo.setHffile_url(hffile_url);
								pls.add(plinfo);
							}
							// info is built only after all arrays parse. A missing required key
							// anywhere throws before this point, and no message is sent.
							info = new GrowDetailInfo();
							info.setTitle(title);
							info.setStudent_name(name);
							info.setZanCounts(zanCounts);
							info.setTx(file_url);
							info.setAge(age);
							info.setIs_gk(is_gk);
							info.setWeight(weight);
							info.setHeight(height);
							info.setPlCounts(plCounts);
							info.setPicList(piclist);
							handler.sendMessage(handler.obtainMessage(SUCCESS,
									new Object[] { zans, pls }));
						} else {
							handler.sendEmptyMessage(FAIL);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			this.finish();
			break;
		// Likes the record by POSTing growups_id. The server's retErr text is toasted whatever
		// retInt is, and only retInt 1 triggers the refresh.
		case R.id.iv_zan:
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("growups_id", id);
						HttpPost request = new HttpPost(
								ConstantValue.growupsZan);
						if (PhpSessId.PHPSESSID != null) {
							request.setHeader("Cookie", "PHPSESSID="
									+ PhpSessId.PHPSESSID);
						}
						StringEntity entity = new StringEntity(
								jsonObject.toString(), "utf-8");
						request.setEntity(entity);
						DefaultHttpClient client = new DefaultHttpClient();
						HttpResponse httpResponse = client.execute(request);
						int statusCode = httpResponse.getStatusLine()
								.getStatusCode();

						if (statusCode == 200) {
							InputStream inputStream = httpResponse.getEntity()
									.getContent();
							String jsonString = ToolsUtils
									.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(jsonString);
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							Utils.showToast(OtherGrowDetailActivity.this,
									retErr);
							if (retInt == 1) {
								handler.sendEmptyMessage(ZANSUCCESS);
							}

						} else {
							Utils.showToast(OtherGrowDetailActivity.this, "联网失败");
						}
					} catch (Exception e) {// 异常捕获
						e.printStackTrace();
						Utils.showToast(OtherGrowDetailActivity.this, "点赞失败");
					}
				}
			}).start();

			break;
		// Passes the current like list to ZanListActivity inside a bundle, since this screen shows
		// at most 8 avatars.
		case R.id.ll_zan:
			Intent intent = new Intent(this, ZanListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("zanInfos", (Serializable) zanInfos);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.grow_detail_share:
			showShare();
			break;
		// Starts a top-level comment. releasepl is called with to_admin_id 0, which MyPlAdapter
		// renders as a plain comment row.
		case R.id.tv_comment:
			setInputStatus();
			commentEdit.setText("");
			commentEdit.setHint("请输入评论内容");
			commentEdit.requestFocus();
			commentSendBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String contents = commentEdit.getText().toString().trim();
					releasepl(contents, 0);

				}
			});

			// Targets the last row, so the keyboard scroll reaches the end of the list.
			clickPosition = lv_grow_detail_comment.getCount() - 1;
			break;
		}
	}

	/**
	 * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. The same
	 * call therefore opens it before typing and closes it in releasepl.
	 */
	private void setInputStatus() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(commentEdit.getId(), 0);

	}

	/**
	 * Flips the comment bar and toggles the keyboard first, then validates. Empty or
	 * whitespace-only text is rejected with a toast and never sent. to_admin_id is 0 for a new
	 * comment and the author's id for a reply; success shows a toast and posts PLSUCCESS.
	 */
	private void releasepl(final String contents, final int to_admin_id) {
		layout_comment.setVisibility(layout_comment.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
		setInputStatus();
		if (TextUtils.isEmpty(contents)) {
			Utils.showToast(OtherGrowDetailActivity.this, "评论内容不能为空");
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						JSONObject js = new JSONObject();
						js.put("growups_id", id);
						js.put("contents", contents);
						js.put("to_admin_id", to_admin_id);
						HttpPost request = new HttpPost(
								ConstantValue.growupsPl);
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
							InputStream inputStream = httpResponse.getEntity()
									.getContent();
							String jsonString = ToolsUtils
									.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(jsonString);
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							Log.i(TAG, "VretInt:" + retInt + "vretErr:" + retErr);
							if (retInt == 1) {
								Utils.showToast(OtherGrowDetailActivity.this,
										"评论成功");
								handler.sendEmptyMessage(PLSUCCESS);
							}
						} else {
							Utils.showToast(OtherGrowDetailActivity.this, "联网失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(OtherGrowDetailActivity.this, "评论失败");
					}
				}
			}).start();
		}

	}

	/**
	 * Builds a one-key share with the record title as its text. It depends on info, which is set
	 * only by a successful getData.
	 */
	@SuppressLint("NewApi")
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		oks.setTitle(getString(R.string.share));
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText(info.getTitle());
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		oks.setUrl("http://sharesdk.cn");
		oks.setComment("我是测试评论文本");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Shows liker avatars in the grid and caps how many are displayed.
	 */
	private class MyZanListAdaper extends BaseAdapter {
		private List<ZanInfo> zanInfos;

		public MyZanListAdaper(List<ZanInfo> zanInfos) {
			this.zanInfos = zanInfos;
		}

		@Override
		public int getCount() {
			// Besides counting, this controls the surrounding views. For example, 10 likes return
			// 8 and show the "more" label, 3 likes return 3 and hide it, and 0 likes return 0 and
			// also hide the whole like row.
			int zangrp = 8;
			if (zanInfos.size() > zangrp) {
				tv_zanmore.setVisibility(View.VISIBLE);
				return zangrp;

			} else {
				tv_zanmore.setVisibility(View.GONE);
				if (zanInfos.size() == 0) {
					ll_zan.setVisibility(View.GONE);
				}
				return zanInfos.size();
			}
		}

		@Override
		public Object getItem(int position) {
			return zanInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Inflates a fresh view for every cell without reusing convertView. The avatar is loaded
		 * at 200x200, or the default drawable is used when the path is empty.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(OtherGrowDetailActivity.this).inflate(
					R.layout.item_baby_zan_gv, null);
			ImageView iv_zanpic = (ImageView) v.findViewById(R.id.iv_zanpic);
			if (TextUtils.isEmpty(zanInfos.get(position).getTx())) {
				iv_zanpic.setBackgroundResource(R.drawable.defaulttx);
			} else {
				requestUtil.getImage(iv_zanpic,
						ConstantValue.PICHOST + zanInfos.get(position).getTx(), 200,
						200);
			}
			return v;
		}
	}

	/**
	 * Renders comments in two row types: to_admin_id 0 uses the item_pl layout, and any other
	 * value uses the item_hf reply layout, which also shows the target's name.
	 */
	private class MyPlAdapter extends BaseAdapter {
		/**
		 * ListView requires each item type to fall in [0, getViewTypeCount()), so this 2 matches
		 * TYPE_1 = 0 and TYPE_2 = 1.
		 */
		int VIEW_TYPE = 2;
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;
		private List<PlInfo> plInfos;

		public MyPlAdapter(List<PlInfo> plInfos) {
			this.plInfos = plInfos;
		}

		@Override
		public int getCount() {
			Log.i(TAG, "我走了getCount");
			return plInfos.size();
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}

		@Override
		public Object getItem(int position) {
			return plInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * ListView also uses this type to choose recycled views, so a non-null convertView passed
		 * to getView always came from the same layout.
		 */
		@Override
		public int getItemViewType(int position) {
			Log.i(TAG, "我走了getItemViewType");
			int type = 0;
			if (plInfos.get(position).getTo_admin_id() == 0) {
				Log.i(TAG, "type--1");
				type = TYPE_1;
			} else {
				Log.i(TAG, "type--2");
				type = TYPE_2;
			}
			return type;
		}

		/**
		 * Holder pattern: a new row stores its holder in the tag, and a recycled row gets it back
		 * with the cast that matches its type. The branch below then fills the holder for that
		 * type.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Log.i(TAG, "我走了getView");
			ViewHelper viewHelper = null;
			ViewHelper1 viewHelper1 = null;
			int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {
				case TYPE_1:
					Log.i(TAG, "我走了1");
					convertView = View.inflate(OtherGrowDetailActivity.this,
							R.layout.item_pl, null);
					viewHelper = new ViewHelper();
					viewHelper.tv_plname = (TextView) convertView
							.findViewById(R.id.tv_plname);
					viewHelper.iv_pltx = (ImageView) convertView
							.findViewById(R.id.iv_pltx);
					viewHelper.tv_pltime = (TextView) convertView
							.findViewById(R.id.tv_pltime);
					viewHelper.tv_plcontent = (TextView) convertView
							.findViewById(R.id.tv_plcontent);

					convertView.setTag(viewHelper);

					break;

				case TYPE_2:
					Log.i(TAG, "我走了2");
					convertView = View.inflate(OtherGrowDetailActivity.this,
							R.layout.item_hf, null);
					viewHelper1 = new ViewHelper1();
					viewHelper1.tv_hfname = (TextView) convertView
							.findViewById(R.id.tv_hfname);
					viewHelper1.iv_hftx = (ImageView) convertView
							.findViewById(R.id.iv_hftx);
					viewHelper1.tv_hftoname = (TextView) convertView
							.findViewById(R.id.tv_hftoname);
					viewHelper1.tv_hftime = (TextView) convertView
							.findViewById(R.id.tv_hftime);
					viewHelper1.tv_hfcontent = (TextView) convertView
							.findViewById(R.id.tv_hfcontent);
					convertView.setTag(viewHelper1);
					break;

				default:
					break;
				}
			} else {
				switch (type) {
				case TYPE_1:
					viewHelper = (ViewHelper) convertView.getTag();
					break;
				case TYPE_2:
					viewHelper1 = (ViewHelper1) convertView.getTag();
					break;
				default:
					break;
				}
			}
			switch (type) {
			case TYPE_1:
				Log.i(TAG, "我走了TYPE_1");
				viewHelper.tv_plname.setText(plInfos.get(position).getPlName());
				viewHelper.tv_pltime.setText(plInfos.get(position)
						.getCreate_time());
				viewHelper.tv_plcontent.setText(plInfos.get(position)
						.getContents());
				// The avatar path is kept in the view's tag, and the image request below builds
				// its URL from that tag.
				viewHelper.iv_pltx.setTag(plInfos.get(position).getPlfile_url());
				if (TextUtils.isEmpty(plInfos.get(position).getPlfile_url())) {
					viewHelper.iv_pltx
							.setBackgroundResource(R.drawable.defaulttx);
				} else {
					requestUtil.getImage(viewHelper.iv_pltx, ConstantValue.PICHOST
							+ viewHelper.iv_pltx.getTag(), 300, 300);

				}
				break;
			case TYPE_2:
				Log.i(TAG, "我走了TYPE_2");
				viewHelper1.tv_hfname.setText(plInfos.get(position).getPlName());
				viewHelper1.tv_hftime
						.setText(plInfos.get(position).getCreate_time());
				viewHelper1.tv_hfcontent.setText(plInfos.get(position)
						.getContents());
				// The reply target's name comes from to_admin and is null for comments parsed
				// without that object.
				viewHelper1.tv_hftoname
						.setText(plInfos.get(position).getHfName());
				viewHelper1.iv_hftx.setTag(plInfos.get(position)
						.getPlfile_url());
				if (TextUtils.isEmpty(plInfos.get(position).getPlfile_url())) {
					viewHelper1.iv_hftx
							.setBackgroundResource(R.drawable.defaulttx);
				} else {
					requestUtil
							.getImage(
									viewHelper1.iv_hftx,
									ConstantValue.PICHOST
											+ plInfos.get(position)
													.getPlfile_url(), 300, 300);

					requestUtil.getImage(viewHelper1.iv_hftx, ConstantValue.PICHOST
							+ viewHelper1.iv_hftx.getTag(), 300, 300);
				}
				break;
			default:
				break;
			}
			return convertView;
		}
	}

	/**
	 * Holds the views of a plain comment row (item_pl).
	 */
	static class ViewHelper {
		TextView tv_plname;
		ImageView iv_pltx;
		TextView tv_pltime;
		TextView tv_plcontent;
	}

	/**
	 * Holds the views of a reply row (item_hf), including the target's name.
	 */
	static class ViewHelper1 {
		TextView tv_hfname;
		ImageView iv_hftx;
		TextView tv_hftoname;
		TextView tv_hftime;
		TextView tv_hfcontent;
	}

	/**
	 * Computes a scroll offset that brings the bottom of row clickPosition to the bottom of the
	 * scroll view. The list's Y is added to the heights of children 0 through clickPosition, and
	 * the scroll view's height is subtracted. For example, a list at y=600 with 100 px rows and
	 * clickPosition 2 gives 600 + 300 = 900, minus a 500 px scroll view, so scrollTo(0, 400). Rows
	 * 0 and -1 leave the scroll unchanged.
	 */
	private void getYByPostion() {
		int countHigh = (int) lv_grow_detail_comment.getY();
		Log.d("countHigh", countHigh + "");
		if (clickPosition > 0) {
			for (int i = 0; i <= clickPosition; i++) {
				countHigh = countHigh
						+ lv_grow_detail_comment.getChildAt(i).getHeight();
				Log.d("countHigh", countHigh + "");
			}

			countHigh -= scrollView.getHeight();
			Log.d("scrollView.getHeight", scrollView.getHeight() + "");
			Log.d("countHigh", countHigh + "");
			scrollView.scrollTo(0, countHigh);
		} else {
			return;
		}
	}

	/**
	 * Treats a drop in the root view's bottom of more than keyHeight as the keyboard opening, and
	 * a matching rise as it closing. The zero checks skip the first layout, when there is no
	 * previous size. For example, on a 1920 px screen keyHeight is 640, so a bottom moving from
	 * 1800 to 1000 (a change of 800) counts as the keyboard opening.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// 比较Activity根布局与当前布局的大小
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			layout_comment.setVisibility(View.VISIBLE);
			commentEdit.requestFocus();

			// Scrolls once immediately and again after 300 ms, each time using the row heights
			// current at that moment.
			scrollView.postDelayed(new Runnable() {
				@Override
				public void run() {
					getYByPostion();
				}
			}, 300);
			getYByPostion();
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			// When the keyboard closes, the comment bar is hidden as well.
			layout_comment.setVisibility(View.GONE);
		}
	}

}
