/*
 * Exercises the find tab's public post grid, the 最新 and 最热 baby-show lists, a post's detail screen
 * and the four served content pages, signing in as the same parent each time. Posts come from the
 * backend's growups records; tests add a post, like, comment or reply through the UI, then check
 * both the screen and the stored record. Grid gestures are synthetic touch sequences sent to
 * PullToRefreshGridView: a drag down from the top reloads, and a drag up after scrolling to the
 * last item loads the next page. Failure tests stop the backend or make it answer 503 and require
 * loading dialogs to close.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.babylistactivity.BabyShowListActivity;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.pullgrid.PullToRefreshGridView;
import com.example.muyangtong.ui.BabyShowXiangQingActivity;
import com.example.muyangtong.ui.FindContentActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.ReleaseGrowMemoryActivity;
import com.example.muyangtong.ui.VisitorInfoActivity;
import com.example.muyangtong.ui.ZanListActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FindTabTest extends AppTestCase {

	/* ---------------- find tab ---------------- */

	@Test
	public void findTabShowsNewestPublicPosts() throws Exception {
		HomepagerActivity home = openFind();
		GridView grid = grid(home, R.id.gv_babyshow);
		// The first page holds the ten newest public posts, newest first.
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("小红第一次画太阳", title(grid, 0));
		assertEquals("小刚拼好了大积木", title(grid, 1));
		// Like counts show as the text of ib_zan; the second post has 5.
		assertEquals("5", text(itemView(grid, 1), R.id.ib_zan));
		assertEquals("学会了系鞋带", title(grid, 2));
	}

	@Test
	public void findTabPullDownReloads() throws Exception {
		HomepagerActivity home = openFind();
		// The added post has no likes and the newest time, so a reload must put it first while the
		// count stays 10 and the former first post moves to position 1.
		addPost("小红学会了跳绳", 0);
		pullDown(home, R.id.gv_babyshow);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				GridView grid = grid(home, R.id.gv_babyshow);
				return grid.getAdapter().getCount() == 10 && "小红学会了跳绳".equals(title(grid, 0));
			}
		});
		assertEquals("小红第一次画太阳", title(grid(home, R.id.gv_babyshow), 1));
	}

	@Test
	public void findTabPullUpLoadsMore() throws Exception {
		HomepagerActivity home = openFind();
		watch(grid(home, R.id.gv_babyshow));
		pullUp(home, R.id.gv_babyshow);
		// Seventeen in all: 7 added by the second page, whose first post is at position 10.
		waitForItems(home, R.id.gv_babyshow, 17);
		assertEquals("四岁生日快乐", title(grid(home, R.id.gv_babyshow), 10));
		assertEquals("小红学会了骑小车", title(grid(home, R.id.gv_babyshow), 16));
	}

	@Test
	public void findTabLikeRaisesCount() throws Exception {
		final HomepagerActivity home = openFind();
		GridView grid = grid(home, R.id.gv_babyshow);
		View first = row(grid, 0);
		// The newest post starts with no likes, so one like must show 1 and leave a single entry
		// on record 21 with admin_id 1, the signed-in parent.
		assertEquals("0", text(first, R.id.ib_zan));
		first.findViewById(R.id.ib_zan).performClick();
		waitForToast("点赞成功");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(row(grid(home, R.id.gv_babyshow), 0), R.id.ib_zan));
			}
		});
		JSONArray likes = item("growups", 21).getJSONArray("zanLists");
		assertEquals(1, likes.length());
		assertEquals(1, likes.getJSONObject(0).getInt("admin_id"));
	}

	@Test
	public void findTabContentPagesOpenServedPages() throws Exception {
		HomepagerActivity home = openFind();
		// Parallel arrays: entry, screen title and page name; each page's address is PICHOST plus
		// "find/", the name and ".html".
		int[] entries = { R.id.ll_song, R.id.ll_story, R.id.ll_raising, R.id.ll_paradise };
		String[] titles = { "经典儿歌", "经典故事", "育儿百科", "亲子乐园" };
		String[] pages = { "song", "story", "raising", "paradise" };
		for (int i = 0; i < entries.length; i++) {
			click(home, entries[i]);
			FindContentActivity content = next(home, FindContentActivity.class);
			assertEquals(titles[i], text(content.getWindow().getDecorView(), R.id.tv_title));
			// The WebView shadow reports the last URL loaded, and fetching that URL must return a
			// page containing the title.
			String url = shadowOf((WebView) content.findViewById(R.id.webview)).getLastLoadedUrl();
			assertEquals(ConstantValue.PICHOST + "find/" + pages[i] + ".html", url);
			assertTrue(fetch(url).contains(titles[i]));
		}
	}

	@Test
	public void findTabBabyShowOpensLists() throws Exception {
		HomepagerActivity home = openFind();
		click(home, R.id.rl_babyshow);
		BabyShowListActivity list = next(home, BabyShowListActivity.class);
		waitForItems(list, R.id.gvbabyshow_new, 10);
	}

	@Test
	public void findTabFailedLoadsDismissTheDialogs() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		// The backend is stopped before the first visit and answers 503 for the second; switching
		// to the mine tab and back makes the find tab load again.
		backend.stop();
		click(home, R.id.rb_find);
		waitUntil(() -> noDialogShowing());
		click(home, R.id.rl_babyshow);
		next(home, BabyShowListActivity.class);
		waitUntil(() -> noDialogShowing());
		answerEveryRequestWith(503);
		click(home, R.id.rb_mine);
		click(home, R.id.rb_find);
		waitUntil(() -> noDialogShowing());
		click(home, R.id.rl_babyshow);
		next(home, BabyShowListActivity.class);
		waitUntil(() -> noDialogShowing());
	}

	/* ---------------- baby show lists ---------------- */

	@Test
	public void babyShowTabsOrderByTimeAndByLikes() throws Exception {
		BabyShowListActivity list = openLists();
		GridView newest = grid(list, R.id.gvbabyshow_new);
		assertEquals("小红第一次画太阳", title(newest, 0));
		assertEquals("小刚拼好了大积木", title(newest, 1));
		assertEquals("学会了系鞋带", title(newest, 2));

		clickTab(list, "最热");
		// Choosing 最热 must move the pager to page 1, whose grid then loads on its own.
		assertEquals(1, ((ViewPager) list.findViewById(R.id.vp_babyshow)).getCurrentItem());
		waitForItems(list, R.id.gvbabyshow_hot, 10);
		GridView hot = grid(list, R.id.gvbabyshow_hot);
		assertEquals("小刚拼好了大积木", title(hot, 0));
		assertEquals("5", text(itemView(hot, 0), R.id.ib_zan));
		assertEquals("四岁生日快乐", title(hot, 1));
		assertEquals("小丽在公园放风筝", title(hot, 2));
		// The hot grid is ordered by like count, never rising from one post to the next.
		for (int i = 1; i < 10; i++) {
			assertTrue(Integer.parseInt(text(itemView(hot, i - 1), R.id.ib_zan)) >= Integer.parseInt(text(itemView(hot, i), R.id.ib_zan)));
		}
	}

	@Test
	public void babyShowTabsPullDownReload() throws Exception {
		final BabyShowListActivity list = openLists();
		// A post with 6 likes beats both the newest time and the current top count of 5, so it
		// must come first in both tabs after each reloads.
		addPost("小红学会了跳绳", 6);
		final int[] tabs = { R.id.gvbabyshow_new, R.id.gvbabyshow_hot };
		for (int i = 0; i < tabs.length; i++) {
			clickTab(list, i == 0 ? "最新" : "最热");
			waitForItems(list, tabs[i], 10);
			final int tab = tabs[i];
			pullDown(list, tab);
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					GridView grid = grid(list, tab);
					return grid.getAdapter().getCount() == 10 && "小红学会了跳绳".equals(title(grid, 0));
				}
			});
		}
		assertEquals("6", text(itemView(grid(list, R.id.gvbabyshow_hot), 0), R.id.ib_zan));
	}

	@Test
	public void babyShowTabsPullUpLoadMore() throws Exception {
		BabyShowListActivity list = openLists();
		watch(grid(list, R.id.gvbabyshow_new));
		pullUp(list, R.id.gvbabyshow_new);
		waitForItems(list, R.id.gvbabyshow_new, 17);
		assertEquals("四岁生日快乐", title(grid(list, R.id.gvbabyshow_new), 10));

		clickTab(list, "最热");
		waitForItems(list, R.id.gvbabyshow_hot, 10);
		watch(grid(list, R.id.gvbabyshow_hot));
		// The hot tab's last post, at position 16, has the fewest likes: 0.
		pullUp(list, R.id.gvbabyshow_hot);
		waitForItems(list, R.id.gvbabyshow_hot, 17);
		assertEquals("学会了游泳", title(grid(list, R.id.gvbabyshow_hot), 16));
		assertEquals("0", text(itemView(grid(list, R.id.gvbabyshow_hot), 16), R.id.ib_zan));
	}

	@Test
	public void babyShowTabsLikeRaisesCount() throws Exception {
		final BabyShowListActivity list = openLists();
		row(grid(list, R.id.gvbabyshow_new), 0).findViewById(R.id.ib_zan).performClick();
		waitForToast("点赞成功");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(row(grid(list, R.id.gvbabyshow_new), 0), R.id.ib_zan));
			}
		});
		assertEquals(1, item("growups", 21).getJSONArray("zanLists").length());

		clickTab(list, "最热");
		waitForItems(list, R.id.gvbabyshow_hot, 10);
		assertEquals("四岁生日快乐", title(grid(list, R.id.gvbabyshow_hot), 1));
		// The post at hot position 1 is record 8 with 4 likes; a like raises it to 5, stored as
		// the fifth entry, index 4, with admin_id 1.
		row(grid(list, R.id.gvbabyshow_hot), 1).findViewById(R.id.ib_zan).performClick();
		waitForToast("点赞成功");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "5".equals(text(row(grid(list, R.id.gvbabyshow_hot), 1), R.id.ib_zan));
			}
		});
		assertEquals(5, item("growups", 8).getJSONArray("zanLists").length());
		assertEquals(1, item("growups", 8).getJSONArray("zanLists").getJSONObject(4).getInt("admin_id"));
	}

	@Test
	public void babyShowBackCloses() throws Exception {
		BabyShowListActivity list = openLists();
		click(list, R.id.bt_back);
		// The back button must finish the list screen rather than start another.
		assertTrue(list.isFinishing());
	}

	@Test
	public void babyShowCameraOpensPublish() throws Exception {
		BabyShowListActivity list = openLists();
		click(list, R.id.iv_xiangji);
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The camera icon only needs to start the publish screen; only the target class is
		// checked.
		assertEquals(ReleaseGrowMemoryActivity.class.getName(), intent.getComponent().getClassName());
	}

	/* ---------------- post detail ---------------- */

	@Test
	public void detailShowsPost() throws Exception {
		// Grid position 8 is the post with id 11, so the id extra is the record's id and not its
		// place.
		BabyShowXiangQingActivity detail = openDetail(8);
		assertEquals(11, detail.getIntent().getIntExtra("id", 0));
		View root = detail.getWindow().getDecorView();
		assertEquals("小明", text(root, R.id.baby_detail_name));
		assertEquals("2026-06-01", text(root, R.id.tv_time));
		assertEquals("第一次上台表演", text(root, R.id.baby_detail_title));
		ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.gv_pic);
		assertEquals(View.VISIBLE, pictures.getVisibility());
		// This post has two pictures, two likers and one comment, each shown in its own view.
		assertEquals(2, pictures.getChildCount());
		assertEquals("2", text(root, R.id.baby_detail_zannum));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_zan).getVisibility());
		assertEquals(2, ((GridView) detail.findViewById(R.id.baby_detail_zanpic)).getAdapter().getCount());
		assertEquals("1", text(root, R.id.baby_detail_commentnum));
		View comment = comment(detail, 0);
		assertEquals("刘老师", text(comment, R.id.tv_plname));
		assertEquals("表演很棒，继续加油", text(comment, R.id.tv_plcontent));
		assertEquals("2026-06-01 17:05", text(comment, R.id.tv_pltime));
	}

	@Test
	public void detailLikeAddsLiker() throws Exception {
		final BabyShowXiangQingActivity detail = openDetail(0);
		// A post with no likes hides the likers row, which must become visible once the first like
		// arrives.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_zan).getVisibility());
		watch((GridView) detail.findViewById(R.id.baby_detail_zanpic));
		click(detail, R.id.iv_zan);
		waitForToast("点赞成功");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(text(detail.getWindow().getDecorView(), R.id.baby_detail_zannum));
			}
		});
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_zan).getVisibility());
		assertEquals(1, ((GridView) detail.findViewById(R.id.baby_detail_zanpic)).getAdapter().getCount());
		assertEquals(1, item("growups", 21).getJSONArray("zanLists").getJSONObject(0).getInt("admin_id"));
	}

	@Test
	public void detailCommentAddsComment() throws Exception {
		final BabyShowXiangQingActivity detail = openDetail(0);
		click(detail, R.id.tv_pl);
		// The comment box shows after tv_pl is clicked, with the keyboard open as on a device.
		keyboard(detail, true);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_comment).getVisibility());
		assertEquals("请输入评论内容", ((TextView) detail.findViewById(R.id.growup_details_commentEdit)).getHint().toString());
		type(detail, R.id.growup_details_commentEdit, "画得真好");
		watch((ListView) detail.findViewById(R.id.lv_grow_detail_comment));
		click(detail, R.id.growup_details_commentSendBtn);
		// Closing the keyboard after sending must also hide the comment box, checked once the
		// count reads 2.
		keyboard(detail, false);
		waitForToast("评论成功");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(text(detail.getWindow().getDecorView(), R.id.baby_detail_commentnum));
			}
		});
		assertEquals(View.GONE, detail.findViewById(R.id.layout_comment).getVisibility());
		assertEquals("张三", text(comment(detail, 1), R.id.tv_plname));
		assertEquals("画得真好", text(comment(detail, 1), R.id.tv_plcontent));
		JSONObject stored = item("growups", 21).getJSONArray("plLists").getJSONObject(1);
		assertEquals(1, stored.getInt("admin_id"));
		// A plain comment stores to_admin_id 0, while a reply stores the id of the commenter it
		// answers.
		assertEquals(0, stored.getInt("to_admin_id"));
		assertEquals("画得真好", stored.getString("contents"));
	}

	@Test
	public void detailReplyAnswersCommenter() throws Exception {
		final BabyShowXiangQingActivity detail = openDetail(2);
		ListView comments = (ListView) detail.findViewById(R.id.lv_grow_detail_comment);
		// Clicking a comment row makes it the reply target; the input's hint names the commenter.
		comments.performItemClick(comment(detail, 0), 0, 0);
		keyboard(detail, true);
		assertEquals("回复:王五", ((TextView) detail.findViewById(R.id.growup_details_commentEdit)).getHint().toString());
		type(detail, R.id.growup_details_commentEdit, "谢谢夸奖");
		click(detail, R.id.growup_details_commentSendBtn);
		keyboard(detail, false);
		waitForToast("评论成功");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "2".equals(text(detail.getWindow().getDecorView(), R.id.baby_detail_commentnum));
			}
		});
		View reply = comment(detail, 1);
		assertEquals("张三", text(reply, R.id.tv_hfname));
		assertEquals("王五", text(reply, R.id.tv_hftoname));
		assertEquals("谢谢夸奖", text(reply, R.id.tv_hfcontent));
		JSONObject stored = item("growups", 17).getJSONArray("plLists").getJSONObject(1);
		assertEquals(4, stored.getInt("to_admin_id"));
		assertEquals("谢谢夸奖", stored.getString("contents"));
	}

	@Test
	public void detailShareOpensChooser() throws Exception {
		BabyShowXiangQingActivity detail = openDetail(0);
		click(detail, R.id.baby_detail_share);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share button starts a chooser wrapping an ACTION_SEND whose text is the post's title
		// and whose subject is the share string.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(detail.getString(R.string.share), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("小红第一次画太阳", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void detailLikersOpenList() throws Exception {
		BabyShowXiangQingActivity detail = openDetail(1);
		click(detail, R.id.ll_zan);
		ZanListActivity likers = next(detail, ZanListActivity.class);
		// The likers screen title carries the count, and the list shows one row per like.
		assertEquals("5人觉得很赞", text(likers.getWindow().getDecorView(), R.id.tv_title));
		ListView rows = (ListView) likers.findViewById(R.id.lv_zan_list);
		assertEquals(5, rows.getAdapter().getCount());
		assertEquals("张三", text(itemView(rows, 0), R.id.tv_name));
	}

	@Test
	public void detailAvatarOpensPosterProfile() throws Exception {
		BabyShowXiangQingActivity detail = openDetail(1);
		click(detail, R.id.baby_detail_touxiang);
		final VisitorInfoActivity profile = next(detail, VisitorInfoActivity.class);
		// The avatar passes the poster's admin_id; the profile then fetches the name and child's
		// name and shows them.
		assertEquals(4, profile.getIntent().getIntExtra("admin_id", 0));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "王五".equals(text(profile.getWindow().getDecorView(), R.id.tv_name));
			}
		});
		assertEquals("小刚", text(profile.getWindow().getDecorView(), R.id.tv_childname));
	}

	private HomepagerActivity openFind() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		click(home, R.id.rb_find);
		// The find tab is usable once its grid holds the first page of 10.
		waitForItems(home, R.id.gv_babyshow, 10);
		return home;
	}

	private BabyShowListActivity openLists() throws Exception {
		HomepagerActivity home = openFind();
		click(home, R.id.rl_babyshow);
		BabyShowListActivity list = next(home, BabyShowListActivity.class);
		waitForItems(list, R.id.gvbabyshow_new, 10);
		return list;
	}

	/** Opens the post at that place of the find tab's grid, once its contents are shown. */
	private BabyShowXiangQingActivity openDetail(int position) throws Exception {
		HomepagerActivity home = openFind();
		GridView grid = grid(home, R.id.gv_babyshow);
		// Selecting the position first brings its row into view, so row() finds a laid-out view to
		// click.
		grid.setSelection(position);
		idle();
		row(grid, position).findViewById(R.id.iv_pic).performClick();
		final BabyShowXiangQingActivity detail = next(home, BabyShowXiangQingActivity.class);
		// The detail's scroll view only becomes visible once the post has loaded, so the test
		// waits on it before reading fields.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE;
			}
		});
		return detail;
	}

	/* ---------------- helpers ---------------- */

	/** The on-screen keyboard opening (or closing) shrinks (or restores) the screen's content by half. */
	private void keyboard(Activity activity, boolean shown) {
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Half the current height while shown, MATCH_PARENT when hidden, as an opening or closing
		// soft keyboard would resize the content.
		content.getLayoutParams().height = shown ? content.getHeight() / 2 : ViewGroup.LayoutParams.MATCH_PARENT;
		// The layout pass runs during idle(), so the screen sees the new size before the test goes
		// on.
		content.requestLayout();
		idle();
	}

	/** The row of the detail's comment list at that place. */
	private View comment(Activity detail, int position) {
		return itemView((ListView) detail.findViewById(R.id.lv_grow_detail_comment), position);
	}

	private void clickTab(Activity activity, String title) {
		// idle() lets the pager finish switching before the caller reads the tab's grid.
		withText(activity.findViewById(R.id.indictor_babyshow), title).performClick();
		idle();
	}

	private GridView grid(Activity activity, int id) {
		return ((PullToRefreshGridView) activity.findViewById(id)).getRefreshableView();
	}

	private void waitForItems(Activity activity, int id, int count) throws Exception {
		waitForItems(grid(activity, id), count);
	}

	/** A drag on the pull view: down from the top (reload) or up from the bottom (more). */
	private void drag(PullToRefreshGridView view, float from, float to) {
		long t = SystemClock.uptimeMillis();
		// DOWN at from, a move to the midpoint after 50 ms, a move to to after 100 ms, and UP
		// there after 150 ms; pullDown's 50 to 450 is a 400 px drag downward.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (from + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, to, 0));
		idle();
	}

	private void pullDown(Activity activity, int id) {
		drag((PullToRefreshGridView) activity.findViewById(id), 50, 450);
	}

	private void pullUp(Activity activity, int id) {
		GridView grid = grid(activity, id);
		// The grid must be at its very end before dragging up: the last item is selected, then the
		// grid is scrolled by its own height, and only then comes the upward drag from 450 to 50.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		idle();
		grid.scrollListBy(grid.getHeight());
		idle();
		drag((PullToRefreshGridView) activity.findViewById(id), 450, 50);
	}

	/** Another parent posts a public record (小红's, the newest) that has that many likes. */
	private void addPost(String title, int likes) throws Exception {
		// Record 21 is copied through its JSON text, so changes to the copy leave the stored
		// record alone; it gets id 22, a new title and a later create_time.
		JSONObject post = new JSONObject(item("growups", 21).toString()).put("id", 22).put("title", title).put("create_time", "2026-12-12");
		for (int i = 0; i < likes; i++) {
			// Likers get admin_id 2 upward, so likes = 6 adds ids 2 to 7, never the signed-in
			// parent's 1; record 21 shows 0 likes on screen, so the copy's count equals likes.
			post.getJSONArray("zanLists").put(new JSONObject().put("admin_id", i + 2).put("create_time", "2026-12-12 10:00"));
		}
		backend.data().getJSONArray("growups").put(post);
	}

	/** The page at that address, as the backend serves it. */
	private String fetch(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The status must be 200 before the body is read as UTF-8 text.
		assertEquals(200, c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	private String title(GridView grid, int position) {
		// A grid item's title is the text of its tv_title at that position.
		return text(itemView(grid, position), R.id.tv_title);
	}
}
