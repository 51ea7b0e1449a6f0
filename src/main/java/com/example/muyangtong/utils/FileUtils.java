/*
 * Saves bitmaps as JPEG files at quality 90 in a muyangtong folder on external storage, creating
 * the folder on first use.
 */
package com.example.muyangtong.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.graphics.Bitmap;
import android.os.Environment;

public class FileUtils {

	public static String SDPATH = Environment.getExternalStorageDirectory() + "/muyangtong/";

	/**
	 * 把图片以 JPEG 存到 SDPATH + picName + ".JPEG"
	 */
	public static void saveBitmap(Bitmap bm, String picName) {
		if (bm == null) {
			return;
		}
		try {
			File dir = new File(SDPATH);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// picName gets a .JPEG suffix, so "a" becomes SDPATH/a.JPEG. An existing file is
			// overwritten, and an IOException is only printed.
			File f = new File(SDPATH, picName + ".JPEG");
			FileOutputStream out = new FileOutputStream(f);
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
