package com.example.muyangtong;

import android.app.Application;

import com.easemob.easeui.EaseUI;
import com.easemob.easeui.domain.EaseUser;
import com.example.muyangtong.constant.ConstantValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: sets the shared statics at start and gives the chat screens the users' nicks
 * and avatars from allUser.
 */
public class MyApplication extends Application {
	/** 屏幕高度(px) */
	public static int screenHegiht;
	/** 聊天用户, 键为账号 */
	public static Map<String, EaseUser> allUser;
	/** 成长电影的背景音乐, 相对于服务器地址 */
	public static String MusicUrl;
	public static String songUrl;
	public static String storyUrl;
	public static String raisingUrl;
	public static String paradiseUrl;

	@Override
	public void onCreate() {
		super.onCreate();
		screenHegiht = getResources().getDisplayMetrics().heightPixels;
		allUser = new HashMap<String, EaseUser>();
		MusicUrl = "music/film.wav";
		songUrl = ConstantValue.PICHOST + "find/song.html";
		storyUrl = ConstantValue.PICHOST + "find/story.html";
		raisingUrl = ConstantValue.PICHOST + "find/raising.html";
		paradiseUrl = ConstantValue.PICHOST + "find/paradise.html";
		EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

			@Override
			public EaseUser getUser(String username) {
				return allUser.get(username);
			}
		});
	}
}
