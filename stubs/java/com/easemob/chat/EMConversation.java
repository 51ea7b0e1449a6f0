// Stand-in for the EaseMob IM SDK: a one-to-one conversation with another user and its messages,
// kept in memory in the process (there is no IM server here).
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	public enum EMConversationType {
		/**
		 * Only Chat exists in this stub; the real SDK also has group chat and chat room types.
		 */
		Chat
	}

	private String userName;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	/** The other user of the conversation. */
	public String getUserName() {
		return userName;
	}

	/** The messages, oldest first. */
	public List<EMMessage> getAllMessages() {
		return messages;
	}

	/** The newest message, or null when there is none. */
	public EMMessage getLastMessage() {
		if (messages.isEmpty()) {
			return null;
		}
		return messages.get(messages.size() - 1);
	}

	public void addMessage(EMMessage message) {
		messages.add(message);
	}
}
