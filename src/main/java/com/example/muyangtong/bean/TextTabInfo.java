package com.example.muyangtong.bean;

public class TextTabInfo extends DynamicInfo {
}
