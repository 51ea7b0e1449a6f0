package com.example.muyangtong.bean;

public class NoticeTabInfo extends DynamicInfo {
}
