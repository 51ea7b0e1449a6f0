/*
 * Shows full-screen images from the string list extra image_urls in a ViewPager, starting at the
 * int extra image_index, with a text indicator of the current page and the total. Each page is a
 * new ImageView that Picasso fills from its URL, and the pager's destroyItem removes it again. The
 * indicator is set once for the start page and afterwards by the page-change listener.
 */
package com.example.muyangtong.showphoto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 大图浏览：全屏显示image_urls中第image_index张，左右滑动翻页
 */
public class ImagePagerActivity extends Activity {

	private ViewPager mPager;
	private TextView indicator;
	private ArrayList<String> urls;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		// The list must be present; getCount and the indicator call size() on it.
		urls = getIntent().getStringArrayListExtra("image_urls");
		int index = getIntent().getIntExtra("image_index", 0);
		mPager = (ViewPager) findViewById(R.id.pager);
		indicator = (TextView) findViewById(R.id.indicator);
		mPager.setAdapter(new ImagePagerAdapter());
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions start at zero, so page 0 of 5 images is shown through the format
				// resource with 1 and 5.
				indicator.setText(getString(R.string.viewpager_indicator, position + 1, urls.size()));
			}
		});
		mPager.setCurrentItem(index);
		// Set directly because selecting the page that is already current, such as index 0, does
		// not trigger onPageSelected.
		indicator.setText(getString(R.string.viewpager_indicator, index + 1, urls.size()));
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own ImageView, which instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(ImagePagerActivity.this);
			Picasso.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
			// The view is added to the pager before it is returned, as PagerAdapter expects.
			container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
