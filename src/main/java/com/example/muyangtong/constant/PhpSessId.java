/*
 * Stores the session id that request threads send as a cookie; null until set.
 */
package com.example.muyangtong.constant;

/**
 * 保存登录后的PHPSESSID
 */
public class PhpSessId {
	public static String PHPSESSID=null;
}
