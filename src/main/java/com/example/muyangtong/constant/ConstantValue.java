/*
 * Collects the server endpoints as string constants, each built by appending an action name to
 * HOST, so every request URL shares one base path. Callers such as the binding fragment pass these
 * strings straight to an HTTP POST.
 */
package com.example.muyangtong.constant;

/**
 * Fields in an interface are implicitly public static final. Each of these is a compile-time
 * constant made only of literals, so javac inlines its value into every class that reads it, and a
 * change to HOST takes effect only in classes that are recompiled.
 */
public interface ConstantValue {

	//对应的网址
	public static final String HOST = "https://app.kinderlink.example/apijz.php/Index/";
	//图片http地址
	public static final String PICHOST = "https://app.kinderlink.example/";
	
	/**登录*/
	public static final String login = HOST + "login";
	/**
	 注册
	 */
	public static final String register = HOST + "register";
	
	/**
	 第三方注册接口
	 */
	public static final String registerOther = HOST + "registerOther";
	
	/**
	 验证码获取
	 */
	public static final String getVerf = HOST + "getVerf";
	
	/**
	 登出
	 */
	public static final String logout=HOST+"logout";
	
	/**
	 * 获取数据信息
	 */
	public static final String getAdminInfo =HOST+"getAdminInfo";
	
	/**
	 密码修改
	 */
	public static final String resetPassword = HOST + "resetPassword";
	/**
	 图片上传
	 */
	public static final String uploadFile =HOST+"uploadFile";
	/**
	 图片上传家长头像
	 */
	public static final String uploadHeader =HOST+"uploadHeader";
	/**
	 图片上传学生头像
	 */
	public static final String uploadHeaderStu =HOST+"uploadHeaderStu";
	
	/**
	 发送邮件
	 */
	public static final String sendMail= HOST + "sendMail";
	
	/**
	 * /apijz.php/Index/linkBook
	 */
	public static final String linkBook=HOST+"linkBook";
	
	
	/**
	 * 绑定学校
	 */
	public static final String schoolLists = HOST+"schoolLists";
	/**
	 * 绑定班级
	 */
	public static final String bindClasses = HOST+"bindClasses";
	/**
	 * 获取学校信息
	 */
	public static final String schoolInfo = HOST+"schoolInfo";
	/**
	 * 绑定接口轮询
	 */
	public static final String bindStatus = HOST+"bindStatus";
	/**
	 * 撤销申请
	 */
	public static final String delBindClasses = HOST+"delBindClasses";
	/**
	 * Sits beside delBindClasses but names a different server action, so the two are not
	 * interchangeable.
	 */
	public static final String clearBindClasses = HOST+"clearBindClasses";
	
	
	/**
	 * 成长记录  成长入档列表
	 */
	public static final String growupsLists = HOST+"growupsLists";
	/**
	 * 成长入档信息
	 */
	public static final String growupsInfo = HOST+"growupsInfo";
	/**
	 * 成长入档评论
	 */
	public static final String growupsPl = HOST+"growupsPl";
	/**
	 * 评论列表
	 */
	public static final String commentLists = HOST+"commentLists";
	
	/**
	 * 成长入档照片列表
	 */
	public static final String growupsFileLists = HOST+"growupsFileLists";
	/**
	 * 删除成长照片
	 */
	public static final String delGrowups = HOST+"delGrowups";
	/**
	 *  宝宝秀
	 */
	public static final String babyshowLists =HOST+"babyshowLists" ;
	/**
	 * 添加成长记录
	 */
	public static final String createGrowups = HOST+"createGrowups";
	/**
	 * 家园互动
	 */
	public static final String dynamicLists =HOST+"dynamicLists" ;
	/**
	 * 评论回复
	 */
	public static final String checkComment =HOST+"checkComment";
	/**
	 * 添加访客留言
	 */
	public static final String createGk =HOST+"createGk" ;
	/**
	 * 成长点赞
	 */
	public static final String growupsZan = HOST+"growupsZan";
	/**
	 * Like the others, these three resolve to HOST followed by the exact text of the field name,
	 * so renaming the string changes the endpoint called.
	 */
	public static final String visitLists = HOST+"visitLists";
	public static final String createVisit = HOST+"createVisit";
	public static final String informationInfo = HOST+"informationInfo";
	
	/**
	 * 园讯通知
	 */
	public static final String informationLists = HOST+"informationLists";

	/**
	 * 学校公告
	 */
	public static final String schoolGonggaoLists = HOST+"schoolGonggaoLists";

	/**
	 * Keep distinct from getAccountInfoByAccount below; the two strings differ only in their final
	 * word and reach different actions.
	 */
	public static final String getAccountInfoById = HOST+"getAccountInfoById";
	
	/**
	 * 用户全信息
	 */
	public static final String getAccountInfoByAccount = HOST+"getAccountInfoByAccount";
	
	/**
	 * 班级排名
	 */
	public static final String checkScore = HOST+"checkScore";
	/**
	 * 成绩列表
	 */
	public static final String scoreLists = HOST+"scoreLists";
	/**
	 * 考勤机
	 */
	public static final String checkonKqjLists = HOST+"checkonKqjLists";
	/**
	 * 获取指定月份考勤次数
	 */
	public static final String getCheckonMouth = HOST+"getCheckonMouth";
	/**
	 * 版本更新
	 */
	public static final String checkV = HOST+"checkV";
	
	/**
	 * 系统留言
	 */
	public static final String sysLy = HOST+"sysLy";
	
	/**
	 * New endpoints should follow the same HOST plus action pattern, so that a change of HOST
	 * moves them too.
	 */
	public static final String getSysInfo = HOST+"getSysInfo";
	
	
}
