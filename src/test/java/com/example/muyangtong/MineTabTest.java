/*
 * Drives the mine tab of the signed-in home screen, and each screen it opens, under Robolectric,
 * then checks both what the views show and what the backend's data holds afterwards. Each test
 * signs in, shows the tab through mineTab, clicks entries and follows the started activities with
 * next, open or assertOpens. Pictures are supplied by registering bytes for a content Uri with
 * store, so camera, gallery and crop results can be answered by hand through receiveResult. The
 * app fills text and pictures asynchronously, so checks go through waitUntil or waitForPicture
 * instead of asserting at once. The DecodingMedia shadow makes MediaStore.Images.Media.getBitmap
 * decode those stored bytes, which lets colour() tell which picture an avatar shows.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.IsNew;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.FindContentActivity;
import com.example.muyangtong.ui.GerenxinxiActivity;
import com.example.muyangtong.ui.GrowInfoDetailActivity;
import com.example.muyangtong.ui.GrowInfomationActivity;
import com.example.muyangtong.ui.HelpActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.InviteActivity;
import com.example.muyangtong.ui.InviteDetailActivity;
import com.example.muyangtong.ui.RegisterAndLoginActivity;
import com.example.muyangtong.ui.Setting_Activity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** The mine tab and its screens: profile, personal info, inviting family, growth news, settings, help. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MineTabTest.DecodingMedia.class)
public class MineTabTest extends AppTestCase {

	/**
	 * Robolectric answers MediaStore.Images.Media.getBitmap with a blank picture; as on a device,
	 * decode what the content resolver holds.
	 */
	@Implements(MediaStore.Images.Media.class)
	public static class DecodingMedia {
		/**
		 * Replaces the shadow's blank answer by calling the framework's own getBitmap through the
		 * reflector below, so the real code opens the content resolver stream that store
		 * registered for the Uri.
		 */
		@Implementation
		protected static Bitmap getBitmap(ContentResolver cr, Uri url) {
			return reflector(MediaReflector.class).getBitmap(cr, url);
		}

		/**
		 * Static plus Direct sends the call to the real static method and bypasses this shadow;
		 * without Direct the call would come back into getBitmap above and recurse.
		 */
		@ForType(MediaStore.Images.Media.class)
		interface MediaReflector {
			@Static
			@Direct
			Bitmap getBitmap(ContentResolver cr, Uri url);
		}
	}

	/**
	 * Covers the tab's profile name, its blue avatar, the growth-news dot, and the screen that
	 * each entry starts.
	 */
	@Test
	public void mineTabShowsProfileAndOpensEachEntry() throws Exception {
		// Set before sign-in so the tab shows the growth-news dot that is asserted VISIBLE below.
		IsNew.isnew_zx = true;
		HomepagerActivity home = signIn("13800000001", "123456");
		final View mine = mineTab(home);
		// The name arrives from the backend after the tab is shown, so it is polled rather than
		// read once.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "张三".equals(text(mine, R.id.tv_name));
			}
		});
		// The first parent's account holds upload/blue.png, the picture this avatar must end up
		// showing.
		waitForPicture((ImageView) mine.findViewById(R.id.iv_tx), Color.BLUE);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.zx_unread_msg_number).getVisibility());

		assertOpens(home, R.id.rl_personInfo, GerenxinxiActivity.class);
		assertOpens(home, R.id.rl_growinfo, GrowInfomationActivity.class);
		// assertOpens hands back the started intent, so the extras the shopping page needs can be
		// checked.
		Intent shopping = assertOpens(home, R.id.tv_shopping, FindContentActivity.class);
		assertEquals("https://www.taobao.com/", shopping.getStringExtra("url"));
		assertEquals("购物", shopping.getStringExtra("title"));
		assertOpens(home, R.id.tv_invite, InviteActivity.class);
		assertOpens(home, R.id.tv_function, Setting_Activity.class);
		assertOpens(home, R.id.tv_help, HelpActivity.class);

		// growth news was opened: the red dot is gone when the tab shows again
		click(home, R.id.rb_grow);
		// INVISIBLE rather than GONE is the state the tab uses for a cleared dot.
		assertEquals(View.INVISIBLE, mineTab(home).findViewById(R.id.zx_unread_msg_number).getVisibility());
	}

	/**
	 * Both avatars are replaced: the parent's through the camera and the child's through the
	 * gallery, each followed by a crop. Saving uploads them, and then the grow tab and the mine
	 * tab each show the new picture.
	 */
	@Test
	public void personalInfoReplacesBothAvatarsAndTheTabsShowThem() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.rl_personInfo);
		final GerenxinxiActivity info = next(home, GerenxinxiActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "小明".equals(text(root(info), R.id.tv_childname));
			}
		});
		assertEquals("张三", text(root(info), R.id.tv_name));
		assertEquals("男", text(root(info), R.id.tv_sex));
		assertEquals("男孩", text(root(info), R.id.tv_childsex));

		// Leaves the parent's avatar as the red 200-pixel crop.
		takeParentAvatar(info, Color.RED);
		assertEquals(Color.RED, colour(((ImageView) info.findViewById(R.id.iv_mytx)).getDrawable()));

		// child: gallery, then crop
		click(info, R.id.rl_switch_hztx);
		// The picture source is chosen inside the popup window, which is not part of the
		// activity's own view tree.
		click(popup(info).findViewById(R.id.item_popupwindows_Photo));
		Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// Any content Uri does here; it only has to match the one stored and the one the crop
		// request names.
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// 400 pixels wide, so the 200-pixel crop result can be told apart from the original below.
		store(picked, picture(Color.GREEN, 400));
		// The gallery answers with the picked Uri as its data, and the app must then ask to crop
		// that same Uri, which crop() asserts.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		crop(info, picked, Color.GREEN);
		assertEquals(Color.GREEN, colour(((ImageView) info.findViewById(R.id.iv_childtx)).getDrawable()));
		// the avatar is the crop, and the picked picture is left as it was
		assertEquals(200, ((BitmapDrawable) ((ImageView) info.findViewById(R.id.iv_childtx)).getDrawable()).getBitmap().getWidth());
		assertEquals(400, BitmapFactory.decodeStream(info.getContentResolver().openInputStream(picked)).getWidth());

		// Saving uploads both pictures. The wait ends only when both file_url values have left
		// their seeded names and the screen has finished.
		click(info, R.id.bt_save);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return !account("13800000001").getString("file_url").equals("upload/blue.png")
						&& !item("students", 1).getString("file_url").equals("upload/orange.png") && info.isFinishing();
			}
		});
		// Uploaded names are digits followed by .JPEG, whatever format the stored picture had.
		assertTrue(account("13800000001").getString("file_url").matches("upload/\\d+\\.JPEG"));
		assertTrue(item("students", 1).getString("file_url").matches("upload/\\d+\\.JPEG"));

		// Each tab reloads its avatar from the backend: the grow tab shows the child's (green) and
		// the mine tab shows the parent's (red).
		click(home, R.id.rb_grow);
		waitForPicture((ImageView) tab(home).findViewById(R.id.ib_touxiang), Color.GREEN);
		click(home, R.id.rb_mine);
		waitForPicture((ImageView) tab(home).findViewById(R.id.iv_tx), Color.RED);
	}

	/**
	 * With the backend stopped, the upload fails. The progress dialog must still close, and the
	 * screen stays open for another try.
	 */
	@Test
	public void personalInfoFailedUploadDismissesTheDialog() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.rl_personInfo);
		final GerenxinxiActivity info = next(home, GerenxinxiActivity.class);
		takeParentAvatar(info, Color.RED);
		backend.stop();
		click(info, R.id.bt_save);
		waitUntil(() -> noDialogShowing());
		assertFalse(info.isFinishing());
	}

	/**
	 * Saving with neither avatar changed only toasts. It neither finishes the screen nor touches
	 * the stored file_url.
	 */
	@Test
	public void savingWithNothingChangedToasts() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.rl_personInfo);
		final GerenxinxiActivity info = next(home, GerenxinxiActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "张三".equals(text(root(info), R.id.tv_name));
			}
		});
		click(info, R.id.bt_save);
		waitForToast("你还没有更换头像");
		assertFalse(info.isFinishing());
		assertEquals("upload/blue.png", account("13800000001").getString("file_url"));
	}

	/**
	 * One parent invites a grandparent. The new account can sign in with the password shown, and
	 * it appears in its place on the invite screen.
	 */
	@Test
	public void invitedRelativeSignsInAndFillsTheirPlace() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.tv_invite);
		// The controller is kept so that the screen can be paused and resumed later, which reloads
		// the family list.
		ActivityController<InviteActivity> inviting = open(home, InviteActivity.class);
		final InviteActivity invite = inviting.get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return invite.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("张三", text(root(invite), R.id.tv_myName));
		assertEquals("13800000001", text(root(invite), R.id.tv_myPhone));
		// At first only the other parent's place is filled; all four grandparent places are
		// hidden.
		assertEquals("王芳", text(root(invite), R.id.tv_mom_or_father_Name));
		assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_mom_or_father).getVisibility());
		for (int place : new int[] { R.id.ll_yeye, R.id.ll_nainai, R.id.ll_waigong, R.id.ll_waipo }) {
			assertEquals(View.GONE, invite.findViewById(place).getVisibility());
		}

		// The tapped slot decides the relation that the form receives as an extra.
		click(invite, R.id.ll_invite_yeye);
		InviteDetailActivity form = next(invite, InviteDetailActivity.class);
		assertEquals("爷爷", form.getIntent().getStringExtra("relation"));
		type(form, R.id.et_name, "张爷爷");
		type(form, R.id.et_phone, "13800000021");
		click(form, R.id.bt_getcode);
		waitForToast("验证码已发送");
		// The code is read from what the backend issued for that phone, as a received SMS would
		// give it.
		type(form, R.id.et_code, backend.verfCode("13800000021"));
		click(form, R.id.bt_submit);
		// Several dialogs may appear; only the one holding tv_psd carries the new account's
		// credentials.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog latest = ShadowDialog.getLatestDialog();
				return latest != null && latest.findViewById(R.id.tv_psd) != null;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("13800000021", text(dialog.getWindow().getDecorView(), R.id.tv_account));
		assertEquals("123456", text(dialog.getWindow().getDecorView(), R.id.tv_psd));
		click(dialog.findViewById(R.id.bt_sure));
		// Confirming the dialog is what closes the form.
		assertTrue(form.isFinishing());
		JSONObject relative = account("13800000021");
		assertEquals("爷爷", relative.getString("relation"));
		// The new account is tied to the inviter's student, id 1.
		assertEquals(1, relative.getInt("student_id"));

		// Pausing and resuming reloads the list, so the new relative fills the grandfather place.
		inviting.pause().resume();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "张爷爷".equals(text(root(invite), R.id.tv_yeye_Name));
			}
		});
		assertEquals("13800000021", text(root(invite), R.id.tv_yeye_Phone));
		// Once the place is filled, the invite label for it is hidden.
		assertEquals(View.GONE, invite.findViewById(R.id.tv_yeye).getVisibility());

		// The password shown in the dialog is the one that works for sign-in.
		final View mine = mineTab(signIn("13800000021", "123456"));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "张爷爷".equals(text(mine, R.id.tv_name));
			}
		});
	}

	/**
	 * A ten-digit phone is refused both when asking for a code and when submitting. Neither a code
	 * nor an account is created.
	 */
	@Test
	public void invitingWithAWrongPhoneToasts() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.tv_invite);
		final InviteActivity invite = next(home, InviteActivity.class);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return invite.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE;
			}
		});
		click(invite, R.id.ll_invite_nainai);
		InviteDetailActivity form = next(invite, InviteDetailActivity.class);
		type(form, R.id.et_name, "张奶奶");
		type(form, R.id.et_phone, "1380000002");
		click(form, R.id.bt_getcode);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Cleared so the next assertion sees a toast from submitting, not the one left over from
		// asking for a code.
		ShadowToast.reset();
		type(form, R.id.et_code, "123456");
		click(form, R.id.bt_submit);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertNull(backend.verfCode("1380000002"));
		assertNull(account("1380000002"));
	}

	/**
	 * News is grouped into one row per day, newest first, with a nested list of that day's items.
	 * The list is cached on external storage, and a later visit adds only what is newer.
	 */
	@Test
	public void growthNewsGroupedByDayOnlyNewerFetchedAndDetail() throws Exception {
		// The cache file checked below can only be written while storage reads as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.rl_growinfo);
		GrowInfomationActivity news = next(home, GrowInfomationActivity.class);
		// Three day groups come from the seeded news.
		ListView list = newsList(news, 3);
		assertEquals("2026-11-28", text(itemView(list, 0), R.id.tv_time));
		assertEquals("2026-11-05", text(itemView(list, 1), R.id.tv_time));
		assertEquals("2026-10-20", text(itemView(list, 2), R.id.tv_time));
		ListView day = (ListView) itemView(list, 0).findViewById(R.id.lv_growinfo1);
		assertEquals(3, day.getAdapter().getCount());
		// The first item of a day uses tv_bigtitle; the items after it use tv_title.
		assertEquals("睡前故事的好处", text(itemView(day, 0), R.id.tv_bigtitle));
		assertEquals("让孩子学会分享", text(itemView(day, 1), R.id.tv_title));
		assertEquals("冬季户外活动注意事项", text(itemView(day, 2), R.id.tv_title));
		click(news, R.id.bt_back);
		assertTrue(news.isFinishing());

		// published after the first visit: the next visit fetches only this one, the rest from the cache
		String later = LocalDateTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
		// Added straight into the backend's data, as if it had been published in the meantime.
		backend.data().getJSONArray("informations").put(new JSONObject().put("id", 7).put("title", "新学期准备")
				.put("file_url", "upload/red.png").put("author", "育儿编辑部").put("create_time", later)
				.put("app_contents", "<p>提前调整作息。</p>"));
		click(home, R.id.rl_growinfo);
		news = next(home, GrowInfomationActivity.class);
		list = newsList(news, 4);
		// The group header shows only the day part of create_time, its first ten characters.
		assertEquals(later.substring(0, 10), text(itemView(list, 0), R.id.tv_time));
		assertEquals("新学期准备", text(itemView((ListView) itemView(list, 0).findViewById(R.id.lv_growinfo1), 0), R.id.tv_bigtitle));
		assertEquals("2026-11-28", text(itemView(list, 1), R.id.tv_time));
		assertEquals("2026-10-20", text(itemView(list, 3), R.id.tv_time));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "growinfolist").isFile());

		day = (ListView) itemView(list, 1).findViewById(R.id.lv_growinfo1);
		// Position 1 within the second day is the second item of that group.
		day.performItemClick(itemView(day, 1), 1, 1);
		GrowInfoDetailActivity detail = next(news, GrowInfoDetailActivity.class);
		final View page = root(detail);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "让孩子学会分享".equals(text(page, R.id.tv_title));
			}
		});
		assertEquals("育儿编辑部", text(page, R.id.tv_name));
		assertEquals("2026-11-28 15:00", text(page, R.id.tv_time));
		// The body is handed to the WebView through loadDataWithBaseURL, exactly as stored in
		// app_contents.
		assertEquals("<p>通过游戏体验分享的快乐。</p>",
				shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
	}

	/**
	 * Logging out finishes home and settings and ends the backend session. The sign-in screen it
	 * starts closes at once, so the sign-in screen under home is the one that is left.
	 */
	@Test
	public void logoutClosesHomeAndLeavesOneSignInScreen() throws Exception {
		RegisterAndLoginActivity login = logIn("13800000001", "123456");
		final HomepagerActivity home = next(login, HomepagerActivity.class);
		// Read while signed in, so the backend's answer for this session can be checked after
		// logout.
		String session = PhpSessId.PHPSESSID;
		mineTab(home);
		click(home, R.id.tv_function);
		Setting_Activity settings = next(home, Setting_Activity.class);
		click(settings, R.id.bt_exit);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return home.isFinishing();
			}
		});
		assertTrue(settings.isFinishing());
		// Replays getAdminInfo with the old session cookie; after logout the backend answers
		// retInt 0.
		assertEquals(0, post("getAdminInfo", session).getInt("retInt"));

		// the sign-in screen it opens closes at once: the one under home stays, and signs in again
		RegisterAndLoginActivity opened = next(settings, RegisterAndLoginActivity.class);
		// The guanbi action is what makes this sign-in screen finish as soon as it starts.
		assertEquals("guanbi", opened.getIntent().getAction());
		assertTrue(opened.isFinishing());
		assertFalse(login.isFinishing());
		// The remaining sign-in screen can still sign in, and the new home stays open.
		click(login, R.id.bt_login);
		HomepagerActivity again = next(login, HomepagerActivity.class);
		assertFalse(again.isFinishing());
	}

	/**
	 * The written feedback is stored once, under the signed-in parent's admin_id 1, and the help
	 * screen closes.
	 */
	@Test
	public void helpFeedbackIsStored() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		mineTab(home);
		click(home, R.id.tv_help);
		final HelpActivity help = next(home, HelpActivity.class);
		type(help, R.id.et_writecontent, "希望增加接送提醒");
		click(help, R.id.bt_submit);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return help.isFinishing();
			}
		});
		JSONArray feedbacks = backend.data().getJSONArray("feedbacks");
		assertEquals(1, feedbacks.length());
		assertEquals("希望增加接送提醒", feedbacks.getJSONObject(0).getString("contents"));
		assertEquals(1, feedbacks.getJSONObject(0).getInt("admin_id"));
	}

	/* ---------------- helpers ---------------- */

	/** Clicks the mine tab; its view once shown. */
	private View mineTab(HomepagerActivity home) {
		// Selecting the tab is what makes its view exist; tab() is only valid after this.
		click(home, R.id.rb_mine);
		return tab(home);
	}

	/**
	 * Returns the view of whatever shown reports for home, meaning the tab currently on screen.
	 */
	private View tab(HomepagerActivity home) {
		return shown(home).getView();
	}

	/**
	 * The decor view covers the whole window, so text() finds views anywhere in the screen.
	 */
	private View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** Clicks the entry; the screen it starts must be expected. */
	private Intent assertOpens(HomepagerActivity home, int entry, Class<?> expected) {
		click(home, entry);
		// getNextStartedActivity consumes the intent, so each call sees only the start made by
		// this click.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Like next(), keeping the controller to resume the screen later. */
	private <T extends Activity> ActivityController<T> open(Activity from, Class<T> expected) throws Exception {
		// started supplies the intent that from launched. setup runs that screen through create,
		// start and resume.
		return Robolectric.buildActivity(expected, started(from, expected)).setup();
	}

	/** The picture popup the activity shows (the last window added). */
	private View popup(Activity activity) {
		// Each popup adds its own window view, so the most recently added view is the popup just
		// shown.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
		return views.get(views.size() - 1);
	}

	/** The parent's avatar from the camera, then cropped (both write the picture where the app asked). */
	private void takeParentAvatar(Activity info, int colour) throws Exception {
		click(info, R.id.rl_switch_jztx);
		click(popup(info).findViewById(R.id.item_popupwindows_camera));
		Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app chooses where the camera should write, and the test writes the photo to exactly
		// that Uri.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		store(photo, picture(colour, 400));
		// The data intent is null because a camera result is the file written at EXTRA_OUTPUT.
		shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
		crop(info, photo, colour);
	}

	/** Answers the crop request for that picture: the cropped 200x200 picture is written where the app asked. */
	private void crop(Activity activity, Uri uri, int colour) throws Exception {
		// The crop must be asked for the same picture that was just taken or picked, and must name
		// its own output Uri.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", request.intent.getAction());
		assertEquals(uri, request.intent.getData());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// 200 pixels, half the 400 of the originals, so tests can tell a crop from its source.
		store(output, picture(colour, 200));
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(output));
	}

	/**
	 * A size-by-size square of one colour, PNG-encoded at quality 100, so decoding gives the exact
	 * colour back.
	 */
	private byte[] picture(int colour, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** What the device holds at that address (camera file or media store entry). */
	private void store(Uri uri, final byte[] bytes) {
		// The supplier returns a new stream on every open, so the same Uri can be decoded more
		// than once, for example by the app and again by an assertion.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri,
				new Supplier<InputStream>() {
					public InputStream get() {
						return new ByteArrayInputStream(bytes);
					}
				});
	}

	/** Waits until the view shows a picture of mostly that colour (pictures arrive after a short delay). */
	private void waitForPicture(final ImageView view, final int colour) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Advances the main looper by 100 ms on every poll, so delayed posts that set the
				// picture get their turn to run.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return colour(view.getDrawable()) == colour;
			}
		});
	}

	/** The drawable's centre pixel reduced to pure red, green or blue (0 if none dominates). */
	private int colour(Drawable drawable) {
		// A placeholder or empty view has no BitmapDrawable, and then nothing matches.
		if (!(drawable instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) drawable).getBitmap();
		int p = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		int r = Color.red(p), g = Color.green(p), bl = Color.blue(p);
		// For example, (255,0,0) gives RED, (0,0,255) gives BLUE and (128,128,128) gives 0. The
		// blue test leaves green unchecked, so (0,150,200) still counts as BLUE.
		if (r > 180 && g < 100 && bl < 100) {
			return Color.RED;
		} else if (g > 180 && r < 100 && bl < 100) {
			return Color.GREEN;
		} else if (bl > 180 && r < 100) {
			return Color.BLUE;
		}
		return 0;
	}

	private ListView newsList(GrowInfomationActivity news, int groups) throws Exception {
		ListView list = (ListView) news.findViewById(R.id.lv_grow_info);
		// groups counts day rows in the outer list, not news items.
		waitForItems(list, groups);
		return list;
	}

	/**
	 * Searches the backend's accounts by phone and returns null when none matches, which the
	 * wrong-phone test relies on.
	 */
	private JSONObject account(String phone) throws Exception {
		JSONArray accounts = backend.data().getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).getString("account").equals(phone)) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	/** Calls an action as the app does, with that session; the reply. */
	private JSONObject post(String action, String session) throws Exception {
		// The session travels as the PHPSESSID cookie, the same way the app sends it.
		HttpURLConnection c = (HttpURLConnection) new URL(ConstantValue.HOST + action).openConnection();
		c.setRequestMethod("POST");
		c.setRequestProperty("Cookie", "PHPSESSID=" + session);
		// The delimiter \A matches only at the start of input, so next() returns the whole reply
		// body as a single token.
		Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		return new JSONObject(in.next());
	}
}
