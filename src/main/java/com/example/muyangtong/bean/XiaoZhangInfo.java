package com.example.muyangtong.bean;

/**
 * 通讯录里的园长：与老师的字段相同（编号、头像、姓名）
 */
public class XiaoZhangInfo extends TeacherInfo {
}
