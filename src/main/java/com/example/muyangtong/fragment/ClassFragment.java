package com.example.muyangtong.fragment;

public class ClassFragment extends BaseFragment {
}
