/*
 * Supplies a ListView as the refreshable child and adds scroll-to-bottom loading, with a footer
 * that shows progress or a no-more-data hint. The footer is built while the base constructor runs
 * createRefreshableView, and the list reports its scroll events back here. When scroll loading is
 * on, more data remains, and nothing is refreshing or loading, showing the last data row calls
 * startLoading. That reveals the footer and then notifies the listener. onPullUpRefreshComplete
 * and setHasMoreData later hide the footer or switch it to the no-more-data text.
 */
package com.example.muyangtong.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.muyangtong.R;

/**
 * 下拉刷新的ListView。开启滚动加载后，用户把列表滚动到最后一条数据时开始上拉加载，
 * 列表底部的footer显示“正在加载”，setHasMoreData(false)后显示“没有更多数据”。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

	/**
	 * Assigned in createRefreshableView during the base constructor; the fields have no
	 * initializers, so those values survive the subclass's own field setup.
	 */
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	/**
	 * Last state the list reported; it starts at 0, the value of SCROLL_STATE_IDLE.
	 */
	private int mScrollState;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView listView = new ListView(context);
		View footer = LayoutInflater.from(context).inflate(R.layout.pull_to_load_footer, listView, false);
		mFooterContent = footer.findViewById(R.id.pull_to_load_footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.pull_to_load_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.pull_to_load_footer_hint_textview);
		// Only the inner content is hidden; the footer view itself stays in the list.
		mFooterContent.setVisibility(View.GONE);
		// footer在调用者的header和数据之后
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected boolean isReadyForPullDown() {
		ListView listView = getRefreshableView();
		// An empty list counts as being at the top, so it can still be pulled.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// At the top only when position 0 is showing and its top edge is not above the list's top
		// padding, i.e. not even partly scrolled away.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	/** 最后一条数据（不算footer）是否已显示出来 */
	private boolean isLastItemVisible() {
		ListView listView = getRefreshableView();
		// One header, ten rows and the footer give a count of 12, so lastItem is 12-1-1=10, the
		// tenth row. With no rows lastItem is 0, below the header count of 1, and the method
		// returns false.
		int lastItem = listView.getCount() - listView.getFooterViewsCount() - 1;
		return lastItem >= listView.getHeaderViewsCount() && listView.getLastVisiblePosition() >= lastItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
		// A final check when scrolling stops catches a last row that came into view on the last
		// scroll step.
		if (scrollState == SCROLL_STATE_IDLE) {
			checkScrollLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 只在用户滚动时加载，设置数据或setSelection引起的重新布局不加载
		if (mScrollState != SCROLL_STATE_IDLE) {
			checkScrollLoad();
		}
	}

	private void checkScrollLoad() {
		// isPullLoading keeps the repeated onScroll calls from starting a second load while one
		// runs.
		if (isScrollLoadEnabled() && hasMoreData() && !isPullRefreshing() && !isPullLoading() && isLastItemVisible()) {
			startLoading();
		}
	}

	@Override
	protected void startLoading() {
		// The footer is put into its loading state before super notifies the listener, so a
		// listener that completes at once ends with updateFooter's state.
		mFooterContent.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.pull_to_refresh_header_hint_loading);
		super.startLoading();
	}

	@Override
	public void onPullUpRefreshComplete() {
		super.onPullUpRefreshComplete();
		updateFooter();
	}

	@Override
	public void setHasMoreData(boolean hasMoreData) {
		super.setHasMoreData(hasMoreData);
		updateFooter();
	}

	private void updateFooter() {
		// The loading footer stays while a load runs; a setHasMoreData call during a load shows on
		// the footer when onPullUpRefreshComplete runs.
		if (isPullLoading()) {
			return;
		}
		if (hasMoreData()) {
			mFooterContent.setVisibility(View.GONE);
		} else {
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterProgress.setVisibility(View.GONE);
			mFooterHint.setText(R.string.pull_to_refresh_no_more_data);
		}
	}
}
