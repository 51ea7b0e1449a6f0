/*
 * Lists the user's one-to-one chat conversations after first trying to fetch display names and
 * avatars for their partners. onCreate collects the partner user names from the chat SDK. If there
 * are none, the list fragment is added at once; otherwise getData posts the names to the server on
 * a background thread, and handler adds the fragment afterwards whether the request succeeds or
 * fails. Fetched profiles are stored in MyApplication.allUser as EaseUser entries keyed by account
 * before the fragment is added.
 */
package com.example.muyangtong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.domain.EaseUser;
import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.example.muyangtong.MyApplication;
import com.example.muyangtong.R;
import com.example.muyangtong.bean.UserInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MessageActivity extends EaseBaseActivity {
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private EaseConversationListFragment conversationListFragment;
	private ArrayList<String> allUserName;
	/**
	 * Created while the activity is constructed on the main thread, so the fragment transaction in
	 * loadFragment runs on the main thread even when the worker triggers it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SUCCESS || msg.what == FAIL) {// 取不到昵称也列出会话
				loadFragment();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		allUserName = new ArrayList<String>();
		// Only conversations of type Chat are taken, so other conversation types are neither named
		// nor looked up.
		List<EMConversation> conversations = (ArrayList<EMConversation>) EMChatManager
				.getInstance().getConversationsByType(EMConversation.EMConversationType.Chat);
		// 获取所有聊天用户名
		for (EMConversation conversation : conversations) {
			allUserName.add(conversation.getUserName());
		}
		// With no conversations there is nothing to look up, so no request is made and the
		// fragment is added directly.
		if (allUserName.size() > 0) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < allUserName.size(); i++) {
				array.put(allUserName.get(i));
			}
			Log.i("EaseBaseActivity", "allUserName"+allUserName);
			getData();
		}else{
			loadFragment();
		}
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					// The accounts go out as a JSON array built from the collected list; for
					// example, two conversations with users a and b give {"accounts":["a","b"]}.
					JSONArray jarray = new JSONArray(allUserName);

					js.put("accounts", jarray);
					Log.i("EaseBaseActivity", "js"+js);
					HttpPost request = new HttpPost(ConstantValue.getAccountInfoByAccount);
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
					// Every outcome of the request (non-200, a retInt other than 1, or an
					// exception) ends in FAIL, so one of SUCCESS or FAIL is always sent and the
					// fragment is added once.
					if (statusCode == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i("EaseBaseActivity", "retRes"+retRes);
							// retRes is a JSON string holding an array with one object per
							// account. Each object needs id, title, account and file_url, or
							// getInt/getString throws, the remaining entries are skipped and FAIL
							// is sent; entries already stored stay in the map.
							JSONArray userArray = new JSONArray(retRes);
							for (int i = 0; i < userArray.length(); i++) {
								int id = userArray.getJSONObject(i).getInt("id");
								String title = userArray.getJSONObject(i)
										.getString("title");
								String account = userArray.getJSONObject(i)
										.getString("account");
								String file_url = userArray.getJSONObject(i)
										.getString("file_url");
								UserInfo info = new UserInfo();
								info.setAccount(account);
								info.setFile_url(file_url);
								info.setId(id);
								info.setTitle(title);
								// The nickname is the server title and the avatar is
								// ConstantValue.PICHOST followed by file_url. A later entry with
								// the same account replaces the earlier one in allUser.
								EaseUser user = new EaseUser(account);
								user.setUsername(account);
								user.setAvatar(ConstantValue.PICHOST+file_url);
								user.setNick(title);
								MyApplication.allUser.put(user.getUsername(), user);
							}
							handler.sendEmptyMessage(SUCCESS);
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

	private void loadFragment() {
		// Each call creates a fresh list fragment, which is added into R.id.container of the
		// activity_chat layout.
		conversationListFragment = new EaseConversationListFragment();
		conversationListFragment
				.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
					// Tapping a conversation opens ChatActivity with the conversation's user name
					// as the userId extra, the same key JsAndXzActivity uses for its chat button.
					@Override
					public void onListItemClicked(EMConversation conversation) {
						startActivity(
								new Intent(MessageActivity.this,
										ChatActivity.class)
										.putExtra("userId",conversation.getUserName()));
					}
				});
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, conversationListFragment).commit();
	}

}
