package com.example.muyangtong.ui;

import android.support.v4.app.FragmentActivity;

public class ClassDynamicsActivity extends FragmentActivity {
}
