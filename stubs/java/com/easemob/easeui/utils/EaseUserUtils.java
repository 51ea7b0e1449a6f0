// Stand-in for EaseUI (the EaseMob IM SDK's UI kit): shows a user's nick from the user profile
// provider, falling back to the username.
package com.easemob.easeui.utils;

import android.widget.TextView;

import com.easemob.easeui.EaseUI;
import com.easemob.easeui.domain.EaseUser;

public class EaseUserUtils {

	public static void setUserNick(String username, TextView textView) {
		EaseUser user = null;
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		if (provider != null) {
			user = provider.getUser(username);
		}
		if (user != null && user.getNick() != null) {
			textView.setText(user.getNick());
		} else {
			textView.setText(username);
		}
	}
}
