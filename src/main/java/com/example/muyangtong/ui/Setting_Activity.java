package com.example.muyangtong.ui;

import android.app.Activity;

public class Setting_Activity extends Activity {
}
