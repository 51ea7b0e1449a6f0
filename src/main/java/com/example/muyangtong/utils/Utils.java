/*
 * Shows a short toast from any thread by handing it to the activity's UI thread, where it runs at
 * once if already there.
 */
package com.example.muyangtong.utils;

import android.app.Activity;
import android.widget.Toast;

public class Utils {

	/**
	 * 可在子线程调用，Toast 在 UI 线程显示
	 */
	public static void showToast(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
