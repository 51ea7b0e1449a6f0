/*
 * Drives the growth diary through the app's screens under Robolectric, against a backend whose
 * stored JSON each test reads or edits, and checks both the drawn views and the stored records.
 * Each test signs in, waits for the grow tab's first page through growList, then taps, types or
 * drags and waits on toasts or view state before asserting. The private helpers chain screens:
 * openRecord goes from the grow tab to a record's detail, openLikers from a detail to its likers
 * list, and openVisitorsDiary from the visitor list to another child's public diary. Count
 * assertions compare against the fixture values each test finds at its start.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.example.muyangtong.constant.Constant;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.ui.GrowDetailActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.JsAndXzActivity;
import com.example.muyangtong.ui.OtherGrowActivity;
import com.example.muyangtong.ui.OtherGrowDetailActivity;
import com.example.muyangtong.ui.ReleaseGrowMemoryActivity;
import com.example.muyangtong.ui.VisitorActivity;
import com.example.muyangtong.ui.VisitorInfoActivity;
import com.example.muyangtong.ui.ZanListActivity;

import java.time.LocalDate;
import java.time.Period;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * List positions and record ids refer to the same fixture records: grow-tab position 1 is record
 * 17, position 6 is record 12 and position 10 is record 8, as the item("growups", id) checks in
 * the tests below show.
 */
public class GrowDiaryTest extends AppTestCase {

	@Test
	public void growTabShowsHeaderRecordsAndPages() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		ListView lv = growList(home);
		View tab = itemView(lv, 0);// the header
		// Age is computed from the fixed birth date against today, so the expected header text is
		// right on any day; for example, a run on 2022-03-15 plus four years, two months and five
		// days gives Period 4 years 2 months, shown as "4岁2个月".
		Period age = Period.between(LocalDate.parse("2022-03-15"), LocalDate.now());
		assertEquals("我叫小明,", text(tab, R.id.tv_name));
		assertEquals(age.getYears() + "岁" + age.getMonths() + "个月", text(tab, R.id.tv_age));
		assertEquals("总浏览量：4", text(tab, R.id.tv_lszll));
		// The header is not counted: records start at position 1, so the ten rows of the first
		// page sit at positions 1 to 10.
		assertEquals(10, rows(lv));

