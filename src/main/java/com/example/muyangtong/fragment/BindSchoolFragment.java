package com.example.muyangtong.fragment;

public class BindSchoolFragment extends BaseFragment {
}
