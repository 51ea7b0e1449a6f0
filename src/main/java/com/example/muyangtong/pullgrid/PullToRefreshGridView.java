package com.example.muyangtong.pullgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 下拉刷新、上拉加载的GridView（列数、间距、适配器由调用者在getRefreshableView()上设置）
 */
public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context) {
		return new GridView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		GridView gridView = getRefreshableView();
		if (gridView.getChildCount() == 0) {
			return true;
		}
		return gridView.getFirstVisiblePosition() == 0
				&& gridView.getChildAt(0).getTop() >= gridView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		GridView gridView = getRefreshableView();
		int count = gridView.getChildCount();
		if (count == 0) {
			return true;
		}
		return gridView.getLastVisiblePosition() == gridView.getCount() - 1
				&& gridView.getChildAt(count - 1).getBottom() <= gridView.getHeight() - gridView.getPaddingBottom();
	}
}
