// Stand-in for xUtils 2's BitmapUtils: loads the image at the URI into the ImageView with Picasso,
// posted to the main thread (callers may call display from a worker thread).
package com.lidroid.xutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class BitmapUtils {

	private Context context;
	private Handler handler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public <T extends View> void display(final T container, final String uri) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				// A container that is not an ImageView fails this cast, whereas xUtils sets the
				// bitmap as that view's background.
				Picasso.with(context).load(uri).into((ImageView) container);
			}
		});
	}
}
