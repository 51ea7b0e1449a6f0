// Stand-in for EaseUI (the EaseMob IM SDK's UI kit): the list of conversations that hold messages,
// newest first, each row showing the other user's avatar, nick and the last message.
package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads only one-to-one Chat conversations into a plain ListView built in code, sorted newest
 * first, and hands a tapped row to the click listener; this differs from EaseUI, whose
 * conversation list also shows group chats and comes with a title bar and a search box.
 */
public class EaseConversationListFragment extends Fragment {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	private EaseConversationListItemClickListener listItemClickListener;
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ConversationAdapter adapter;

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		listItemClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ConversationAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItemClickListener != null) {
					listItemClickListener.onListItemClicked(conversations.get(position));
				}
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// reloaded each time: a chat opened from here may have added messages
		conversations.clear();
		conversations.addAll(EMChatManager.getInstance().getConversationsByType(
				EMConversation.EMConversationType.Chat));
		Collections.sort(conversations, new Comparator<EMConversation>() {

			@Override
			public int compare(EMConversation c1, EMConversation c2) {
				long t1 = c1.getLastMessage().getMsgTime();
				long t2 = c2.getLastMessage().getMsgTime();
				return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
			}
		});
		adapter.notifyDataSetChanged();
	}

	private class ConversationAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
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
				row.setOrientation(LinearLayout.HORIZONTAL);
				float density = getResources().getDisplayMetrics().density;
				int padding = (int) (12 * density);
				row.setPadding(padding, padding, padding, padding);
				ImageView avatar = new ImageView(getActivity());
				avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(avatar, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
				LinearLayout texts = new LinearLayout(getActivity());
				texts.setOrientation(LinearLayout.VERTICAL);
				texts.setPadding(padding, 0, 0, 0);
				TextView name = new TextView(getActivity());
				name.setTextSize(16);
				texts.addView(name);
				TextView message = new TextView(getActivity());
				message.setSingleLine(true);
				texts.addView(message);
				row.addView(texts);
			}
			EMConversation conversation = conversations.get(position);
			LinearLayout texts = (LinearLayout) row.getChildAt(1);
			EaseUserUtils.setUserAvatar(getActivity(), conversation.getUserName(), (ImageView) row.getChildAt(0));
			EaseUserUtils.setUserNick(conversation.getUserName(), (TextView) texts.getChildAt(0));
			((TextView) texts.getChildAt(1)).setText(conversation.getLastMessage().getText());
			return row;
		}
	}
}
