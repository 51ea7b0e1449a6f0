/*
 * Shows the signed-in parent's and child's profile (name, sex, avatar) loaded from the server, and
 * lets the user replace either avatar with a cropped camera or gallery image and upload it.
 * onCreate calls initView, which builds the views and the chooser popup and then calls getData.
 * getData fetches the profile on a worker thread, stores it in fields and posts SUCCESS so the
 * handler fills the views on the main thread. Tapping an avatar row sets flag and opens the popup;
 * the chosen source's result flows through onActivityResult into cropImageUri and back, ending in
 * a saved file whose path the save button uploads via uploadFile. uploadFile reports UPLOADSUCCESS
 * or UPLOADFAIL to the handler, which closes the dialog and leaves the screen.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.constant.PhpSessId;
import com.example.muyangtong.utils.FileUtils;
import com.example.muyangtong.utils.ImageLoader;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.utils.ToolsUtils;
import com.example.muyangtong.utils.Utils;
import com.example.muyangtong.view.LoadDialog;
import com.lidroid.xutils.http.client.multipart.MultipartEntity;
import com.lidroid.xutils.http.client.multipart.content.FileBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 个人信息界面
 */
public class GerenxinxiActivity extends Activity implements View.OnClickListener {
	
	private Button bt_back, bt_save;
	private TextView tv_name, tv_sex, tv_childname, tv_childsex;
	private RelativeLayout rl_switch_jztx, rl_switch_hztx;
	/**
	 * Bottom sheet with camera, gallery and cancel buttons, shared by both avatar rows; which
	 * avatar it serves is decided by flag at the moment a button is pressed.
	 */
	private PopupWindow pop;
	private LinearLayout ll_popup;
	private View parentView;
	private RequestUtil requestUtil;
	/**
	 * These profile fields are written by the worker thread in getData and read on the main thread
	 * only after it sends SUCCESS to the handler.
	 */
	private String jiazhangid;
	private String jiazhangName;
	private String jiazhangtx;
	private String jiazhangsex;
	private ImageView iv_mytx, iv_childtx;
	
	private String childtx;
	private String childtitle;
	private String childsex;
	private ImageLoader imageLoader;
	protected static final String TAG = "GerenxinxiActivity";
	/**
	 * Gallery image Uri, kept so it can be passed on to the crop step.
	 */
	private Uri uri;
	/**
	 * Millisecond timestamp used as the saved file's base name, e.g. 123456 gives FileUtils.SDPATH
	 * + "123456.JPEG".
	 */
	private String fileName;
	private int flag;// 1代表家长 2代表宝宝
	/**
	 * Created when saving starts and dismissed by the handler on UPLOADSUCCESS or UPLOADFAIL.
	 */
	private LoadDialog nomsgLoadingDialog;
	/**
	 * Handler message codes; they share the values 4 and 5 with two request codes below, but they
	 * travel through the Handler rather than onActivityResult, so they are never compared against
	 * each other.
	 */
	private static final int UPLOADSUCCESS = 4;
	private static final int UPLOADFAIL = 5;
	
	/** 请求Gallery程序  家长相册resurt*/
	private final int IMAGE_CODE_JZ = 2;
	/** 请求Gallery程序  宝贝相册resurt*/
	private final int IMAGE_CODE_HZ = 3;
	/** 照相为家长头像*/
	protected final int TAKE_PIC_JZ = 9;
	/** 照相为宝贝头像*/
	protected final int TAKE_PIC_HZ = 10;
	/** 家长拍照裁剪*/
	private static final int JZ_PHOTO_PICKED_WITH_DATA = 4;
	/** 宝宝拍照裁剪*/
	private static final int HZ_PHOTO_PICKED_WITH_DATA = 5;
	/** 家长相册*/
	private static final int JZ_XC = 6;
	/** 家长头像相册裁剪*/
	private static final int JZ_CJXC = 7;
	/** 宝宝头像相册裁剪*/
	private static final int HZ_CJXC = 8;
	
