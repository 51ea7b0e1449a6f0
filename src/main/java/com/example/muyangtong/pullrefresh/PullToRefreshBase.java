/*
 * Wraps a scrollable child view under a pull-down header inside a vertical LinearLayout, and turns
 * a downward drag that starts while the child is at its top into a refresh request. The header
 * sits above the visible area because of a negative top padding equal to its height. Dragging
 * scrolls the whole layout by a negative amount to reveal it. The touch methods share mDownY and
 * mPulling, and each gesture is judged once by checkPull. A release past the header height calls
 * onPullDownToRefresh and keeps the header shown until onPullDownRefreshComplete; subclasses call
 * startLoading for loading more, which ends with onPullUpRefreshComplete.
 */
package com.example.muyangtong.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.muyangtong.R;

/**
 * 下拉刷新的基类：上面是下拉头（不属于内部的View），下面是可刷新的View。
 * 内部View在顶部时向下拉，拉过头部高度后松开就开始刷新；上拉加载由子类（滚动到底部）触发。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * Callbacks that report a refresh or a load-more has begun; each stays in progress until the
	 * matching complete method is called.
	 */
	public static interface OnRefreshListener<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final float FRICTION = 2.0f; // 手指移动距离与头部露出距离之比

	private T mRefreshableView;
	private View mHeader;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	private ProgressBar mHeaderProgress;
	/**
	 * Read from the inflated header's layout params and used directly as a padding and as a pull
	 * distance, so the header layout needs a fixed pixel height.
	 */
	private int mHeaderHeight;
	private OnRefreshListener<T> mRefreshListener;
	private boolean mScrollLoadEnabled;
	private boolean mHasMoreData = true;
	private boolean mPullRefreshing; // 正在下拉刷新
	private boolean mPullLoading; // 正在上拉加载
	/**
	 * True once the current gesture is recognized as a pull; cleared on each ACTION_DOWN and on
	 * release.
	 */
	private boolean mPulling;
	/**
	 * Y of the ACTION_DOWN that began the gesture; the pull distance is measured from it.
	 */
	private float mDownY;
	private int mTouchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The finger must travel this far downward before a move counts as a pull, so taps and
		// small jitters still reach the child.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Inflated against this layout without being attached, so its layout params come from the
		// header XML and can be read below.
		mHeader = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
		mHeaderHint = (TextView) mHeader.findViewById(R.id.pull_to_refresh_header_hint_textview);
		mHeaderTime = (TextView) mHeader.findViewById(R.id.pull_to_refresh_header_time);
		mHeaderProgress = (ProgressBar) mHeader.findViewById(R.id.pull_to_refresh_header_progressbar);
		mHeaderHeight = mHeader.getLayoutParams().height;
		addView(mHeader);
		mRefreshableView = createRefreshableView(context);
		// Height 0 with weight 1 makes the child fill all the height left below the header.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		// 头部放在可见区域上方，下拉时整体向下滚动把它露出来
		setPadding(0, -mHeaderHeight, 0, 0);
		// Starts with zero scroll, the normal hint and a hidden progress bar.
		resetHeader();
	}

	/**
	 * Runs inside the base constructor, before subclass field initializers, so a subclass field
	 * assigned here must have no initializer of its own or it would be overwritten afterwards.
	 */
	protected abstract T createRefreshableView(Context context);

	/** 内部View是否已在顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
		mRefreshListener = refreshListener;
	}

	/** 手势上拉加载；调用者都关掉它，改用滚动到底部加载，所以这里没有上拉手势 */
	public void setPullLoadEnabled(boolean pullLoadEnabled) {
	}

	public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
		mScrollLoadEnabled = scrollLoadEnabled;
	}

	protected boolean isScrollLoadEnabled() {
		return mScrollLoadEnabled;
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
	}

	protected boolean hasMoreData() {
		return mHasMoreData;
	}

	/**
	 * The label is appended as is after the last-time string resource.
	 */
	public void setLastUpdatedLabel(CharSequence label) {
		mHeaderTime.setText(getContext().getString(R.string.pull_to_refresh_header_last_time) + label);
	}

	/**
	 * Acts only while a pull refresh is running, so a second call, or a call during a load-more,
	 * leaves the header alone.
	 */
	public void onPullDownRefreshComplete() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			resetHeader();
		}
	}

	/**
	 * Clears only the flag; subclasses update any footer themselves.
	 */
	public void onPullUpRefreshComplete() {
		mPullLoading = false;
	}

	protected boolean isPullRefreshing() {
		return mPullRefreshing;
	}

	protected boolean isPullLoading() {
		return mPullLoading;
	}

	/** 开始上拉加载（子类在滚动到底部时调用） */
	protected void startLoading() {
		// Set before the callback, so a listener that finishes at once and calls
		// onPullUpRefreshComplete leaves the flag cleared.
		mPullLoading = true;
		if (mRefreshListener != null) {
			mRefreshListener.onPullUpToRefresh(this);
		}
	}

	/**
	 * Children get the gesture until checkPull sees a qualifying downward move; returning true
	 * then takes the rest of the gesture, so onTouchEvent moves the header.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPull(ev.getY());
			break;
		}
		return mPulling;
	}

	/**
	 * Always returns true so later move and up events of the gesture keep arriving here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkPull(ev.getY());
			if (mPulling) {
				// Finger travel since the down event, divided by FRICTION and clamped at zero. A
				// down at y=100 and a move to y=340 show 120 px of header; moving above the start
				// gives 0. The slop is not subtracted, so the first pulling move already shows at
				// least half the slop.
				pullHeader((int) Math.max(0, (ev.getY() - mDownY) / FRICTION));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a recognized pull releases the header; other gestures end without scrolling.
			if (mPulling) {
				mPulling = false;
				releaseHeader();
			}
			break;
		}
		return true;
	}

	/**
	 * Starts a pull at most once per gesture, and only if no refresh or load is running, the
	 * finger is more than the slop below the down point, and the child reports it is at its top.
	 * Upward moves never start one.
	 */
	private void checkPull(float y) {
		if (!mPulling && !mPullRefreshing && !mPullLoading && y - mDownY > mTouchSlop
				&& isReadyForPullDown()) {
			mPulling = true;
		}
	}

	private void pullHeader(int distance) {
		// A negative scroll y moves the content down, uncovering exactly distance pixels of the
		// hidden header.
		scrollTo(0, -distance);
		mHeaderHint.setText(distance >= mHeaderHeight ? R.string.pull_to_refresh_header_hint_ready
				: R.string.pull_to_refresh_header_hint_normal);
	}

	private void releaseHeader() {
		// getScrollY is negative while pulled, so its negation is the visible header height. With
		// a height of 80, releasing at 95 refreshes and releasing at 79 springs back.
		if (-getScrollY() >= mHeaderHeight) {
			mPullRefreshing = true;
			// Snaps to exactly one header height so the header stays fully visible while
			// refreshing.
			scrollTo(0, -mHeaderHeight);
			mHeaderHint.setText(R.string.pull_to_refresh_header_hint_loading);
			mHeaderProgress.setVisibility(View.VISIBLE);
			if (mRefreshListener != null) {
				mRefreshListener.onPullDownToRefresh(this);
			}
		} else {
			resetHeader();
		}
	}

	private void resetHeader() {
		scrollTo(0, 0);
		mHeaderHint.setText(R.string.pull_to_refresh_header_hint_normal);
		mHeaderProgress.setVisibility(View.GONE);
	}
}
