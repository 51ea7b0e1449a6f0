package com.example.muyangtong.bean;

public class ClassTableTabInfo extends DynamicInfo {
}
