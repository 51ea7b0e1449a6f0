package com.example.muyangtong.pullgrid;

/**
 * 下拉头部/上拉尾部显示的文字
 */
public interface ILoadingLayout {

	/** 最后更新时间，显示在提示文字下面 */
	void setLastUpdatedLabel(CharSequence label);

	/** 拉动中（还没拉够）时的提示 */
	void setPullLabel(CharSequence pullLabel);

	/** 刷新中的提示 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/** 拉够了、松手就刷新时的提示 */
	void setReleaseLabel(CharSequence releaseLabel);
}
