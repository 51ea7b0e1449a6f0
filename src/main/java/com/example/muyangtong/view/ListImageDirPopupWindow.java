/*
 * A popup listing image folders, each with its cover, name and picture count. Tapping a row passes
 * that folder to the registered callback. The inner adapter reads the caller's list directly, with
 * no copy. The popup takes focus and closes on touches outside it.
 */
package com.example.muyangtong.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ImageBucket;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 相册文件夹选择弹窗
 */
public class ListImageDirPopupWindow extends PopupWindow {

	private List<ImageBucket> mDatas;
	private ListView mListDir;
	/**
	 * setOnImageDirSelected must set this before the first row is tapped, because the click
	 * handler calls it directly.
	 */
	private OnImageDirSelected mImageDirSelected;

	public interface OnImageDirSelected {
		void selected(ImageBucket folder);
	}

	public ListImageDirPopupWindow(int width, int height, List<ImageBucket> datas, View contentView) {
		super(contentView, width, height, true);
		mDatas = datas;
		// This background is set together with outsideTouchable so that a touch outside the window
		// dismisses it.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		// The content view must contain a ListView with this id.
		mListDir = (ListView) contentView.findViewById(R.id.id_list_dir);
		mListDir.setAdapter(new DirAdapter());
		mListDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mImageDirSelected.selected(mDatas.get(position));
			}
		});
	}

	public void setOnImageDirSelected(OnImageDirSelected mImageDirSelected) {
		this.mImageDirSelected = mImageDirSelected;
	}

	private class DirAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated once and its child views are cached in a ViewHolder tag. A
			// recycled row reuses them, and only its content is reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.photo_ablun_list_dir_item, parent, false);
				holder = new ViewHolder();
				holder.iv_image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
				holder.tv_name = (TextView) convertView.findViewById(R.id.id_dir_item_name);
				holder.tv_count = (TextView) convertView.findViewById(R.id.id_dir_item_count);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ImageBucket bucket = mDatas.get(position);
			// fit() waits until the row's image view has a size and decodes the cover file to that
			// size, cropped from the center.
			Picasso.with(parent.getContext()).load(new File(bucket.getFirstPicPath()))
					.fit().centerCrop().into(holder.iv_image);
			holder.tv_name.setText(bucket.getAlbumName());
			// The count is shown with the suffix 张, for example 12张.
			holder.tv_count.setText(bucket.getPicCount() + "张");
			return convertView;
		}

	}

	/**
	 * Holds one row's views so that reuse skips findViewById.
	 */
	private static class ViewHolder {
		ImageView iv_image;
		TextView tv_name;
		TextView tv_count;
	}

}
