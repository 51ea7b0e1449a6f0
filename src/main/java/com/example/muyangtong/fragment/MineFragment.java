/*
 * Shows the signed-in user's profile page: getData fetches account info on a background thread
 * with the shared session cookie, stores the fields and sends SUUCESS so the handler fills the
 * name and avatar on the main thread. It runs from onActivityCreated, on every onResume and before
 * the school click is handled. onClick routes each entry to its screen, passing the fetched
 * relation, name, phone, avatar path and school id. IsNew.isnew_zx drives the red dot on the
 * growth entry and is cleared when that entry is opened.
 */
package com.example.muyangtong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.FindContentActivity;
import com.example.muyangtong.ui.GerenxinxiActivity;
import com.example.muyangtong.ui.GrowInfomationActivity;
import com.example.muyangtong.ui.HelpActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.InviteActivity;
import com.example.muyangtong.ui.BindApplyActivity;
import com.example.muyangtong.ui.MineSchoolActivity;
import com.example.muyangtong.ui.Setting_Activity;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.CircularImageView;

import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class MineFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "MineFragment";
	private CircularImageView iv_tx;
	private RelativeLayout rl_personInfo;
	private TextView tv_name;
	private TextView tv_myschool;
	private FrameLayout rl_growinfo;
	private TextView zx_unread_msg_number;
	/**
	 * classes_id, is_bind and schoolId are written by getData's thread and read by onClick;
	 * classes_id 0 means no class, and a missing school also leaves schoolId 0.
	 */
	private int classes_id;
	private int is_bind;
	private RequestUtil requestUtil;
	private TextView tv_shopping;
	private TextView tv_invite;
	private TextView tv_function;
	private TextView tv_help;
	private String name;
	protected static final int SUUCESS = 0;
	private ImageLoader imageLoader;
	private String file_url;
	private int admin_id;
	private String relation;
	private String phone;
	private int schoolId;

	/**
	 * Runs on the main thread, so the name and avatar views are only touched here, after getData
	 * has stored name and file_url.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUUCESS:
				tv_name.setText(name);
				// An empty avatar path shows the bundled default image; otherwise the relative
				// path is appended to ConstantValue.PICHOST and loaded.
				if (TextUtils.isEmpty(file_url)) {
					iv_tx.setBackgroundResource(R.drawable.defaulttx);
				} else {
					imageLoader.DisplayImage(ConstantValue.PICHOST + file_url,
							iv_tx);
				}
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		// Rechecked on every resume because opening the growth entry clears the flag.
		if (IsNew.isnew_zx) {// 显示小红点
			zx_unread_msg_number.setVisibility(View.VISIBLE);
		} else {
			zx_unread_msg_number.setVisibility(View.INVISIBLE);
		}
		// Refetched on every resume so the page shows the latest server data each time it becomes
		// visible.
		getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		iv_tx = (CircularImageView) view.findViewById(R.id.iv_tx);
		rl_personInfo = (RelativeLayout) view.findViewById(R.id.rl_personInfo);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_myschool = (TextView) view.findViewById(R.id.tv_myschool);
		rl_growinfo = (FrameLayout) view.findViewById(R.id.rl_growinfo);
		zx_unread_msg_number = (TextView) view
				.findViewById(R.id.zx_unread_msg_number);
		tv_shopping = (TextView) view.findViewById(R.id.tv_shopping);
		tv_invite = (TextView) view.findViewById(R.id.tv_invite);
		tv_function = (TextView) view.findViewById(R.id.tv_function);
		tv_help = (TextView) view.findViewById(R.id.tv_help);
		rl_personInfo.setOnClickListener(this);
		tv_myschool.setOnClickListener(this);
		rl_growinfo.setOnClickListener(this);
		tv_shopping.setOnClickListener(this);
		tv_invite.setOnClickListener(this);
		tv_function.setOnClickListener(this);
		tv_help.setOnClickListener(this);
		if (IsNew.isnew_zx) {
			zx_unread_msg_number.setVisibility(View.VISIBLE);
		}
		// Created here, before onActivityCreated starts the first getData, so the handler has a
		// loader when SUUCESS arrives.
		imageLoader = new ImageLoader(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestUtil = new RequestUtil(getActivity());
		// First fetch; onResume fetches again, so the info is requested twice when the fragment
		// first appears.
		getData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_personInfo:
			Intent intent = new Intent(getActivity(), GerenxinxiActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_myschool:
			// getData only starts a thread, so the checks below use the values from the last
			// completed fetch.
			getData();
			// classes_id 0 sends the user to HomepagerActivity with action cexiao; otherwise
			// is_bind 0 opens the pending bind screen, 1 opens the school page with schoolId, and
			// any other value does nothing.
			if (classes_id != 0) {
				if (is_bind == 0) {
					Utils.showToast(getActivity(), "正在审核");
					Intent intent1 = new Intent(getActivity(),
							BindApplyActivity.class);
					startActivity(intent1);
				} else if (1 == is_bind) {
					Intent intent2 = new Intent(getActivity(),
							MineSchoolActivity.class);
					intent2.putExtra("schoolId", schoolId);
					startActivity(intent2);

				}
			} else {
				Utils.showToast(getActivity(), "你还没有绑定班级");
				Intent intent3 = new Intent(getActivity(),
						HomepagerActivity.class);
				intent3.setAction("cexiao");
				startActivity(intent3);
			}

			break;
		case R.id.rl_growinfo:
			Intent intent2 = new Intent(getActivity(),
					GrowInfomationActivity.class);
			startActivity(intent2);
			// Cleared when the growth page opens, so the next onResume hides the red dot.
			IsNew.isnew_zx = false;
			break;
		case R.id.tv_shopping:
			Intent intent3 = new Intent(getActivity(), FindContentActivity.class);
			intent3.putExtra("url", "https://www.taobao.com/");
			intent3.putExtra("title", "购物");
			startActivity(intent3);
			break;
		case R.id.tv_invite:
			Intent intent4 = new Intent(getActivity(), InviteActivity.class);
			// These come from the last getData and are null until the first fetch completes.
			intent4.putExtra("relation", relation);
			intent4.putExtra("name", name);
			intent4.putExtra("phone", phone);
			intent4.putExtra("url", file_url);
			startActivity(intent4);
			break;
		case R.id.tv_function:
			Intent intent5 = new Intent(getActivity(), Setting_Activity.class);
			startActivity(intent5);
			break;
		case R.id.tv_help:
			Intent intent6 = new Intent(getActivity(), HelpActivity.class);
			startActivity(intent6);
			break;
		default:
			break;
		}
	}

	public void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Posts with no body; the session cookie alone identifies the user.
					HttpPost request = new HttpPost(ConstantValue.getAdminInfo);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "" + "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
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
						dataJson.getString("retErr");
						Log.i(TAG, "retInt" + retInt);
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes" + retRes);
							// retRes is a JSON string holding student, title, file_url, school,
							// relation and phone; a missing key other than school throws and is
							// only printed.
							JSONObject AdminJson = new JSONObject(retRes);
							JSONObject studentJson = AdminJson
									.getJSONObject("student");
							classes_id = studentJson.getInt("classes_id");
							admin_id = studentJson.getInt("admin_id");
							is_bind = studentJson.getInt("is_bind");
							name = AdminJson.getString("title");
							file_url = AdminJson.getString("file_url");
							// The school object is optional: any failure reading it sets schoolId
							// to 0 instead of aborting the remaining fields.
							try {
								JSONObject school = AdminJson
										.getJSONObject("school");
								schoolId = school.getInt("id");
							} catch (Exception e) {
								e.printStackTrace();
								schoolId = 0;
							}
							relation = AdminJson.getString("relation");
							phone = AdminJson.getString("phone");
							// Sent only after all fields are assigned, so the handler reads a
							// complete set.
							handler.sendEmptyMessage(SUUCESS);

						} else {
							Utils.showToast(getActivity(), "加载失败");
						}
					} else {
						Utils.showToast(getActivity(), "联网失败");
					}
				} catch (Exception e) {
					// Errors are only printed; the page keeps whatever it showed before.
					e.printStackTrace();
				}

			}
		}).start();
	}

}