		View newest = row(lv, 1);
		assertEquals("学会了系鞋带", text(newest, R.id.tv_title));
		assertEquals("2026-11-22", text(newest, R.id.tv_creattime));
		assertEquals("H/108cm", text(newest, R.id.tv_hight));
		assertEquals("W/17.2kg", text(newest, R.id.tv_weight));
		assertEquals("来自家长", text(newest, R.id.tv_isown));
		assertEquals("2", text(newest, R.id.tv_zannum));
		assertEquals("1", text(newest, R.id.tv_commentnum));
		// Photo views are checked record by record: row 1 shows neither the grid nor the single
		// image, row 3 shows the grid, and row 4 shows the single image.
		assertEquals(View.GONE, newest.findViewById(R.id.gv_pic).getVisibility());
		assertEquals(View.GONE, newest.findViewById(R.id.iv_oneimage).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 3).findViewById(R.id.gv_pic).getVisibility());
		View teachers = row(lv, 4);
		assertEquals("来自老师", text(teachers, R.id.tv_isown));
		assertEquals(View.VISIBLE, teachers.findViewById(R.id.iv_oneimage).getVisibility());
		// The lock button is compared by the resource id its background was created from: unlock
		// on row 4, lock on row 5.
		assertEquals(R.drawable.unlock, background(teachers.findViewById(R.id.ib_islock)));
		assertEquals(R.drawable.lock, background(row(lv, 5).findViewById(R.id.ib_islock)));
		View noPhotos = row(lv, 8);// scrolled to, in a row that showed photos
		assertEquals("认识了十个汉字", text(noPhotos, R.id.tv_title));
		assertEquals(View.GONE, noPhotos.findViewById(R.id.gv_pic).getVisibility());
		assertEquals(View.GONE, noPhotos.findViewById(R.id.iv_oneimage).getVisibility());

		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.lv_grow_list);
		watch(lv);
		scrollToEnd(ptr);
		// Scrolling to the end loads a second page of four records, 10 + 4 = 14, so the last
		// record is read at position 14.
		waitUntil(() -> rows(lv) == 14);
		assertEquals("第一次自己穿鞋", text(row(lv, 14), R.id.tv_title));
		// A second scroll to the end adds no rows; only the footer hint changes.
		scrollToEnd(ptr);
		waitUntil(() -> "没有更多数据了".equals(text(lv, R.id.pull_to_load_footer_hint_textview)));

		// Pulling down reloads from the first page, so the list drops back to ten rows with the
		// newest record first again.
		pullDown(home, lv);
		waitUntil(() -> rows(lv) == 10);
		assertEquals("学会了系鞋带", text(row(lv, 1), R.id.tv_title));
	}

	@Test
	public void likeOnRowRaisesItsCount() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		ListView lv = growList(home);
		row(lv, 1).findViewById(R.id.iv_zan).performClick();
		waitForToast("点赞成功");
		// Record 17 starts with two likes, so one tap must show 3 in the row and leave three
		// entries in its stored zanLists.
		assertEquals("3", text(row(lv, 1), R.id.tv_zannum));
		assertEquals(3, item("growups", 17).getJSONArray("zanLists").length());
	}

	@Test
	public void lockSwitchesAndStaysAfterReload() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		ListView lv = growList(home);
		row(lv, 1).findViewById(R.id.ib_islock).performClick();
		// Both the stored flag and the drawn icon are waited on, because the switch goes through a
		// network request before either changes.
		waitUntil(() -> item("growups", 17).getInt("is_gk") == 0);
		waitUntil(() -> background(row(lv, 1).findViewById(R.id.ib_islock)) == R.drawable.lock);

		// The adapter reference is kept so the wait below can tell a reloaded list from the one
		// already shown; the row count alone is ten both before and after the reload.
		Object shown = lv.getAdapter();
		pullDown(home, lv);
		waitUntil(() -> lv.getAdapter() != shown && rows(lv) == 10);
		assertEquals(R.drawable.lock, background(row(lv, 1).findViewById(R.id.ib_islock)));
	}

	@Test
	public void failedLockSwitchKeepsTheRecordsState() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		ListView lv = growList(home);
		// From here on every request gets a 503, so the lock click below fails.
		answerEveryRequestWith(503);
		row(lv, 1).findViewById(R.id.ib_islock).performClick();
		waitForToast("联网失败");
		row(lv, 10);// scrolled away and back: the row is drawn anew
		// After the failure the row, drawn again, still shows unlock: a failed switch leaves the
		// record as it was.
		assertEquals(R.drawable.unlock, background(row(lv, 1).findViewById(R.id.ib_islock)));
	}

	@Test
	public void emptyDiaryShowsEmptyText() throws Exception {
		JSONArray all = backend.data().getJSONArray("growups");
		// Walks from the end so that removing index i does not shift the indexes still to be
		// checked.
		for (int i = all.length() - 1; i >= 0; i--) {
			if (all.getJSONObject(i).getInt("student_id") == 3) {
				all.remove(i);
			}
		}
		// User 13800000003's child now has no records, so the empty text must show and the list
		// must have no rows; growList is not used because it waits for at least one row.
		HomepagerActivity home = signIn("13800000003", "123456");
		waitUntil(() -> home.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, rows(((PullToRefreshListView) home.findViewById(R.id.lv_grow_list)).getRefreshableView()));
	}

	@Test
	public void recordDetailShowsRecordLikersCommentsAndReplies() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000001", "123456"), 10);
		assertEquals("四岁生日快乐", textOf(detail, R.id.grow_detail_title));
		assertEquals("小明", textOf(detail, R.id.grow_detail_name));
		// Unlike the header's age, this one is a fixed string, so it does not depend on the day
		// the test runs.
		assertEquals("4岁0个月", textOf(detail, R.id.grow_detail_age));
		assertEquals("身高/100cm", textOf(detail, R.id.grow_detail_height));
		assertEquals("体重/15.0kg", textOf(detail, R.id.grow_detail_weight));
		assertEquals("公开", textOf(detail, R.id.tv_isgk));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.gv_pic).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_zan).getVisibility());
		// Four likers fit without the "more" link, which stays hidden.
		assertEquals(4, ((GridView) detail.findViewById(R.id.grow_detail_zanpic)).getAdapter().getCount());
		assertEquals(View.GONE, detail.findViewById(R.id.tv_zanmore).getVisibility());

		ListView comments = (ListView) detail.findViewById(R.id.lv_grow_detail_comment);
		// Row 0 is a top-level comment read from the pl fields; row 1 is a reply whose hf fields
		// also name the person it answers.
		View comment = row(comments, 0);
		assertEquals("李四", text(comment, R.id.tv_plname));
		assertEquals("生日快乐！", text(comment, R.id.tv_plcontent));
		assertEquals("2026-03-15 21:00", text(comment, R.id.tv_pltime));
		View reply = row(comments, 1);
		assertEquals("张三", text(reply, R.id.tv_hfname));
		assertEquals("李四", text(reply, R.id.tv_hftoname));
		assertEquals("谢谢阿姨", text(reply, R.id.tv_hfcontent));
		assertEquals("2026-03-15 21:30", text(reply, R.id.tv_hftime));
	}

	@Test
	public void recordDetailFailedLoadDismissesTheDialog() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		ListView lv = growList(home);
		// The first open fails on the connection itself; the second, after the backend answers
		// with 503, fails on the response. Either way no dialog may remain showing.
		backend.stop();// the network fails
		clickItem(lv, 1);
		next(home, GrowDetailActivity.class);
		waitUntil(() -> noDialogShowing());
		answerEveryRequestWith(503);
		clickItem(lv, 1);
		next(home, GrowDetailActivity.class);
		waitUntil(() -> noDialogShowing());
	}

	@Test
	public void recordDetailLikesAndComments() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000001", "123456"), 6);
		// Record 12 starts with no likers, so the likers strip stays hidden until the first like.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_zan).getVisibility());
		watch((GridView) detail.findViewById(R.id.grow_detail_zanpic));
		click(detail, R.id.iv_zan);
		waitForToast("点赞成功");
		waitUntil(() -> "1".equals(textOf(detail, R.id.grow_detail_zannum)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_zan).getVisibility());

		ListView comments = (ListView) detail.findViewById(R.id.lv_grow_detail_comment);
		watch(comments);
		// Tapping tv_pl starts a plain comment, with no one to reply to.
		click(detail, R.id.tv_pl);
		type(detail, R.id.growup_details_commentEdit, "游得真好");
		click(detail, R.id.growup_details_commentSendBtn);
		waitForToast("评论成功");
		waitUntil(() -> comments.getCount() == 1);
		assertEquals("游得真好", text(row(comments, 0), R.id.tv_plcontent));
		assertEquals("1", textOf(detail, R.id.grow_detail_commentnum));
		// A plain comment is stored with the signed-in user's admin_id 1 and to_admin_id 0; the
		// reply test below stores the answered person's id there instead.
		JSONObject pl = item("growups", 12).getJSONArray("plLists").getJSONObject(0);
		assertEquals(1, pl.getInt("admin_id"));
		assertEquals(0, pl.getInt("to_admin_id"));
	}

	@Test
	public void recordDetailRepliesToAnotherPersonsComment() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000011", "123456"), 10);// 王芳, a relative of 张三's child
		ListView comments = (ListView) detail.findViewById(R.id.lv_grow_detail_comment);
		watch(comments);
		// Row 1 is 张三's reply, so tapping it sets the edit box's hint to reply to 张三.
		clickItem(comments, 1);
		assertEquals("回复:张三", ((EditText) detail.findViewById(R.id.growup_details_commentEdit)).getHint().toString());
		type(detail, R.id.growup_details_commentEdit, "一起吃蛋糕");
		click(detail, R.id.growup_details_commentSendBtn);
		waitForToast("评论成功");
		// Record 8 had two comment rows, so the sent reply makes three and is read at position 2.
		waitUntil(() -> comments.getCount() == 3);
		View reply = row(comments, 2);
		assertEquals("张三", text(reply, R.id.tv_hftoname));
		assertEquals("一起吃蛋糕", text(reply, R.id.tv_hfcontent));
		// The stored reply targets admin id 1, the id that signing in as 张三 gives in
		// recordDetailLikesAndComments.
		assertEquals(1, item("growups", 8).getJSONArray("plLists").getJSONObject(2).getInt("to_admin_id"));
		// Row 2 is the reply this user just sent, so replying to it is refused.
		clickItem(comments, 2);
		waitForToast("不能评论自己的内容");
		waitUntil(() -> Constant.admin_id == 2);// what the baby show and other diaries compare comments with
	}

	@Test
	public void replyingToOwnCommentIsRefused() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000001", "123456"), 10);
		ListView comments = (ListView) detail.findViewById(R.id.lv_grow_detail_comment);
		// Row 1 is 张三's own reply, so signed in as 张三 the tap is refused and record 8 keeps its
		// two comments.
		clickItem(comments, 1);
		waitForToast("不能评论自己的内容");
		assertEquals(2, item("growups", 8).getJSONArray("plLists").length());
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000001", "123456"), 6);
		click(detail, R.id.tv_pl);
		// Content of spaces only counts as empty, and nothing is stored on record 12.
		type(detail, R.id.growup_details_commentEdit, "  ");
		click(detail, R.id.growup_details_commentSendBtn);
		waitForToast("评论内容不能为空");
		assertEquals(0, item("growups", 12).getJSONArray("plLists").length());
	}

	@Test
	public void deletingRecordReturnsToGrowTabWithoutIt() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000001", "123456"), 1);
		click(detail, R.id.grow_detail_delete);
		waitForToast("删除成功");
		// Deleting leads back to the home screen, where the next newest record moves up to
		// position 1 and record 17 is gone from the store.
		HomepagerActivity home = next(detail, HomepagerActivity.class);
		ListView lv = growList(home);
		assertEquals("秋天的树叶画", text(row(lv, 1), R.id.tv_title));
		assertNull(item("growups", 17));
	}

	@Test
	public void recordDetailSharesPublishesAndOpensParent() throws Exception {
		GrowDetailActivity detail = openRecord(signIn("13800000001", "123456"), 1);
		click(detail, R.id.grow_detail_share);
		// Sharing starts a chooser whose wrapped intent carries the record's title as its text.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("学会了系鞋带", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		click(detail, R.id.bt_submit);
		// Only the started activity's class is checked; the release screen itself is not opened
		// here.
		assertEquals(ReleaseGrowMemoryActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		// Tapping the avatar opens the parent's profile, which loads asynchronously and so is
		// waited on.
		click(detail, R.id.grow_detail_touxiang);
		VisitorInfoActivity parent = next(detail, VisitorInfoActivity.class);
		waitUntil(() -> "张三".equals(textOf(parent, R.id.tv_name)));
		assertEquals("小明", textOf(parent, R.id.tv_childname));
	}

	@Test
	public void likersOpenParentProfile() throws Exception {
		ZanListActivity likers = openLikers(openRecord(signIn("13800000001", "123456"), 7));
		// Record 7 has two likers; rows are read with getChildAt, the on-screen children in list
		// order, the teacher first.
		assertEquals("2人觉得很赞", textOf(likers, R.id.tv_title));
		ListView lv = (ListView) likers.findViewById(R.id.lv_zan_list);
		assertEquals("刘老师", text(lv.getChildAt(0), R.id.tv_name));
		assertEquals("2026-06-01 17:00", text(lv.getChildAt(0), R.id.tv_time));
		assertEquals("李四", text(lv.getChildAt(1), R.id.tv_name));
		clickItem(lv, 1);
		VisitorInfoActivity parent = next(likers, VisitorInfoActivity.class);
		waitUntil(() -> "李四".equals(textOf(parent, R.id.tv_name)));
		assertEquals("女", textOf(parent, R.id.tv_sex));
		assertEquals("小红", textOf(parent, R.id.tv_childname));
		assertEquals("女孩", textOf(parent, R.id.tv_childsex));
	}

	@Test
	public void teacherProfileShowsNameSexAndPhone() throws Exception {
		ZanListActivity likers = openLikers(openRecord(signIn("13800000001", "123456"), 7));
		ListView lv = (ListView) likers.findViewById(R.id.lv_zan_list);
		// The teacher's row opens a different profile screen from a parent's row.
		clickItem(lv, 0);
		JsAndXzActivity teacher = next(likers, JsAndXzActivity.class);
		waitUntil(() -> "刘老师".equals(textOf(teacher, R.id.tv_name)));
		assertEquals("男", textOf(teacher, R.id.tv_sex));
		assertEquals("13900000003", textOf(teacher, R.id.tv_phone));
	}

	@Test
	public void visitorLeadsToTheirChildsPublicDiary() throws Exception {
		OtherGrowActivity diary = openVisitorsDiary();
		// Header text views are found by searching the pull-to-refresh view, which contains the
		// list and its header.
		View head = diary.findViewById(R.id.lv_grow_list);
		ListView lv = ((PullToRefreshListView) head).getRefreshableView();
		assertEquals("小红", text(head, R.id.tv_name));
		assertEquals("今日访客：1", text(head, R.id.tv_jrfk));
		assertEquals("总浏览量：1", text(head, R.id.tv_lszll));
		assertEquals(2, rows(lv));
		assertEquals("小红第一次画太阳", text(row(lv, 1), R.id.tv_title));
		assertEquals("小红学会了骑小车", text(row(lv, 2), R.id.tv_title));
		// Visiting is stored on the second student with the visitor's admin_id 1, the signed-in
		// user.
		JSONArray visits = backend.data().getJSONArray("students").getJSONObject(1).getJSONArray("visits");
		assertEquals(1, visits.getJSONObject(0).getInt("admin_id"));

		row(lv, 1).findViewById(R.id.iv_zan).performClick();
		waitForToast("点赞成功");
		// Liking 小红's record changes only this diary's count, from 0 to 1.
		assertEquals("1", text(row(lv, 1), R.id.tv_zannum));

		Object shown = lv.getAdapter();
		watch(lv);
		pullDown(diary, lv);
		waitUntil(() -> lv.getAdapter() != shown && rows(lv) == 2);
		// The like survives a full reload, so the count comes from stored data rather than the
		// row's own state.
		assertEquals("1", text(row(lv, 1), R.id.tv_zannum));
	}

	@Test
	public void otherRecordDetailLikesCommentsRepliesSharesAndShowsLikers() throws Exception {
		OtherGrowActivity diary = openVisitorsDiary();
		ListView lv = ((PullToRefreshListView) diary.findViewById(R.id.lv_grow_list)).getRefreshableView();
		clickItem(lv, 1);
		OtherGrowDetailActivity detail = next(diary, OtherGrowDetailActivity.class);
		// The detail screen counts as loaded once its scroll view becomes visible.
		waitUntil(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
		assertEquals("小红第一次画太阳", textOf(detail, R.id.grow_detail_title));
		assertEquals(View.GONE, detail.findViewById(R.id.ll_zan).getVisibility());
		watch((GridView) detail.findViewById(R.id.grow_detail_zanpic));
		click(detail, R.id.iv_zan);
		waitForToast("点赞成功");
		waitUntil(() -> "1".equals(textOf(detail, R.id.tv_zannum)));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_zan).getVisibility());

		ListView comments = (ListView) detail.findViewById(R.id.lv_grow_detail_comment);
		watch(comments);
		// Tapping comment 0, 李四's, makes the next send a reply to her.
		clickItem(comments, 0);
		type(detail, R.id.growup_details_commentEdit, "谢谢夸奖");
		click(detail, R.id.growup_details_commentSendBtn);
		waitForToast("评论成功");
		waitUntil(() -> comments.getCount() == 2);
		assertEquals("李四", text(row(comments, 1), R.id.tv_hftoname));
		// tv_comment starts a plain comment, which is stored at index 2 with to_admin_id 0.
		click(detail, R.id.tv_comment);
		type(detail, R.id.growup_details_commentEdit, "画得真好");
		click(detail, R.id.growup_details_commentSendBtn);
		waitForToast("评论成功");
		waitUntil(() -> comments.getCount() == 3);
		assertEquals("画得真好", text(row(comments, 2), R.id.tv_plcontent));
		assertEquals(0, item("growups", 21).getJSONArray("plLists").getJSONObject(2).getInt("to_admin_id"));
		// Own comments are recognised only once Constant.admin_id holds the signed-in user's id,
		// so the test waits for it before tapping its own comment.
		waitUntil(() -> Constant.admin_id == 1);
		clickItem(comments, 2);
		waitForToast("不能评论自己的内容");

		click(detail, R.id.grow_detail_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals("小红第一次画太阳", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		// The likers list now holds only the like added above, by 张三.
		ZanListActivity likers = openLikers(detail);
		assertEquals("1人觉得很赞", textOf(likers, R.id.tv_title));
		assertEquals("张三", text(((ListView) likers.findViewById(R.id.lv_zan_list)).getChildAt(0), R.id.tv_name));
	}

	/** Grow tab -> visitors -> the newest visitor (李四) -> 成长记 of her child. */
	private OtherGrowActivity openVisitorsDiary() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		// The result is unused; the call only waits until the grow tab has loaded before the
		// visitor entry is tapped.
		growList(home);
		home.findViewById(R.id.ll_visitor).performClick();
		VisitorActivity visitors = next(home, VisitorActivity.class);
		ListView lv = (ListView) visitors.findViewById(R.id.lv_visitor);
		// Four visitors are listed, newest first, so 李四 comes before 王五.
		waitUntil(() -> lv.getChildCount() == 4);
		assertEquals("李四", text(lv.getChildAt(0), R.id.tv_name));
		assertEquals("2026-12-10 08:30", text(lv.getChildAt(0), R.id.tv_time));
		assertEquals("王五", text(lv.getChildAt(1), R.id.tv_name));
		clickItem(lv, 0);
		VisitorInfoActivity visitor = next(visitors, VisitorInfoActivity.class);
		waitUntil(() -> "小红".equals(textOf(visitor, R.id.tv_childname)));
		click(visitor, R.id.bt_grow);
		OtherGrowActivity diary = next(visitor, OtherGrowActivity.class);
		ListView records = ((PullToRefreshListView) diary.findViewById(R.id.lv_grow_list)).getRefreshableView();
		// Returning once the adapter is set lets callers read the diary's rows straight away.
		waitUntil(() -> records.getAdapter() != null);
		return diary;
	}

	/** Taps the record at that list position (the header is 0) on the grow tab. */
	private GrowDetailActivity openRecord(HomepagerActivity home, int position) throws Exception {
		ListView lv = growList(home);
		clickItem(lv, position);
		GrowDetailActivity detail = next(home, GrowDetailActivity.class);
		// Returns only after the detail has loaded, so callers can read its views at once.
		waitUntil(() -> detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
		return detail;
	}

	private ZanListActivity openLikers(Activity detail) throws Exception {
		click(detail, R.id.ll_zan);
		ZanListActivity likers = next(detail, ZanListActivity.class);
		// There is no wait on the list here: callers read it right after idle().
		idle();
		return likers;
	}

	/** The grow tab's record list, once its first page is shown. */
	private ListView growList(HomepagerActivity home) throws Exception {
		ListView lv = ((PullToRefreshListView) home.findViewById(R.id.lv_grow_list)).getRefreshableView();
		// Waits for both an adapter and at least one row, so this helper cannot be used on an
		// empty diary.
		waitUntil(() -> lv.getAdapter() != null && rows(lv) > 0);
		return lv;
	}

	/** Scrolls the list back to its top (the header shown), then drags it down and lets go. */
	private void pullDown(Activity activity, ListView lv) {
		// Loops until the first item is at position 0 and its top is not above the list's top,
		// that is, the header is fully shown; each step scrolls up by half the list's height.
		while (lv.getFirstVisiblePosition() > 0 || lv.getChildAt(0).getTop() < 0) {
			lv.scrollListBy(-lv.getHeight() / 2);
			idle();
		}
		View ptr = activity.findViewById(R.id.lv_grow_list);
		// All four events share the down time t, with event times 10 ms apart.
		long t = SystemClock.uptimeMillis();
		// The gesture presses at y=100, moves to 150 and then to 400, and lifts at 400: a 300 px
		// drag downward.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400, 0));
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 400, 0));
		idle();
	}

	private int background(View v) {
		// Returns the resource id the drawable was created from, read through its Robolectric
		// shadow, so icons are compared by id.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private String textOf(Activity activity, int id) {
		// Searches from the window's decor view, so any view in the activity's window is found by
		// its id.
		return text(activity.getWindow().getDecorView(), id);
	}
}
