// Stand-in for the EaseMob IM SDK: a text chat message, kept in memory (there is no IM server here).
package com.easemob.chat;

public class EMMessage {

	private String from;
	private String to;
	private String text;
	private long time;

	/**
	 * The real SDK builds messages with createSendMessage and a text body, not with this
	 * constructor.
	 */
	public EMMessage(String from, String to, String text, long time) {
		this.from = from;
		this.to = to;
		this.text = text;
		this.time = time;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getText() {
		return text;
	}

	public long getMsgTime() {
		return time;
	}
}
