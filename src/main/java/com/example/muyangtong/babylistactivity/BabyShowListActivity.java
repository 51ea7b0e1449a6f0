package com.example.muyangtong.babylistactivity;

import android.support.v4.app.FragmentActivity;

public class BabyShowListActivity extends FragmentActivity {
}
