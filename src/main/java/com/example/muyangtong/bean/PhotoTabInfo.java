package com.example.muyangtong.bean;

public class PhotoTabInfo extends DynamicInfo {
}
