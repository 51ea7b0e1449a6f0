package com.example.muyangtong.bean;

public class CookBookTabInfo extends DynamicInfo {
}
