package com.example.muyangtong.ui;

import com.example.muyangtong.R;

/**
 * 成绩详情：与评语详情一样显示标题、内容、老师、时间和签字状态
 */
public class ScoreDetailActivity extends CommentDeatilActivity {

	public ScoreDetailActivity() {
		super(R.layout.activity_score_share, "ScoreInfo");
	}
}
