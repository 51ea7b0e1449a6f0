/*
 * Lets the user bind to one class of a school. The school image, title, address and class list all
 * come from the starting Intent's extras. MyAdapter lists the classes with checkboxes and keeps at
 * most one selected index. The confirm button reads that index, posts the selected class id to the
 * bind endpoint on a worker thread, shows the server's retErr text, and on retInt 1 opens
 * BindApplyActivity and closes this screen.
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
import android.widget.Toast;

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

public class MineSchoolBindClassActivity extends Activity implements View.OnClickListener {

	private static final String TAG = "BindClassActivity";
	private Button bt_back;
	private Button bt_sure;
	private ImageView iv_school_img;
	private TextView tv_school_title;
	private TextView tv_school_address;
	private ListView lv_class;
	private MyAdapter adapter;
	private Bitmap bitmap;
	private BitmapUtils bitmapUtils;
	private int classid;
	private String schooltitle;
	private List<ClassInfo> classinfos;
	protected static final int LOADIMG = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_class);
		initView();

	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		iv_school_img = (ImageView) findViewById(R.id.iv_school_img);
		tv_school_title = (TextView) findViewById(R.id.tv_school_title);
		tv_school_address = (TextView) findViewById(R.id.tv_school_address);
		lv_class = (ListView) findViewById(R.id.lv_class);
		bt_back.setOnClickListener(this);
		bt_sure.setOnClickListener(this);
		// Clears any image first; BitmapUtils then loads PICHOST plus file_url into the view.
		iv_school_img.setImageBitmap(null);
		schooltitle = getIntent().getStringExtra("schooltitle");
		String schooladdress = getIntent().getStringExtra("address");
		// The class list must arrive as a Serializable List<ClassInfo> extra; the adapter keeps
		// this same reference.
		classinfos = (List<ClassInfo>) getIntent().getSerializableExtra("classinfos");
		bitmapUtils = new BitmapUtils(MineSchoolBindClassActivity.this);
		String file_url = getIntent().getStringExtra("file_url");
		bitmapUtils.display(iv_school_img, ConstantValue.PICHOST + file_url);
		tv_school_title.setText(schooltitle);
		tv_school_address.setText(schooladdress);
		initClassListView();

	}

	/**
	 * 初始化ListView
	 */
	private void initClassListView() {
		getData();
		adapter = new MyAdapter(MineSchoolBindClassActivity.this, classinfos);
		lv_class.setAdapter(adapter);

	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
			}

		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_sure:
			// With no class selected, a toast is shown and no request is sent, so getSelectTag is
			// called only when selectTag is a real row.
			if (!adapter.checkIsSelect()) {
				Toast.makeText(MineSchoolBindClassActivity.this, "请选择把几年级", 10).show();
				break;
			}
			classid = adapter.getSelectTag();
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					try{
						JSONObject js=new JSONObject();
						js.put("classes_id", classid);
						Log.i(TAG,"classId"+classid); 
						HttpPost request=new HttpPost(ConstantValue.bindClasses);
						if (PhpSessId.PHPSESSID!=null) {
							request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
						}
						// The body is {"classes_id":<id>}, encoded as UTF-8, and is sent with the
						// session cookie when one is present.
						StringEntity entity=new StringEntity(js.toString(), "utf-8");
						request.setEntity(entity);
						HttpResponse httpResponse=new DefaultHttpClient().execute(request);
						int statusCode=httpResponse.getStatusLine().getStatusCode();
						if (statusCode==200) {
							InputStream inputStream=httpResponse.getEntity().getContent();
							String jsonString=ToolsUtils.convertStreamToString(inputStream);
							JSONObject dataJson=new JSONObject(jsonString);
							 int retInt = dataJson.getInt("retInt");

							 String retErr = dataJson.getString("retErr");
							// The server's retErr message is shown whatever retInt is; only retInt
							// 1 moves on to BindApplyActivity, and finish() keeps Back from
							// returning here.
							Utils.showToast(MineSchoolBindClassActivity.this, retErr);
							Log.i(TAG, "retInt"+retInt+"retErr"+retErr);
							 if (retInt==1) {
							 Intent intent=new Intent(MineSchoolBindClassActivity.this,BindApplyActivity.class);
							 startActivity(intent);
							 finish();
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}).start();
			break;

		default:
			break;
		}

	}

	private class MyAdapter extends BaseAdapter {
		private Context context;
		private List<ClassInfo> classinfos;

		// 定义一个变量，记录当前选中的索引
		private int selectTag = -1;

		public MyAdapter(Context context, List<ClassInfo> classinfos) {
			this.context = context;
			this.classinfos = classinfos;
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
			View view;
			ViewHolder holder;
			if (convertView == null) {
				view = View.inflate(MineSchoolBindClassActivity.this, R.layout.class_list_item, null);
				holder = new ViewHolder();
				holder.tv_classname = (TextView) view.findViewById(R.id.tv_classname);
				holder.cb_classchecked = (CheckBox) view.findViewById(R.id.cb_classchecked);
				holder.ll_class_item = (RelativeLayout) view.findViewById(R.id.ll_class_item);
				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			// The listener is attached again on each bind because rows are recycled, so the
			// captured position always matches the row shown.
			holder.cb_classchecked.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (((CheckBox) v).isChecked()) {
						selectTag = position;
					} else {
						selectTag = -1;
					}
					// Redrawing after each click unchecks every row except selectTag, which makes
					// the checkboxes act like radio buttons. For example, checking row 2 and then
					// row 4 leaves selectTag at 4, and row 2 redraws unchecked.
					notifyDataSetChanged();
				}
			});

			// Even rows get a grey background and odd rows get white.
			if (position % 2 == 0) {
				holder.ll_class_item.setBackgroundColor(Color.parseColor("#F0EFED"));
			} else {

				holder.ll_class_item.setBackgroundColor(Color.WHITE);
			}
			// Grade and class titles are joined with no separator.
			holder.tv_classname.setText(classinfos.get(position).getGradetitle() + classinfos.get(position).getClasstitle());
			if (selectTag == position) {
				holder.cb_classchecked.setChecked(true);
			} else {
				holder.cb_classchecked.setChecked(false);
			}
			return view;
		}

		public boolean checkIsSelect() {
			if (selectTag != -1) {
				return true;
			} else {
				return false;

			}

		}

		public int getSelectTag() {

			// Turns the selected position into that ClassInfo's class id, and gives 0 when the
			// list is null.
			return classinfos != null && classinfos.size() >= selectTag ? classinfos.get(selectTag).getClassid(): 0;
		}

	}

	/**
	 * Holds a row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView tv_classname;
		CheckBox cb_classchecked;
		RelativeLayout ll_class_item;
	}

}
