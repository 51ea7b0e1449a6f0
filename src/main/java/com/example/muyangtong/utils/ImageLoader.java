/*
 * Wraps Picasso to fetch an image by URL and show it in a view, through the context given at
 * construction.
 */
package com.example.muyangtong.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 异步加载网络图片并显示到ImageView
 */
public class ImageLoader {

	private Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	// a null url clears the view and drops the load still pending for it
	public void DisplayImage(String url, ImageView imageView) {
		Picasso.with(context).load(url).into(imageView);
	}

}
