// Stand-in for the EaseMob IM SDK: the chat manager. There is no IM server here: login always
// succeeds, and conversations and their messages are kept in memory in the process.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

	private static EMChatManager instance = new EMChatManager();

	private String currentUser;
	private Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Remembers the user and answers cb.onSuccess() on a background thread, as the SDK does. */
	public void login(String username, String password, final EMCallBack cb) {
		// The password is never checked, unlike the real SDK, whose login answers onError for
		// wrong credentials.
		currentUser = username;
		new Thread(new Runnable() {

			@Override
			public void run() {
				cb.onSuccess();
			}
		}).start();
	}

	/** The user of the last login, or null before any. */
	public String getCurrentUser() {
		return currentUser;
	}

	/** The connection is always up: the listener hears onConnected() at once. */
	public void addConnectionListener(EMConnectionListener listener) {
		listener.onConnected();
	}

	/** Nothing to load: the conversations are already in memory. */
	public void loadAllConversations() {
	}

	/** The conversation with the given user, created when there is none yet. */
	public EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	/** A new list of the conversations that hold messages (all of them are one-to-one chats). */
	public List<EMConversation> getConversationsByType(EMConversation.EMConversationType type) {
		ArrayList<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			if (!conversation.getAllMessages().isEmpty()) {
				list.add(conversation);
			}
		}
		return list;
	}

	/** Adds the message to the conversation with its receiver. */
	public void sendMessage(EMMessage message) {
		// Nothing goes out and nothing comes back, so conversations only ever hold messages sent
		// from this device.
		getConversation(message.getTo()).addMessage(message);
	}
}
