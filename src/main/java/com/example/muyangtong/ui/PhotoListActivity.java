/*
 * Lets the user pick images from the device's albums and returns their paths to the calling
 * screen. onCreate binds the views, then builds the grid adapter from the "limit" extra. It then
 * scans albums on a worker thread. That thread stores the buckets in the shared list field and
 * puts a synthetic "latest" bucket first. Through handler, the main thread then fills the grid and
 * builds the folder popup. The confirm button reads the adapter's selection map, sends its values
 * back under the "list" extra with RESULT_OK, and closes the page.
 */
package com.example.muyangtong.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.muyangtong.MyApplication;
import com.example.muyangtong.R;
import com.example.muyangtong.bean.ImageBucket;
import com.example.muyangtong.bean.ImageItem;
import com.example.muyangtong.ui.adapter.AlbumPhotoListAdpater;
import com.example.muyangtong.utils.AlbumHelper;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.ListImageDirPopupWindow;
import com.example.muyangtong.view.LoadDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 相册图片选择页面
 */
public class PhotoListActivity extends FragmentActivity implements View.OnClickListener {

	private TextView rightbannerButton;
	private TextView btn_back;
	private GridView photoGv;
	private RelativeLayout mBottomLy;
	
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Replaced on each confirm click by the adapter's own map; only its values, the image paths,
	 * are read.
	 */
	private HashMap<String, String> hasSelectedImageMap = new HashMap<String, String>();
	/**
	 * Only grows, so repeated confirm clicks would append to earlier paths; a successful confirm
	 * finishes the activity.
	 */
	private ArrayList<String> selectedImages = new ArrayList<String>();
	private ArrayList<String> hasSelectedImages = new ArrayList<String>();

	private ArrayList<ImageBucket> list;

	private int	imageLimit;

	private AlbumPhotoListAdpater albumPhotoListAdpater;


	private TextView mChooseDir;
	private TextView mImageCount;
	private ListImageDirPopupWindow mListImageDirPopupWindow;

