/*
 * Reads image paths from the external media store, newest first, either grouped by folder or as a
 * flat list capped at a count. getNewPicLists queries through the resolver that init stores, so
 * init must run before it. getAlbumBucket asks the passed context for a resolver itself. Both
 * return an empty list when the query yields no cursor.
 */
package com.example.muyangtong.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.example.muyangtong.bean.ImageBucket;
import com.example.muyangtong.bean.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 从系统媒体库读取相册图片
 */
public class AlbumHelper {

	private static AlbumHelper instance;
	private ContentResolver cr;

	private AlbumHelper() {
	}

	public static AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		cr = context.getContentResolver();
	}

	/**
	 * 按文件夹分组的全部图片，文件夹和图片都按添加时间从新到旧
	 */
	public ArrayList<ImageBucket> getAlbumBucket(Context context) {
		// LinkedHashMap keeps folders in the order their first row appears. Since rows come newest
		// first, a folder's place follows its newest image.
		LinkedHashMap<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
		String[] columns = { MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String bucketId = cursor.getString(0);
				String path = cursor.getString(2);
				ImageBucket bucket = bucketMap.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.setAlbumID(bucketId);
					bucket.setAlbumName(cursor.getString(1));
					// The first row seen for a folder is its newest image, so that image becomes
					// the cover.
					bucket.setFirstPicPath(path);
					bucket.setFileImageList(new ArrayList<ImageItem>());
					bucketMap.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				bucket.getFileImageList().add(item);
				// This is refreshed on every row, so the count always equals the list length.
				bucket.setPicCount(bucket.getFileImageList().size());
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(bucketMap.values());
	}

	/**
	 * 最新的max张图片
	 */
	public ArrayList<ImageItem> getNewPicLists(int max) {
		ArrayList<ImageItem> list = new ArrayList<ImageItem>();
		Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			// Checking the size before moveToNext stops reading once max items are in. A max of 0
			// or less returns an empty list.
			while (list.size() < max && cursor.moveToNext()) {
				ImageItem item = new ImageItem();
				item.setImagePath(cursor.getString(0));
				list.add(item);
			}
			cursor.close();
		}
		return list;
	}

}
