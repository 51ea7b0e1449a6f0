/*
 * Loads network images into views through Volley. Every instance shares one request queue, image
 * loader and 4 MB bitmap cache held in static fields. A constructor call builds them on first use.
 * It rebuilds them only when handed a different application context, and stops the old queue
 * first.
 */
package com.example.muyangtong.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.example.muyangtong.R;

/**
 * 用Volley加载网络图片（同一个Application共用一个请求队列和内存缓存）
 */
public class RequestUtil {

	private static Context mContext;
	private static RequestQueue mQueue;
	private static ImageLoader mImageLoader;

	public RequestUtil(Context context) {
		if (mContext != context.getApplicationContext()) {
			mContext = context.getApplicationContext();
			if (mQueue != null) {
				mQueue.stop();
			}
			mQueue = Volley.newRequestQueue(mContext);
			// A rebuilt loader gets a new, empty BitmapCache, so cached bitmaps are dropped only
			// when the context changes.
			mImageLoader = new ImageLoader(mQueue, new BitmapCache());
		}
	}

	/**
	 * 加载图片到ImageView，最大宽高maxWidth、maxHeight
	 */
	public void getImage(ImageView iv, String url, int maxWidth, int maxHeight) {
		// Resource id 0 for both states sets no placeholder and no error image.
		mImageLoader.get(url, ImageLoader.getImageListener(iv, 0, 0), maxWidth, maxHeight);
	}

	/**
	 * 加载头像，加载中和失败时显示默认头像
	 */
	public void getTxImage(ImageView iv, String url, int maxWidth, int maxHeight) {
		mImageLoader.get(url, ImageLoader.getImageListener(iv, R.drawable.defaulttx,
				R.drawable.defaulttx), maxWidth, maxHeight);
	}

	/**
	 * 加载图片，结果交给listener（返回前先同步回调一次，缓存中有时带图片）
	 */
	public void getImage(String url, ImageLoader.ImageListener listener) {
		mImageLoader.get(url, listener);
	}

	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		public BitmapCache() {
			super(4 * 1024 * 1024);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Entries are sized in bytes. A 100×100 ARGB_8888 bitmap has 400 row bytes, so it
			// costs 40,000, and about 104 of them fit in 4,194,304.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}

	}

}
