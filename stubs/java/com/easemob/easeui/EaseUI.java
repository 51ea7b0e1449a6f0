// Stand-in for EaseUI (the EaseMob IM SDK's UI kit): holds the app's user profile provider, which
// the chat screens ask for a user's nick.
package com.easemob.easeui;

import com.easemob.easeui.domain.EaseUser;

public class EaseUI {

	public interface EaseUserProfileProvider {
		EaseUser getUser(String username);
	}

	private static EaseUI instance = new EaseUI();

	private EaseUserProfileProvider userProvider;

	public static EaseUI getInstance() {
		return instance;
	}

	public void setUserProfileProvider(EaseUserProfileProvider userProvider) {
		this.userProvider = userProvider;
	}

	public EaseUserProfileProvider getUserProfileProvider() {
		return userProvider;
	}
}
