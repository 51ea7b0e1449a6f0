/*
 * Names the string keys under which the saved login state, account, password, student id and alias
 * flag are stored.
 */
package com.example.muyangtong.constant;

public interface SPContants {
	/**表示是否记住帐号就是保存用户所输入的帐号 */
	public static final String ISREMEMBERACCOUNT = "isRememberAccount";
	/**
	 * Key for the account text itself, paired with ISREMEMBERACCOUNT.
	 */
	public static final String LOGINACCOUNT = "loginAccount";
	/** 表示登陆状态*/
	public static final String ISLOGINSTATE = "isLoginState";
	/**保存密码*/
	public static final String PASSWORD = "loginPassWord";
	/**保存学生的编号*/
	public static final String STUDENTID = "studentId";
	public static final String ISOPEN = "isopen";
	/**记录是否推送过别名*/
	public static final String ISSETALIAS="issetalias";
}