	/**
	 * An empty string means no new avatar has been chosen; the save button uploads only the
	 * non-empty paths.
	 */
	private String jzFilePath = "";
	private String hzFilePath = "";
	/**
	 * The camera output and the crop output both go to this one file, so each crop overwrites the
	 * photo it started from, and the crop cases read their result from imageUri.
	 */
	private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";
	Uri imageUri = Uri.parse(IMAGE_FILE_LOCATION);
	protected static final int SUCCESS = 0;
	protected static final int FAIL = 1;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root view is kept because pop.showAtLocation needs an anchor view in this window.
		parentView = getLayoutInflater().inflate(R.layout.activity_gerenxinxi,
				null);
		setContentView(parentView);
		initView();
	}

	private void initView() {
		bt_back = (Button) findViewById(R.id.bt_back);
		bt_save = (Button) findViewById(R.id.bt_save);
		iv_mytx = (ImageView) findViewById(R.id.iv_mytx);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		iv_childtx = (ImageView) findViewById(R.id.iv_childtx);
		tv_childname = (TextView) findViewById(R.id.tv_childname);
		tv_childsex = (TextView) findViewById(R.id.tv_childsex);
		rl_switch_jztx = (RelativeLayout) findViewById(R.id.rl_switch_jztx);
		rl_switch_hztx = (RelativeLayout) findViewById(R.id.rl_switch_hztx);
		rl_switch_jztx.setOnClickListener(this);
		rl_switch_hztx.setOnClickListener(this);
		bt_back.setOnClickListener(this);
		bt_save.setOnClickListener(this);
		imageLoader = new ImageLoader(this);
		pop = new PopupWindow(this);
		requestUtil = new RequestUtil(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);

		ll_popup =  (LinearLayout) view
				.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background together with focusable and outside-touchable lets taps outside
		// the popup and the back key dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		Button bt_camera = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt_photo = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt_cancel = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dim area around the sheet closes it; clearAnimation stops the slide-in
		// started in onClick.
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The camera writes the full-size image to imageUri, so the TAKE_PIC cases read
				// that file instead of the returned intent.
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				
				// If flag is still 0 because no row has been tapped, nothing is started.
				if (flag == 1) {
					startActivityForResult(intent, TAKE_PIC_JZ);
				}else if (flag == 2) {
					startActivityForResult(intent, TAKE_PIC_HZ);
				}
			
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt_photo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				it.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");

				if (flag == 1) {
					startActivityForResult(it, IMAGE_CODE_JZ);
				}else if (flag == 2) {
					startActivityForResult(it, IMAGE_CODE_HZ);
				}
				
				
				overridePendingTransition(R.drawable.activity_translate_in,
						R.drawable.activity_translate_out);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		
		// Called last so the views the handler writes to already exist when SUCCESS arrives.
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two stages: pick or capture, then crop, then save. For example, a parent gallery pick
		// returns IMAGE_CODE_JZ, which starts a crop with JZ_CJXC, whose result is then saved and
		// shown in iv_mytx.
		switch (requestCode) {
		// 本地相册取图片  家长头像
		case IMAGE_CODE_JZ:
			// Gallery cases test data for null, which is what a cancelled pick returns; the camera
			// cases test resultCode instead, since the photo is in imageUri.
			if (data != null) {
				uri = data.getData();
				// Requests a square 200 by 200 crop; the crop result comes back under the next
				// request code.
				cropImageUri(uri, 200, 200, JZ_CJXC);
			}
			break;
		// 本地相册取图片  宝宝头像
		case IMAGE_CODE_HZ:
			if (data != null) {
					uri = data.getData();
					cropImageUri(uri, 200, 200, HZ_CJXC);
			}
			break;
		// 调用相机拍照  家长头像
		case TAKE_PIC_JZ:
			Log.i(TAG, "data" + data);
			if (resultCode == Activity.RESULT_OK) {
				cropImageUri(imageUri, 200, 200, JZ_PHOTO_PICKED_WITH_DATA);
			}
			break;
		// 调用相机拍照 宝贝头像
		case TAKE_PIC_HZ:
			if (resultCode == Activity.RESULT_OK) {
				cropImageUri(imageUri, 200, 200, HZ_PHOTO_PICKED_WITH_DATA);
			}
			break;
		// The cropped image is read from imageUri, where cropImageUri sent its output, not from
		// the picked uri; it is saved under a new timestamp name, and that path is kept for the
		// upload.
		case JZ_CJXC:
			if (data != null) {
				fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bitmapcx = getBitmapFromUri(imageUri, this);
				Log.i(TAG, "bitmapcx" + bitmapcx);
				FileUtils.saveBitmap(bitmapcx, fileName);
				String photojzName = FileUtils.SDPATH + fileName
						+ ".JPEG";
				jzFilePath = photojzName;
				iv_mytx.setImageBitmap(bitmapcx);
			}
			break;
		// Reads the cropped camera image from the same temp file through the content resolver; a
		// null bitmap is passed on unchanged.
		case JZ_PHOTO_PICKED_WITH_DATA:
			if (imageUri != null) {
				if (imageUri != null) {
					fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bitmap = decodeUriAsBitmap(imageUri);
					FileUtils
							.saveBitmap(bitmap, fileName);
					String photoName = FileUtils.SDPATH
							+ fileName + ".JPEG";
					jzFilePath = photoName;
					iv_mytx.setImageBitmap(bitmap);
				}
			}
			break;
		case HZ_CJXC:
			if (data != null) {
				fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bitmaphz = getBitmapFromUri(imageUri, this);
				FileUtils.saveBitmap(bitmaphz, fileName);
				String photohzName = FileUtils.SDPATH
						+ fileName + ".JPEG";
				hzFilePath = photohzName;
				iv_childtx.setImageBitmap(bitmaphz);
			}
			break;
		case HZ_PHOTO_PICKED_WITH_DATA:
			if (imageUri != null) {
				if (imageUri != null) {
					fileName = String.valueOf(System.currentTimeMillis());
					Bitmap bitmaphz = decodeUriAsBitmap(imageUri);
					FileUtils
							.saveBitmap(bitmaphz, fileName);
					String photohzName = FileUtils.SDPATH
							+ fileName + ".JPEG";
					hzFilePath = photohzName;
					iv_childtx.setImageBitmap(bitmaphz);
				}
			}
			break;
		}
		
		
		
	}
	
	/**
	 * Runs on a worker thread because network calls are not allowed on the main thread; only a
	 * retInt of 1 sends SUCCESS, and every other outcome shows a toast instead.
	 */
	private void getData() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// 连接服务器  得到访问请求返回到response
					String path = ConstantValue.getAdminInfo;
					HttpPost request = new HttpPost(path);
					// Sends the stored session cookie, when one exists, so the server returns this
					// user's own profile.
					if (PhpSessId.PHPSESSID != null) {
						request.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
					}
					HttpClient httpClient = new DefaultHttpClient();
					// 执行该请求 并且赋值给response
					HttpResponse httpResponse = httpClient.execute(request);
					// 判断请求是否正确的响应 状态整型200 ok 404 类型错误
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { 
						// 得到服务器写回的具体内容
						InputStream inputStream = httpResponse.getEntity().getContent();
						String jsonString = ToolsUtils
								.convertStreamToString(inputStream);
						JSONObject dataJson = new JSONObject(jsonString);
						// retRes is itself a JSON string and is parsed a second time; the child
						// fields come from its nested "student" object. A missing key throws
						// JSONException, which the catch below turns into a failure toast.
						int retInt = dataJson.getInt("retInt");
						if (retInt == 1) {
							String retRes = dataJson.getString("retRes");
							JSONObject accountJs =  new JSONObject(retRes);
							Log.i(TAG, "accountJs" + accountJs);
							// 家长
							jiazhangid = accountJs.getString("id");
							jiazhangName = accountJs.getString("title");
							jiazhangtx = accountJs.getString("file_url");
							jiazhangsex = accountJs.getString("sex");
							
							// 宝贝
							childtx = accountJs.getJSONObject("student").getString("file_url");
							childtitle = accountJs.getJSONObject("student").getString("title");
							childsex = accountJs.getJSONObject("student").getString("sex");
							
							handler.sendEmptyMessage(SUCCESS);
						}else {
							Utils.showToast(GerenxinxiActivity.this, "加载失败");
						}
					} else {
						Utils.showToast(GerenxinxiActivity.this, "联网失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.showToast(GerenxinxiActivity.this, "加载失败");
					
				}
			}

		}).start();
	}
	
	
	/**
	 * Created as a field on the main thread, so handleMessage always runs on the main thread and
	 * may touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				tv_name.setText(jiazhangName);
				tv_sex.setText(jiazhangsex);
				Log.i(TAG, "jiazhangtx" + jiazhangtx);
				// An empty avatar path shows the default drawable; otherwise the stored path is
				// relative and is prefixed with ConstantValue.PICHOST before loading.
				if (TextUtils.isEmpty(jiazhangtx)) {
					iv_mytx.setBackgroundResource(R.drawable.defaulttx);
				}else {
					imageLoader.DisplayImage(ConstantValue.PICHOST + jiazhangtx, iv_mytx);
				}
				Log.i(TAG, "childtx" + childtx);
				tv_childname.setText(childtitle);
				tv_childsex.setText(childsex);
				if (TextUtils.isEmpty(childtx)) {
					iv_childtx.setBackgroundResource(R.drawable.defaulttx);
				}else {
					imageLoader.DisplayImage(ConstantValue.PICHOST + childtx, iv_childtx);
				}
				
				break;
			case UPLOADSUCCESS:
				// When the screen was opened with the action "GrowFragment", success opens
				// HomepagerActivity instead of finishing; the dialog is dismissed either way.
				if ("GrowFragment".equals(getIntent().getAction())) {
					Intent it = new Intent(GerenxinxiActivity.this, HomepagerActivity.class);
					startActivity(it);
				}else {
					finish();
				}
				
				nomsgLoadingDialog.dismiss();
				break;
			case UPLOADFAIL:
				nomsgLoadingDialog.dismiss();
				break;

			default:
				break;
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;
		case R.id.bt_save:
			
			// Each non-empty path gets its own upload thread, so parent and child uploads can run
			// at once, and each one sends its own result message to the handler.
			if (TextUtils.isEmpty(jzFilePath) && TextUtils.isEmpty(hzFilePath)) {
				Utils.showToast(GerenxinxiActivity.this, "你还没有更换头像");
			}else {
				nomsgLoadingDialog = new LoadDialog(GerenxinxiActivity.this, "正在保存");
				nomsgLoadingDialog.show();
				Log.i(TAG, "jzFilePath--" + jzFilePath);
				Log.i(TAG, "hzFilePath--" + hzFilePath);
			if (!TextUtils.isEmpty(jzFilePath)) {
				// 上传头像到服务器
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// Any exception from uploadFile, such as a network or JSON error,
							// still sends UPLOADFAIL so the loading dialog is closed.
							uploadFile(jzFilePath, ConstantValue.uploadHeader);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(UPLOADFAIL);
						}
					}
				}).start();
			}
			
			if (!TextUtils.isEmpty(hzFilePath)) {
				// 上传头像到服务器
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							uploadFile(hzFilePath, ConstantValue.uploadHeaderStu);
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(UPLOADFAIL);
						}
					}
				}).start();
			}
			
			}
			break;
		case R.id.rl_switch_jztx:
			// flag must be set before the popup shows, because the popup's buttons pick their
			// request codes from it.
			flag = 1;
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this, 
					R.drawable.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.rl_switch_hztx:
			flag = 2;
			ll_popup.startAnimation(AnimationUtils.loadAnimation(this, 
					R.drawable.activity_translate_in));
			pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @param path 上传文件的路径
	 * @param url 上传地址
	 */
	public void uploadFile(final String path, final String url) throws Exception {

		// Sends one multipart POST whose single part, "uploadedfile", carries the file as
		// image/jpeg, with the session cookie when one is set. The server's retErr text is always
		// shown; a retInt of 1 then sends UPLOADSUCCESS, and anything else, including a non-200
		// status, sends UPLOADFAIL. Exceptions propagate to the calling thread.
		File file = new File(path);
		// 客户端
		HttpClient client = new DefaultHttpClient();
		// 请求方式
		HttpPost post = new HttpPost(url);
		
		if (PhpSessId.PHPSESSID != null) {
			post.setHeader("Cookie", "PHPSESSID="+PhpSessId.PHPSESSID);
		}
		
		
		MultipartEntity entity = new MultipartEntity();
		// content为文件类型
		FileBody body = new FileBody(file  , "image/jpeg");  
		entity.addPart("uploadedfile", body);
		post.setEntity(entity);
		// 得到 服务器响应的结果
		HttpResponse httpResponse = client.execute(post);
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			InputStream inputStream = httpResponse.getEntity().getContent();
			String jsonString = ToolsUtils
					.convertStreamToString(inputStream);
			JSONObject dataJson = new JSONObject(jsonString);
			int retInt = dataJson.getInt("retInt"); // 成功为1
			String retErr = dataJson.getString("retErr");
			Utils.showToast(GerenxinxiActivity.this, retErr);
			
			if (retInt == 1) {
				
				dataJson.getString("retRes");
				handler.sendEmptyMessage(UPLOADSUCCESS);
			}else {
				Utils.showToast(GerenxinxiActivity.this, "上传失败");
				handler.sendEmptyMessage(UPLOADFAIL);
			}
		}else {
			Utils.showToast(GerenxinxiActivity.this, "联网失败");
			handler.sendEmptyMessage(UPLOADFAIL);
		}
	}
	
	private Bitmap decodeUriAsBitmap(Uri uri){
        // Returns null if the Uri cannot be opened; BitmapFactory.decodeStream also returns null
        // for data it cannot decode.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
		return bitmap;
    }
	
	/**
	 * 裁剪图片方法实现
	 * @param uri
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		// Uses the implicit system crop action with a 1:1 aspect ratio and the given output size;
		// because return-data is false, the result is written to imageUri rather than returned in
		// the intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scaleUpIfNeeded", true);
		
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 裁剪结果写到应用自己的临时文件，不覆盖原图
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * uri 转 bitmap
	 * 
	 * @param uri
	 * @param mContext
	 * @return
	 */
	public static Bitmap getBitmapFromUri(Uri uri, Context mContext) {
		// Any failure while loading, including an unreadable Uri, is logged, and null is returned.
		Bitmap bitmap = null;
		try {
			bitmap = MediaStore.Images.Media.getBitmap(
					mContext.getContentResolver(), uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}
	
}
