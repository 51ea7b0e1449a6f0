// Stand-in for ShareSDK: nothing to initialise, sharing goes through Android's share chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
