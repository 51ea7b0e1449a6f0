// Stand-in for EaseUI (the EaseMob IM SDK's UI kit): shows a user's nick and avatar from the user
// profile provider, falling back to the username and no picture.
package com.easemob.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.easeui.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.squareup.picasso.Picasso;

public class EaseUserUtils {

	/** The user's profile from the user profile provider, or null. */
	private static EaseUser getUserInfo(String username) {
		EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
		return provider == null ? null : provider.getUser(username);
	}

	public static void setUserNick(String username, TextView textView) {
		EaseUser user = getUserInfo(username);
		if (user != null && user.getNick() != null) {
			textView.setText(user.getNick());
		} else {
			textView.setText(username);
		}
	}

	/** Loads the user's avatar URL into the view (with Picasso), or clears it when there is none. */
	public static void setUserAvatar(Context context, String username, ImageView imageView) {
		EaseUser user = getUserInfo(username);
		if (user != null && user.getAvatar() != null) {
			Picasso.with(context).load(user.getAvatar()).into(imageView);
		} else {
			Picasso.with(context).cancelRequest(imageView);
			// Without a profile avatar the view is left blank; the real EaseUI shows its default
			// avatar drawable instead.
			imageView.setImageDrawable(null);
		}
	}
}
