// Stand-in for EaseUI (the EaseMob IM SDK's UI kit): the chat with one user (argument "userId"):
// the conversation's messages, an input box and a send button. Sending adds a text message from
// the current user to the conversation (kept in memory; there is no IM server here).
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseUserUtils;

public class EaseChatFragment extends Fragment {

	private String toChatUsername;
	private EMConversation conversation;
	private ListView listView;
	private MessageAdapter adapter;
	private EditText editText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only "userId" is read, and any chat type argument is ignored, so every chat here is
		// one-to-one.
		toChatUsername = getArguments().getString("userId");
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);

		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		listView = new ListView(getActivity());
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		root.addView(listView, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout inputBar = new LinearLayout(getActivity());
		inputBar.setOrientation(LinearLayout.HORIZONTAL);
		editText = new EditText(getActivity());
		inputBar.addView(editText, new LinearLayout.LayoutParams(
				0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		Button sendButton = new Button(getActivity());
		sendButton.setText("发送");
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendTextMessage(editText.getText().toString());
			}
		});
		inputBar.addView(sendButton);
		root.addView(inputBar);
		return root;
	}

	private void sendTextMessage(String content) {
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = new EMMessage(EMChatManager.getInstance().getCurrentUser(),
				toChatUsername, content, System.currentTimeMillis());
		EMChatManager.getInstance().sendMessage(message);
		editText.setText("");
		// The list only refreshes after a send, since no message from the other user ever arrives
		// here.
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversation.getAllMessages().size();
		}

		@Override
		public Object getItem(int position) {
			return conversation.getAllMessages().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				row = new LinearLayout(getActivity());
				row.setOrientation(LinearLayout.VERTICAL);
				int padding = (int) (8 * getResources().getDisplayMetrics().density);
				row.setPadding(padding, padding, padding, padding);
				TextView from = new TextView(getActivity());
				from.setTextSize(12);
				row.addView(from);
				TextView text = new TextView(getActivity());
				text.setTextSize(16);
				row.addView(text);
			}
			EMMessage message = conversation.getAllMessages().get(position);
			EaseUserUtils.setUserNick(message.getFrom(), (TextView) row.getChildAt(0));
			((TextView) row.getChildAt(1)).setText(message.getText());
			return row;
		}
	}
}
