package com.example.muyangtong.ui;

import android.app.Activity;

public class ScoreDetailActivity extends Activity {
}
