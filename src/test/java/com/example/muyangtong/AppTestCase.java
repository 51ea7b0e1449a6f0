/*
 * Gives each app test a running backend, signed-out static state and helpers that drive the real
 * screens. startBackend and stopBackend bracket every test. answerEveryRequestWith can swap the
 * backend for a server that fails every call. Input helpers type and click, while started and next
 * follow screen launches. Every wait ends in idle, which runs main-looper tasks one at a time
 * between the app's worker threads and checks the watched list before each task. The remaining
 * helpers find views, list rows and backend items for assertions.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.example.muyangtong.constant.Constant;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.RegisterAndLoginActivity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: each test gets the backend replacement with fresh state, and drives
 * the app's own screens under Robolectric. The app answers on worker threads that post to the
 * main looper, so waits idle it until a condition holds.
 */
@RunWith(AppTestCase.Runner.class)
public abstract class AppTestCase {
	/**
	 * Robolectric's runner, with org.apache.http taken whole from the class path (httpclient
	 * 4.5.14): the few legacy classes android-all holds, its SSLSocketFactory among them, don't
	 * fit httpclient's https connections.
	 */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("org.apache.http.").build();
		}
	}

	protected Backend backend;
	/**
	 * Null unless answerEveryRequestWith ran; stopBackend closes it.
	 */
	private HttpsServer failing;
	/**
	 * Null until watch is called. JUnit makes a new instance for every test, so it starts null
	 * each time.
	 */
	private AdapterView<?> watched;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend();
		backend.start();
		// These fields are static, so each test resets them to their signed-out values instead of
		// starting with whatever an earlier test left. openClassTab relies on admin_id starting at
		// 0.
		PhpSessId.PHPSESSID = null;
		Constant.admin_id = 0;
		IsNew.isnew_zx = IsNew.isnew_js = IsNew.isnew_dt = false;
	}

	@After
	public void stopBackend() {
		backend.stop();
		if (failing != null) {
			// A delay of 0 closes the server at once, without waiting for exchanges in progress.
			failing.stop(0);
		}
	}

	/** Stops the backend and answers every request in its place with that HTTP status and no body. */
	protected void answerEveryRequestWith(final int status) throws Exception {
		// The backend must stop first to free the address and port 443. The replacement reuses the
		// backend's TLS setup, so the app's https handshakes still succeed.
		backend.stop();
		failing = HttpsServer.create(new InetSocketAddress(Backend.address(), 443), 0);
		failing.setHttpsConfigurator(new HttpsConfigurator(Backend.tls()));
		failing.createContext("/", exchange -> {
			// Length -1 sends the headers with no body. The "/" context matches every path, so
			// status 500 answers every call with 500.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		failing.start();
	}

	/**
	 * From now on each main-looper task, where a frame could be drawn, finds the list counting what
	 * its adapter holds: what a list shows may change only on the main thread, with a notify.
	 */
	protected void watch(AdapterView<?> list) {
		// The list stays watched for the rest of the test. idle compares the two counts before
		// each task and before it returns.
		watched = list;
	}

	/**
	 * Idles the main looper until the condition holds (15 s at most). The looper runs only while
	 * no worker thread runs the app's code, as on a device where an answer takes longer than a
	 * frame: a worker's steps and the main thread's then come in one order, and watch() can tell
	 * a list changed off the main thread.
	 */
	protected void waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline is checked after the condition, so a condition that holds on the last poll
		// still passes. fail throws, which ends the loop.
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
			// Once a worker has stayed in app code for 5 s, the task runs anyway, so a blocked
			// thread slows a test without halting it.
			while (appWorking() && System.currentTimeMillis() < end) {
				Thread.yield();
			}
			if (watched != null && watched.getAdapter() != null) {
				assertEquals("list changed under its adapter", watched.getAdapter().getCount(), watched.getCount());
			}
			if (main.isIdle()) {
				return;
			}
			// Only one task runs per pass, so the worker check comes before every task.
			main.runOneTask();
		} while (true);
	}

	/** Whether another thread is running the app's code. */
	private static boolean appWorking() {
		// Any frame in the app's package counts, so a thread parked inside app code also counts as
		// working. The current thread is skipped because the test classes share that package
		// prefix. The backend's own package lies outside it.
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

	/** Whether every dialog shown so far (the screens' loading dialogs) has been dismissed. */
	protected static boolean noDialogShowing() {
		// The shown-dialog list keeps dismissed dialogs too, so each is judged by its current
		// state. With none shown, the result is true.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/** Waits until a toast with that text has been shown. */
	protected void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// showedToast looks at every toast shown so far, so a toast shown before this call
				// also ends the wait.
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Waits until the view shows an image; runs the main looper's clock, as Picasso delivers in 200 ms batches. */
	protected void waitForImage(final ImageView view) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll moves the paused main looper's clock forward 50 ms so that delayed
				// deliveries fall due. A 200 ms batch arrives after about four polls.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				return view.getDrawable() != null;
			}
		});
	}

	/** Waits for the activity that {@code from} starts and starts it as Android would. */
	protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
		// setup() takes the new activity through create, start and resume and makes it visible.
		return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
	}

	/** Waits until {@code from} starts an activity, which must be that screen; its intent. */
	protected Intent started(final Activity from, Class<? extends Activity> expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued. getNextStartedActivity below consumes it, so the
				// following call sees the next launch.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A launch of any other screen fails the test here.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Signs in through the launcher screen; returns the home screen it opens. */
	protected HomepagerActivity signIn(String phone, String password) throws Exception {
		return next(logIn(phone, password), HomepagerActivity.class);
	}

	/** A new launcher screen on which the phone and password have been entered and 登录 clicked. */
	protected RegisterAndLoginActivity logIn(String phone, String password) {
		// click idles after the tap, but logIn returns without waiting for the server's answer;
		// next does that waiting.
		RegisterAndLoginActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class).setup().get();
		type(login, R.id.et_login_phonenumber, phone);
		type(login, R.id.et_login_phonepassword, password);
		click(login, R.id.bt_login);
		return login;
	}

	protected void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected void click(Activity activity, int id) {
		click(activity.findViewById(id));
	}

	protected void click(View view) {
		// performClick runs the listener at once on this thread. idle then runs whatever the
		// listener posted and waits out any workers it started.
		view.performClick();
		idle();
	}

	protected String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens the class tab once the home screen knows the account's binding. */
	protected HomepagerActivity openClassTab(HomepagerActivity home) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// admin_id is reset to 0 before every test, so a nonzero value means the home
				// screen has stored it during this test.
				return Constant.admin_id != 0;
			}
		});
		click(home, R.id.rb_class);
		return home;
	}

	/** The fragment the home screen shows. */
	protected Fragment shown(HomepagerActivity home) {
		// Fragment transactions are committed through the main looper, so idling first lets a tab
		// switch take effect.
		idle();
		return home.getSupportFragmentManager().findFragmentById(R.id.frame_main);
	}

	/** The item with that id in a collection of the backend's state, null if none. */
	protected JSONObject item(String collection, int id) throws Exception {
		JSONArray all = backend.data().getJSONArray(collection);
		for (int i = 0; i < all.length(); i++) {
			// getInt throws if an item has no id. The first item with a matching id is returned.
			if (all.getJSONObject(i).getInt("id") == id) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** The first view of that type in the tree, root included (the IM stand-in's screens are built in code). */
	protected static <T extends View> T find(View root, Class<T> type) {
		// type.cast(null) is null, so a missing view yields null, not an exception.
		return type.cast(first(root, type::isInstance));
	}

	/** The first view in the tree, root included, showing exactly that text. */
	protected static View withText(View root, String text) {
		return first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
	}

	private static View first(View root, Predicate<View> match) {
		// The search is depth first: a parent is tested before its children, and earlier children
		// before later ones. It returns null when nothing matches.
		if (match.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = first(((ViewGroup) root).getChildAt(i), match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row the list shows for that adapter position, scrolled into view if it is not shown. */
	protected View row(AdapterView<?> list, int position) {
		idle();
		// Positions count header views. setSelection brings the position on screen, and idle lets
		// the list lay out its rows.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			idle();
		}
		// Children are indexed from the first visible row: with first visible 3, position 5 is
		// child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** The view the list's adapter makes for that position (a new one, not the row shown). */
	protected View itemView(AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row of that adapter position, as a user does. */
	protected void clickItem(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Data rows of a list (its header and footer views left out). */
	protected static int rows(ListView lv) {
		// The count includes headers and footers: one header, ten items and one footer give 12, so
		// 10 rows.
		return lv.getAdapter() == null ? 0 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** Waits until the list's adapter holds that many items (headers and footers included). */
	protected void waitForItems(final AdapterView<?> list, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The count must match exactly; a list that passes the count keeps waiting until
				// the deadline fails the test.
				return list.getAdapter() != null && list.getAdapter().getCount() == count;
			}
		});
	}

	/** Scrolls to the last row and lets the list settle, as a user's scroll ends: it loads its next page if it has one. */
	protected void scrollToEnd(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		// count - 2 leaves out one trailing view: with count 12 it selects position 10, the one
		// before the last position 11.
		lv.setSelection(lv.getCount() - 2);
		idle();
		// Idling first lets the selection lay out before ptr handles the idle scroll state as a
		// finished scroll.
		ptr.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}
}
