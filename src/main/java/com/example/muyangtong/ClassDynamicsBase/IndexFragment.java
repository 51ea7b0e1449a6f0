/*
 * Hosts the five class dynamic tabs (album, notice, homework, cookbook, class table) behind a
 * TabPageIndicator. A worker thread posts to the server, builds a map from each dynamic type's
 * title to its id, and sends SUCCESS to a Handler when retInt is 1. The handler then creates the
 * tab pagers, each given the id for its title, and attaches adapter and indicator, optionally
 * opening the tab given by the activity's "page" extra. onViewCreated must create maps and read
 * page before onActivityCreated starts the fetch.
 */
package com.example.muyangtong.ClassDynamicsBase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.ui.AddressListActivity;
import com.example.muyangtong.ui.adapter.TabPageIndicatorAdapter;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.view.NoScrollViewPager;
import com.viewpagerindicator.TabPageIndicator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class IndexFragment extends Fragment implements View.OnClickListener {

	protected static final String TAG = "IndexFragment";
	private TabPageIndicator indicator;
	private NoScrollViewPager viewPager;
	/**
	 * Pagers are added in the order photo, notice, text, cookbook, class table, which matches
	 * title; the adapter pairs pages and labels by position.
	 */
	private List<Fragment> list = new ArrayList<Fragment>();
	private TabPageIndicatorAdapter adapter;
	/**
	 * Tab labels, which are also the keys looked up in maps, so they must equal the titles the
	 * server returns.
	 */
	private static String[] title = { "相册", "通知", "作业", "食谱", "课表" };
	protected static final int SUCCESS = 0;
	/**
	 * Tab to open first; -1 keeps the indicator's default selection.
	 */
	private int page;
	private Button bt_back;
	private Button bt_contacts;
	/**
	 * Maps a server title to its dynamic type id. It is written on the worker thread and read in
	 * handleMessage only after SUCCESS is sent.
	 */
	private Map<String, String> maps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_class_dynamics, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewPager = (NoScrollViewPager) view.findViewById(R.id.vp);
		indicator = (TabPageIndicator) view
				.findViewById(R.id.class_dynamics_indictor);
		bt_back = (Button) view.findViewById(R.id.bt_back);
		bt_contacts = (Button) view.findViewById(R.id.bt_contacts);
		bt_back.setOnClickListener(this);
		bt_contacts.setOnClickListener(this);
		maps=new HashMap<String, String>();
		// A missing "page" key yields 0, the first tab, but the extras Bundle itself must exist.
		page = getActivity().getIntent().getExtras().getInt("page");

    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getData();
	}
	/**
	 * The Handler is created without a Looper, so handleMessage runs on the thread that constructs
	 * the fragment; this lets the worker thread hand view work back to it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				// maps.get returns null for a title the server did not send, and that pager then
				// receives null as its id.
				list.add(new PhotoTabPager(getActivity(),maps.get("相册")));
				list.add(new NoticeTabPager(getActivity(),maps.get("通知")));
				list.add(new TextTabPager(getActivity(),maps.get("作业")));
				list.add(new CookbookTabPager(getActivity(),maps.get("食谱")));
				list.add(new ClassTableTabPager(getActivity(),maps.get("课表")));
				adapter = new TabPageIndicatorAdapter(getFragmentManager(),
						title, list);
				viewPager.setAdapter(adapter);
				if (-1 == page) {
					indicator.setViewPager(viewPager);
				} else {
					indicator.setViewPager(viewPager, page);
				}
				indicator.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}

		}
	};
	private void getData() {
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The request runs on a separate thread because the blocking execute call
					// cannot run on the main thread.
					HttpPost request=new HttpPost(ConstantValue.getSysInfo);
					// The saved session id is sent as a cookie only when one exists.
					if (PhpSessId.PHPSESSID != null) {
                            request.setHeader("Cookie", 
                            		"PHPSESSID=" + PhpSessId.PHPSESSID);
                     }

					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse response = client.execute(request);

					int statusCode = response.getStatusLine().getStatusCode();

					// Any status other than 200 is dropped silently and the tabs are never built.
					if (statusCode == 200) {

						InputStream is = response.getEntity().getContent();
						String jsonString = ToolsUtils.convertStreamToString(is);

						JSONObject jsonObject = new JSONObject(jsonString);
						int  retInt= jsonObject.getInt("retInt");
						String retErr = jsonObject.getString("retErr");
						String retRes = jsonObject.getString("retRes");
						Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
						Log.i(TAG, "retRes"+retRes);
						// retRes holds JSON text, so it is parsed a second time to reach
						// dynamicTypeLists.
						JSONObject resJson=new JSONObject(retRes);
						JSONArray dynamicArray=resJson.getJSONArray("dynamicTypeLists");
						Log.i(TAG, "dynamicArray"+dynamicArray);
						for (int j = 0; j < dynamicArray.length(); j++) {
							String dynamicid = dynamicArray.getJSONObject(j).getString("id");
							// This local title shadows the static array. A repeated server title
							// overwrites the earlier id.
							String title = dynamicArray.getJSONObject(j).getString("title");
							maps.put(title, dynamicid);
						}
						Log.i(TAG, "maps"+maps);
						
						// The map is filled whatever retInt is, but the tabs are built only when
						// it equals 1.
						if (retInt == 1) {
	
							handler.sendEmptyMessage(SUCCESS);
	
						}
						

					}


				} catch (Exception e) {
					// Any network or JSON failure is only printed; no message is sent, so no tabs
					// appear.
					e.printStackTrace();
				}
				

				
			}
		}).start();
	}
	@Override
	public void onClick(View v) {
		
		// Back closes the whole host activity, while contacts opens AddressListActivity on top of
		// it.
		switch (v.getId()) {
		case R.id.bt_back:
			getActivity().finish();
			break;
		case R.id.bt_contacts:
			Intent intent=new Intent(getActivity(), AddressListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
		
	}



}
