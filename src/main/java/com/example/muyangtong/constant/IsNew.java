/*
 * Keeps three process-wide new-message flags, all false until set.
 */
package com.example.muyangtong.constant;

public class IsNew {
	public static boolean isnew_zx=false,isnew_js=false,isnew_dt=false;//有新消息时置为true
}
