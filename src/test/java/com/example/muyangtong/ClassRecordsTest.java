/*
 * Checks the class tab's score and teacher-comment lists, the address book reached from them, a
 * teacher's profile with its call action, and chatting with a teacher, all against the backend
 * inherited from AppTestCase. Each test signs in, opens the class tab, and walks from a list to a
 * detail or profile, waiting on what the screen shows. Signing is checked on screen, in the stored
 * backend record, and by reopening the list. The chat test then stops the backend and later makes
 * it answer 503, to check the messages screen still lists its conversation. The private helpers
 * cover list loading, paging, signing and the address-book walk.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.ui.AddressListActivity;
import com.example.muyangtong.ui.ChatActivity;
import com.example.muyangtong.ui.CommentActivity;
import com.example.muyangtong.ui.CommentDeatilActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.JsAndXzActivity;
import com.example.muyangtong.ui.MessageActivity;
import com.example.muyangtong.ui.ScoreActivity;
import com.example.muyangtong.ui.ScoreDetailActivity;

import java.util.concurrent.Callable;

import org.junit.Test;

/** The bound class's scores, teacher comments, address book, and chat with a teacher. */
public class ClassRecordsTest extends AppTestCase {

	@Test
	public void scoresArePagedSignedAndShownInDetail() throws Exception {
		HomepagerActivity home = openClassTab(signIn("13800000001", "123456"));
		click(home, R.id.bt_mark);
		ScoreActivity scores = next(home, ScoreActivity.class);
		// loadedList waits for 11 children, 10 records plus the list's footer.
		ListView lv = loadedList(scores, R.id.lv_score, 10);
		View first = row(lv, 0);
		assertEquals("科学测评（第12周）", text(first, R.id.tv_title));
		assertEquals("陈老师", text(first, R.id.tv_admin_name));
		assertEquals("进步很大", text(first, R.id.tv_score));
		assertEquals("2026-11-23 15:00", text(first, R.id.tv_time));
		assertEquals("未签字", text(first, R.id.bt_is_check));

		watch(lv);
		// Twelve scores in all, so the second page adds 2 and the last row is the oldest, which is
		// already signed.
		scrollToEnd(scores, R.id.lv_score, 12);
		assertEquals("语言测评（第1周）", text(row(lv, 11), R.id.tv_title));
		assertEquals("已签字", text(row(lv, 11), R.id.bt_is_check));

		// Row 0 is the newest record, id 12 in the backend, so signing it must store is_check 1 on
		// that record.
		sign(lv, 0);
		assertEquals(1, item("scores", 12).getInt("is_check"));
		// Reopening the list from the home screen fetches it again, so 已签字 on row 0 comes from the
		// server and not from the old row view.
		click(home, R.id.bt_mark);
		ListView reloaded = loadedList(next(home, ScoreActivity.class), R.id.lv_score, 10);
		assertEquals("已签字", text(row(reloaded, 0), R.id.bt_is_check));

		// Item 1 of the first list is the second-newest record, which is still unsigned.
		ScoreDetailActivity detail = open(scores, lv, 1, ScoreDetailActivity.class);
		View root = detail.getWindow().getDecorView();
		assertEquals("体育测评（第11周）", text(root, R.id.tv_title));
		assertEquals("优秀", text(root, R.id.tv_content));
		assertEquals("刘老师", text(root, R.id.tv_admin_name));
		assertEquals("2026-11-16 15:00", text(root, R.id.tv_time));
		assertEquals("未签字", text(root, R.id.tv_state));
	}

