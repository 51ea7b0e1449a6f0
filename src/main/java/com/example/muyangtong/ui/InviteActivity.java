/*
 * Shows the family invitation page for the current account. A background thread POSTs to
 * ConstantValue.getAdminInfo, parses the reply into instance strings, and sends SUCCESS to a
 * Handler. The Handler then fills the views on the main thread. Each relative slot either shows a
 * bound member's title, account and avatar and stops taking clicks, or stays an invite entry that
 * opens InviteDetailActivity with a "relation" extra. The data is fetched again on every resume,
 * so slots refresh after returning from the invite screen.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.CircularImageView;
import com.squareup.picasso.Picasso;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 
 * 邀请家人的界面
 */
public class InviteActivity extends Activity implements View.OnClickListener {
	/**
	 * The only message code the handler acts on; any other what value falls to the default case
	 * and changes nothing.
	 */
	protected static final int SUCCESS = 0;
	private static final String TAG = "InviteActivity";
	private LinearLayout ll_invite_mom_or_father;
	private LinearLayout ll_invite_yeye;
	private LinearLayout ll_invite_nainai;
	private LinearLayout ll_invite_waigong;
	private LinearLayout ll_invite_waipo;
	private LinearLayout ll_waipo;
	private LinearLayout ll_waigong;
	private LinearLayout ll_nainai;
	private LinearLayout ll_yeye;
	private LinearLayout ll_mom_or_father;
	private TextView tv_mom_or_father;
	private TextView tv_mom_or_father_Name;
	private TextView tv_mom_or_father_Phone;
	private CircularImageView iv__mom_or_father;
	private TextView tv_yeye;
	private TextView tv_yeye_Name;
	private TextView tv_yeye_Phone;
	private CircularImageView iv_yeye;
	private TextView tv_nainai;
	private TextView tv_nainai_Name;
	private TextView tv_nainai_Phone;
	private CircularImageView iv_nainai;
	private TextView tv_waigong;
	private TextView tv_waigong_Name;
	private TextView tv_waigong_Phone;
	private CircularImageView iv_waigong;
	private TextView tv_waipo;
	private TextView tv_waipo_Name;
	private TextView tv_waipo_Phone;
	private CircularImageView iv_waipo;
	private TextView tv_myName;
	private TextView tv_myPhone;
	private CircularImageView iv_mytx;
	/**
	 * phone, name, file_url and relation come from the top-level retRes object and describe the
	 * signed-in account; relation picks which header branch handleMessage runs.
	 */
	private String phone;
	private String name;
	private String file_url;
	private String relation;
	/**
	 * Each account/title/file_url triple holds one adminLists entry; the handler treats an empty
	 * account as an unfilled slot and leaves its invite entry active.
	 */
	private String babaaccount;
	private String babatitle;
	private String babafile_url;
	private String yeyeaccount;
	private String yeyetitle;
	private String yeyefile_url;
	private String nainaiaccount;
	private String nainaititle;
	private String nainaifile_url;
	private String waigongaccount;
	private String waigongtitle;
	private String waigongfile_url;
	private String waipoaccount;
	private String waipotitle;
	private String waipofile_url;
	private Button bt_back;
	private String mamaaccount;
	private String mamatitle;
	private String mamafile_url;
	/**
	 * Made visible by the handler only after a successful load.
	 */
	private LinearLayout ll_root;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_family);
		// Binds every view and registers click listeners before any fetch, since the handler and
		// onClick dereference these fields; initView also starts a first fetch.
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on first start and on every return to this screen, such as after
		// InviteDetailActivity finishes, so newly bound relatives appear without a restart.
		getData();
	}
	private void initView() {
		// 头像
		iv_mytx = (CircularImageView) findViewById(R.id.iv_mytx);
		tv_mom_or_father = (TextView) findViewById(R.id.tv_mom_or_father);
		// 邀请父母
		ll_invite_mom_or_father = (LinearLayout) findViewById(R.id.ll_invite_mom_or_father);
		// 邀请爷爷
		ll_invite_yeye = (LinearLayout) findViewById(R.id.ll_invite_yeye);
		// 邀请奶奶
		ll_invite_nainai = (LinearLayout) findViewById(R.id.ll_invite_nainai);
		// 邀请外公
		ll_invite_waigong = (LinearLayout) findViewById(R.id.ll_invite_waigong);
		// 邀请外婆
		ll_invite_waipo = (LinearLayout) findViewById(R.id.ll_invite_waipo);

		// 显示父母信息
		ll_mom_or_father = (LinearLayout) findViewById(R.id.ll_mom_or_father);
		// 显示爷爷的信息
		ll_yeye = (LinearLayout) findViewById(R.id.ll_yeye);
		// 显示奶奶的信息
		ll_nainai = (LinearLayout) findViewById(R.id.ll_nainai);
		// 显示外公的信息
		ll_waigong = (LinearLayout) findViewById(R.id.ll_waigong);
		// 显示外婆的信息
		ll_waipo = (LinearLayout) findViewById(R.id.ll_waipo);
		tv_mom_or_father = (TextView) findViewById(R.id.tv_mom_or_father);
		tv_mom_or_father_Name = (TextView) findViewById(R.id.tv_mom_or_father_Name);
		tv_mom_or_father_Phone = (TextView) findViewById(R.id.tv_mom_or_father_Phone);
		iv__mom_or_father = (CircularImageView) findViewById(R.id.iv__mom_or_father);
		tv_yeye = (TextView) findViewById(R.id.tv_yeye);
		tv_yeye_Name = (TextView) findViewById(R.id.tv_yeye_Name);			
		tv_yeye_Phone = (TextView) findViewById(R.id.tv_yeye_Phone);
		iv_yeye = (CircularImageView) findViewById(R.id.iv_yeye);
		tv_nainai = (TextView) findViewById(R.id.tv_nainai);
		tv_nainai_Name = (TextView) findViewById(R.id.tv_nainai_Name);
		tv_nainai_Phone = (TextView) findViewById(R.id.tv_nainai_Phone);
		iv_nainai = (CircularImageView) findViewById(R.id.iv_nainai);
		tv_waigong = (TextView) findViewById(R.id.tv_waigong);
		tv_waigong_Name = (TextView) findViewById(R.id.tv_waigong_Name);
		tv_waigong_Phone = (TextView) findViewById(R.id.tv_waigong_Phone);
		iv_waigong = (CircularImageView) findViewById(R.id.iv_waigong);
		tv_waipo = (TextView) findViewById(R.id.tv_waipo);
		tv_waipo_Name = (TextView) findViewById(R.id.tv_waipo_Name);
		tv_waipo_Phone = (TextView) findViewById(R.id.tv_waipo_Phone);
		iv_waipo = (CircularImageView) findViewById(R.id.iv_waipo);
		tv_myPhone = (TextView) findViewById(R.id.tv_myPhone);
		tv_myName = (TextView) findViewById(R.id.tv_myName);
		bt_back = (Button) findViewById(R.id.bt_back);

		// Routes every invite row and the back button to onClick; the handler later calls
		// setClickable(false) on rows whose slot is filled, which stops them reaching onClick.
		ll_invite_mom_or_father.setOnClickListener(this);
		ll_invite_yeye.setOnClickListener(this);
		ll_invite_nainai.setOnClickListener(this);
		ll_invite_waigong.setOnClickListener(this);
		ll_invite_waipo.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		ll_root= (LinearLayout) findViewById(R.id.ll_root);
		// 获得家人信息
		getData();
	}

	private void getData() {
		// The HTTP request runs off the main thread; results reach the UI only through the
		// instance fields and the handler message.
		new Thread(new Runnable() {
			private HttpResponse httpResponse;

			@Override
			public void run() {
				try {
					HttpPost request = new HttpPost(
							ConstantValue.getAdminInfo);// 连接服务器获取输入流
					// The session cookie is attached only once PhpSessId.PHPSESSID has been set;
					// otherwise the POST goes out with no cookie.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					httpResponse = new DefaultHttpClient().execute(request);
					int statusCode = httpResponse.getStatusLine().getStatusCode();
					// Only status 200 is parsed; any other status shows the "联网失败" toast and sends
					// no message, so the views keep their layout defaults.
					if (statusCode == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsongString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsongString);
						// A retInt of 1 is the only value treated as success; anything else shows
						// "加载失败".
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						if (retInt == 1) {
							// retRes is read as a string holding JSON, so it is parsed a second
							// time below.
							String retRes = dataJson.getString("retRes");

							Log.i(TAG, "retRes" + retRes);
							JSONObject AdminJson = new JSONObject(retRes);
							name = AdminJson.getString("title");
							file_url = AdminJson.getString("file_url");
							phone = AdminJson.getString("phone");
							relation = AdminJson.getString("relation");
							
							// 爸爸信息
							JSONObject babaObject = AdminJson
									.getJSONObject("adminLists")
									.getJSONObject("1");
							// adminLists keys "1" to "6" fill the baba, mama, yeye, nainai,
							// waigong and waipo fields in that order. getJSONObject and getString
							// throw if a key is missing, which jumps to the catch block before the
							// message is sent, so nothing from this load is shown.
							babaaccount = babaObject.getString("account");
							babatitle = babaObject.getString("title");
							babafile_url = babaObject.getString("file_url");
							
							//妈妈的信息
							JSONObject mamaObject = AdminJson
									.getJSONObject("adminLists")
									.getJSONObject("2");
							mamaaccount = mamaObject.getString("account");
							mamatitle = mamaObject.getString("title");
							mamafile_url = mamaObject.getString("file_url");
							
							// 爷爷的信息
							JSONObject yeyeObject = AdminJson
									.getJSONObject("adminLists")
									.getJSONObject("3");
							yeyeaccount = yeyeObject.getString("account");
							yeyetitle = yeyeObject.getString("title");
							yeyefile_url = yeyeObject.getString("file_url");

							// 奶奶的信息
							JSONObject nainaiObject = AdminJson
									.getJSONObject("adminLists")
									.getJSONObject("4");
							nainaiaccount = nainaiObject.getString("account");
							nainaititle = nainaiObject.getString("title");
							nainaifile_url = nainaiObject.getString("file_url");

							// 外公的信息
							JSONObject waigongObject = AdminJson
									.getJSONObject("adminLists")
									.getJSONObject("5");
							waigongaccount = waigongObject.getString("account");
							waigongtitle = waigongObject.getString("title");
							waigongfile_url = waigongObject.getString("file_url");

							// 外婆的信息
							JSONObject waipobject = AdminJson.getJSONObject(
									"adminLists").getJSONObject("6");
							waipoaccount = waipobject.getString("account");
							waipotitle = waipobject.getString("title");
							// SUCCESS is sent only after all six entries are parsed, so the
							// handler never sees a partly read set from this run.
							waipofile_url = waipobject.getString("file_url");

							//发消息给UI 线程更新数据
							handler.sendEmptyMessage(SUCCESS);
						} else {
							Utils.showToast(InviteActivity.this, "加载失败");
						}
					} else {
						Utils.showToast(InviteActivity.this, "联网失败");
					}

				} catch (Exception e) {
					// Network, stream and JSON failures all end here and show the same "加载失败"
					// toast as a non-1 retInt.
					e.printStackTrace();
					Utils.showToast(InviteActivity.this, "加载失败");
				}
			}

		}).start();
	}
	
	//处理数据的Handler对象
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Runs on the thread that created the handler, so view updates here are made on
				// the main thread.
				switch (msg.what) {
				case SUCCESS:
					// Picks the header by relation. "爸爸" shows the user and offers to invite mama.
					// "妈妈" shows the user and offers to invite baba. Any other value shows
					// whichever parent account is present.
					ll_root.setVisibility(View.VISIBLE);
					//根据不同的关系显示不同的信息
					if ("爸爸".equals(relation)) {
						//第一个人的头像及信息
						tv_myPhone.setText(phone);
						tv_myName.setText(name);
						// The image URL is ConstantValue.PICHOST followed by the stored path; if
						// the load fails Picasso puts the yqjr drawable in the header avatar
						// instead.
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + file_url)
								.error(R.drawable.yqjr).into(iv_mytx);
						//邀请对象的显示信息
						tv_mom_or_father.setText("邀请妈妈");
						//如果妈妈已经添加
						if(!TextUtils.isEmpty(mamaaccount)){
							// Hiding the prompt text and showing ll_mom_or_father swaps the invite
							// entry for the bound mother's title, account and avatar.
							tv_mom_or_father.setVisibility(View.GONE);
							ll_mom_or_father.setVisibility(View.VISIBLE);
							tv_mom_or_father_Name.setText(mamatitle);
							tv_mom_or_father_Phone.setText(mamaaccount);
							Picasso.with(InviteActivity.this)
									.load(ConstantValue.PICHOST + mamafile_url)
									.error(R.drawable.yqjr2)
									.into(iv__mom_or_father);
							// A filled parent slot stops responding, so onClick never starts a
							// second invite for it.
							ll_invite_mom_or_father.setClickable(false);
						}
					} else if("妈妈".equals(relation)){
						//第一个人的头像及信息
						tv_myPhone.setText(phone);
						tv_myName.setText(name);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + file_url)
								.error(R.drawable.yqjr).into(iv_mytx);
						//邀请对象的显示信息
						tv_mom_or_father.setText("邀请爸爸");
						//如果爸爸已经添加
						if(!TextUtils.isEmpty(babaaccount)){
							tv_mom_or_father.setVisibility(View.GONE);
							ll_mom_or_father.setVisibility(View.VISIBLE);
							tv_mom_or_father_Name.setText(babatitle);
							tv_mom_or_father_Phone.setText(babaaccount);
							Picasso.with(InviteActivity.this)
									.load(ConstantValue.PICHOST + babafile_url)
									.error(R.drawable.yqjr2)
									.into(iv__mom_or_father);
							// Same as the "爸爸" branch with the roles swapped: a non-empty
							// babaaccount fills and disables the parent slot.
							ll_invite_mom_or_father.setClickable(false);
						}
					}else{
						// Example: babaaccount "a" and mamaaccount "" put baba in the header and
						// prompt "邀请妈妈". The reverse case puts mama in the header and prompts
						// "邀请爸爸". If both are empty, neither block runs and the header keeps its
						// layout defaults.
						if(!TextUtils.isEmpty(babaaccount)&&TextUtils.isEmpty(mamaaccount)){
						//第一个人的头像及信息
						tv_myPhone.setText(babaaccount);
						tv_myName.setText(babatitle);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + babafile_url)
								.error(R.drawable.yqjr).into(iv_mytx);
						//邀请对象的显示信息
						tv_mom_or_father.setText("邀请妈妈");	
						}if(!TextUtils.isEmpty(mamaaccount)&&TextUtils.isEmpty(babaaccount)){
							//第一个人的头像及信息
							tv_myPhone.setText(mamaaccount);
							tv_myName.setText(mamatitle);
							Picasso.with(InviteActivity.this)
									.load(ConstantValue.PICHOST + mamafile_url)
									.error(R.drawable.yqjr).into(iv_mytx);
						
						//邀请对象的显示信息
						tv_mom_or_father.setText("邀请爸爸");
					}
					// When both parents exist, baba takes the header and mama fills the disabled
					// parent slot. Unlike the relation branches, her avatar falls back to yqjr
					// rather than yqjr2.
					if(!TextUtils.isEmpty(mamaaccount)&&!TextUtils.isEmpty(babaaccount)){
						//第一个人的头像及信息
						tv_myPhone.setText(babaaccount);
						tv_myName.setText(babatitle);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + babafile_url)
								.error(R.drawable.yqjr).into(iv_mytx);
						//填充妈妈的显示信息
						Log.i(TAG, "mamaaccount"+mamaaccount);
						Log.i(TAG, "mamatitle"+mamatitle);
						tv_mom_or_father_Phone.setText(mamaaccount);
						tv_mom_or_father_Name.setText(mamatitle);
						//因为妈妈已经添加，所以弄成妈妈的信息的显示布局
						tv_mom_or_father.setVisibility(View.GONE);
						ll_mom_or_father.setVisibility(View.VISIBLE);
						//邀请妈妈的点击事件取消
						ll_invite_mom_or_father.setClickable(false);
						//妈妈图像的显示
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + mamafile_url)
								.error(R.drawable.yqjr).into(iv__mom_or_father);
						
					}
					}
					
					
					// The four grandparent slots are handled the same way whatever the relation: a
					// non-empty account swaps the prompt for the member's details, loads the
					// avatar with yqjr2 as fallback and disables the row.
					if (!TextUtils.isEmpty(yeyeaccount)) {
						tv_yeye.setVisibility(View.GONE);
						ll_yeye.setVisibility(View.VISIBLE);
						tv_yeye_Name.setText(yeyetitle);
						tv_yeye_Phone.setText(yeyeaccount);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + yeyefile_url)
								.error(R.drawable.yqjr2).into(iv_yeye);
						ll_invite_yeye.setClickable(false);
					}
					if (!TextUtils.isEmpty(nainaiaccount)) {
						tv_nainai.setVisibility(View.GONE);
						ll_nainai.setVisibility(View.VISIBLE);
						tv_nainai_Name.setText(nainaititle);
						tv_nainai_Phone.setText(nainaiaccount);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + nainaifile_url)
								.error(R.drawable.yqjr2).into(iv_nainai);
						ll_invite_nainai.setClickable(false);
					}
					if (!TextUtils.isEmpty(waigongaccount)) {
						tv_waigong.setVisibility(View.GONE);
						ll_waigong.setVisibility(View.VISIBLE);
						tv_waigong_Name.setText(waigongtitle);
						tv_waigong_Phone.setText(waigongaccount);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + waigongfile_url)
								.error(R.drawable.yqjr2).into(iv_waigong);
						ll_invite_waigong.setClickable(false);
					}
					if (!TextUtils.isEmpty(waipoaccount)) {
						tv_waipo.setVisibility(View.GONE);
						ll_waipo.setVisibility(View.VISIBLE);
						tv_waipo_Name.setText(waipotitle);
						tv_waipo_Phone.setText(waipoaccount);
						Picasso.with(InviteActivity.this)
								.load(ConstantValue.PICHOST + waipofile_url)
								.error(R.drawable.yqjr2).into(iv_waipo);
						ll_invite_waipo.setClickable(false);
					}
					// Visibility and clickability changes are never undone here, so a slot shown
					// as filled stays filled even if a later load returns it empty.
					break;
				default:
					break;
				}
			}


			
		};




	@Override
	public void onClick(View v) {
		// Each case matches a listener registered in initView; rows disabled by the handler no
		// longer arrive here.
		switch (v.getId()) {
		case R.id.bt_back:
			// Closes this screen and returns to whatever started it.
			finish();
			break;
		case R.id.ll_invite_mom_or_father:
			
			Intent intent1 = new Intent(this, InviteDetailActivity.class);
			// The parent slot's relation comes from the prompt text the handler set. If the text
			// matches neither "邀请爸爸" nor "邀请妈妈", for example before any load succeeds, the intent
			// starts with no relation extra.
			if("邀请爸爸".equals(tv_mom_or_father.getText())){
				intent1.putExtra("relation", "爸爸");
			}else if("邀请妈妈".equals(tv_mom_or_father.getText())){
				intent1.putExtra("relation", "妈妈");
			}
			startActivity(intent1);
			break;
		case R.id.ll_invite_yeye:
			// Grandparent rows always pass a fixed relation value, because their slot does not
			// depend on the user's own relation.
			Intent intent2 = new Intent(this, InviteDetailActivity.class);
			intent2.putExtra("relation", "爷爷");
			startActivity(intent2);
			break;
		case R.id.ll_invite_nainai:
			Intent intent3 = new Intent(this, InviteDetailActivity.class);
			intent3.putExtra("relation", "奶奶");
			startActivity(intent3);
			break;
		case R.id.ll_invite_waigong:
			Intent intent4 = new Intent(this, InviteDetailActivity.class);
			intent4.putExtra("relation", "外公");
			startActivity(intent4);
			break;
		case R.id.ll_invite_waipo:
			Intent intent5 = new Intent(this, InviteDetailActivity.class);
			intent5.putExtra("relation", "外婆");
			startActivity(intent5);
			break;
		default:
			break;
		}
	}
}
