package com.example.muyangtong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.SchoolInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.ui.MineBindSchoolActivity;
import com.example.muyangtong.ui.SchoolDetailActivity;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级页（未绑定班级）：选择学校。点击学校进入学校详情，搜索栏打开学校搜索页
 */
public class BindSchoolFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	protected static final int SUCCESS = 0;
	private ListView lv_school_list;
	private List<SchoolInfo> schoolInfos = new ArrayList<SchoolInfo>();
	private MyAdapter adapter;
	private BitmapUtils bitmapUtils;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SUCCESS) {
				schoolInfos.addAll((List<SchoolInfo>) msg.obj);
				adapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_schoollist, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_school_list = (ListView) view.findViewById(R.id.lv_school_list);
		view.findViewById(R.id.et_keyword).setOnClickListener(this);
		view.findViewById(R.id.iv_search).setOnClickListener(this);
		bitmapUtils = new BitmapUtils(getActivity());
		adapter = new MyAdapter();
		lv_school_list.setAdapter(adapter);
		lv_school_list.setOnItemClickListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {
		// 搜索栏：打开学校搜索页
		startActivity(new Intent(getActivity(), MineBindSchoolActivity.class));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SchoolInfo schoolInfo = schoolInfos.get(position);
		Intent intent = new Intent(getActivity(), SchoolDetailActivity.class);
		intent.putExtra("id", schoolInfo.getId());
		intent.putExtra("title", schoolInfo.getTitle());
		startActivity(intent);
	}

	/** 学校列表（schoolLists 第一页） */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("k", "");
					js.put("p", 1);
					js.put("pagesize", 10);
					HttpPost request = new HttpPost(ConstantValue.schoolLists);
					request.setEntity(new StringEntity(js.toString(), "utf-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(request);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						InputStream inputStream = httpResponse.getEntity().getContent();
						JSONObject dataJson = new JSONObject(ToolsUtils.convertStreamToString(inputStream));
						int retInt = dataJson.getInt("retInt");
						String retErr = dataJson.getString("retErr");
						if (retInt == 1) {
							JSONArray schoolArray = new JSONObject(dataJson.getString("retRes")).getJSONArray("data");
							List<SchoolInfo> list = new ArrayList<SchoolInfo>();
							for (int i = 0; i < schoolArray.length(); i++) {
								JSONObject school = schoolArray.getJSONObject(i);
								SchoolInfo schoolInfo = new SchoolInfo();
								schoolInfo.setId(school.getInt("id"));
								schoolInfo.setTitle(school.getString("title"));
								schoolInfo.setAddress(school.getString("address"));
								schoolInfo.setFile_url(school.getString("file_url"));
								list.add(schoolInfo);
							}
							handler.obtainMessage(SUCCESS, list).sendToTarget();
						} else {
							Utils.showToast(getActivity(), retErr);
						}
					} else {
						Utils.showToast(getActivity(), "联网失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return schoolInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return schoolInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = View.inflate(parent.getContext(), R.layout.school_list_item, null);
			}
			SchoolInfo schoolInfo = schoolInfos.get(position);
			bitmapUtils.display((ImageView) view.findViewById(R.id.iv_school_img),
					ConstantValue.PICHOST + schoolInfo.getFile_url());
			((TextView) view.findViewById(R.id.tv_school_title)).setText(schoolInfo.getTitle());
			((TextView) view.findViewById(R.id.tv_school_address)).setText(schoolInfo.getAddress());
			return view;
		}
	}
}