	@Test
	public void commentsArePagedSignedAndShownInDetail() throws Exception {
		HomepagerActivity home = openClassTab(signIn("13800000001", "123456"));
		click(home, R.id.bt_comment);
		CommentActivity comments = next(home, CommentActivity.class);
		ListView lv = loadedList(comments, R.id.lv_comment, 10);
		View first = row(lv, 0);
		assertEquals("第12周在园表现", text(first, R.id.tv_title));
		assertEquals("陈老师", text(first, R.id.tv_admin_name));
		assertEquals("小明午睡很安静，继续保持。", text(first, R.id.tv_comment));
		assertEquals("2026-11-26 18:00", text(first, R.id.tv_time));
		assertEquals("未签字", text(first, R.id.bt_is_check));

		watch(lv);
		scrollToEnd(comments, R.id.lv_comment, 12);
		assertEquals("第1周在园表现", text(row(lv, 11), R.id.tv_title));

		sign(lv, 0);
		waitForToast("签字成功");
		assertEquals(1, item("comments", 12).getInt("is_check"));
		click(home, R.id.bt_comment);
		ListView reloaded = loadedList(next(home, CommentActivity.class), R.id.lv_comment, 10);
		assertEquals("已签字", text(row(reloaded, 0), R.id.bt_is_check));

		CommentDeatilActivity detail = open(comments, lv, 1, CommentDeatilActivity.class);
		View root = detail.getWindow().getDecorView();
		assertEquals("第11周在园表现", text(root, R.id.tv_title));
		assertEquals("小明上课专心，回答问题很大胆。", text(root, R.id.tv_content));
		assertEquals("刘老师", text(root, R.id.tv_admin_name));
		assertEquals("2026-11-19 18:00", text(root, R.id.tv_time));
		assertEquals("未签字", text(root, R.id.tv_state));
	}

	@Test
	public void addressBookGroupsOpenAProfileToCall() throws Exception {
		HomepagerActivity home = openClassTab(signIn("13800000001", "123456"));
		click(home, R.id.bt_mark);
		ScoreActivity scores = next(home, ScoreActivity.class);
		// Position 0 is the first teacher under the teachers' group of the address book reached
		// from the scores screen.
		JsAndXzActivity teacher = teacher(scores, 0);
		View root = teacher.getWindow().getDecorView();
		assertEquals("陈老师", text(root, R.id.tv_name));
		assertEquals("女", text(root, R.id.tv_sex));
		assertEquals("13900000002", text(root, R.id.tv_phone));
		assertEquals(View.VISIBLE, teacher.findViewById(R.id.bt_send_message).getVisibility());
		// Tapping the phone row must start ACTION_CALL with a tel: URI built from the number the
		// profile shows.
		click(teacher, R.id.rl_phone);
		Intent call = shadowOf(teacher).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}

