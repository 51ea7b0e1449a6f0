/*
 * Checks how the app handles the push service's broadcasts. A received notification only raises
 * the red-dot flags in IsNew. An opened one starts the screen picked by meg_type and clears that
 * screen's flag. push() builds the broadcast with a JSON extra, lets the receiver run, and returns
 * the activity that was started, or null if none was.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.ui.ClassDynamicsActivity;
import com.example.muyangtong.ui.GrowInfomationActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.ShuttleActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push notifications delivered by the host as the push service's broadcasts. */
public class PushTest extends AppTestCase {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Sends the push service's broadcast with {"meg_type":type,"meg_id":id}; returns what it started. */
	private Intent push(String action, int type, int id) {
		app.sendBroadcast(new Intent(action).putExtra(JPushInterface.EXTRA_EXTRA,
				"{\"meg_type\":" + type + ",\"meg_id\":" + id + "}"));
		idle();
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so each
		// push sees only what its own broadcast started, or null when nothing was started.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void signingInSetsTheAlias() throws Exception {
		signIn("13800000004", "123456");
		// The alias is set asynchronously after sign-in, so the check polls instead of reading it
		// once.
		waitUntil(() -> "13800000004".equals(JPushInterface.getAlias()));
	}

	@Test
	public void receivedSetsTheRedDotFlags() {
		// meg_type 1 raises isnew_zx, 2 raises isnew_js and 3 raises isnew_dt; a received
		// notification starts no screen, hence the null.
		assertEquals(null, push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 1, 7));
		assertTrue(IsNew.isnew_zx);
		assertFalse(IsNew.isnew_js || IsNew.isnew_dt);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 2, 7);
		assertTrue(IsNew.isnew_js);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, 3, 7);
		assertTrue(IsNew.isnew_dt);
		// Cleared first, so the next check shows that a broadcast carrying only an alert and no
		// extra payload sets no flag.
		IsNew.isnew_zx = false;
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra("cn.jpush.android.ALERT", "通知"));
		idle();
		assertFalse(IsNew.isnew_zx);
	}

	@Test
	public void openedOpensTheScreenAndClearsItsFlag() {
		IsNew.isnew_zx = IsNew.isnew_js = IsNew.isnew_dt = true;
		Intent news = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 1, 1);
		assertEquals(GrowInfomationActivity.class.getName(), news.getComponent().getClassName());
		Intent shuttle = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 2, 1);
		assertEquals(ShuttleActivity.class.getName(), shuttle.getComponent().getClassName());
		assertFalse(IsNew.isnew_js);
		// With meg_type 3 and meg_id 3, the dynamics screen is expected to receive a page extra of
		// 2.
		Intent dynamics = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 3, 3);
		assertEquals(ClassDynamicsActivity.class.getName(), dynamics.getComponent().getClassName());
		assertEquals(2, dynamics.getIntExtra("page", -1));
		assertFalse(IsNew.isnew_dt);
		// Type 4 reopens the home screen with action "apply" and, unlike types 2 and 3, leaves
		// isnew_zx set.
		Intent apply = push(JPushInterface.ACTION_NOTIFICATION_OPENED, 4, 1);
		assertEquals(HomepagerActivity.class.getName(), apply.getComponent().getClassName());
		assertEquals("apply", apply.getAction());
		assertTrue(IsNew.isnew_zx);
	}
}
