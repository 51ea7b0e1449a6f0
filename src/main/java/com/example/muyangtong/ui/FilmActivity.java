/*
 * Plays a slideshow of one student's growth-record pictures over looping background music.
 * Creation reads two ids from the intent, fetches the file list on a worker thread and reports
 * success or failure to the main-thread handler. On success every picture is requested once and
 * the image switcher is built. After that a timer posts a message every three seconds that picks a
 * random transition and downloads the next picture, whose arrival swaps the shown image. Download
 * callbacks and the switcher share bitmaps through a map keyed by file URL.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.android.volley.VolleyError;
import com.example.muyangtong.MyApplication;
import com.example.muyangtong.R;
import com.example.muyangtong.bean.FileInfo;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class FilmActivity extends Activity implements ViewSwitcher.ViewFactory {

	protected static final int GETPIC = 0;
	/**
	 * Filled once by the worker thread in getPics, in server order; both cursors, index and
	 * loadIndex, walk this list and wrap to zero.
	 */
	private List<FileInfo> fileInfos = new ArrayList<FileInfo>();// 获取图片集合
	private    ArrayList<Image> pics = new ArrayList<Image>();
	private static final String TAG = "FilmActivity";
	/**
	 * Cursor of the next picture to display, shared by makeView and showNext; it is
	 * post-incremented on use and reset when it reaches the list size.
	 */
	private int index;
	/**
	 * Cursor of the next picture to download, kept apart from index so downloading and displaying
	 * advance on their own.
	 */
	private int loadIndex;
	private int student_id, growup_id;
	/**
	 * Keyed by the relative file_url from the server; with only weak references the garbage
	 * collector may reclaim a bitmap, after which get() returns null.
	 */
	private Map<String, WeakReference<Bitmap> >bitmaps=new HashMap<String, WeakReference<Bitmap>>();// 已下载的图片列表
	private ImageSwitcher imageSwitcher;
	private ImageLoader imageLoader;
	private RequestUtil requestUtil;
	private MediaPlayer mp;

	/**
	 * 动画图片数组
	 */
	private int[] anim_in = { android.R.anim.fade_in,
			android.R.anim.slide_in_left, R.anim.zoom_in, R.anim.push_bottom_in,
			R.anim.head_in, R.anim.push_top_in,R.anim.push_top_in2,R.anim.slide_in_from_bottom};
	/**
	 * Paired with anim_in by position, so both arrays must keep the same length and order; one
	 * random index picks both halves of a transition.
	 */
	private int[] anim_out = { android.R.anim.fade_out,
			android.R.anim.slide_out_right, R.anim.zoom_out,
			R.anim.push_bottom_out, R.anim.head_out, R.anim.push_top_out,R.anim.push_top_out2,R.anim.slide_out_to_top};

	/* ********* 定时器动画相关 START ********* */
	private final static int timerAnimation = 1;// 定时器动画
	/**
	 * Created on the main thread while the activity is constructed, so messages from the timer and
	 * worker threads are all handled on the UI thread.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case timerAnimation:
				Random rand = new Random();
				// Ranges over 0 to 7 for the eight pairs; for example, 2 selects zoom_in with
				// zoom_out.
				int ran = rand.nextInt(anim_in.length);

				// 超出范围就归零
				if (temp >= anim_in.length) {
					temp = 0;
				}
				animotion(ran);
				// The animation is set before the download is requested, so showNext in the image
				// callback runs with this transition.
				loadImage(true);
				break;
			// success
			case success:
				nomsgLoadingDialog.dismiss();
				if (fileInfos == null||fileInfos.size()<=0) {
					Utils.showToast(FilmActivity.this, "没有图片可看！");
					finish();
					return;
				}

				// Requests every picture once up front; with three files loadIndex goes 0, 1, 2
				// and ends at 3, so the first timer tick wraps it to 0 and fetches file 0 again.
				for (int i = 0; i < fileInfos.size(); i++) {
					loadImage(false);
				}
				
				
				
				// Built only once the list exists, because setting the factory makes the switcher
				// create its two views at once through makeView, which reads entries of fileInfos.
				initViews();
				
				

				break;
			// Any failure of the list request closes the activity after a toast.
			case fail:
				nomsgLoadingDialog.dismiss();
				Utils.showToast(FilmActivity.this, "加载图片失败");
				finish();
				break;
			default:
				break;
			}
		}

	};
	private int temp;
	protected static final int fail = 3;
	private static final int success = 2;
	private LoadDialog nomsgLoadingDialog;
	private Timer timer;// 每次onResume新建，onStop时取消
	/* ********* 定时器动画相关 END ********* */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film);
		requestUtil=new RequestUtil(this);
		initData();

	}

	@Override
	protected void onResume() {
		if (mp != null) {
			mp.start();
		}
		// A fresh Timer is needed on each resume because onStop cancels the previous one, and a
		// cancelled Timer cannot schedule new tasks.
		timer = new Timer();
		// First tick after three seconds, then every three seconds; run() executes on the timer
		// thread and only posts to mHandler.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(timerAnimation);
			}
		}, 3000, 3000);
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mp != null) {
			mp.pause();
		}
		// Stops the ticks so no transitions or downloads happen while the activity is hidden.
		timer.cancel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mp != null) {
			mp.release();
		}
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		// The launching intent must carry extras; a missing key reads as 0.
		student_id=getIntent().getExtras().getInt("student_id");
		growup_id=getIntent().getExtras().getInt("growup_id");
		// getPics only starts the worker thread, so the player below is prepared while the list is
		// still downloading.
		getPics();

		// 音乐取不到时create返回null，只放图片
		mp=MediaPlayer.create(FilmActivity.this, Uri.parse(ConstantValue.PICHOST+MyApplication.MusicUrl));
		if (mp != null) {
			// Looping keeps the music going for the whole slideshow; playback starts in onResume.
			mp.setLooping(true);
		}

		
	}

	private void initViews() {

		// 图片的切换方式
		imageSwitcher = (ImageSwitcher) findViewById(R.id.film_imageSwitcher);
		imageSwitcher.setFactory(this);
		
		

	}

	private void showNext() {
		if (index>=fileInfos.size()) {
			index=0;
		}
		if (imageSwitcher != null) {
			// Displays the entry at index, which advances independently of loadIndex;
			// setImageDrawable fills the switcher's hidden view and flips to it with the
			// animations set in animotion.
			imageSwitcher.setImageDrawable(new BitmapDrawable(getResources(),bitmaps.get(fileInfos.get(index++).getFile_url()).get())); 
			
		}
	}

	@Override
	public View makeView() {
		if (index>=fileInfos.size()) {
			index=0;
		}
		// Called once for each of the switcher's two child views, using up two positions of index;
		// with three files these take entries 0 and 1, so the first showNext shows entry 2.
		ImageView i = new ImageView(this);
		i.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		i.setImageBitmap(bitmaps.get(fileInfos.get(index++).getFile_url()).get());
		return i;

	}

	/**
	 * 动画
	 * 
	 * @param index
	 */
	private void animotion(int index) {
		Log.i(TAG, index+"");
		Log.i(TAG, "imageSwitcher"+imageSwitcher);
		Log.i(TAG, "anim_in[index]"+anim_in[index]);
		// The timer can fire before initViews has run, while imageSwitcher is still null, and then
		// no animation is set.
		if (imageSwitcher!=null) {
			imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
					anim_in[index]));
			imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
					anim_out[index]));
		}
		
	}

	// 获取图片
	@SuppressWarnings("deprecation")
	public void getPics() {

		// Dismissed by the handler in both the success and the fail case.
		nomsgLoadingDialog = new LoadDialog(this, "加载中");
		nomsgLoadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("student_id", student_id);
					js.put("growup_id", growup_id);
					HttpPost request = new HttpPost(ConstantValue.growupsFileLists);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					// The body is JSON text in UTF-8 carrying the two ids, for example
					// {"student_id":5,"growup_id":9}.
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(request);
					int statusCode = httpResponse.getStatusLine()
							.getStatusCode();
					if (statusCode == 200) { // 请求成功
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						// retInt 1 means the server accepted the request; retRes holds the array
						// as a string, so it is parsed a second time below.
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						Log.i(TAG, "retInt" + retInt);
						Log.i(TAG, "retErr" + retErr);
						if (retInt == 1) { // 提交成功
							String retRes = dataJson.getString("retRes");

							Log.i(TAG, "retRes----" + retRes);
							JSONArray picArray = new JSONArray(retRes);
							for (int i = 0; i < picArray.length(); i++) {
								FileInfo fileInfo = new FileInfo();
								String file_size = null;
								String file_url = null;
								int id = 0;
								file_url = picArray.getJSONObject(i)
										.getString("file_url");
								file_size = picArray.getJSONObject(i)
										.getString("file_size");
								id = picArray.getJSONObject(i).getInt(
										"id");
								fileInfo.setFile_size(file_size);
								fileInfo.setFile_url(file_url);
								fileInfo.setId(id);
								// Each entry needs file_url, file_size and id; a missing key
								// throws, and the catch turns that into fail.
								fileInfos.add(fileInfo);

							}
							mHandler.sendEmptyMessage(success);
						} else {
							mHandler.sendEmptyMessage(fail);
						}
					} else {
						mHandler.sendEmptyMessage(fail);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception, from the network or from parsing, is reported as fail so the
					// dialog is dismissed.
					mHandler.sendEmptyMessage(fail);
				}
			}// end run()
		}).start();
	}

	private void loadImage(final boolean isChange) {
		// 图片列表尚未加载时不处理
		if (fileInfos.isEmpty()) {
			return;
		}
		if (loadIndex>=fileInfos.size()) {
			loadIndex=0;
		}
		// The post-increment means the next call fetches the following entry even if this download
		// has not finished.
		final String url =fileInfos.get(loadIndex++).getFile_url();
		
		requestUtil.getImage(ConstantValue.PICHOST+url, new com.android.volley.toolbox.ImageLoader.ImageListener() {
		
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.i(TAG, "error"+error);
				Utils.showToast(FilmActivity.this, "加载图片失败");
				// A single failed picture ends the whole slideshow.
				finish();
			}
			
			@Override
			public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
				 // Overwrites any earlier entry for the same URL, such as one fetched again after
				 // loadIndex wraps.
				 bitmaps.put(url, new WeakReference<Bitmap>(response.getBitmap()));
				 Log.i(TAG, "bitmaps"+String.valueOf(bitmaps));
				// Only timer-driven loads advance the display; the first batch from the success
				// case just fills the map.
				if (isChange) {
					showNext();
				}
			
				
			}
		});
		
		
	}

}
