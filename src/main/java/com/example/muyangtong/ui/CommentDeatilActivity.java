/*
 * Displays one serializable CommentInfo record, taken from the intent's bundle extra named bundle,
 * as title, author, time, content and a signed or unsigned label. The layout and the key within
 * the bundle are constructor parameters, so a subclass can reuse the same view binding with
 * another layout and key.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.CommentInfo;

/**
 * 评语详情（成绩详情同样显示，见 ScoreDetailActivity）
 */
public class CommentDeatilActivity extends Activity implements View.OnClickListener {
	/**
	 * Chosen by the constructor; the no-argument constructor the system uses picks the comment
	 * layout and the CommentInfo key.
	 */
	private final int layout;
	private final String key;
	private Button bt_back;
	private TextView tv_title, tv_admin_name, tv_time, tv_content, tv_state;
	private CommentInfo info;

	public CommentDeatilActivity() {
		this(R.layout.activity_comment_share, "CommentInfo");
	}

	/**
	 * The layout must contain the same view ids, and the key's value must be a CommentInfo,
	 * because initView casts it.
	 */
	protected CommentDeatilActivity(int layout, String key) {
		this.layout = layout;
		this.key = key;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_admin_name = (TextView) findViewById(R.id.tv_admin_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_state = (TextView) findViewById(R.id.tv_state);
		// Both the bundle extra and the key must exist; if either is missing, this line throws.
		info = (CommentInfo) getIntent().getBundleExtra("bundle").getSerializable(key);
		bt_back.setOnClickListener(this);
		tv_title.setText(info.getTitle());
		tv_admin_name.setText(info.getAdmin_name());
		tv_time.setText(info.getCreate_time());
		tv_content.setText(info.getContents());
		// is_check 1 means signed; any other value shows unsigned.
		tv_state.setText(info.getIs_check() == 1 ? "已签字" : "未签字");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		}
	}
}
