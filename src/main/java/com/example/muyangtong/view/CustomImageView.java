/*
 * An ImageView that fetches and shows an image from a URL through Picasso, using its own context.
 */
package com.example.muyangtong.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 自己加载网络图片的ImageView
 */
public class CustomImageView extends ImageView {

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		Picasso.with(getContext()).load(url).into(this);
	}

}
