/*
 * Shows the detail page of one post, picked by the "id" intent extra. getData posts that id as
 * JSON on a worker thread and parses the reply into a BabyDetailInfo, a like list and a comment
 * list, then hands all three to the main-thread handler, which fills the header, picture area,
 * like-avatar grid and comment list. Liking and commenting also post on worker threads; on success
 * they send ZANSUCCESS or PLSUCCESS, and the handler calls getData again to redraw the whole page.
 * The comment bar is shown or hidden by watching root-layout height changes for the soft keyboard.
 * clickPosition, set when a comment is started, lets getYByPostion scroll to the target row.
 */
package com.example.muyangtong.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.BabyDetailInfo;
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

/**
 * Activity for one post's details; it handles its own button clicks and layout-change events.
 */
@SuppressLint("NewApi")
public class BabyShowXiangQingActivity extends Activity implements
		View.OnClickListener,View.OnLayoutChangeListener {
	protected static final String TAG = "BabyShowXiangQingActivity";
	private NineGridView gv_pic;
	/**
	 * Backs the like grid and is passed to ZanListActivity; the handler clears and refills this
	 * same instance and never reassigns it, so it is never null.
	 */
	private List<ZanInfo> zanInfos = new ArrayList<ZanInfo>();
	private Button bt_back;
	private CustomImageView iv_oneimage;
	private CircularImageView baby_detail_touxiang;
	private TextView baby_detail_name;
	private TextView tv_time;
	private TextView baby_detail_title;
	private TextView baby_detail_share;
	private TextView baby_detail_zannum;
	private TextView baby_detail_commentnum;
	private TextView tv_zanmore;
	private GridView baby_detail_zanpic;
	private MyLinearLayout ll_zan;
	private ImageView iv_zan;
	private TextView tv_pl;
	private View ll_rootView;
	private LinearLayout layout_comment;
	private EditText commentEdit;
	private Button commentSendBtn;
	/**
	 * Post id from the launching intent; sent as "id" when loading and as "growups_id" when liking
	 * or commenting.
	 */
	private int id;
	/**
	 * Null until the worker thread parses the first successful reply; the handler then stores the
	 * same object again before drawing.
	 */
	private BabyDetailInfo info;
	private RequestUtil requestUtil;
	/**
	 * Rebuilt by the worker thread on every load; each entry gets a fixed 180 by 180 size that
	 * handlerOneImage later scales.
	 */
	private List<Image> piclist;
	/**
	 * Reused list handed to ImagePagerActivity; it is cleared before each use so it holds only the
	 * tapped picture.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private MyListView lv_grow_detail_comment;
	private List<PlInfo> plInfos = new ArrayList<PlInfo>();
	/**
	 * Message codes for the handler: SUCCESS carries parsed data, while ZANSUCCESS and PLSUCCESS
	 * only trigger a reload.
	 */
	protected static final int SUCCESS = 0;
	private ScrollView scrollView;
	protected static final int ZANSUCCESS = 1;
	protected static final int PLSUCCESS = 2;
	private int screenHeight = 0;
	/**
	 * Minimum change in root-layout height that counts as the keyboard opening or closing, one
	 * third of the screen height; for example, a 1920 px screen gives 640.
	 */
	private int keyHeight = 0;
	/**
	 * Index of the comment row to scroll to once the keyboard opens; it is -1 when a top-level
	 * comment is started on an empty list, and getYByPostion ignores values below 1.
	 */
	private int clickPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baby_show_xiangqing);
		// initView also starts the first network load, so the views must be bound before getData's
		// result reaches the handler.
		initView();

	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		baby_detail_touxiang = (CircularImageView) findViewById(R.id.baby_detail_touxiang);
		baby_detail_name = (TextView) findViewById(R.id.baby_detail_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		baby_detail_title = (TextView) findViewById(R.id.baby_detail_title);
		gv_pic = (NineGridView) findViewById(R.id.gv_pic);
		iv_oneimage = (CustomImageView) findViewById(R.id.iv_oneimage);
		baby_detail_share = (TextView) findViewById(R.id.baby_detail_share);
		iv_zan = (ImageView) findViewById(R.id.iv_zan);
		baby_detail_zannum = (TextView) findViewById(R.id.baby_detail_zannum);
		baby_detail_commentnum = (TextView) findViewById(R.id.baby_detail_commentnum);
		tv_pl = (TextView) findViewById(R.id.tv_pl);
		baby_detail_zanpic = (GridView) findViewById(R.id.baby_detail_zanpic);
		ll_zan = (MyLinearLayout) findViewById(R.id.ll_zan);
		tv_zanmore = (TextView) findViewById(R.id.tv_zanmore);
		lv_grow_detail_comment = (MyListView) findViewById(R.id.lv_grow_detail_comment);
		ll_rootView = findViewById(R.id.ll_rootView);
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		commentEdit = (EditText) findViewById(R.id.growup_details_commentEdit);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		commentSendBtn = (Button) findViewById(R.id.growup_details_commentSendBtn);
		// getExtras() must be non-null, so the activity has to be started with extras; if the "id"
		// key is missing, getInt returns 0.
		id = getIntent().getExtras().getInt("id");
		// 添加监听
		bt_back.setOnClickListener(this);
		baby_detail_share.setOnClickListener(this);
		// ll_zan opens the full like list and iv_zan sends a like; the send button's listener is
		// not set here but is rebound each time a comment or reply is started.
		ll_zan.setOnClickListener(this);
		iv_zan.setOnClickListener(this);
		tv_pl.setOnClickListener(this);
		requestUtil = new RequestUtil(this);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
		keyHeight = screenHeight/3;
		// 获取服务器上的数据
		getData();
		

	}

	@Override
	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		// Registered on each resume; onLayoutChange uses the root's bottom edge to detect the
		// keyboard.
		ll_rootView.addOnLayoutChangeListener(this);
	}

	/**
	 * Runs the fetch off the main thread. Only an HTTP 200 reply whose retInt is 1 produces a
	 * SUCCESS message. Any other status, any other retInt, or any missing key or parse error sends
	 * nothing and only prints a stack trace, so the screen keeps what it showed before.
	 */
	private void getData() {
		new Thread(new Runnable() {

			// Scratch fields of the Runnable, rewritten for each comment in the loop below.
			private  String hfName;
			private  String hffile_url;

			@SuppressLint("NewApi")
			@Override
			public void run() {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("id", id);
					HttpPost request = new HttpPost(ConstantValue.growupsInfo);
					// 设置cookie数据
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(
							jsonObject.toString(), "utf-8");
					// 提交数据
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) {
						String jsonString = ToolsUtils
								.convertStreamToString(httpResponse.getEntity()
										.getContent());
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						if (retInt == 1) {
							// getString returns either a nested object's text or a string holding
							// JSON; parsing it again gives babyJson in both cases.
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes" + retRes);
							JSONObject babyJson = new JSONObject(retRes);
							String title = babyJson.getString("title");
							int student_id = babyJson.getInt("student_id");
							String create_time = babyJson.getString("create_time");
							int zanCounts = babyJson.getInt("zanCounts");
							int plCounts = babyJson.getInt("plCounts");
							// Each of these keys is required; if one is absent the exception
							// aborts the whole load.
							JSONObject studentJSon = babyJson.getJSONObject("student");
							JSONArray picArray = babyJson.getJSONArray("file_lists");
							JSONArray zanArray = babyJson.getJSONArray("zanLists");
							int admin_id = babyJson.getInt("admin_id");
							Log.i(TAG, "zanArray" + zanArray);
							piclist = new ArrayList<Image>();
							for (int i = 0; i < picArray.length(); i++) {
								String file_url = picArray.getJSONObject(i).getString("file_url");
								// Server paths are relative, so PICHOST is prefixed to every
								// picture URL.
								Image image = new Image(
										ConstantValue.PICHOST + file_url, 180, 180);
								piclist.add(image);
							}
							
							List<ZanInfo> zans = new ArrayList<ZanInfo>();
							for (int i = 0; i < zanArray.length(); i++) {
								// This local id shadows the activity's post id only inside the
								// loop.
								int id = zanArray.getJSONObject(i).getInt("id");
								String file_url = zanArray.getJSONObject(i).getString("file_url");
								String time = zanArray.getJSONObject(i).getString("create_time");
								String name = zanArray.getJSONObject(i).getString("title");
								ZanInfo zanInfo = new ZanInfo();
								zanInfo.setId(id);
								zanInfo.setName(name);
								zanInfo.setTime(time);
								zanInfo.setTx(file_url);
								zans.add(zanInfo);
							}
							
							JSONArray plArray = babyJson.getJSONArray("plLists");
							Log.i(TAG, "plArray" + plArray);
							List<PlInfo> pls = new ArrayList<PlInfo>();
							for (int i = 0; i < plArray.length(); i++) {
								// A to_admin_id of 0 marks a top-level comment, and any other
								// value marks a reply; MyPlAdapter chooses the row layout from it.
								int admin_id1 = plArray.getJSONObject(i).getInt("admin_id");
								int to_admin_id = plArray.getJSONObject(i).getInt("to_admin_id");
								String contents = plArray.getJSONObject(i).getString("contents");
								String create_time1 = plArray.getJSONObject(i).getString("create_time");
								String plName = plArray.getJSONObject(i).getJSONObject("admin").getString("title");
								String plfile_url = plArray.getJSONObject(i).getJSONObject("admin").getString("file_url");
								// Top-level comments lack a usable "to_admin" object; the catch
								// resets both fields to null so a previous reply's target does not
								// carry over to this comment.
								try {
									hffile_url = plArray.getJSONObject(i).getJSONObject("to_admin").getString("file_url");
									hfName = plArray.getJSONObject(i).getJSONObject("to_admin").getString("title");
								} catch (Exception e) {
									e.printStackTrace();
									hffile_url = null;
									hfName = null;
								}
							
								PlInfo plinfo = new PlInfo();
								plinfo.setAdmin_id(admin_id1);
								plinfo.setTo_admin_id(to_admin_id);
								plinfo.setContents(contents);
								plinfo.setCreate_time(create_time1);
								plinfo.setPlName(plName);
								plinfo.setPlfile_url(plfile_url);
								plinfo.setHfName(hfName);
								plinfo.setHffile_url(hffile_url);
								pls.add(plinfo);
							}
							Log.i(TAG, "plInfos" + pls);
							String name = studentJSon.getString("title");
							String student_tx = studentJSon.getString("file_url");
							info = new BabyDetailInfo();
							info.setTitle(title);
							info.setStudent_id(student_id);
							info.setStudent_url(student_tx);
							info.setStudent_name(name);
							info.setCreate_time(create_time);
							info.setZanCounts(zanCounts);
							info.setLists_url(piclist);
							info.setAdmin_id(admin_id);
							info.setPlCounts(plCounts);
							// The array order info, zans, pls must match the indexes the handler
							// reads back.
							Message message = new Message();
							message.obj = new Object[] { info, zans, pls };
							message.what = SUCCESS;
							handler.sendMessage(message);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		}).start();
	}

	/**
	 * Created during field initialization on the main thread, so handleMessage runs there and may
	 * touch views; the worker threads reach the UI only through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:
				Object[] data = (Object[]) msg.obj;
				info = (BabyDetailInfo) data[0];
				// The lists are cleared and refilled in place, so the activity keeps the same list
				// objects that the adapters and the item-click listener use.
				zanInfos.clear();
				zanInfos.addAll((List<ZanInfo>) data[1]);
				plInfos.clear();
				plInfos.addAll((List<PlInfo>) data[2]);
				if (info != null) {
					scrollView.setVisibility(View.VISIBLE);
					baby_detail_name.setText(info.getStudent_name());
					tv_time.setText(info.getCreate_time());
					baby_detail_title.setText(info.getTitle());
					baby_detail_zannum.setText(info.getZanCounts() + "");
					baby_detail_commentnum.setText(info.getPlCounts() + "");
					// An empty avatar path shows the default drawable; otherwise the image is
					// loaded from PICHOST plus the path.
					if (TextUtils.isEmpty(info.getStudent_url())) {
						baby_detail_touxiang.setBackgroundResource(R.drawable.defaulttx);
					} else {
						requestUtil.getTxImage(baby_detail_touxiang,ConstantValue.PICHOST + info.getStudent_url(), 300, 300);
					}
					// Tapping the author's avatar opens VisitorInfoActivity for the post's
					// admin_id.
					baby_detail_touxiang.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(BabyShowXiangQingActivity.this,VisitorInfoActivity.class);
							intent.putExtra("admin_id", info.getAdmin_id());
							startActivity(intent);
						}
					});
					final List<Image> picList = info.getLists_url();
					// Exactly one picture gets a single sized image view. Every other count,
					// including zero, goes to the nine-cell grid.
					if (picList == null) {
						gv_pic.setVisibility(View.GONE);
						iv_oneimage.setVisibility(View.GONE);
					} else if (picList.size() == 1) {
						gv_pic.setVisibility(View.GONE);
						iv_oneimage.setVisibility(View.VISIBLE);
						handlerOneImage(iv_oneimage,picList.get(0));
						// Opens the pager with a one-item URL list at index 0.
						iv_oneimage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								urls.clear();
								urls.add(picList.get(0).getUrl());
								Intent intent = new Intent(BabyShowXiangQingActivity.this,ImagePagerActivity.class);
								intent.putStringArrayListExtra("image_urls",urls);
								intent.putExtra("image_index", 0);
								startActivity(intent);
							}
						});
					} else {
						gv_pic.setVisibility(View.VISIBLE);
						iv_oneimage.setVisibility(View.GONE);
						gv_pic.setImagesData(picList);
					}
					if (TextUtils.isEmpty(info.getTitle())) {
						baby_detail_title.setVisibility(View.GONE);
					} else {
						baby_detail_title.setVisibility(View.VISIBLE);
					}
		
				}
				
				Log.i(TAG, "zanInfos" + String.valueOf(zanInfos));
				// A new adapter is built on every load; its getCount also shows the "more" label
				// or hides ll_zan when there are no likes.
				if (zanInfos != null) {
					ll_zan.setVisibility(View.VISIBLE);
					MyZanListAdaper zanListAdaper = new MyZanListAdaper(zanInfos);
					baby_detail_zanpic.setAdapter(zanListAdaper);
					zanListAdaper.notifyDataSetChanged();
				}
				if (plInfos != null) {
					MyPlAdapter plListAdaper = new MyPlAdapter(plInfos);
					lv_grow_detail_comment.setAdapter(plListAdaper);
					plListAdaper.notifyDataSetChanged();
					// Tapping a comment starts a reply. Replying to your own comment is refused by
					// comparing Constant.admin_id with the row's author.
					lv_grow_detail_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,View view, final int position, long id) {
							PlInfo plinfo= (PlInfo) parent.getItemAtPosition(position);
							Log.i(TAG, "plinfo.getAdmin_id()" + plinfo.getAdmin_id());
							Log.i(TAG, "admin_id" + Constant.admin_id);
							if (Constant.admin_id == plinfo.getAdmin_id()) {
								Utils.showToast(BabyShowXiangQingActivity.this, "不能评论自己的内容");
							} else {
								// Opens the keyboard, stores the row for scrolling, and rebinds
								// the send button. Only the most recently tapped comment's author
								// becomes to_admin_id.
								setInputStatus();
								clickPosition = position;
								commentEdit.setText("");
								// Reads the activity's plInfos; it is the same list the adapter
								// holds, so position indexes the same row.
								commentEdit.setHint("回复:"+ plInfos.get(position).getPlName());
								commentEdit.requestFocus();
								commentSendBtn
										.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												String contents = commentEdit
														.getText().toString()
														.trim();
												releasepl(
														contents,
														plInfos.get(position).getAdmin_id());
											}
										});
							}
						}
					});
				}
				break;
			case ZANSUCCESS:
				getData();
				break;
			case PLSUCCESS:
				// After a comment is posted, focus moves to the list and the page reloads so the
				// new comment and count appear.
				lv_grow_detail_comment.requestFocus();
				getData();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 处理单张图片
	 */
	private void handlerOneImage(CustomImageView iv_oneimage,
			Image image) {
		// 计算图片的宽和高
		ScreenTools screentools = ScreenTools.instance(this);
		// Fits the picture into the screen width minus 80 dp. For example, with a 1080 px screen
		// at density 3, totalWidth is 1080 − 240 = 840. A 180 by 180 image becomes 540 by 540 px,
		// which fits and is left unchanged.
		int totalWidth = screentools.getScreenWidth() - screentools.dip2px(80); // 减去80dp作为间隙
		int imageWidth = screentools.dip2px(image.getWidth());
		int imageHeight = screentools.dip2px(image.getHeight());
		// The longer side is the one checked against totalWidth; only when it exceeds the limit is
		// it clamped, and the other side is scaled by the original ratio.
		if (image.getWidth() <= image.getHeight()) {
			// 如果高大于了宽，以高度为基准
			if (imageHeight > totalWidth) {
				imageHeight = totalWidth;
				// Integer arithmetic truncates. For example, a 200 wide by 400 high image with
				// totalWidth 840 gives a width of 200 × 840 / 400 = 420.
				imageWidth = image.getWidth() * imageHeight
						/ image.getHeight();
			}
		} else {
			// 如果高小于了宽，以宽为基准
			if (imageWidth > totalWidth) {
				imageWidth = totalWidth;
				imageHeight = image.getHeight() * imageWidth
						/ image.getWidth();
			}
		}
		// The view must already have layout params from its XML layout, since they are changed in
		// place.
		ViewGroup.LayoutParams layoutparams = iv_oneimage.getLayoutParams();
		layoutparams.height = imageHeight;
		layoutparams.width = imageWidth;
		iv_oneimage.setLayoutParams(layoutparams);
		iv_oneimage.setClickable(true);
		// scaleType在setImageUrl之前设置
		iv_oneimage.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_oneimage.setImageUrl(image.getUrl());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.baby_detail_share:
			showShare();
			break;
		case R.id.iv_zan:
			// Sends a like on a worker thread as {"growups_id": id}; on retInt 1 the handler
			// reloads the page so the like count and avatars refresh.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("growups_id", id);
						HttpPost request = new HttpPost(ConstantValue.growupsZan);
						// 设置cookie数据
						if (PhpSessId.PHPSESSID != null) {
							request.setHeader("Cookie", "PHPSESSID="
									+ PhpSessId.PHPSESSID);
						}
						StringEntity entity = new StringEntity(
								jsonObject.toString(), "utf-8");
						// 提交数据
						request.setEntity(entity);
						HttpResponse httpResponse = new DefaultHttpClient()
								.execute(request);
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
							// The server's retErr message is shown whether or not the like
							// succeeded.
							Utils.showToast(BabyShowXiangQingActivity.this, retErr);
							if (retInt == 1) {
								handler.sendEmptyMessage(ZANSUCCESS);
							}
						} else {
							Utils.showToast(BabyShowXiangQingActivity.this, "联网失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(BabyShowXiangQingActivity.this, "点赞失败");
					}
				}
			}).start();

			break;
		case R.id.tv_pl:

			// Starts a top-level comment. The keyboard opens, and the send button is rebound to
			// post with to_admin_id 0.
			setInputStatus();
			commentEdit.setText("");
			commentEdit.setHint("请输入评论内容");
			commentEdit.requestFocus();
			commentSendBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String contents = commentEdit.getText().toString().trim();
					releasepl(contents, 0);
				}
			});
			// Targets the last comment row; for example, with 5 comments clickPosition becomes 4.
			// With an empty list it becomes -1, and no scroll happens.
			clickPosition = lv_grow_detail_comment.getCount()-1;
			break;
		case R.id.ll_zan:
			Intent intent = new Intent(this, ZanListActivity.class);
			Bundle bundle = new Bundle();
			// The whole like list is passed, not just the first 8 shown in the grid; the cast
			// works because the list is an ArrayList.
			bundle.putSerializable("zanInfos", (Serializable) zanInfos);
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		default:
			break;
		}
	}

	/**
	 * 设置可以输入状态
	 */
	private void setInputStatus() {
		// toggleSoftInput flips the keyboard between shown and hidden, so each open here is paired
		// with the toggle in releasepl that closes it again.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(commentEdit.getId(), 0);
	}

	/**
	 * 发表评论
	 */
	private void releasepl(final String contents, final int to_admin_id) {

		// The comment bar and keyboard are toggled before the content check, so even an empty send
		// closes them.
		layout_comment
				.setVisibility(layout_comment.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE); // 切换评论栏显示
		setInputStatus(); // 切换输入法
		if (TextUtils.isEmpty(contents)) {
			Utils.showToast(BabyShowXiangQingActivity.this, "评论内容不能为空");
		} else {
			// Posts growups_id, contents and to_admin_id, which is 0 for a top-level comment or
			// the replied-to author's id. Only retInt 1 shows the success toast and triggers a
			// reload through PLSUCCESS.
			new Thread(new Runnable() {
				@SuppressWarnings("deprecation")
				@Override
				public void run() {
					try {
						JSONObject js = new JSONObject();
						js.put("growups_id", id);
						js.put("contents", contents);
						js.put("to_admin_id", to_admin_id);
						HttpPost request = new HttpPost(ConstantValue.growupsPl);
						if (PhpSessId.PHPSESSID != null) {
							request.setHeader("Cookie", "PHPSESSID="
									+ PhpSessId.PHPSESSID);
						}
						StringEntity entity = new StringEntity(js.toString(),
								"utf-8");
						request.setEntity(entity);
						// 获取响应
						DefaultHttpClient client = new DefaultHttpClient();
						HttpResponse httpResponse = client.execute(request);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							InputStream inputStream = httpResponse.getEntity()
									.getContent();
							String jsonString = ToolsUtils
									.convertStreamToString(inputStream);
							JSONObject dataJson = new JSONObject(jsonString);
							int retInt = dataJson.getInt("retInt");
							String retErr = dataJson.getString("retErr");
							Log.i(TAG, "VretInt:" + retInt + "vretErr:" + retErr);
							if (retInt == 1) {
								Utils.showToast(BabyShowXiangQingActivity.this,
										"评论成功");
								handler.sendEmptyMessage(PLSUCCESS);
							}
						} else {
							Utils.showToast(BabyShowXiangQingActivity.this,
									"联网失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
						Utils.showToast(BabyShowXiangQingActivity.this, "评论失败");
					}
				}
			}).start();

		}

	}

	/**
	 * Adapter for the like-avatar grid; it shows at most eight avatars and adjusts the surrounding
	 * views from getCount.
	 */
	private class MyZanListAdaper extends BaseAdapter {

		private List<ZanInfo> zanInfos;

		public MyZanListAdaper(List<ZanInfo> zanInfos) {
			this.zanInfos = zanInfos;
		}

		@Override
		public int getCount() {
			// For example, 12 likes return 8 and show the "more" label; 3 likes return 3 and hide
			// it; 0 likes return 0 and hide the whole ll_zan row.
			int i = 8;
			if (zanInfos.size() > 8) {
				tv_zanmore.setVisibility(View.VISIBLE);
			} else {
				tv_zanmore.setVisibility(View.GONE);
				if (zanInfos.size() == 0) {
					ll_zan.setVisibility(View.GONE);
				}
				i = zanInfos.size();
			}
			return i;
		}

		@Override
		public Object getItem(int position) {
			return zanInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh view is inflated on every call; convertView is not reused.
			View v = LayoutInflater.from(BabyShowXiangQingActivity.this)
					.inflate(R.layout.item_baby_zan_gv, null);
			ImageView iv_zanpic = (ImageView) v.findViewById(R.id.iv_zanpic);
			if (TextUtils.isEmpty(zanInfos.get(position).getTx())) {
				iv_zanpic.setBackgroundResource(R.drawable.defaulttx);
			} else {
				requestUtil.getImage(iv_zanpic, ConstantValue.PICHOST
						+ zanInfos.get(position).getTx(), 200, 200);
			}

			return v;
		}

	}

	/**
	 * Comment adapter with two row layouts: item_pl for top-level comments and item_hf for
	 * replies, which also show the replied-to name.
	 */
	private class MyPlAdapter extends BaseAdapter {

		private List<PlInfo> plInfos;
		int VIEW_TYPE = 2;
		final int TYPE_1 = 0;
		final int TYPE_2 = 1;

		public MyPlAdapter(List<PlInfo> plInfos) {
			this.plInfos = plInfos;
			Log.i(TAG, "plInfos!!!" + plInfos);
		}

		@Override
		public int getCount() {
			return plInfos.size();
		}

		@Override
		public int getViewTypeCount() {
			// Reporting two view types makes the list recycle rows only within the same type, so a
			// recycled convertView's tag always matches the holder class cast below.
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

		@Override
		public int getItemViewType(int position) {

			// For example, a comment with to_admin_id 0 is TYPE_1; one with to_admin_id 37 is
			// TYPE_2.
			return plInfos.get(position).getTo_admin_id() == 0 ? TYPE_1 : TYPE_2;
			// 如果to_admin为0表示为评论主人
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHelper helper = null;
			ViewHelper1 helper1 = null;
			int type = getItemViewType(position);
			// A new row inflates the layout for its type and stores its holder as the tag; a
			// recycled row just retrieves its holder.
			if (convertView == null) {
				switch (type) {
				case TYPE_1:
					convertView = View.inflate(BabyShowXiangQingActivity.this,R.layout.item_pl, null);
					helper = new ViewHelper();
					helper.tv_plname = (TextView) convertView.findViewById(R.id.tv_plname);
					helper.iv_pltx = (ImageView) convertView.findViewById(R.id.iv_pltx);
					helper.tv_pltime = (TextView) convertView.findViewById(R.id.tv_pltime);
					helper.tv_plcontent = (TextView) convertView.findViewById(R.id.tv_plcontent);
					convertView.setTag(helper);
					break;
				case TYPE_2:
					convertView = View.inflate(BabyShowXiangQingActivity.this,R.layout.item_hf, null);
					helper1 = new ViewHelper1();
					helper1.tv_hfname = (TextView) convertView.findViewById(R.id.tv_hfname);
					helper1.iv_hftx = (ImageView) convertView.findViewById(R.id.iv_hftx);
					helper1.tv_hftoname = (TextView) convertView.findViewById(R.id.tv_hftoname);
					helper1.tv_hftime = (TextView) convertView.findViewById(R.id.tv_hftime);
					helper1.tv_hfcontent = (TextView) convertView.findViewById(R.id.tv_hfcontent);
					convertView.setTag(helper1);
					break;

				default:
					break;
				}

			} else {
				switch (type) {
				case TYPE_1:
					helper = (ViewHelper) convertView.getTag();
					break;
				case TYPE_2:
					helper1 = (ViewHelper1) convertView.getTag();
					break;

				default:
					break;
				}
			}
			
			switch (type) {
			case TYPE_1:
				helper.tv_plname.setText(plInfos.get(position).getPlName());
				helper.tv_pltime.setText(plInfos.get(position).getCreate_time());
				helper.tv_plcontent.setText(plInfos.get(position).getContents());
				// The avatar path is stored as the image view's tag and read back to choose
				// between the default drawable and loading from PICHOST.
				helper.iv_pltx.setTag(plInfos.get(position).getPlfile_url());
				if (TextUtils.isEmpty((String)helper.iv_pltx.getTag())) {
					helper.iv_pltx.setBackgroundResource(R.drawable.defaulttx);
				}else {
					requestUtil.getImage(helper.iv_pltx, 
							ConstantValue.PICHOST+helper.iv_pltx.getTag(), 
							300, 300);
				}
				break;
			case TYPE_2:
				helper1.tv_hfname.setText(plInfos.get(position).getPlName());
				helper1.tv_hftime.setText(plInfos.get(position).getCreate_time());
				helper1.tv_hfcontent.setText(plInfos.get(position).getContents());
				helper1.tv_hftoname.setText(plInfos.get(position).getHfName());
				// A reply row shows the replier's own avatar and name, and the replied-to name
				// comes from getHfName.
				helper1.iv_hftx.setTag(plInfos.get(position).getPlfile_url());
				if (TextUtils.isEmpty((String)helper1.iv_hftx.getTag())) {
					helper1.iv_hftx.setBackgroundResource(R.drawable.defaulttx);
				}else {
					requestUtil.getImage(helper1.iv_hftx, 
							ConstantValue.PICHOST+helper1.iv_hftx.getTag(), 
							300, 300);
				}
				break;
				
			default:
				break;
			}
			return convertView;
		}

	}
	
	/**
	 * Holds the views of an item_pl row so recycled rows skip findViewById.
	 */
	static class ViewHelper {
        TextView tv_plname;        
        ImageView iv_pltx;     
        TextView tv_pltime;    
        TextView tv_plcontent;
    }
	
	/**
	 * Holds the views of an item_hf reply row, including the replied-to name.
	 */
	static class ViewHelper1 {
        TextView tv_hfname;        
        ImageView iv_hftx;  
        TextView tv_hfcontent;
        TextView tv_hftoname;
        TextView tv_hftime;
    }

	@SuppressLint("NewApi")
	private void showShare() {
		// Initializes the share SDK on every call, then builds a one-key share whose text is the
		// post title and opens its chooser.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 分享标题
		oks.setTitle(getString(R.string.share));
		// 标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// 分享文本
		oks.setText(info.getTitle());
		// 图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		// 分享链接
		oks.setUrl("http://sharesdk.cn");
		// 对这条分享的评论
		oks.setComment("我是测试评论文本");
		// 分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// 分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Detects the keyboard by comparing the root's old and new bottom edge. Zero values from the
	 * first layout pass are ignored. For example, with keyHeight 640, a bottom going from 1800 to
	 * 900 (a drop of 900) counts as opening, and 900 back to 1800 counts as closing.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,int oldBottom) {
		// 布局高度减少超过keyHeight视为软键盘弹出，增加超过keyHeight视为收起
		if(oldBottom != 0 && bottom != 0 &&(oldBottom - bottom) > keyHeight){   
	        	layout_comment.setVisibility(View.VISIBLE);
	        	commentEdit.requestFocus();
	        	// Scrolls right away and again 300 ms later, when the resize from the keyboard has
	        	// had time to settle.
	        	scrollView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						getYByPostion();
					}
				}, 300);
	        	getYByPostion();
	        }else if(oldBottom != 0 && bottom != 0 &&(bottom - oldBottom) > keyHeight){  
	        	layout_comment.setVisibility(View.GONE);
	        }
	}

	/**
	 * 滚动到当前评论所在位置
	 */
	private void getYByPostion(){
        // Adds the list's offset inside the scroll content to the heights of rows 0 through
        // clickPosition to get the target row's bottom edge. It then subtracts the viewport height
        // so that edge lines up with the bottom of the view. For example, a list at y 600 with 100
        // px rows and clickPosition 2 gives 900; with a 700 px viewport it scrolls to 200.
        int countHigh = (int) lv_grow_detail_comment.getY();
        Log.d("countHigh",String.valueOf(countHigh));
        if(clickPosition > 0){
            for(int j = 0; j <= clickPosition;j++){
                // getChildAt(j) must return a laid-out row for every index up to clickPosition.
                countHigh += lv_grow_detail_comment.getChildAt(j).getHeight();
                Log.d("countHigh",String.valueOf(countHigh));
            }
            countHigh = countHigh - scrollView.getHeight();
            Log.d("scrollView.getHeight",String.valueOf(scrollView.getHeight()));
            Log.d("countHigh",String.valueOf(countHigh));
            scrollView.scrollTo(0, countHigh);
        }
    }
}