	@Test
	public void chatWithATeacherIsListedInMessages() throws Exception {
		HomepagerActivity home = openClassTab(signIn("13800000001", "123456"));
		click(home, R.id.bt_comment);
		CommentActivity comments = next(home, CommentActivity.class);
		// Position 1 opens the second teacher, whose number becomes the chat's userId extra.
		JsAndXzActivity teacher = teacher(comments, 1);
		click(teacher, R.id.bt_send_message);
		ChatActivity chat = next(teacher, ChatActivity.class);
		assertEquals("13900000003", chat.getIntent().getStringExtra("userId"));
		ViewGroup chatView = (ViewGroup) chat.findViewById(R.id.container);
		// find returns the first view of that type inside the chat container, which here is the
		// input and the send button.
		find(chatView, EditText.class).setText("明天请假一天");
		find(chatView, Button.class).performClick();
		idle();
		ListView messages = find(chatView, ListView.class);
		assertEquals("明天请假一天", lastText(messages));

		click(home, R.id.rl_message);
		MessageActivity list = next(home, MessageActivity.class);
		ListView conversations = conversations(list);
		// The first row is the conversation just started; the test waits for its avatar to load
		// before clicking so the row is fully bound.
		final View conversation = conversations.getChildAt(0);
		assertEquals("刘老师", find(conversation, TextView.class).getText().toString());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return find(conversation, ImageView.class).getDrawable() != null;
			}
		});
		clickItem(conversations, 0);
		ChatActivity again = next(list, ChatActivity.class);
		assertEquals("13900000003", again.getIntent().getStringExtra("userId"));
		assertEquals("明天请假一天", lastText(find(again.findViewById(R.id.container), ListView.class)));

		// the conversations are listed even when the senders' names can't be fetched
		backend.stop();
		click(home, R.id.rl_message);
		conversations(next(home, MessageActivity.class));
		answerEveryRequestWith(503);
		click(home, R.id.rl_message);
		conversations(next(home, MessageActivity.class));
	}

	/** The conversation list of the messages screen, once it shows a conversation. */
	private ListView conversations(MessageActivity list) throws Exception {
		final View container = list.findViewById(R.id.container);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListView conversations = find(container, ListView.class);
				return conversations != null && conversations.getChildCount() > 0;
			}
		});
		return find(container, ListView.class);
	}

	/** The list of that pull-to-refresh view once it holds that many items (plus its footer). */
	private ListView loadedList(Activity activity, int id, int items) throws Exception {
		ListView lv = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
		// The extra child is the list's footer, which is counted among its children.
		waitForItems(lv, items + 1);
		return lv;
	}

	/** Scrolls to the end of the list and waits for the next page. */
	private void scrollToEnd(Activity activity, int id, int items) throws Exception {
		scrollToEnd((PullToRefreshListView) activity.findViewById(id));
		// Scrolling alone only starts the request; the wait makes the caller continue once the new
		// count is reached.
		loadedList(activity, id, items);
	}

	/** Clicks 未签字 on that row and waits until it shows 已签字. */
	private void sign(final ListView lv, final int position) throws Exception {
		row(lv, position).findViewById(R.id.bt_is_check).performClick();
		// The row is looked up again on every check, because the list may rebind a fresh view for
		// that position when the reply arrives.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "已签字".equals(text(row(lv, position), R.id.bt_is_check));
			}
		});
	}

	private <T extends Activity> T open(Activity from, ListView lv, int position, Class<T> expected) throws Exception {
		clickItem(lv, position);
		return next(from, expected);
	}

	/** From a list screen's 通讯录: checks the groups and opens that teacher's profile. */
	private JsAndXzActivity teacher(Activity from, int position) throws Exception {
		click(from, R.id.bt_contacts);
		final AddressListActivity book = next(from, AddressListActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return book.findViewById(R.id.ll_address).getVisibility() == View.VISIBLE;
			}
		});
		idle();
		ExpandableListView xz = (ExpandableListView) book.findViewById(R.id.ex_xz);
		ExpandableListView js = (ExpandableListView) book.findViewById(R.id.ex_js);
		// Each group header shows its member count in parentheses: one principal and two teachers.
		assertEquals("校长(1)", text(xz.getChildAt(0), R.id.tv_title));
		assertEquals("教师(2)", text(js.getChildAt(0), R.id.tv_title));
		// Clicking the header at flat position 0 expands the teachers' group, giving 3 children:
		// the header and two teachers.
		js.performItemClick(js.getChildAt(0), 0, 0);
		idle();
		assertEquals(3, js.getChildCount());
		View person = js.getChildAt(1 + position);
		// Flat positions after an expanded header start at 1, so teacher n sits at 1 + n.
		js.performItemClick(person, 1 + position, 0);
		// peek leaves the intent in place so next() can still open the profile from it; the action
		// must be "show".
		Intent intent = shadowOf(book).peekNextStartedActivity();
		assertNotNull(intent);
		assertEquals("show", intent.getAction());
		final JsAndXzActivity profile = next(book, JsAndXzActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text(profile.getWindow().getDecorView(), R.id.tv_name).length() > 0;
			}
		});
		return profile;
	}

	/** The text of the newest message row of a chat. */
	private String lastText(ListView messages) {
		idle();
		// The newest message is the last visible child; its second child is the TextView holding
		// the message text.
		View last = messages.getChildAt(messages.getChildCount() - 1);
		return ((TextView) ((LinearLayout) last).getChildAt(1)).getText().toString();
	}

}
