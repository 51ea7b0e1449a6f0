package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.example.muyangtong.constant.Constant;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.RegisterAndLoginActivity;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: each test gets the backend replacement with fresh state, and drives
 * the app's own screens under Robolectric. The app answers on worker threads that post to the
 * main looper, so waits idle it until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		backend.start();
		PhpSessId.PHPSESSID = null;
		Constant.admin_id = 0;
		IsNew.isnew_zx = IsNew.isnew_js = IsNew.isnew_dt = false;
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/**
	 * Idles the main looper until the condition holds (15 s at most). The app's worker threads
	 * fill the very lists their screens show before they post to the main thread, so the looper
	 * runs only while none of them is running, as on a device where an answer takes longer than
	 * a frame.
	 */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			Thread.sleep(20);
		}
	}

	/** Runs what is due on the main looper, each task once no worker runs the app's code (5 s at most). */
	protected void idle() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		do {
			long end = System.currentTimeMillis() + 5000;
			while (appWorking() && System.currentTimeMillis() < end) {
				Thread.yield();
			}
			if (main.isIdle()) {
				return;
			}
			main.runOneTask();
		} while (true);
	}

	/** Whether another thread is running the app's code. */
	private static boolean appWorking() {
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			if (thread.getKey() != Thread.currentThread()) {
				for (StackTraceElement frame : thread.getValue()) {
					if (frame.getClassName().startsWith("com.example.muyangtong.")) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Waits until a toast with that text has been shown. */
	protected void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Waits until the view shows an image; runs the main looper's clock, as Picasso delivers in 200 ms batches. */
	protected void waitForImage(final ImageView view) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				return view.getDrawable() != null;
			}
		});
	}

	/** Waits for the activity that {@code from} starts and starts it as Android would. */
	protected <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Signs in through the launcher screen; returns the home screen it opens. */
	protected HomepagerActivity signIn(String phone, String password) throws Exception {
		RegisterAndLoginActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		type(login, R.id.et_login_phonenumber, phone);
		type(login, R.id.et_login_phonepassword, password);
		click(login, R.id.bt_login);
		return next(login, HomepagerActivity.class);
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected void click(View view) {
		view.performClick();
		idle();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
