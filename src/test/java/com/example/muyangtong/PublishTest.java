/*
 * Exercises publishing a grow record and the grow tab's media features under Robolectric: the
 * photo picker, the upload, the film slideshow with music, the full-screen photo viewer and the
 * watch-app page. MediaStoreProvider stands in for the device's media store. picture() copies
 * sample files to the camera folder and inserts rows through the content resolver, so the picker
 * lists them newest first. After publishing, served() downloads what the backend stored so it can
 * be compared byte for byte with the originals. ShadowMediaPlayer's create listener and media
 * registrations control the film's music, including the case where it fails.
 */
package com.example.muyangtong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.pullrefresh.PullToRefreshListView;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.ui.FilmActivity;
import com.example.muyangtong.ui.HomepagerActivity;
import com.example.muyangtong.ui.PhotoListActivity;
import com.example.muyangtong.ui.ReleaseGrowMemoryActivity;
import com.example.muyangtong.ui.SkipActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class PublishTest extends AppTestCase {

	@Test
	public void publishesRecordWithPhotosAtTheTopOfTheGrowTab() throws Exception {
		// without a mounted card the picker has no folders: tapping its folder bar does nothing
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Passes as long as building the picker and tapping the bar does not throw.
		click(Robolectric.buildActivity(PhotoListActivity.class).setup().get(), R.id.id_bottom_ly);

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under the media authority, so the picker's queries reach MediaStoreProvider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		// green is given the later dateAdded, so it is listed first.
		String red = picture("red.png", 100), green = picture("green.png", 200);
		HomepagerActivity home = signIn("13800000001", "123456");
		growRows(home);
		click(home, R.id.ib_xiangji);
		ReleaseGrowMemoryActivity release = next(home, ReleaseGrowMemoryActivity.class);
		type(release, R.id.et_writecontent, "第一次自己吃饭");
		type(release, R.id.et_write_height, "105");
		type(release, R.id.et_write_weight, "17.5");
		// Choosing rb_no stores is_gk as 0, which is checked after publishing.
		click(release, R.id.rb_no);

		// 添加 (the grid's last cell) opens the picker, which lists the device's pictures
		GridView grid = (GridView) release.findViewById(R.id.gv_addpicgridview);
		clickItem(grid, grid.getCount() - 1);
		ShadowActivity.IntentForResult pick = shadowOf(release).getNextStartedActivityForResult();
		assertEquals(PhotoListActivity.class.getName(), pick.intent.getComponent().getClassName());
		// The picker is told it may return at most 9 pictures.
		assertEquals(9, pick.intent.getIntExtra("limit", 0));
		// Built from the same intent so it sees the limit. Its result is forwarded by hand below.
		final PhotoListActivity picker = Robolectric.buildActivity(PhotoListActivity.class, pick.intent).setup().get();
		final GridView photos = (GridView) picker.findViewById(R.id.album_bucket_photo_list_gv);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return photos.getChildCount() == 2;
			}
		});
		assertEquals("最新图片", text(picker.getWindow().getDecorView(), R.id.id_choose_dir));
		photos.getChildAt(0).performClick();
		photos.getChildAt(1).performClick();
		click(picker, R.id.btn_confim);
		assertTrue(picker.isFinishing());
		// Passes the picker's result back to the release screen, as the framework would when the
		// picker finishes.
		shadowOf(release).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Two chosen pictures plus the add cell make three.
		assertEquals(3, grid.getCount());

		click(release, R.id.bt_send);
		waitForToast("发布成功");
		HomepagerActivity back = next(release, HomepagerActivity.class);
		assertTrue(release.isFinishing());

		JSONArray growups = backend.data().getJSONArray("growups");
		// The newest record is appended last in the backend's array.
		JSONObject g = growups.getJSONObject(growups.length() - 1);
		assertEquals("第一次自己吃饭", g.getString("title"));
		// Only the day is stored, formatted as yyyy-MM-dd from today.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), g.getString("create_time"));
		assertEquals(0, g.getInt("is_gk"));
		assertEquals(105, g.getInt("height"));
		assertEquals(17.5, g.getDouble("weight"), 0);
		JSONArray files = g.getJSONArray("file_lists");
		assertEquals(2, files.length());
		List<byte[]> uploaded = new ArrayList<byte[]>();
		for (int i = 0; i < files.length(); i++) {
			// The order of uploaded files is not fixed, so containsBytes matches each original
			// against any of them.
			uploaded.add(served(files.getJSONObject(i).getString("file_url")));
		}
		assertTrue(containsBytes(uploaded, Files.readAllBytes(new File(red).toPath())));
		assertTrue(containsBytes(uploaded, Files.readAllBytes(new File(green).toPath())));

		ListView rows = growRows(back);
		View first = row(rows, 1);// the first record, under the header
		assertEquals("第一次自己吃饭", text(first, R.id.tv_title));
		final ViewGroup pics = (ViewGroup) first.findViewById(R.id.gv_pic);
		assertEquals(View.VISIBLE, pics.getVisibility());
		// Both pictures get their own view inside gv_pic.
		assertEquals(2, pics.getChildCount());
		waitForImage((ImageView) pics.getChildAt(0));
		waitForImage((ImageView) pics.getChildAt(1));
	}

	/**
	 * Text made only of spaces counts as empty. Nothing is started and no record is added.
	 */
	@Test
	public void refusesToPublishEmptyText() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		growRows(home);
		click(home, R.id.ib_xiangji);
		ReleaseGrowMemoryActivity release = next(home, ReleaseGrowMemoryActivity.class);
		int before = backend.data().getJSONArray("growups").length();
		type(release, R.id.et_writecontent, "  ");
		click(release, R.id.bt_send);
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(release.isFinishing());
		assertNull(shadowOf(release).getNextStartedActivity());
		assertEquals(before, backend.data().getJSONArray("growups").length());
	}

	@Test
	public void filmShowsTheRecordPhotosToMusicUntilLeft() throws Exception {
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects the shadow of every MediaPlayer the film creates, so the test can read the
		// music's state.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				players.add(shadow);
			}
		});
		// Registers the music's address so the player can prepare it; an unregistered source would
		// fail.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ConstantValue.PICHOST + MyApplication.MusicUrl),
				new ShadowMediaPlayer.MediaInfo());
		HomepagerActivity home = signIn("13800000001", "123456");
		ListView rows = growRows(home);
		View row = row(rows, 2);
		assertEquals("秋天的树叶画", text(row, R.id.tv_title));// two photos
		row.findViewById(R.id.ib_media).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(FilmActivity.class.getName(), intent.getComponent().getClassName());
		ActivityController<FilmActivity> film = Robolectric.buildActivity(FilmActivity.class, intent).setup();
		// One player, already started by the time setup returns.
		assertEquals(1, players.size());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		final ImageSwitcher switcher = (ImageSwitcher) film.get().findViewById(R.id.film_imageSwitcher);
		// Waits until the switcher holds both of its views.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return switcher.getChildCount() == 2;
			}
		});
		final View shown = switcher.getCurrentView();
		// Waits for the slideshow to move on to the other view and for that view to hold a bitmap.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return switcher.getCurrentView() != shown
						&& ((BitmapDrawable) ((ImageView) switcher.getCurrentView()).getDrawable()).getBitmap() != null;
			}
		});
		assertNotNull(switcher.getInAnimation());
		assertNotNull(switcher.getOutAnimation());

		// Stopping the screen pauses the music.
		film.pause().stop();
		assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());
		final View last = switcher.getCurrentView();
		// Real time passes and the looper runs, but the view shown stays the same while the screen
		// is stopped.
		Thread.sleep(3500);
		idle();
		assertSame(last, switcher.getCurrentView());

		// back to the film: the music and the pictures go on, until it is closed
		film.restart().resume();
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		waitUntil(() -> switcher.getCurrentView() != last);
		// Destroying the screen releases the player.
		film.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	/**
	 * With the music source throwing, the photos must still load. A full lifecycle round must also
	 * end without an exception.
	 */
	@Test
	public void filmWithoutItsMusicStillShowsThePhotos() throws Exception {
		ShadowMediaPlayer.addException(DataSource.toDataSource(ConstantValue.PICHOST + MyApplication.MusicUrl),
				new IOException("unreachable"));
		HomepagerActivity home = signIn("13800000001", "123456");
		row(growRows(home), 2).findViewById(R.id.ib_media).performClick();
		ActivityController<FilmActivity> film = Robolectric.buildActivity(FilmActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		final ImageSwitcher switcher = (ImageSwitcher) film.get().findViewById(R.id.film_imageSwitcher);
		waitUntil(() -> switcher.getChildCount() == 2);
		film.pause().stop().restart().resume().pause().stop().destroy();
	}

	@Test
	public void photoViewerShowsTheTappedPhotoFullScreen() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		final ListView rows = growRows(home);
		// Scrolls so that row 4 is laid out and can be found by row().
		rows.setSelection(4);
		idle();
		View row = row(rows, 4);
		assertEquals("开学啦", text(row, R.id.tv_title));// one photo
		row.findViewById(R.id.iv_oneimage).performClick();
		ImagePagerActivity viewer = next(home, ImagePagerActivity.class);
		// A one-photo record passes a single full address built from PICHOST.
		assertEquals(Arrays.asList(ConstantValue.PICHOST + "upload/green.png"),
				viewer.getIntent().getStringArrayListExtra("image_urls"));
		// The indicator reads position over total, here 1/1.
		assertEquals("1/1", text(viewer.getWindow().getDecorView(), R.id.indicator));
		final ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1, pager.getChildCount());
		waitForImage((ImageView) pager.getChildAt(0));
	}

	@Test
	public void watchPageOpensTheWatchAppOnlyWhenInstalled() throws Exception {
		HomepagerActivity home = signIn("13800000001", "123456");
		growRows(home);
		click(home, R.id.imageButton1);
		SkipActivity skip = next(home, SkipActivity.class);
		click(skip, R.id.bt_oauth);
		// Without the watch app, only a toast appears and nothing is started.
		assertEquals("哟，赶紧下载安装智能手表的APP吧!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(skip).getNextStartedActivity());

		ComponentName watch = new ComponentName("com.dotlink.watch", "com.dotlink.watch.MainActivity");
		// Adding the component with a launcher filter lets the package manager resolve the watch
		// app's main screen.
		shadowOf(skip.getPackageManager()).addActivityIfNotPresent(watch);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(skip.getPackageManager()).addIntentFilterForActivity(watch, launcher);
		click(skip, R.id.bt_oauth);
		Intent opened = shadowOf(skip).getNextStartedActivity();
		assertEquals(watch, opened.getComponent());
		// The extra key is used as the app sets it.
		assertEquals("请用地图定位您的宝贝", opened.getStringExtra("以打开鼠标定位"));
	}

	/** The grow tab's record list once its first page has loaded. */
	private ListView growRows(HomepagerActivity home) throws Exception {
		final ListView rows = ((PullToRefreshListView) home.findViewById(R.id.lv_grow_list)).getRefreshableView();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The header counts as one child, so more than one child means at least one record
				// row.
				return rows.getAdapter() != null && rows.getChildCount() > 1;
			}
		});
		return rows;
	}

	/**
	 * A picture on the device: one of the backend's sample images copied to the camera folder and
	 * entered in the media store as added at that time (seconds).
	 */
	private String picture(String sample, long dateAdded) throws Exception {
		// Files live under DCIM/Camera on external storage, with the path stored in DATA, which is
		// where the picker reads them from.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
		dir.mkdirs();
		File file = new File(dir, sample);
		Files.copy(new File("stubs/backend/files/upload/" + sample).toPath(), file.toPath());
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getPath());
		values.put(MediaStore.Images.Media.BUCKET_ID, "camera");
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
		values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
		// Goes through the content resolver, so the row lands in MediaStoreProvider.insert.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file.getPath();
	}

	/** The file the backend serves at that path. */
	private byte[] served(String path) throws Exception {
		InputStream in = new URL(ConstantValue.PICHOST + path).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// Reads until read reports no more bytes, then the stream is closed.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private static boolean containsBytes(List<byte[]> all, byte[] bytes) {
		for (byte[] b : all) {
			if (Arrays.equals(b, bytes)) {
				return true;
			}
		}
		return false;
	}

	/** The device's media store: the pictures inserted, queried newest first. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Rows are kept in insertion order; each insert's id is its 1-based position.
		 */
		private final List<ContentValues> rows = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			rows.add(values);
			return ContentUris.withAppendedId(uri, rows.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Sorts a copy by DATE_ADDED, descending. selection, its args and sortOrder are
			// ignored, so every query returns all rows.
			List<ContentValues> sorted = new ArrayList<ContentValues>(rows);
			Collections.sort(sorted, new Comparator<ContentValues>() {
				public int compare(ContentValues a, ContentValues b) {
					return Long.compare(b.getAsLong(MediaStore.Images.Media.DATE_ADDED),
							a.getAsLong(MediaStore.Images.Media.DATE_ADDED));
				}
			});
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues v : sorted) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					// A column a row was not given comes back as null.
					row[i] = v.get(projection[i]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
