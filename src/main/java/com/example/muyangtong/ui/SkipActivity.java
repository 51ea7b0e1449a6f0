/*
 * Shows a back button and a button that launches another installed app by package name, adding a
 * string extra to its launch intent.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.muyangtong.R;

public class SkipActivity extends Activity implements View.OnClickListener{

	private ImageButton ib_ship_back;
	private Button bt_oauth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhinengshoubiao);
		initViews();
	}
	
	private void initViews() {
		ib_ship_back = (ImageButton) findViewById(R.id.ib_ship_back);
		bt_oauth = (Button) findViewById(R.id.bt_oauth);
		ib_ship_back.setOnClickListener(this);
		bt_oauth.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_ship_back:
			finish();
			break;
		case R.id.bt_oauth:
			Intent intent = getPackageManager().getLaunchIntentForPackage("com.dotlink.watch");  
			// getLaunchIntentForPackage returns null when the package has no launchable activity,
			// and a long toast is shown instead.
			if (intent != null) {
				intent.putExtra("以打开鼠标定位", "请用地图定位您的宝贝");
				startActivity(intent);  
			}else {
				Toast.makeText(getApplicationContext(), "哟，赶紧下载安装智能手表的APP吧!",Toast.LENGTH_LONG).show();
			}
			break;

		default:
			break;
		}
	}


}
