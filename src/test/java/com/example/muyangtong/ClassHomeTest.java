/*
 * Drives the class tab of the signed-in parent's home screen under Robolectric against the backend
 * inherited from AppTestCase. It checks the unread badges, the screens each entry starts, the
 * five-tab class dynamics pager, the attendance calendar, the shuttle records and the school
 * notices. Every test starts from classTab(), then clicks or sends synthetic touch events and
 * waits on what the screen shows rather than on time. Some tests change the backend's data, or
 * make requests fail by stopping it or answering 503, to check reloads and that loading dialogs
 * close. IsNew's static flags are shared state the home screen reads, so tests set them before
 * showing the tab.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.ClassDynamicsBase.DynamicsDetailActivity;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.ui.AddressListActivity;
import com.example.muyangtong.ui.Attendanceactivity;
import com.example.muyangtong.ui.ClassDynamicsActivity;
import com.example.muyangtong.ui.CommentActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.MessageActivity;
import com.example.muyangtong.ui.SchoolNoticeActivity;
import com.example.muyangtong.ui.SchoolNoticeDetailActivity;
import com.example.muyangtong.ui.ScoreActivity;
import com.example.muyangtong.ui.ShuttleActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ClassHomeTest extends AppTestCase {

	@Test
	public void classHomeShowsTheClassAndOpensItsScreens() throws Exception {
		// Set before classTab() opens the home screen, so the dynamics badge is visible from the
		// start while the other badge is expected to stay invisible.
		IsNew.isnew_dt = true;
		HomepagerActivity home = classTab();
		assertEquals(View.VISIBLE, home.findViewById(R.id.dt_unread_msg_number).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.js_unread_msg_number).getVisibility());

		// The class-dynamics entry must put -1 in the page extra; getIntExtra's default of 0 makes
		// a missing extra fail this check.
		Intent dynamics = opens(home, R.id.rl_class_dynamics, ClassDynamicsActivity.class);
		assertEquals(-1, dynamics.getIntExtra("page", 0));
		opens(home, R.id.rl_message, MessageActivity.class);
		opens(home, R.id.rl_shuttle, ShuttleActivity.class);
		opens(home, R.id.bt_Check_attendance, Attendanceactivity.class);
		opens(home, R.id.bt_mark, ScoreActivity.class);
		opens(home, R.id.bt_comment, CommentActivity.class);
		opens(home, R.id.bt_school_notice, SchoolNoticeActivity.class);

		// Changing the flags has no visible effect until the class tab is shown again, so the test
		// switches to the grow tab and back before checking that the badges swapped.
		IsNew.isnew_dt = false;
		IsNew.isnew_js = true;
		click(home, R.id.rb_grow);
		click(home, R.id.rb_class);
		assertEquals(View.INVISIBLE, home.findViewById(R.id.dt_unread_msg_number).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.js_unread_msg_number).getVisibility());
	}

	@Test
	public void classDynamicsListsReloadsPagesAndOpensDetailViewerAndContacts() throws Exception {
		HomepagerActivity home = classTab();
		click(home, R.id.rl_class_dynamics);
		final ClassDynamicsActivity activity = next(home, ClassDynamicsActivity.class);
		// The tab titles are only searched once the indicator is visible, because until then the
		// first load has not finished.
		waitUntil(() -> activity.findViewById(R.id.class_dynamics_indictor).getVisibility() == View.VISIBLE);
		View indicator = activity.findViewById(R.id.class_dynamics_indictor);
		// withText must find each of the five titles inside the indicator; the title doubles as
		// the failure message.
		for (String tab : new String[] { "相册", "通知", "作业", "食谱", "课表" }) {
			assertNotNull(tab, withText(indicator, tab));
		}

		// 相册, the first tab: the newest ten posts
		final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_photos);
		final ListView lv = ptr.getRefreshableView();
		// The first page holds exactly ten posts, and the paging counts below build on that.
		waitUntil(() -> rows(lv) == 10);
		assertEquals("秋游照片", text(row(lv, 0), R.id.tv_notice));
		assertEquals("陈老师", text(row(lv, 0), R.id.tv_title));

		// pull-down reload shows a post added meanwhile
		backend.data().getJSONArray("dynamics").put(new JSONObject().put("id", 99).put("classes_id", 1)
				.put("dynamic_type_id", "1").put("admin_id", 7).put("contents", "新年贺卡")
				.put("create_time", "2026-12-12 16:00").put("file_lists", new JSONArray()));
		watch(lv);
		// The count goes back to 10 rather than 11, because a reload replaces the first page
		// instead of appending to it.
		load(ptr, () -> pullDown(ptr), 10);
		assertEquals("新年贺卡", text(row(lv, 0), R.id.tv_notice));
		assertEquals("刘老师", text(row(lv, 0), R.id.tv_title));

		// paging to the end: 13 posts, then no more
		load(ptr, () -> scrollToEnd(ptr), 13);
		assertEquals("元旦联欢会", text(row(lv, 12), R.id.tv_notice));
		// Scrolling past the last page must leave 13 rows and switch the footer hint to its
		// no-more-data text.
		scrollToEnd(ptr);
		waitUntil(() -> "没有更多数据了".equals(text(ptr, R.id.pull_to_load_footer_hint_textview)));
		assertEquals(13, rows(lv));

		// a post opens its detail with text and pictures
		lv.setSelection(0);
		idle();
		clickItem(lv, 1);
		DynamicsDetailActivity detail = next(activity, DynamicsDetailActivity.class);
		assertEquals("秋游照片", text(detail.getWindow().getDecorView(), R.id.tv_content));
		assertEquals("陈老师", text(detail.getWindow().getDecorView(), R.id.tv_name));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.gv_pic).getVisibility());

		// a single picture opens the viewer: 生日会合影 has one
		View single = row(lv, 3);
		assertEquals("生日会合影", text(single, R.id.tv_notice));
		single.findViewById(R.id.iv_oneimage).performClick();
		Intent viewer = started(activity, ImagePagerActivity.class);
		assertEquals(Arrays.asList(ConstantValue.PICHOST + "upload/pink.png"), viewer.getStringArrayListExtra("image_urls"));
		assertEquals(0, viewer.getIntExtra("image_index", -1));

		// 通讯录
		click(activity, R.id.bt_contacts);
		// The contacts button only needs to start the address book here; its contents are covered
		// in ClassRecordsTest.
		started(activity, AddressListActivity.class);
	}

	@Test
	public void homeworkTabLoadsItsSecondPage() throws Exception {
		HomepagerActivity home = classTab();
		click(home, R.id.rl_class_dynamics);
		final ClassDynamicsActivity activity = next(home, ClassDynamicsActivity.class);
		waitUntil(() -> activity.findViewById(R.id.class_dynamics_indictor).getVisibility() == View.VISIBLE);
		// Switching to 作业 creates its page, so the wait checks for the list view being present
		// before counting rows.
		withText(activity.findViewById(R.id.class_dynamics_indictor), "作业").performClick();
		waitUntil(() -> activity.findViewById(R.id.lv_texts) != null
				&& rows(((PullToRefreshListView) activity.findViewById(R.id.lv_texts)).getRefreshableView()) == 10);
		final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_texts);
		final ListView lv = ptr.getRefreshableView();
		assertEquals("作业12：和爸爸妈妈一起读一本绘本，讲给老师听。", text(row(lv, 0), R.id.tv_notice));
		watch(lv);
		// Twelve homework posts in total: 10 on the first page and 2 on the second, with the
		// oldest last.
		load(ptr, () -> scrollToEnd(ptr), 12);
		assertEquals("作业1：用树叶做一幅贴画。", text(row(lv, 11), R.id.tv_notice));
	}

	@Test
	public void noticeCookbookAndTimetableTabsLoadTheirSecondPages() throws Exception {
		HomepagerActivity home = classTab();
		// each opened on its own tab, as a push does
		for (final int[] tab : new int[][] { { 1, R.id.lv_notices }, { 3, R.id.lv_cookbooks }, { 4, R.id.lv_classtables } }) {
			// Building the activity straight from an intent, instead of clicking an entry, opens
			// it on that tab; each tab must then show 10 rows and reach 12 after one scroll.
			final ClassDynamicsActivity activity = Robolectric.buildActivity(ClassDynamicsActivity.class,
					new Intent(home, ClassDynamicsActivity.class).putExtra("page", tab[0])).setup().get();
			waitUntil(() -> activity.findViewById(tab[1]) != null
					&& rows(((PullToRefreshListView) activity.findViewById(tab[1])).getRefreshableView()) == 10);
			final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(tab[1]);
			watch(ptr.getRefreshableView());
			load(ptr, () -> scrollToEnd(ptr), 12);
		}
	}

	@Test
	public void classDynamicsFailedLoadsDismissTheirDialogs() throws Exception {
		HomepagerActivity home = classTab();
		// four screens, opened on 相册 and on 课表 (as a push does)
		final ClassDynamicsActivity[] screens = new ClassDynamicsActivity[4];
		for (int i = 0; i < screens.length; i++) {
			// Even indexes open on page 0 (相册) and odd ones on page 4 (课表), so screens 0 and 2
			// still have 课表 and 作业 unvisited, and screens 1 and 3 have 相册 unvisited, as the tabs
			// array lists.
			screens[i] = Robolectric.buildActivity(ClassDynamicsActivity.class,
					new Intent(home, ClassDynamicsActivity.class).putExtra("page", i % 2 == 0 ? 0 : 4)).setup().get();
		}
		// Every screen must finish its first load with no dialog showing before any failure
		// starts, so that only the tabs opened afterwards meet the failures.
		waitUntil(() -> Arrays.stream(screens).allMatch(screen -> screen.findViewById(R.id.class_dynamics_indictor).getVisibility() == View.VISIBLE)
				&& noDialogShowing());
		// the tabs a screen has not shown yet load as they open: the network fails on the first two screens, the
		// server answers 503 on the last two; each tab ends its loading
		String[][] tabs = { { "课表", "作业" }, { "相册" }, { "课表", "作业" }, { "相册" } };
		for (int i = 0; i < screens.length; i++) {
			// The failure mode is set before screen 0 and switched before screen 2, giving two
			// screens for each mode.
			if (i == 0) {
				backend.stop();
			} else if (i == 2) {
				answerEveryRequestWith(503);
			}
			for (String tab : tabs[i]) {
				withText(screens[i].findViewById(R.id.class_dynamics_indictor), tab).performClick();
				// Waiting for no dialog after each tab click is what proves the failed request
				// ended its loading dialog.
				waitUntil(() -> noDialogShowing());
			}
		}
	}

	@Test
	public void classDynamicsTabsLoadAgainWhenTheScreenIsRecreated() throws Exception {
		HomepagerActivity home = classTab();
		click(home, R.id.rl_class_dynamics);
		final ActivityController<ClassDynamicsActivity> screen = Robolectric.buildActivity(ClassDynamicsActivity.class,
				started(home, ClassDynamicsActivity.class)).setup();
		// The five list ids in tab order; tabsLoaded holds only when each one exists in the
		// current instance and shows a first page of 10.
		final int[] lists = { R.id.lv_photos, R.id.lv_notices, R.id.lv_texts, R.id.lv_cookbooks, R.id.lv_classtables };
		final Callable<Boolean> tabsLoaded = () -> {
			for (int list : lists) {
				// screen.get() is read on every check, so after recreate() the check looks into
				// the new instance and not the destroyed one.
				View ptr = screen.get().findViewById(list);
				if (ptr == null || rows(((PullToRefreshListView) ptr).getRefreshableView()) != 10) {
					return false;
				}
			}
			return true;
		};
		// every tab visited, so the system re-creates each pager, as after a rotation
		waitUntil(() -> screen.get().findViewById(R.id.class_dynamics_indictor).getVisibility() == View.VISIBLE);
		// Visiting 作业 and then 课表, the far end, makes every page exist before the screen is
		// re-created.
		withText(screen.get().findViewById(R.id.class_dynamics_indictor), "作业").performClick();
		withText(screen.get().findViewById(R.id.class_dynamics_indictor), "课表").performClick();
		waitUntil(() -> screen.get().findViewById(R.id.lv_classtables) != null
				&& rows(((PullToRefreshListView) screen.get().findViewById(R.id.lv_classtables)).getRefreshableView()) == 10);
		screen.recreate();
		waitUntil(tabsLoaded);
		assertEquals("秋游照片", text(row(((PullToRefreshListView) screen.get().findViewById(R.id.lv_photos)).getRefreshableView(), 0), R.id.tv_notice));
		// A single child under R.id.content shows that re-creation did not stack a second content
		// view on the screen.
		assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.content)).getChildCount());
	}

	@Test
	public void attendanceMarksDaysAndChangesMonth() throws Exception {
		HomepagerActivity home = classTab();
		// The toast count is taken before the screen opens, because the fetch for the opening
		// month can already show a toast.
		final int opened = ShadowToast.shownToastCount();
		click(home, R.id.bt_Check_attendance);
		final Attendanceactivity activity = next(home, Attendanceactivity.class);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月\t", text(activity.getWindow().getDecorView(), R.id.tv_month));

		// the seeded month, 2026-12, reached with the arrows (the months between have no data)
		int months = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) - (2026 * 12 + 11);
		// The opening month has no data unless it is the seeded month, so its no-data toast is
		// only awaited when months is not 0.
		if (months != 0) {
			waitUntil(() -> ShadowToast.shownToastCount() > opened);
		}
		for (int i = 0; i < Math.abs(months); i++) {
			final int toasts = ShadowToast.shownToastCount();
			// A positive difference means the current month is later, so the left arrow steps
			// back; with months = 3 there are three left clicks, a toast awaited after the first
			// two, and the third lands on the seeded month, which is checked by its marks.
			click(activity, months > 0 ? R.id.left_img : R.id.right_img);
			if (i < Math.abs(months) - 1) {
				waitUntil(() -> ShadowToast.shownToastCount() > toasts);
			}
		}
		// Day 8 carrying the mark drawable shows the seeded month's data has been applied; day 1
		// carries check and day 5 carries no background.
		waitUntil(() -> R.drawable.mark == mark(activity, 8));
		assertEquals("2026年12月\t", text(activity.getWindow().getDecorView(), R.id.tv_month));
		assertEquals(R.drawable.check, mark(activity, 1));
		assertEquals(0, mark(activity, 5));

		// next month by arrow: no data
		final int toasts = ShadowToast.shownToastCount();
		click(activity, R.id.right_img);
		waitUntil(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("还木有数据，谢谢", ShadowToast.getTextOfLatestToast());
		assertEquals("2027年1月\t", text(activity.getWindow().getDecorView(), R.id.tv_month));
		// In the empty month day 8 has no background, so earlier marks are cleared when the month
		// changes.
		assertEquals(0, mark(activity, 8));

		// a fling to the right goes back a month and reloads
		fling((GridView) activity.findViewById(R.id.gridview), 100, 400);
		waitUntil(() -> R.drawable.mark == mark(activity, 8));
		assertEquals("2026年12月\t", text(activity.getWindow().getDecorView(), R.id.tv_month));

		// previous month by arrow
		final int toasts2 = ShadowToast.shownToastCount();
		click(activity, R.id.left_img);
		waitUntil(() -> ShadowToast.shownToastCount() > toasts2);
		assertEquals("2026年11月\t", text(activity.getWindow().getDecorView(), R.id.tv_month));

		// two quick taps: December's answer, come after the calendar moved on, is not shown in January
		final int toasts3 = ShadowToast.shownToastCount();
		activity.findViewById(R.id.right_img).performClick();
		activity.findViewById(R.id.right_img).performClick();
		waitUntil(() -> ShadowToast.shownToastCount() > toasts3);
		assertEquals("2027年1月\t", text(activity.getWindow().getDecorView(), R.id.tv_month));
		assertEquals(0, mark(activity, 8));
	}

	@Test
	public void shuttleListsDaysAndPages() throws Exception {
		HomepagerActivity home = classTab();
		click(home, R.id.rl_shuttle);
		ShuttleActivity activity = next(home, ShuttleActivity.class);
		final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_shuttle);
		final ListView lv = ptr.getRefreshableView();
		// The first page holds ten days, each row showing its date and the drop-off and pick-up
		// times.
		waitUntil(() -> rows(lv) == 10);
		assertEquals("2026-12-14", text(row(lv, 0), R.id.tv_time));
		assertEquals("(送)08:19", text(row(lv, 0), R.id.tv_song));
		assertEquals("(接)17:24", text(row(lv, 0), R.id.tv_jie));
		watch(lv);
		// Fourteen days in all: a second page of 4 rows after the first 10.
		load(ptr, () -> scrollToEnd(ptr), 14);
		assertEquals("2026-12-01", text(row(lv, 13), R.id.tv_time));
		scrollToEnd(ptr);
		waitUntil(() -> "没有更多数据了".equals(text(ptr, R.id.pull_to_load_footer_hint_textview)));

		// a row that showed a pick-up photo, reused for 12-09 (none), shows none
		View reused = itemView(lv, 0);
		waitForImage((ImageView) reused.findViewById(R.id.iv_jiepic));
		lv.getAdapter().getView(5, reused, lv);
		assertEquals("2026-12-09", text(reused, R.id.tv_time));
		assertNull(((ImageView) reused.findViewById(R.id.iv_jiepic)).getDrawable());
	}

	@Test
	public void attendanceFailedLoadShowsTheEmptyMonth() throws Exception {
		HomepagerActivity home = classTab();
		// The failure is set before the click, so the very first month fetch fails; the adapter
		// being set shows the empty month was still drawn, and the no-data toast follows.
		answerEveryRequestWith(503);
		click(home, R.id.bt_Check_attendance);
		final Attendanceactivity activity = next(home, Attendanceactivity.class);
		waitUntil(() -> ((GridView) activity.findViewById(R.id.gridview)).getAdapter() != null);
		assertEquals("还木有数据，谢谢", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void schoolNoticesPageAndOpenTheirDetail() throws Exception {
		HomepagerActivity home = classTab();
		click(home, R.id.bt_school_notice);
		SchoolNoticeActivity activity = next(home, SchoolNoticeActivity.class);
		final PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.lv_school_notices);
		final ListView lv = ptr.getRefreshableView();
		waitUntil(() -> rows(lv) == 10);
		View first = row(lv, 0);
		assertEquals("寒假安排", text(first, R.id.tv_title));
		assertEquals("赵园长", text(first, R.id.tv_admin_name));
		assertEquals("2026-12-11 10:00", text(first, R.id.tv_time));
		assertEquals("1月20日起放寒假。", text(first, R.id.tv_notice));
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_oneimage).getVisibility());
		watch(lv);
		load(ptr, () -> scrollToEnd(ptr), 12);
		assertEquals("暑假安排", text(row(lv, 11), R.id.tv_title));

		lv.setSelection(0);
		idle();
		clickItem(lv, 2);
		SchoolNoticeDetailActivity detail = next(activity, SchoolNoticeDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		assertEquals("元旦联欢", text(root, R.id.tv_title));
		assertEquals("赵园长", text(root, R.id.tv_admin_name));
		assertEquals("12月30日举行元旦联欢会。", text(root, R.id.tv_content));
		assertEquals(View.VISIBLE, root.findViewById(R.id.gv_pic).getVisibility());
	}

	@Test
	public void schoolNoticesFailedLoadDismissesTheDialog() throws Exception {
		HomepagerActivity home = classTab();
		// First the backend answers 503, then it is stopped; in both cases opening the notices
		// must end with no dialog showing.
		answerEveryRequestWith(503);
		click(home, R.id.bt_school_notice);
		next(home, SchoolNoticeActivity.class);
		waitUntil(() -> noDialogShowing());
		backend.stop();
		click(home, R.id.bt_school_notice);
		next(home, SchoolNoticeActivity.class);
		waitUntil(() -> noDialogShowing());
	}

	/** Signs in the bound parent and opens the class tab once the home screen has its binding. */
	private HomepagerActivity classTab() throws Exception {
		final HomepagerActivity home = openClassTab(signIn("13800000001", "123456"));
		// findViewById can still return null before the class tab's views exist, so presence is
		// checked before the text is read.
		waitUntil(() -> home.findViewById(R.id.tv_className) != null && "中一班".equals(text(home.getWindow().getDecorView(), R.id.tv_className)));
		return home;
	}

	/** Clicks the entry and returns the intent it started for that screen. */
	private Intent opens(Activity activity, int id, Class<? extends Activity> screen) throws Exception {
		click(activity, id);
		// Only the intent is returned: started() reports what the click launched without creating
		// that screen.
		return started(activity, screen);
	}

	/** Runs the gesture that makes the list load (pull-down or scroll to the end) and waits until it has loaded that many rows. */
	private void load(final PullToRefreshListView ptr, Runnable gesture, final int rows) throws Exception {
		// The loading hint is read from the app's own resources, so the comparison follows
		// whatever text the header shows while loading.
		final String loading = ptr.getContext().getString(R.string.pull_to_refresh_header_hint_loading);
		gesture.run();
		// All three conditions must hold together: the header no longer loading, the footer hidden
		// or not loading, and the target count reached; a matching count alone could pass while a
		// hint still shows the loading text.
		waitUntil(() -> !loading.equals(text(ptr, R.id.pull_to_refresh_header_hint_textview))
				&& (ptr.findViewById(R.id.pull_to_load_footer_content).getVisibility() != View.VISIBLE
						|| !loading.equals(text(ptr, R.id.pull_to_load_footer_hint_textview)))
				&& rows(ptr.getRefreshableView()) == rows);
	}

	/** Drags the list down by 400px from its top. */
	private void pullDown(View ptr) {
		long t = SystemClock.uptimeMillis();
		// DOWN at y 10, then eight moves every 50 px from 60 to 410, each timestamped t + y, and
		// UP at 410 after 420 ms: a 400 px drag.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 410; y += 50) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, 100, 410, 0));
		idle();
	}

	/** A quick horizontal swipe from x1 to x2. */
	private void fling(View view, float x1, float x2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 100, 0));
		for (int i = 1; i <= 3; i++) {
			// Moves fall at quarter steps: from 100 to 400 they are at 175, 250 and 325 within 40
			// ms, which makes the gesture a fast swipe.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, 100, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, 100, 0));
		idle();
	}

	/** The drawable marking that day in the attendance calendar (check, mark, current_day_bgc), 0 for none. */
	private int mark(Activity activity, int day) {
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The cell is found by its day number as text; a missing cell or one with no background
		// counts as unmarked.
		TextView cell = (TextView) withText(grid, String.valueOf(day));
		if (cell == null || cell.getBackground() == null) {
			return 0;
		}
		for (int res : new int[] { R.drawable.check, R.drawable.mark, R.drawable.current_day_bgc }) {
			// The backgrounds are compared by constant state, because the cell's drawable and a
			// freshly loaded one are different objects.
			if (cell.getBackground().getConstantState().equals(activity.getDrawable(res).getConstantState())) {
				return res;
			}
		}
		// -1 tells a background that matches none of the three apart from a cell with no
		// background at all, which is 0.
		return -1;
	}
}
