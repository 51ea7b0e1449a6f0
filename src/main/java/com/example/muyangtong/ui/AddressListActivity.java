/*
 * Shows the contact list as two expandable lists, headed 校长 and 教师. On creation the back button is
 * wired up and a background thread posts a request to ConstantValue.linkBook with the session
 * cookie. The thread parses the reply into Xzlist and teacherlist, then sends SUCCESS to the
 * main-thread handler. The handler shows the container, attaches one adapter per list and sets
 * child clicks that open JsAndXzActivity with the tapped entry's id. Each adapter exposes one
 * group whose children are the entries of its list.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.TeacherInfo;
import com.example.muyangtong.bean.XiaoZhangInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.view.CircularImageView;
import com.example.muyangtong.view.MyExpandableListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通讯录
 */
public class AddressListActivity extends Activity {
	protected static final String TAG = "AddressListActivity";
	/**
	 * The "what" code the worker thread sends only after both lists are completely filled.
	 */
	protected static final int SUCCESS=0;
	private MyExpandableListView ex_xz;
	private MyExpandableListView ex_js;
	/**
	 * Filled on the worker thread and read on the main thread only after SUCCESS is delivered, and
	 * posting the message orders the writes before those reads.
	 */
	private List<TeacherInfo> teacherlist=new ArrayList<TeacherInfo>();
	private List<XiaoZhangInfo> Xzlist=new ArrayList<XiaoZhangInfo>();
	private RequestUtil requestUtil;
	private LinearLayout ll_address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_list);
		initView();
	}
	
	/**
	 * 初始化UI
	 */
	private void initView() {
		Button bt_back=(Button)findViewById(R.id.bt_back);
		ll_address=(LinearLayout)findViewById(R.id.ll_address);
		ex_xz=(MyExpandableListView)findViewById(R.id.ex_xz);
		ex_js=(MyExpandableListView)findViewById(R.id.ex_js);
		ex_xz.setGroupIndicator(null);
		ex_js.setGroupIndicator(null);
		requestUtil=new RequestUtil(AddressListActivity.this);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddressListActivity.this.finish();
			}
		});
		// Runs once per onCreate, so a recreated activity fetches again into its own new lists.
		getData();
	}
	
	/**
	 * 网络请求
	 */
	private void getData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpPost request;
				try {
					JSONObject jsonObject=new JSONObject();
					request = new HttpPost(ConstantValue.linkBook);
					// Without a known session id the request goes out with no cookie.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
					}
					// The body is always the empty JSON object {}, and utf-8 keeps any non-ASCII
					// text intact.
					StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");//防止中文出错
					request.setEntity(entity);
					DefaultHttpClient client = new DefaultHttpClient();
					HttpResponse httpResponse = client.execute(request);
					int statusCode=httpResponse.getStatusLine().getStatusCode();
					// A non-200 status or a retInt other than 1 ends the thread without sending
					// SUCCESS, so the container is never made visible here.
					if (statusCode==HttpStatus.SC_OK) {
						String str=ToolsUtils.convertStreamToString(httpResponse.getEntity().getContent());
						JSONObject dataJson=new JSONObject(str);
						int retInt =dataJson.getInt("retInt");
						String retErr =dataJson.getString("retErr");
						if(retInt==1){
							String retRes =dataJson.getString("retRes");
							Log.i(TAG, "retRes:"+retRes);
							// retRes is itself a JSON string, parsed a second time to reach the
							// arrays "xzLists" and "jsLists", whose items need "title", "file_url"
							// and "id".
							JSONObject jsonobject=new JSONObject(retRes);
							JSONArray xzJs=jsonobject.getJSONArray("xzLists");
							for(int i=0;i<xzJs.length();i++){
								String xzName=xzJs.getJSONObject(i).getString("title");
								String xzfile_url=xzJs.getJSONObject(i).getString("file_url");
								int xzId=xzJs.getJSONObject(i).getInt("id");
								XiaoZhangInfo xzInfo=new XiaoZhangInfo();
								xzInfo.setId(xzId);
								xzInfo.setUrl(xzfile_url);
								xzInfo.setName(xzName);
								// Entries keep the server's order, so child row i shows
								// Xzlist.get(i).
								Xzlist.add(xzInfo);
							}
							JSONArray jsJs=jsonobject.getJSONArray("jsLists");
							for(int i=0;i<jsJs.length();i++){
								String jsName=jsJs.getJSONObject(i).getString("title");
								String jsfile_url=jsJs.getJSONObject(i).getString("file_url");
								int jsId=jsJs.getJSONObject(i).getInt("id");
								TeacherInfo jsInfo=new TeacherInfo();
								jsInfo.setId(jsId);
								jsInfo.setUrl(jsfile_url);
								jsInfo.setName(jsName);
								teacherlist.add(jsInfo);
							}
                            // Views may only be touched on the main thread, so the worker hands
                            // the result over instead of setting adapters itself.
                            handler.sendEmptyMessage(SUCCESS);
						}
					}
				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Created during activity construction, so the handler is bound to the main thread's looper
	 * and handleMessage runs on the UI thread.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				ll_address.setVisibility(View.VISIBLE);
				MyExpandXZListAdapter adapter=new MyExpandXZListAdapter();
				ex_xz.setAdapter(adapter);
				MyExpandJSListAdapter jsadapter=new MyExpandJSListAdapter();
				Log.i(TAG, "teacherlist"+teacherlist);
				ex_js.setAdapter(jsadapter);
				ex_xz.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(
							ExpandableListView parent,
							View v, int groupPosition,
							int childPosition, long id) {
						Intent intent=new Intent(AddressListActivity.this, JsAndXzActivity.class);
						intent.setAction("show");
						// Each adapter has exactly one group, so childPosition indexes the list
						// directly. For example, the third row sends Xzlist.get(2).getId().
						// Returning true marks the click as handled.
						intent.putExtra("admin_id", Xzlist.get(childPosition).getId());
						startActivity(intent);
						return true;
					}
				});
				ex_js.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(
							ExpandableListView parent,
							View v, int groupPosition,
							int childPosition, long id) {
						Intent intent=new Intent(AddressListActivity.this, JsAndXzActivity.class);
						intent.setAction("show");
						intent.putExtra("admin_id", teacherlist.get(childPosition).getId());
						startActivity(intent);
						return true;
					}
				});
				break;
			}
		}
	};

	/**
	 * Single-group adapter whose children are the entries of Xzlist.
	 */
	private class MyExpandXZListAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return Xzlist.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public Object getChild(int groupPosition,
				int childPosition) {
			return Xzlist;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition,
				int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are bare positions, so they are not stable across data changes.
			return false;
		}

		@Override
		public View getGroupView(int groupPosition,
				boolean isExpanded, View convertView,
				ViewGroup parent) {
			// convertView is ignored and a fresh header is inflated on every call. With three
			// entries the title reads 校长(3).
			View v=LayoutInflater.from(AddressListActivity.this).inflate(R.layout.item_txl_group, null);
			TextView tv_title=(TextView) v.findViewById(R.id.tv_title);
			tv_title.setText("校长("+Xzlist.size()+")");
			return v;
		}

		@Override
		public View getChildView(int groupPosition,
				int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view, and its child views are
			// cached in a ViewHolder through the tag.
			if (convertView == null) {
				convertView = View.inflate(
						AddressListActivity.this,
						R.layout.item_tongxunxzlist, null);
				holder = new ViewHolder();
				holder.iv_xztx = (CircularImageView) convertView
						.findViewById(R.id.iv_xztx);
				holder.tv_xzname = (TextView) convertView
						.findViewById(R.id.tv_xzname);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image URL is PICHOST followed by the entry's relative file_url. Picasso loads it
			// asynchronously, and binding a recycled row replaces that view's earlier request.
			Picasso.with(AddressListActivity.this)
					.load(ConstantValue.PICHOST+
							Xzlist.get(childPosition).getUrl())
					.into(holder.iv_xztx);
			holder.tv_xzname.setText(Xzlist.get(childPosition).getName());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return true;
		}

		
		
	}
	/**
	 * Same single-group structure as the 校长 adapter, but backed by teacherlist.
	 */
	private class MyExpandJSListAdapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return 1;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return teacherlist.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public Object getChild(int groupPosition,
				int childPosition) {
			return teacherlist;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition,
				int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition,
				boolean isExpanded, View convertView,
				ViewGroup parent) {
			View v=LayoutInflater.from(AddressListActivity.this).inflate(R.layout.item_txl_group, null);
			TextView tv_title=(TextView) v.findViewById(R.id.tv_title);
			// The header shows the teacher count, for example 教师(5) for five entries.
			tv_title.setText("教师("+teacherlist.size()+")");
			return v;
		}

		@Override
		public View getChildView(int groupPosition,
				int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ViewHolder1 holder1;
			if (convertView == null) {
				convertView = View.inflate(
						AddressListActivity.this,
						R.layout.item_tongxunjslist, null);
				holder1 = new ViewHolder1();
				holder1.iv_jstx = (CircularImageView) convertView
						.findViewById(R.id.iv_jstx);
				holder1.tv_jsname = (TextView) convertView
						.findViewById(R.id.tv_jsname);
				convertView.setTag(holder1);

			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			// Same URL building and recycled-row handling as the 校长 rows.
			Picasso.with(AddressListActivity.this)
			.load(ConstantValue.PICHOST+
					teacherlist.get(childPosition).getUrl())
			.into(holder1.iv_jstx);
			holder1.tv_jsname.setText(teacherlist.get(childPosition).getName());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return true;
		}

		
	}

	/**
	 * Caches the avatar and name views of a 校长 row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		CircularImageView iv_xztx;
		TextView tv_xzname;
	}
	/**
	 * The teacher-row counterpart of ViewHolder.
	 */
	static class ViewHolder1 {
		CircularImageView iv_jstx;
		TextView tv_jsname;
	}
}
