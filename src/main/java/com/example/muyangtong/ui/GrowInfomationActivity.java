/*
 * Lists growth news grouped by creation time, merging a fresh server page with a copy cached on
 * external storage. On start it reads the cache into oldGrowZiXunListInfos and the saved
 * "lastOfTime" value. A worker thread then posts page 1, size 10 and that value to
 * informationLists, builds one GrowZiXunListInfo per returned group, and stores the current epoch
 * seconds as the new "lastOfTime". The main-thread handler shows the new groups followed by the
 * cached ones and rewrites the cache with the merged list, or shows the cache alone on failure.
 * Each outer row holds a nested MyListView; tapping an item there opens GrowInfoDetailActivity
 * with that item's id.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.GrowZiXunInfo;
import com.example.muyangtong.bean.GrowZiXunListInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.SpUtils;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.MyListView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GrowInfomationActivity extends Activity {

	protected static final String TAG = "GrowInfoActivity";
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	private ListView lv_grow_info;
	/**
	 * Sent unchanged as the "timeint" request field; it is replaced in preferences after every
	 * successful parse.
	 */
	private String lastTime;
	/**
	 * Reassigned for each group, so every GrowZiXunListInfo owns its own item list.
	 */
	private List<GrowZiXunInfo> growZiXunInfos;
	/**
	 * Filled by the worker thread with one entry per group; the same list is later handed to the
	 * handler through msg.obj.
	 */
	private List<GrowZiXunListInfo> growZiXunListInfos=new ArrayList<GrowZiXunListInfo>();
	/**
	 * Used by MyAdapter1 to load item pictures into image views.
	 */
	private RequestUtil requestUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_grow_information);
		initView();
	}

	private void initView() {
		Button bt_back = (Button) findViewById(R.id.bt_back);
		lv_grow_info = (ListView) findViewById(R.id.lv_grow_info);

		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		 // The cache is loaded before the request starts, so both handler branches can merge with
		 // it or fall back to it.
		 oldGrowZiXunListInfos = fileRead(); 
		 Log.i(TAG, "oldGrowZiXunListInfos本地"+oldGrowZiXunListInfos); 
	   // Same key that getData writes after a successful parse.
	   lastTime = SpUtils.getString(this, "lastOfTime");
		Log.i(TAG, "lastTime"+lastTime);
		requestUtil = new RequestUtil(this);
		
		
		
		getData();

	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject js = new JSONObject();
					js.put("p", 1);
					js.put("pagesize", 10);
					js.put("timeint", lastTime);
					HttpPost request = new HttpPost(
							ConstantValue.informationLists);
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="
								+ PhpSessId.PHPSESSID);
					}
					StringEntity entity = new StringEntity(js.toString(),
							"utf-8");
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode = httpResponse.getStatusLine().getStatusCode();				
					if (statusCode == 200) {
						InputStream inputStream = httpResponse.getEntity()
								.getContent();
						// 调用方法，将字符流转成String
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						int retInt = dataJson.getInt("retInt");
						dataJson.getString("retErr");
						// retRes must be a JSON array of groups, each with a "data" array of {id,
						// title, file_url} and a "create_time"; for example, one group with 3 data
						// entries becomes one GrowZiXunListInfo holding 3 GrowZiXunInfo.
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							Log.i(TAG, "retRes" + retRes);
							if (retRes != null) {
								JSONArray jsonArray = new JSONArray(retRes);
								Log.i(TAG, "jsonArray" + jsonArray);
								for (int i = 0; i < jsonArray.length(); i++) {
										GrowZiXunListInfo listInfo = new GrowZiXunListInfo();
										JSONArray dataArray = jsonArray
												.getJSONObject(i)
												.getJSONArray("data");
										growZiXunInfos = new ArrayList<GrowZiXunInfo>();
										for (int j = 0; j < dataArray.length(); j++) {
											int growId = dataArray
													.getJSONObject(j).getInt(
															"id");								
											String title = dataArray
													.getJSONObject(j)
													.getString("title");
											String file_url = dataArray
													.getJSONObject(j)
													.getString("file_url");
											GrowZiXunInfo info = new GrowZiXunInfo();
											info.setGrowId(growId);
											info.setPic(file_url);
											info.setTitle(title);	
											growZiXunInfos.add(info);
										}						
										String create_time = jsonArray
												.getJSONObject(i).getString(
														"create_time");
										listInfo.setTime(create_time);
										listInfo.setGrowZiXunInfos(growZiXunInfos);
										growZiXunListInfos.add(listInfo);
								}
			
								
								//存储时间...
								long tsLong = System.currentTimeMillis() / 1000;
								SpUtils.put(GrowInfomationActivity.this, "lastOfTime", Long.toString(tsLong));
								Log.i(TAG, "tsLong/1000。。。。"+tsLong);
								
								// An empty array sends FAIL, so the cached list is shown instead.
								if (growZiXunListInfos != null
										&& growZiXunListInfos.size() > 0) {
									Message msg=new Message();
									msg.obj=growZiXunListInfos;
									msg.what = SUCCESS;
									handler.sendMessage(msg);
								} else {
									Utils.showToast(GrowInfomationActivity.this, "本地加载");
									handler.sendEmptyMessage(FAIL);
								}
							}
						} else {
							// FAIL is posted before the toast, so the cache fallback still runs.
							handler.sendEmptyMessage(FAIL);
							Utils.showToast(GrowInfomationActivity.this, "获取数据失败");
						}
					} else {
						handler.sendEmptyMessage(FAIL);
						Utils.showToast(GrowInfomationActivity.this, "联网失败");
					}
				} catch (Exception e) {
					// Any network or JSON failure takes the cache fallback path in the handler.
					e.printStackTrace();
					handler.sendEmptyMessage(FAIL);
				}
			}
		}).start();
	}
	
	/**
	 * 将数据存、取至本地
	 * @param growZiXunListInfos
	 */
	public void fileSave(List<GrowZiXunListInfo> growZiXunListInfos) {
		// Writes only when external storage is mounted. The whole list is serialized to
		// "growinfolist", replacing earlier content. The list and its nested objects must be
		// serializable; a NotSerializableException is an IOException, so it is only printed.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File sdCardDir = Environment.getExternalStorageDirectory();
			File sdFile = new File(sdCardDir, "growinfolist");
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(sdFile);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(growZiXunListInfos);
				oos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
	
		}
	}	
	/**
	 * Cache contents read in initView; stays null when the file is missing or unreadable.
	 */
	private List<GrowZiXunListInfo> oldGrowZiXunListInfos=null;
	/**
	 * Returns null on any failure, including a missing file; unlike fileSave, it does not check
	 * the storage state.
	 */
	public List<GrowZiXunListInfo> fileRead() {
		List<GrowZiXunListInfo> oldGrowZiXunListInfos = null;
		File sdCardDir = Environment.getExternalStorageDirectory();
		File sdFile = new File(sdCardDir, "growinfolist");
		FileInputStream fis;
		try {
			fis = new FileInputStream(sdFile);
			// Only ArrayList and classes under the bean package resolve. Any other class throws
			// InvalidClassException, which lands in the IOException branch and yields null.
			ObjectInputStream ois = new ObjectInputStream(fis) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc)
						throws IOException, ClassNotFoundException {
					String name = desc.getName();
					if (!name.equals(ArrayList.class.getName())
							&& !name.startsWith("com.example.muyangtong.bean.")) {
						throw new InvalidClassException(name, "unexpected class");
					}
					return super.resolveClass(desc);
				}
			};
			oldGrowZiXunListInfos = (List<GrowZiXunListInfo>) ois.readObject();
			ois.close();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return oldGrowZiXunListInfos;
	}	
	

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESS:	
				// msg.obj is the growZiXunListInfos list the worker filled.
				growZiXunListInfos=(List<GrowZiXunListInfo>) msg.obj;
				
                //判断有无 本地存储
				if(oldGrowZiXunListInfos!=null){
					// New groups come first and cached ones after; the merged list is then saved,
					// so 2 new plus 5 cached groups shows 7 rows and writes 7 back.
					growZiXunListInfos.addAll(oldGrowZiXunListInfos);
				}
				MyAdapter adapter=new MyAdapter(growZiXunListInfos);
				lv_grow_info.setAdapter(adapter);
				// Saving runs on the main thread with the merged list just bound to the view.
				fileSave(growZiXunListInfos);
				break;
				
			case FAIL:	
				
				// Without a cache, only the "no data" toast is shown and the list stays empty.
				if(oldGrowZiXunListInfos!=null){
					MyAdapter adapter1=new MyAdapter(oldGrowZiXunListInfos);
					lv_grow_info.setAdapter(adapter1);
				}else{
					Utils.showToast(GrowInfomationActivity.this, "暂无数据");
				}
				
			}
		}
	};
	
	/**
	 * One row per time group, showing its time and a nested list of that group's items.
	 */
	private class MyAdapter extends BaseAdapter {
		private List<GrowZiXunListInfo> growZiXunListInfos;
		public MyAdapter(List<GrowZiXunListInfo> growZiXunListInfos) {
			this.growZiXunListInfos = growZiXunListInfos;
			Log.i(TAG, "growZiXunListInfos..."+growZiXunListInfos);
		}

		@Override
		public int getCount() {

			return growZiXunListInfos.size();
		}

		@Override
		public Object getItem(int position) {

			return growZiXunListInfos.get(position);
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Reuses inflated rows through the ViewHolder tag, but builds a fresh inner adapter and
		 * click listener on every bind.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = View.inflate(GrowInfomationActivity.this,
						R.layout.item_growinfo_list1, null);
				holder = new ViewHolder();
				holder.lv_growinfo1 = (MyListView) view.findViewById(R.id.lv_growinfo1);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			holder.tv_time.setText(growZiXunListInfos.get(position).getTime());
			MyAdapter1 adapter=new MyAdapter1(growZiXunListInfos.get(position).getGrowZiXunInfos());
			holder.lv_growinfo1.setAdapter(adapter);
			holder.lv_growinfo1.setFooterDividersEnabled(false);//去掉分割线
					
			// The final position selects the group and childPosition the item inside it; its
			// growId is passed as the "id" extra that GrowInfoDetailActivity reads.
			holder.lv_growinfo1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int childPosition, long id) {
					Intent intent = new Intent(GrowInfomationActivity.this,
							GrowInfoDetailActivity.class);
					intent.putExtra("id", growZiXunListInfos.get(position).getGrowZiXunInfos().get(childPosition).getGrowId());
					startActivity(intent);
				}
			});
			return view;
		}
	}
	
	static class ViewHolder {
		MyListView lv_growinfo1; 
		TextView tv_time;
	}
	
	/**
	 * Binds one group's items with two layouts: a large picture for the first item and a small row
	 * for the others.
	 */
	private class MyAdapter1 extends BaseAdapter{
		private List<GrowZiXunInfo> listInfo;
		
		
		public MyAdapter1(List<GrowZiXunInfo> listInfo) {
			this.listInfo = listInfo;
		}

		@Override
		public int getCount() {
			return listInfo.size();
		}
		
		/**
		 * Position 0 is TYPE_1 and all others TYPE_2; with getViewTypeCount returning 2, ListView
		 * recycles views per type, so the tag cast in getView matches the layout.
		 */
		@Override
		public int getItemViewType(int position) {
			if(position==0){
				return TYPE_1;
			}
			return TYPE_2;
		}
		
		@Override
		public int getViewTypeCount() {
			return VIEW_TYPE;
		}
		/**
		 * Type values must lie between 0 and VIEW_TYPE - 1, as ListView requires.
		 */
		final int TYPE_1=0;
		final int TYPE_2=1;
		int VIEW_TYPE=2;

		@Override
		public Object getItem(int position) {					
			return listInfo.get(position);
		}

		@Override
		public long getItemId(int position) {		
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHelper helper=null;
			ViewHelper1 helper1=null;
			// Computed once and reused for inflation, tag lookup and binding, so all three agree.
			int type = getItemViewType(position);
			if (convertView == null) {
				switch (type) {
				case TYPE_1:
					convertView = View.inflate(GrowInfomationActivity.this,
							R.layout.item_growinfo_first, null);
					helper1=new ViewHelper1();
					helper1.tv_bigtitle=(TextView) convertView.findViewById(R.id.tv_bigtitle);
					helper1.iv_bigpic=(ImageView) convertView.findViewById(R.id.iv_bigpic);
					convertView.setTag(helper1);
					break;
				case TYPE_2:
					convertView = View.inflate(GrowInfomationActivity.this,
							R.layout.item_growinfo_list2, null);
					helper=new ViewHelper();
					helper.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
					helper.iv_pic=(ImageView) convertView.findViewById(R.id.iv_pic);
					convertView.setTag(helper);
					break;
				}
			} else {
				switch (type) {
				case TYPE_1:
					helper1 = (ViewHelper1) convertView.getTag();
					break;
				case TYPE_2:
					helper = (ViewHelper) convertView.getTag();
					break;
				}
			}
			switch (type) {
			case TYPE_1:
				// The title's background must be a drawable in item_growinfo_first, or
				// getBackground() returns null here.
				helper1.tv_bigtitle.getBackground().setAlpha(50);// 0-255
				// Uses index 0 directly, which equals position because only position 0 is TYPE_1;
				// the image is requested at 800x800 from PICHOST plus the item's pic path.
				requestUtil.getImage(helper1.iv_bigpic, ConstantValue.PICHOST
						+ listInfo.get(0).getPic(), 800, 800);
				helper1.tv_bigtitle.setText(listInfo.get(0).getTitle());
		
		    break;
		 		
			case TYPE_2:
				helper.tv_title.setText(listInfo.get(position).getTitle());
				// Smaller rows request their picture at 300x300.
				requestUtil.getImage(helper.iv_pic,ConstantValue.PICHOST+ listInfo.get(position).getPic(), 300, 300);
		    break;
			}
			return convertView;
		}
	}	
	
	/**
	 * Holds the views of the large first-item layout.
	 */
	static class ViewHelper1{
		TextView tv_bigtitle;
		ImageView iv_bigpic;
	}
	
	/**
	 * Holds the views of the small item layout.
	 */
	static class ViewHelper{
		 TextView tv_title;
         ImageView iv_pic;
	}

}
