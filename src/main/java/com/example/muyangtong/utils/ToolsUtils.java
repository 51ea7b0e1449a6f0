/*
 * Reads a whole stream into text and checks the shape of mobile numbers.
 */
package com.example.muyangtong.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ToolsUtils {

	/**
	 * 把输入流整个读成 UTF-8 字符串
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = is.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		is.close();
		// Decoding only after every byte is gathered keeps intact a multi-byte character split
		// across two 1024-byte reads.
		return out.toString("UTF-8");
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isMobile(String mobile) {
		// matches must cover the whole string: 1 followed by ten digits passes, while 10 or 12
		// digits fail.
		return mobile.matches("^1\\d{10}$");
	}
}
