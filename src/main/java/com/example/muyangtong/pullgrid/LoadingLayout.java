package com.example.muyangtong.pullgrid;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.muyangtong.R;

/**
 * 头部或尾部：进度圈、提示文字和最后更新时间（布局pull_to_refresh_header_vertical）
 */
class LoadingLayout implements ILoadingLayout {

	private View mView;
	private ProgressBar mProgress;
	private TextView mText;
	private TextView mSubText;
	private CharSequence mPullLabel;
	private CharSequence mRefreshingLabel;
	private CharSequence mReleaseLabel;

	LoadingLayout(Context context, ViewGroup parent, boolean start) {
		mView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, parent, false);
		mProgress = (ProgressBar) mView.findViewById(R.id.pull_to_refresh_progress);
		mText = (TextView) mView.findViewById(R.id.pull_to_refresh_text);
		mSubText = (TextView) mView.findViewById(R.id.pull_to_refresh_sub_text);
		if (start) {
			mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		} else {
			mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
		}
		reset();
	}

	View getView() {
		return mView;
	}

	int getHeight() {
		return mView.getLayoutParams().height;
	}

	void pull(boolean readyToRelease) {
		mText.setText(readyToRelease ? mReleaseLabel : mPullLabel);
	}

	void refreshing() {
		mProgress.setVisibility(View.VISIBLE);
		mText.setText(mRefreshingLabel);
	}

	void reset() {
		mProgress.setVisibility(View.GONE);
		mText.setText(mPullLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		mSubText.setText(label);
		mSubText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		mPullLabel = pullLabel;
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		mReleaseLabel = releaseLabel;
	}
}
