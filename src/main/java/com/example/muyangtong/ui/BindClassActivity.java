/*
 * Lets the user pick one class of a chosen school and submit a binding request for it. The school
 * title, address, image path and the serialized list of ClassInfo objects all arrive as intent
 * extras. The list is shown through MyAdapter, which allows at most one checked row. Pressing the
 * confirm button reads the selected class id from the adapter and posts it to the bind endpoint on
 * a worker thread. On success it broadcasts and starts HomepagerActivity with an "apply" action,
 * then closes.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ClassInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.lidroid.xutils.BitmapUtils;

import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class BindClassActivity extends Activity implements View.OnClickListener{

	private static final String TAG = "BindClassActivity";
	private Button bt_back,bt_sure;
	private ImageView iv_school_img;
	private Bitmap bitmap;
	private TextView tv_school_title,tv_school_address;
	private String schooltitle ;
	//listview的适配器
	private MyAdapter adapter;
	private ListView lv_class;
	//获取的班级数据
	private List<ClassInfo> classinfos;
	private BitmapUtils bitmapUtils;
	protected final static int LOADIMG = 0;
	private int classid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_class);
		initView();
	}

	private void initView() {
		bt_back=(Button) findViewById(R.id.bt_back);
		bt_sure=(Button) findViewById(R.id.bt_sure);
		
		iv_school_img=(ImageView) findViewById(R.id.iv_school_img);
		tv_school_title=(TextView) findViewById(R.id.tv_school_title);
		tv_school_address=(TextView) findViewById(R.id.tv_school_address);
		lv_class=(ListView) findViewById(R.id.lv_class);
		
		bt_back.setOnClickListener(this);
		bt_sure.setOnClickListener(this);
		
		//清空图片
		iv_school_img.setImageBitmap(null);
		//获取学校的数据
		schooltitle = getIntent().getStringExtra("schooltitle");
		String schooladdress = getIntent().getStringExtra("address");
		//获取班级列表
		classinfos = (List<ClassInfo>) getIntent().getSerializableExtra("classinfos");
		bitmapUtils = new BitmapUtils(BindClassActivity.this);
		String file_url = getIntent().getStringExtra("file_url");
		// The image address is PICHOST with the file_url extra appended, and BitmapUtils loads it
		// into the image view.
		bitmapUtils.display(iv_school_img, ConstantValue.PICHOST+ file_url);
	 
	  tv_school_title.setText(schooltitle);
	  tv_school_address.setText(schooladdress);
	  //班级列表的显示
	  initClassListView();
   	}
	
	
	/**
	 * The adapter wraps the same list received from the intent, so the rows match exactly what the
	 * previous screen passed in.
	 */
	private void initClassListView() {
		getData();
		adapter = new MyAdapter(BindClassActivity.this, classinfos);
		lv_class.setAdapter(adapter);
	}

	private void getData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
			}
		}).start();
	}

	/**
	 * class的listview的适配器
	 *
	 */
	private class MyAdapter extends BaseAdapter{
		private Context context ;
		private List<ClassInfo> classinfos ;
		/**
		 * Holds the position of the single checked row, with -1 meaning nothing is selected. It is
		 * the only selection state; the checkboxes are redrawn from it.
		 */
		private int selectTag=-1;
		public MyAdapter(Context context, List<ClassInfo> classinfos) {
			this.context=context;
			this.classinfos=classinfos;
		}

		@Override
		public int getCount() {
			return classinfos.size();
		}

		@Override
		public Object getItem(int position) {
			return classinfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view ;
			ViewHolder holder ;
			if(convertView==null){
				view = View.inflate(BindClassActivity.this, R.layout.class_list_item,null);
				holder = new ViewHolder();
				holder.tv_classname = (TextView) view.findViewById(R.id.tv_classname);
				holder.cb_classchecked = (CheckBox) view.findViewById(R.id.cb_classchecked);
				holder.ll_class_item =(RelativeLayout) view.findViewById(R.id.ll_class_item);
				view.setTag(holder);
			}else{
				view = convertView;
				holder =(ViewHolder) view.getTag();
			}
			// The listener is reattached on every getView call because rows are recycled. Each new
			// listener captures the current position.
			holder.cb_classchecked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox) v;
					if(cb.isChecked()){
						// Checking a box makes it the only selection, and unchecking clears it.
						// notifyDataSetChanged then redraws every row, so a previously checked box
						// turns off. For example, checking row 2 while row 0 was checked sets
						// selectTag to 2, and row 0 is redrawn unchecked.
						selectTag=position;
					}else {
						selectTag=-1;
					}
					notifyDataSetChanged();
				}
			});
			//设置颜色间隔
			if(position % 2==0){
				holder.ll_class_item.setBackgroundColor(Color.parseColor("#F0EFED"));
			}else {
				holder.ll_class_item.setBackgroundColor(Color.WHITE);
			}
			// The row label is the grade title followed directly by the class title, with no
			// separator.
			holder.tv_classname.setText(classinfos.get(position).getGradetitle()+classinfos.get(position).getClasstitle());
			// The checkbox state is always set from selectTag, overriding whatever state a
			// recycled view still held.
			if(selectTag == position){
				holder.cb_classchecked.setChecked(true);
			}else {
				holder.cb_classchecked.setChecked(false);
			}
			return view;
		}

		/**
		 * 是否选中
		 */
		public   boolean checkIsSelect(){
			if(selectTag!=-1){
				return true;
			}else{
				return false;
			}
		}
		
		/**
		 * 返回选中的标签（班级）
		 */
		public int getSelectTag(){
			if(classinfos!=null&&classinfos.size()>=selectTag){
				return classinfos.get(selectTag).getClassid();
			}else{
				return 0;
			}
		}

	}
	/**
	 * Caches a row's three child views in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class ViewHolder{
		TextView tv_classname;
		CheckBox cb_classchecked;
		RelativeLayout ll_class_item;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_sure:
			// Nothing is sent unless a row is selected; otherwise a toast asks the user to pick a
			// class.
			if(!adapter.checkIsSelect()){
				Utils.showToast(BindClassActivity.this, "请选择班级");
			}else{
				 // classid is read on the main thread before the worker thread starts, and the
				 // worker only reads it.
				 classid = adapter.getSelectTag();
				new Thread(new Runnable() {
					public void run() {
						try {
							JSONObject js = new JSONObject();
							// The request body is a JSON object whose only key is classes_id, for
							// example {"classes_id":12} for class id 12.
							js.put("classes_id",classid);
							Log.i(TAG, "classId"+classid);
							HttpPost request = new HttpPost(ConstantValue.bindClasses);
							//判断cookie是否存在
							if(PhpSessId.PHPSESSID!=null){
								request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
								Log.i(TAG, "PhpSessId.PHPSESSID1--- set");
							}
							StringEntity s = new StringEntity(js.toString(), "utf-8");
							request.setEntity(s);
								HttpResponse httpResponse = new DefaultHttpClient().execute(request);
								int code =  httpResponse.getStatusLine().getStatusCode();
								if(code==200){
									InputStream inputStream = httpResponse.getEntity().getContent();
									String jsonString = ToolsUtils.convertStreamToString(inputStream);
									JSONObject dataJson = new JSONObject(jsonString);
									int retInt = dataJson.getInt("retInt");
									String retErr = dataJson.getString("retErr");
									// The server's retErr message is shown as a toast for any 200
									// response, whether or not the binding succeeded.
									Utils.showToast(BindClassActivity.this, retErr);
									Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
									if(retInt == 1){
										// 通过广播来刷新学校的界面刷新功能
										Intent intent = new Intent(BindClassActivity.this,HomepagerActivity.class);
										// The same intent, with the "apply" action, is both
										// broadcast and used to start HomepagerActivity. The
										// screen then finishes so Back does not return to the
										// class picker.
										intent.setAction("apply");
										sendBroadcast(intent);
										startActivity(intent);
										finish();
									}
								}else {
									Utils.showToast(BindClassActivity.this,"联网失败");
								}
						
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
			break;
		default:
			break;
		}
	}
}
