// Stand-in for the EaseMob IM SDK: the group manager. There are no groups here.
package com.easemob.chat;

public class EMGroupManager {

	private static EMGroupManager instance = new EMGroupManager();

	public static EMGroupManager getInstance() {
		return instance;
	}

	/** Nothing to load: there is no IM server and no group. */
	public void loadAllGroups() {
	}
}
