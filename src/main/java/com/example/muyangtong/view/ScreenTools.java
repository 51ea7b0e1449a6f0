/*
 * Converts dp to pixels and reads the screen width from a context's display metrics. instance
 * returns a new object on every call.
 */
package com.example.muyangtong.view;

import android.content.Context;

/**
 * 屏幕宽度和dp转px
 */
public class ScreenTools {

	private Context context;

	private ScreenTools(Context context) {
		this.context = context;
	}

	public static ScreenTools instance(Context context) {
		return new ScreenTools(context);
	}

	public int dip2px(float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds the result: 3 dp at density 1.5 is 4.5, which
		// becomes 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public int getScreenWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

}
