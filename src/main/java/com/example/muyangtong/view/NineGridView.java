/*
 * Shows up to nine images in a three-column grid of square cells. setImagesData matches the child
 * ImageViews to the image count and starts a Picasso load for each. onMeasure sizes the cells from
 * the available width. onLayout places them row by row, separated by a 4 dp gap.
 */
package com.example.muyangtong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.muyangtong.bean.Image;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 九宫格图片：最多9张，每行3张
 */
public class NineGridView extends ViewGroup {

	private static final int MAX_COUNT = 9;
	private static final int COLUMNS = 3;

	private int gap;

	public NineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = ScreenTools.instance(context).dip2px(4);
	}

	public void setImagesData(List<Image> lists) {
		// Images past the ninth are dropped. Existing ImageViews are reused, and only the surplus
		// is removed or the shortfall added.
		int count = Math.min(lists.size(), MAX_COUNT);
		while (getChildCount() > count) {
			removeViewAt(getChildCount() - 1);
		}
		while (getChildCount() < count) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			addView(iv);
		}
		for (int i = 0; i < count; i++) {
			Picasso.with(getContext()).load(lists.get(i).getUrl())
					.into((ImageView) getChildAt(i));
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// With width 300, no padding and a 12 px gap, cell = (300 - 24) / 3 = 92. Five images need
		// two rows, so height = 2 × 92 + 12 = 196.
		int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
		int count = getChildCount();
		int rows = (count + COLUMNS - 1) / COLUMNS;
		int height = getPaddingTop() + getPaddingBottom();
		if (rows > 0) {
			height += rows * cell + (rows - 1) * gap;
		}
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int cell = child.getMeasuredWidth();
			// Child 4 sits in column 1 of row 1, so with cell 92 and gap 12 both its left and top
			// are 104.
			int left = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
			int top = getPaddingTop() + (i / COLUMNS) * (cell + gap);
			child.layout(left, top, left + cell, top + cell);
		}
	}

}
