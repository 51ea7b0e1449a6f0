/*
 * Runs the school-binding flows end to end against the test backend. The class tab shows one of
 * three fragments depending on the account's state: bound, waiting on an application, or neither.
 * Each test signs in one seeded account, then moves from screen to screen with next(), which
 * returns the activity started by the previous one. It then checks both the views and the
 * backend's JSON (students, bookings, schools). Screens fill from network responses, so the
 * helpers at the bottom poll with waitUntil instead of asserting right away.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.example.muyangtong.fragment.BindApplyFragment;
import com.example.muyangtong.fragment.BindSchoolFragment;
import com.example.muyangtong.fragment.ClassFragment;
import com.example.muyangtong.ui.BindApplyActivity;
import com.example.muyangtong.ui.BindClassActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.MineBindSchoolActivity;
import com.example.muyangtong.ui.MineSchoolActivity;
import com.example.muyangtong.ui.MineSchoolBindClassActivity;
import com.example.muyangtong.ui.MineSchoolDetilShenActivity;
import com.example.muyangtong.ui.OrderActivity;
import com.example.muyangtong.ui.SchoolContentsActivity;
import com.example.muyangtong.ui.SchoolDetailActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SchoolBindingTest extends AppTestCase {

	/**
	 * Titles in grid order: positions 0 to 3 open these content pages, matched one to one with the
	 * keys array in openPages, and position 4 opens the booking screen.
	 */
	private static final String[] PAGES = { "学校概况", "教师团队", "特色课程", "招生报名" };

	@Test
	public void classTabShowsTheScreenOfTheBindingState() throws Exception {
		// Account 13800000002 has no school, 13800000003 has a pending application and 13800000001
		// is bound, which selects the bind-school, pending-application and class fragments
		// respectively.
		assertTrue(classTab(signIn("13800000002", "123456")) instanceof BindSchoolFragment);
		assertTrue(classTab(signIn("13800000003", "123456")) instanceof BindApplyFragment);
		assertTrue(classTab(signIn("13800000001", "123456")) instanceof ClassFragment);

		// The home screen's fetch failed; the tab, tapped before its own fetch is done, shows the class once it is.
		Intent opened = started(logIn("13800000001", "123456"), HomepagerActivity.class);
		// Stopping the backend before the build makes the home screen's own fetch of the binding
		// state fail.
		backend.stop();
		HomepagerActivity home = Robolectric.buildActivity(HomepagerActivity.class, opened).setup().get();
		idle();
		// Restarted before the tap, so only the tab's own fetch can supply the state that selects
		// ClassFragment.
		backend.start();
		click(home, R.id.rb_class);
		assertTrue(shown(home) instanceof ClassFragment);
	}

	@Test
	public void mySchoolEntryFollowsTheBindingState() throws Exception {
		// The pending account gets a toast and the application screen; the unbound account gets a
		// toast and a reopened home screen on the bind-school fragment.
		HomepagerActivity home = mineTab(signIn("13800000003", "123456"));
		click(home, R.id.tv_myschool);
		waitForToast("正在审核");
		BindApplyActivity apply = next(home, BindApplyActivity.class);
		waitUntilText(apply, R.id.tv_state, "审核中");

		home = mineTab(signIn("13800000002", "123456"));
		click(home, R.id.tv_myschool);
		waitForToast("你还没有绑定班级");
		HomepagerActivity classTab = next(home, HomepagerActivity.class);
		// Reopening home with action "cexiao" is what lands the user on the bind-school fragment
		// here, as it also does after a withdrawal or unbind.
		assertEquals("cexiao", classTab.getIntent().getAction());
		assertTrue(shown(classTab) instanceof BindSchoolFragment);
	}

	@Test
	public void backGoesHomeAndFinishBroadcastClosesTheHomeScreen() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		// Back on the home screen starts the launcher's home intent instead of finishing the
		// activity.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent launcher = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, launcher.getAction());
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());

		// Any component can close the home screen by broadcasting "finish"; the receiver runs once
		// the looper idles.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("finish"));
		idle();
		assertTrue(home.isFinishing());
	}

	@Test
	public void chooseSchoolApplyForClassAndWithdraw() throws Exception {
		HomepagerActivity home = signIn("13800000002", "123456");
		View schools = classTab(home).getView();
		ListView list = (ListView) schools.findViewById(R.id.lv_school_list);
		// The backend seeds two schools, so the list is complete once it reaches two rows.
		waitUntilCount(list, 2);
		assertEquals("阳光幼儿园", text(row(list, 0), R.id.tv_school_title));
		assertEquals("北京市朝阳区幸福路1号", text(row(list, 0), R.id.tv_school_address));
		waitForImage((ImageView) row(list, 0).findViewById(R.id.iv_school_img));
		assertEquals("彩虹幼儿园", text(row(list, 1), R.id.tv_school_title));

		clickItem(list, 0);
		SchoolDetailActivity detail = next(home, SchoolDetailActivity.class);
		// The first row carries school id 1, which the detail screen receives as its "id" extra.
		assertEquals(1, detail.getIntent().getIntExtra("id", 0));
		assertEquals("阳光幼儿园", text(detail.getWindow().getDecorView(), R.id.tv_title));
		// School 1 has three carousel pictures and school 2 has two, which is how the tests tell
		// the loaded detail pages apart.
		waitForCarousel(detail, R.id.vp_school_topic, 3);
		openPages(detail, R.id.gv_school_detail);

		click(detail, R.id.ib_apply_bind);
		BindClassActivity bindClass = next(detail, BindClassActivity.class);
		assertEquals("阳光幼儿园", text(bindClass.getWindow().getDecorView(), R.id.tv_school_title));
		ListView classes = (ListView) bindClass.findViewById(R.id.lv_class);
		assertEquals("大班大一班", text(row(classes, 2), R.id.tv_classname));
		// Ticking the row's checkbox is what selects the class; without it the confirm button is
		// refused, as applyingWithoutAClassIsRefused shows.
		row(classes, 2).findViewById(R.id.cb_classchecked).performClick();
		click(bindClass, R.id.bt_sure);

		HomepagerActivity applied = next(bindClass, HomepagerActivity.class);
		assertEquals("apply", applied.getIntent().getAction());
		assertTrue(((RadioButton) applied.findViewById(R.id.rb_class)).isChecked());
		assertTrue(shown(applied) instanceof BindApplyFragment);
		waitUntilText(applied, R.id.tv_state, "审核中");
		assertEquals("阳光幼儿园", text(applied.getWindow().getDecorView(), R.id.tv_school));
		assertEquals("大一班", text(applied.getWindow().getDecorView(), R.id.tv_class));
		// Choosing row 2 stores classes_id 3 on student 2 while is_bind stays 0, which is the
		// pending state the class tab then reports.
		assertEquals(3, item("students", 2).getInt("classes_id"));
		assertEquals(0, item("students", 2).getInt("is_bind"));

		// Withdrawing from the home screen finishes it, reopens home with "cexiao" and resets
		// classes_id to 0 on the backend.
		click(applied, R.id.bt_cancel);
		HomepagerActivity withdrawn = next(applied, HomepagerActivity.class);
		assertTrue(applied.isFinishing());
		assertEquals("cexiao", withdrawn.getIntent().getAction());
		assertTrue(shown(withdrawn) instanceof BindSchoolFragment);
		assertEquals(0, item("students", 2).getInt("classes_id"));
	}

	@Test
	public void applyingWithoutAClassIsRefused() throws Exception {
		HomepagerActivity home = signIn("13800000002", "123456");
		ListView list = (ListView) classTab(home).getView().findViewById(R.id.lv_school_list);
		waitUntilCount(list, 2);
		clickItem(list, 1);
		SchoolDetailActivity detail = next(home, SchoolDetailActivity.class);
		waitForCarousel(detail, R.id.vp_school_topic, 2);
		click(detail, R.id.ib_apply_bind);
		BindClassActivity bindClass = next(detail, BindClassActivity.class);

		click(bindClass, R.id.bt_sure);
		// Nothing is sent: the screen stays open and the student's classes_id is still 0.
		waitForToast("请选择班级");
		assertFalse(bindClass.isFinishing());
		assertEquals(0, item("students", 2).getInt("classes_id"));
	}

	@Test
	public void searchSchoolApplyForClassAndWithdraw() throws Exception {
		HomepagerActivity home = signIn("13800000002", "123456");
		classTab(home);
		click(home, R.id.et_keyword);
		// Tapping the keyword field already opens the search screen; reading that intent here
		// removes it, so the next() below gets the one started by the search icon.
		assertEquals(MineBindSchoolActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home, R.id.iv_search);
		MineBindSchoolActivity search = next(home, MineBindSchoolActivity.class);
		final ListView found = (ListView) search.findViewById(R.id.lv_myschool_list);
		waitUntilCount(found, 2);
		watch(found);
		// A one-character keyword narrows the two schools to one match.
		type(search, R.id.et_my_keyword, "彩");
		waitUntilCount(found, 1);
		// Two keywords typed back to back; the wait checks that the list settles on the single
		// match for the last one.
		type(search, R.id.et_my_keyword, "彩虹幼");
		type(search, R.id.et_my_keyword, "彩虹");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return found.getCount() == 1 && "彩虹幼儿园".equals(text(row(found, 0), R.id.tv_school_title));
			}
		});
		waitForImage((ImageView) row(found, 0).findViewById(R.id.iv_school_img));

		clickItem(found, 0);
		MineSchoolDetilShenActivity detail = next(search, MineSchoolDetilShenActivity.class);
		// Picking a search result finishes the search screen, so back does not return to it.
		assertTrue(search.isFinishing());
		assertEquals(2, detail.getIntent().getIntExtra("id", 0));
		ViewPager pictures = waitForCarousel(detail, R.id.vp_school_topic, 2);
		waitForImage((ImageView) pictures.getChildAt(0));

		click(detail, R.id.ib_apply_bind);
		MineSchoolBindClassActivity bindClass = next(detail, MineSchoolBindClassActivity.class);
		waitForImage((ImageView) bindClass.findViewById(R.id.iv_school_img));
		click(bindClass, R.id.bt_sure);
		// This refusal toast is shown at once without a network round trip, so it is read directly
		// instead of awaited.
		assertEquals("请选择把几年级", ShadowToast.getTextOfLatestToast());
		ListView classes = (ListView) bindClass.findViewById(R.id.lv_class);
		assertEquals("中班中一班", text(row(classes, 1), R.id.tv_classname));
		row(classes, 1).findViewById(R.id.cb_classchecked).performClick();
		click(bindClass, R.id.bt_sure);

		BindApplyActivity apply = next(bindClass, BindApplyActivity.class);
		waitUntilText(apply, R.id.tv_state, "审核中");
		assertEquals("彩虹幼儿园", text(apply.getWindow().getDecorView(), R.id.tv_school));
		assertEquals("中一班", text(apply.getWindow().getDecorView(), R.id.tv_class));
		// Row 1 of school 2 stores classes_id 5 for student 2.
		assertEquals(5, item("students", 2).getInt("classes_id"));

		click(apply, R.id.bt_cancel);
		// Withdrawing from the standalone application screen only toasts and finishes it, unlike
		// the home-screen path that reopens home.
		waitForToast("已撤销申请");
		assertTrue(apply.isFinishing());
		assertEquals(0, item("students", 2).getInt("classes_id"));
	}

	@Test
	public void mySchoolShowsTheBoundSchoolAndUnbinds() throws Exception {
		HomepagerActivity home = mineTab(signIn("13800000001", "123456"));
		click(home, R.id.tv_myschool);
		MineSchoolActivity school = next(home, MineSchoolActivity.class);
		// The bound account's school id 1 reaches the my-school screen as its "schoolId" extra.
		assertEquals(1, school.getIntent().getIntExtra("schoolId", 0));
		waitForCarousel(school, R.id.vp_myschool_topic, 3);
		assertEquals(View.VISIBLE, school.findViewById(R.id.ll_root).getVisibility());
		assertEquals("阳光幼儿园", text(school.getWindow().getDecorView(), R.id.tv_myshcool_title));
		openPages(school, R.id.gv_myschool_detail);

		// Unbinding clears both classes_id and is_bind for student 1 and reopens home on the
		// bind-school fragment.
		click(school, R.id.bt_myschool_nobind);
		HomepagerActivity unbound = next(school, HomepagerActivity.class);
		assertEquals("cexiao", unbound.getIntent().getAction());
		assertTrue(shown(unbound) instanceof BindSchoolFragment);
		assertEquals(0, item("students", 1).getInt("classes_id"));
		assertEquals(0, item("students", 1).getInt("is_bind"));
	}

	@Test
	public void bookAVisit() throws Exception {
		OrderActivity order = orderScreen();
		type(order, R.id.et_time, "周三上午10点");
		type(order, R.id.et_phonenumber, "13800000002");
		type(order, R.id.tv_message, "两位家长");
		type(order, R.id.et_name, "王芳");
		click(order, R.id.bt_release);
		waitForToast("预约成功");
		assertTrue(order.isFinishing());
		// One booking row is stored with the school id and the fields exactly as typed.
		JSONArray bookings = backend.data().getJSONArray("bookings");
		assertEquals(1, bookings.length());
		JSONObject booking = bookings.getJSONObject(0);
		assertEquals(1, booking.getInt("school_id"));
		assertEquals("王芳", booking.getString("name"));
		assertEquals("13800000002", booking.getString("phone"));
		assertEquals("周三上午10点", booking.getString("date_time"));
		assertEquals("两位家长", booking.getString("contents"));
		assertEquals(3, booking.getInt("admin_id"));
	}

	@Test
	public void emptyBookingIsRefused() throws Exception {
		OrderActivity order = orderScreen();
		// Only the phone is filled in; the missing time makes the screen refuse the booking and
		// store nothing.
		type(order, R.id.et_phonenumber, "13800000002");
		click(order, R.id.bt_release);
		waitForToast("预约时间，电话号码请填写完不能为空");
		assertFalse(order.isFinishing());
		assertEquals(0, backend.data().getJSONArray("bookings").length());
	}

	/** The school pages, the search and the withdrawal end their wait when the server fails. */
	@Test
	public void failedLoadsDismissTheDialog() throws Exception {
		// Every screen's launch intent is captured first while the backend still works, so each
		// screen can be rebuilt later under each failure.
		HomepagerActivity home = mineTab(signIn("13800000001", "123456"));
		click(home, R.id.tv_myschool);
		Intent mySchool = started(home, MineSchoolActivity.class);

		home = signIn("13800000002", "123456");
		ListView list = (ListView) classTab(home).getView().findViewById(R.id.lv_school_list);
		waitUntilCount(list, 2);
		clickItem(list, 0);
		Intent detail = started(home, SchoolDetailActivity.class);
		click(home, R.id.iv_search);
		Intent search = started(home, MineBindSchoolActivity.class);
		// The search screen is built now because a result must be picked from it to get the intent
		// of the searched-school detail.
		MineBindSchoolActivity searching = dialogEnds(MineBindSchoolActivity.class, search);
		ListView found = (ListView) searching.findViewById(R.id.lv_myschool_list);
		waitUntilCount(found, 2);
		clickItem(found, 1);
		Intent searched = started(searching, MineSchoolDetilShenActivity.class);

		// The pending account's class tab holds the withdraw button that each round presses while
		// the backend fails.
		HomepagerActivity applied = signIn("13800000003", "123456");
		classTab(applied);
		waitUntilText(applied, R.id.tv_state, "审核中");

		// An empty schools array makes the school screens get no school data, a failure that
		// differs from a network error.
		backend.data().put("schools", new JSONArray());
		dialogEnds(MineSchoolActivity.class, mySchool);
		dialogEnds(SchoolDetailActivity.class, detail);
		dialogEnds(MineSchoolDetilShenActivity.class, searched);

		backend.stop();
		// Round 0 runs with the backend stopped; round 1 runs with every request answered 503.
		// Each screen and the withdrawal must clear the dialog in both rounds.
		for (int i = 0; i < 2; i++) {
			dialogEnds(MineSchoolActivity.class, mySchool);
			dialogEnds(SchoolDetailActivity.class, detail);
			dialogEnds(MineBindSchoolActivity.class, search);
			dialogEnds(MineSchoolDetilShenActivity.class, searched);
			click(applied, R.id.bt_cancel);
			waitUntil(() -> noDialogShowing());
			if (i == 0) {
				answerEveryRequestWith(503);
			}
		}
	}

	/** Starts the screen as Android would and waits until its loading dialog is gone. */
	private <T extends Activity> T dialogEnds(Class<T> screen, Intent intent) throws Exception {
		// setup() runs the full create, start and resume sequence, which starts the screen's load.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		waitUntil(() -> noDialogShowing());
		// Returned so a caller can keep using the screen, as the search case does to pick a
		// result.
		return activity;
	}

	/** 李四 opens 阳光幼儿园 from the class tab and its 预约参观; the contact name is loaded. */
	private OrderActivity orderScreen() throws Exception {
		HomepagerActivity home = signIn("13800000002", "123456");
		ListView list = (ListView) classTab(home).getView().findViewById(R.id.lv_school_list);
		waitUntilCount(list, 2);
		clickItem(list, 0);
		SchoolDetailActivity detail = next(home, SchoolDetailActivity.class);
		waitForCarousel(detail, R.id.vp_school_topic, 3);
		// Grid position 4 is the booking entry, after the four content pages.
		clickItem((GridView) detail.findViewById(R.id.gv_school_detail), 4);
		OrderActivity order = next(detail, OrderActivity.class);
		assertEquals("阳光幼儿园", text(order.getWindow().getDecorView(), R.id.tv_schoolname));
		assertTrue(text(order.getWindow().getDecorView(), R.id.tv_note).contains("请提前一天预约"));
		// The contact name arrives from a later request, so the helper waits for it before handing
		// the screen on.
		waitUntilText(order, R.id.et_name, "李四");
		return order;
	}

	/** Waits until the home screen has the binding state, then checks the class tab. */
	private Fragment classTab(HomepagerActivity home) throws Exception {
		// openClassTab performs the wait; shown() then returns the fragment placed in the main
		// frame.
		return shown(openClassTab(home));
	}

	/** Opens the mine tab and waits until it has the account's data. */
	private HomepagerActivity mineTab(final HomepagerActivity home) throws Exception {
		click(home, R.id.rb_mine);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty name shows the account's data has arrived; the tab shows nothing
				// until then.
				return text(home.getWindow().getDecorView(), R.id.tv_name).length() > 0;
			}
		});
		return home;
	}

	/** The four pages show the school's HTML under their titles; 预约参观 opens the booking. */
	private void openPages(Activity school, int gridId) throws Exception {
		// Expected HTML comes from the first seeded school, so this helper only fits screens
		// showing school 1.
		JSONObject info = backend.data().getJSONArray("schools").getJSONObject(0);
		String[] keys = { "contents", "teacher_info", "subject_info", "zs_info" };
		GridView grid = (GridView) school.findViewById(gridId);
		for (int i = 0; i < PAGES.length; i++) {
			clickItem(grid, i);
			SchoolContentsActivity page = next(school, SchoolContentsActivity.class);
			assertEquals(PAGES[i], text(page.getWindow().getDecorView(), R.id.tv_title));
			WebView web = (WebView) page.findViewById(R.id.webview);
			// The WebView shadow records the HTML passed to loadDataWithBaseURL, which must equal
			// the backend field unchanged.
			assertEquals(info.getString(keys[i]), shadowOf(web).getLastLoadDataWithBaseURL().data);
		}
		clickItem(grid, 4);
		OrderActivity order = next(school, OrderActivity.class);
		assertEquals("阳光幼儿园", text(order.getWindow().getDecorView(), R.id.tv_schoolname));
		// The booking screen receives the school id as "schoolId", here 1.
		assertEquals(1, order.getIntent().getIntExtra("schoolId", 0));
		assertTrue(text(order.getWindow().getDecorView(), R.id.tv_note).contains("请提前一天预约"));
	}

	private ViewPager waitForCarousel(Activity school, int pagerId, final int pictures) throws Exception {
		final ViewPager pager = (ViewPager) school.findViewById(pagerId);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter is null until the pictures load, and the count must match exactly,
				// so a partial load keeps waiting.
				return pager.getAdapter() != null && pager.getAdapter().getCount() == pictures;
			}
		});
		return pager;
	}

	private void waitUntilCount(final ListView list, final int count) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Polls until the row count equals count exactly; a list that never reaches it
				// leaves the wait to fail.
				return list.getCount() == count;
			}
		});
	}

	private void waitUntilText(final Activity activity, final int id, final String expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Compares the whole text, so a prefix or an extra suffix keeps waiting.
				return expected.equals(text(activity.getWindow().getDecorView(), id));
			}
		});
	}
}
