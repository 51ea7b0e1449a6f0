/*
 * Backs a photo-picking grid. Each cell loads its image from a local path with Picasso and shows a
 * checkbox that reflects whether that path is in the selection map. A click toggles the path, but
 * refuses new paths once imageLimit is reached. The caller seeds the selection in the constructor,
 * sets the limit, supplies images with updataList and reads the result from getSelectImageMap.
 */
package com.example.muyangtong.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ImageItem;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相册图片选择网格：点击图片选中或取消，最多选imageLimit张。
 * 选中的图片放在selectImageMap中，键和值都是图片路径。
 */
public class AlbumPhotoListAdpater extends BaseAdapter {

	private Context context;
	private ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
	/**
	 * Returned as the live object, so whatever the caller does to it changes what the checkboxes
	 * show.
	 */
	private HashMap<String, String> selectImageMap = new HashMap<String, String>();
	/**
	 * Starts at 0, so every new selection is refused until setImageLimit is called.
	 */
	private int imageLimit;

	/**
	 * Paths chosen earlier start selected and count toward the limit even if they are not in the
	 * image list.
	 */
	public AlbumPhotoListAdpater(Context context, ArrayList<String> hasSelected) {
		this.context = context;
		for (String path : hasSelected) {
			selectImageMap.put(path, path);
		}
	}

	public void setImageLimit(int imageLimit) {
		this.imageLimit = imageLimit;
	}

	public void updataList(ArrayList<ImageItem> list) {
		// The given list replaces the current one by reference.
		imageList = list;
		notifyDataSetChanged();
	}

	public HashMap<String, String> getSelectImageMap() {
		return selectImageMap;
	}

	@Override
	public int getCount() {
		return imageList.size();
	}

	@Override
	public Object getItem(int position) {
		return imageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder keeps the looked-up child views for reuse when the grid recycles a cell.
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.album_photo_list_grid_item, parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.album_bucket_photo_iv);
			holder.cb = (CheckBox) convertView.findViewById(R.id.album_bucket_photo_select_cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String path = imageList.get(position).getImagePath();
		Picasso.with(context).load(new File(path)).fit().centerCrop().into(holder.iv);
		holder.cb.setChecked(selectImageMap.containsKey(path));
		// A new listener is set on every bind, so a click always acts on this position's path and
		// not on the path the recycled cell showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a limit of 3 and three paths selected, a fourth click shows the toast and
				// leaves its box unchecked; clicking a selected path always removes it.
				if (selectImageMap.containsKey(path)) {
					selectImageMap.remove(path);
				} else if (selectImageMap.size() < imageLimit) {
					selectImageMap.put(path, path);
				} else {
					Toast.makeText(context, "最多只能选择" + imageLimit + "张图片",
							Toast.LENGTH_SHORT).show();
				}
				// The box mirrors the map after every click, whichever branch ran.
				holder.cb.setChecked(selectImageMap.containsKey(path));
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView iv;
		CheckBox cb;
	}

}
