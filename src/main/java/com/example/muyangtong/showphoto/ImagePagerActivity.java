package com.example.muyangtong.showphoto;

import android.app.Activity;

public class ImagePagerActivity extends Activity {
}
