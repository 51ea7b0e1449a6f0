/*
 * Writes a JSON array as UTF-8 text to a file named after its key. The file sits in an ACache
 * folder of the app's cache directory, which get creates before wrapping it.
 */
package com.example.muyangtong.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

import android.content.Context;

/**
 * 简单的磁盘缓存：每个 key 一个文件，放在应用缓存目录的 ACache 下
 */
public class ACache {
	private File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx, long max_size, int max_count) {
		File f = new File(ctx.getCacheDir(), "ACache");
		f.mkdirs();
		return new ACache(f);
	}

	public void put(String key, JSONArray value) {
		File file = new File(cacheDir, key);
		FileOutputStream out = null;
		try {
			// FileOutputStream truncates an existing file, so a second put under the same key
			// replaces the earlier value. A failed write is only printed.
			out = new FileOutputStream(file);
			out.write(value.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
