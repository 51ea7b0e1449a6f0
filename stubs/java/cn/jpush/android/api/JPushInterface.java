// Stand-in for the JPush Android client. There is no push server here: the broadcast action and
// extra names are the SDK's (receiver.MyJpushReceiver listens for them), and setting the alias
// only records it.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias;

	/** Records the alias and answers cb.gotResult(0, alias, tags) on the main thread. */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback cb) {
		JPushInterface.alias = alias;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				// The code is always 0 here, so a caller's failure branch never runs; the real
				// JPush client answers with a non-zero code when the alias cannot be set.
				cb.gotResult(0, alias, tags);
			}
		});
	}

	/** The alias last set, or null. */
	public static String getAlias() {
		return alias;
	}
}
