package com.example.muyangtong.ui;

import android.app.Activity;

public class SchoolContentsActivity extends Activity {
}