	/**
	 * 异步子线程回调
	 */
	Handler handler = new Handler() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_photo_list);
		// The order matters: parseIntent uses photoGv and rightbannerButton set here, and the
		// scan's callback uses the adapter that parseIntent creates.
		initViews();
		parseIntent();
		getImages();
		
	}

	private void initViews() {
		
		rightbannerButton = (TextView) findViewById(R.id.btn_confim); 
		btn_back =  (TextView) findViewById(R.id.btn_back); 
		nomsgLoadingDialog = new LoadDialog(PhotoListActivity.this, "处理中");
		photoGv = (GridView) findViewById(R.id.album_bucket_photo_list_gv);     //添加在这个gridview中
		photoGv.setScrollingCacheEnabled(false);   //关闭滚动缓存
		mChooseDir = (TextView) findViewById(R.id.id_choose_dir);
		mImageCount = (TextView) findViewById(R.id.id_total_count);
		mBottomLy = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		
		btn_back .setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				finish();
				
			}
		});
		
		//点击底部栏弹出文件夹选择窗口
		mBottomLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("HTML", "12312312312");
				if (mListImageDirPopupWindow == null) {// 扫描完成前（或没有外部存储）还没有文件夹可选
					return;
				}
				mListImageDirPopupWindow
						.setAnimationStyle(R.style.photo_dir_anim_popup_dir);
				mListImageDirPopupWindow.showAsDropDown(mBottomLy, 0, 0);
			}
		});
		
	}
	
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onClick(View v) {
		// Values are copied first into pathList, then into selectedImages, so the result holds one
		// path per map entry in the map's iteration order.
		hasSelectedImageMap = albumPhotoListAdpater.getSelectImageMap();
		if (hasSelectedImageMap.size() != 0) {
			nomsgLoadingDialog.show();
			final ArrayList<String> pathList = new ArrayList<String>();
			Collection<String> valuesCollection = hasSelectedImageMap.values();
			Iterator<String> it = valuesCollection.iterator();
			while (it.hasNext()) {
				pathList.add(it.next());
			}
			for (int i = 0; i < pathList.size(); i++) {
				selectedImages.add(pathList.get(i));
			}
			nomsgLoadingDialog.dismiss();
			if (selectedImages.size() == 0) {
				Toast.makeText(PhotoListActivity.this, "你还没有选择图片", 10)
						.show();
				return;
			}
			Intent data = new Intent();
			// An ArrayList of strings goes through the Serializable overload of putExtra.
			data.putExtra("list", selectedImages);
			// The "list" extra carries the path strings.
			setResult(RESULT_OK, data);
			finish();
		} else {
			Toast.makeText(PhotoListActivity.this, "你还没有选择图片", 10).show();
		}
	}
	
	
	
	/**
	 * 初始化展示文件夹的popupWindw
	 */
	private void initListDirPopupWindw() {
		// Full width, 70% of the screen height; for example, a height of 1920 gives 1344 pixels.
		mListImageDirPopupWindow = new ListImageDirPopupWindow(
				LayoutParams.MATCH_PARENT,
				(int) (MyApplication.screenHegiht * 0.7), list,
				LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.photo_ablun_list_dir, null));

		mListImageDirPopupWindow
				.setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
					@Override
					public void selected(ImageBucket floder) {
						// Picking a folder swaps the grid's data to that bucket's images and
						// updates the count and name labels in the bottom bar.
						ArrayList<ImageItem> list = floder.getFileImageList();
						// 更新底部图片总数和当前显示文件夹的路径
						mImageCount.setText(floder.getPicCount() + "张");
						mChooseDir.setText(floder.getAlbumName());
						// 更新数据
						albumPhotoListAdpater.updataList(list);
						mListImageDirPopupWindow.dismiss();
					}
				});
	}
	
	
	
	/**
	 * 在子线程中扫描相册图片，并把最新图片作为第一个文件夹加入列表
	 */
	private void getImages() {
		// Without mounted external storage, no scan runs, so the popup stays null and the
		// bottom-bar click returns early.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		nomsgLoadingDialog.show();
		
		final AlbumHelper albumHelper = AlbumHelper.getHelper();
		albumHelper.init(getApplicationContext());
		
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// Written on the worker thread; the main thread reads it only inside the runnable
				// posted below, after this assignment.
				list = albumHelper.getAlbumBucket(PhotoListActivity.this);
				ArrayList<ImageItem> allImagelist = new ArrayList<ImageItem>();
				// The new list allocated just above is replaced by whatever getNewPicLists
				// returns, which may be null.
				allImagelist = albumHelper.getNewPicLists(100);
				if(allImagelist!=null&&allImagelist.size()>0){
					String allImageOnePicPath = allImagelist.get(0).getImagePath();
					ImageBucket allImageOnePicbucket = new ImageBucket();
					allImageOnePicbucket.setAlbumID("-1");
					allImageOnePicbucket.setAlbumName("最新图片");
					allImageOnePicbucket.setFirstPicPath(allImageOnePicPath);
					allImageOnePicbucket.setPicCount(allImagelist.size());
					allImageOnePicbucket.setFileImageList(allImagelist);
					// Inserted at index 0 so showGridViewData opens on this bucket; its count is
					// the size of the returned list.
					list.add(0, allImageOnePicbucket);
					// 通知Handler扫描图片完成
					handler.post(new Runnable() {
						@Override
						public void run() {
							nomsgLoadingDialog.dismiss();
							showGridViewData();
							initListDirPopupWindw();
						}
					});
				}else{
					Utils.showToast(PhotoListActivity.this, "相册暂无图片");
					nomsgLoadingDialog.dismiss();
					finish();
				}
			}
		};
		new Thread(runnable).start();
	}

	private void showGridViewData() {
		// The first bucket sets the initial grid contents and the labels in the bottom bar.
		if (!list.isEmpty()) {
			ArrayList<ImageItem> initList = list.get(0).getFileImageList();
			mImageCount.setText(list.get(0).getPicCount() + "张");
			mChooseDir.setText(list.get(0).getAlbumName());
			albumPhotoListAdpater.updataList(initList);
		} else {
			mBottomLy.setVisibility(View.GONE);
		}
	}


	/**
	 * 解析上一界面传入的参数
	 */
	private void parseIntent() {
		Intent intent = getIntent();
		// A fresh empty list, so the adapter starts with no preselected paths.
		hasSelectedImages = new ArrayList<String>();
		// Defaults to 0 when the caller sends no "limit" extra.
		imageLimit = intent.getIntExtra("limit", 0);
		
		albumPhotoListAdpater = new AlbumPhotoListAdpater(PhotoListActivity.this, hasSelectedImages);
		albumPhotoListAdpater.setImageLimit(imageLimit);  //传入图片上限
		
		photoGv.setAdapter(albumPhotoListAdpater);
		// The activity itself handles the confirm button's clicks through onClick.
		rightbannerButton.setOnClickListener(this);
	}
	
	

}
