/*
 * Shows one school notice received in the SchoolNoticeInfo intent extra: title, author, time, body
 * and its pictures. Pictures follow the list's rule: with a null list both picture views are
 * hidden, a single picture is sized to the screen and opens ImagePagerActivity when tapped, and
 * any other list goes to the nine-grid.
 */
package com.example.muyangtong.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.bean.SchoolNoticeInfo;
import com.example.muyangtong.showphoto.ImagePagerActivity;
import com.example.muyangtong.view.CustomImageView;
import com.example.muyangtong.view.NineGridView;
import com.example.muyangtong.view.ScreenTools;

import java.util.ArrayList;
import java.util.List;

public class SchoolNoticeDetailActivity extends Activity implements View.OnClickListener {
    private Button bt_back;
    private ImageView iv_share;
    private TextView tv_admin_name, tv_title, tv_content, tv_time;
    private NineGridView gv_pic;
    private SchoolNoticeInfo info;
    private CustomImageView ivOne;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_notice_detail);
        initView();
    }

    private void initView() {
        bt_back = (Button) findViewById(R.id.bt_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_admin_name = (TextView) findViewById(R.id.tv_admin_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        gv_pic = (NineGridView) findViewById(R.id.gv_pic);
        ivOne = (CustomImageView) findViewById(R.id.iv_oneimage);
        // The extra is required; the setText calls below read from it directly.
        info = (SchoolNoticeInfo) getIntent().getSerializableExtra("SchoolNoticeInfo");
        bt_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tv_title.setText(info.getTitle());
        tv_admin_name.setText(info.getAdmin_name());
        tv_time.setText(info.getCreate_time());
        tv_content.setText(info.getContents());
        final List<Image> picList = info.getPicList();
        // 为控件设置数据
        if (picList == null) {
            gv_pic.setVisibility(View.GONE);
            ivOne.setVisibility(View.GONE);
        } else if (picList.size() == 1) {
            gv_pic.setVisibility(View.GONE);
            ivOne.setVisibility(View.VISIBLE);
            handlerOneImage(ivOne,picList.get(0));
            ivOne.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
			        // urls is reused across taps and cleared, so the pager gets only this picture,
			        // at index 0.
			        urls.clear();
			        urls.add(picList.get(0).getUrl());
			        Intent intent = new Intent(SchoolNoticeDetailActivity.this,ImagePagerActivity.class);
					intent.putStringArrayListExtra("image_urls", urls);
		            intent.putExtra("image_index", 0);
					startActivity(intent);
				}
            });
        } else {
            gv_pic.setVisibility(View.VISIBLE);
            ivOne.setVisibility(View.GONE);
            gv_pic.setImagesData(picList);
        }
    }

    /**
     * Fits one picture within the screen width minus 80dp, capping its longer side and scaling the
     * other by the picture's own ratio. For example, getWidth 200 and getHeight 400 with a 600px
     * cap, where 400dp exceeds 600px, gives height 600 and width 600*200/400 = 300.
     */
    private void handlerOneImage(CustomImageView ivOne,Image image){
    	ScreenTools screentools = ScreenTools.instance(this);
        int maxLenght = screentools.getScreenWidth()-screentools.dip2px(80);
        int imageWidth = screentools.dip2px(image.getWidth());
        int imageHeight = screentools.dip2px(image.getHeight());
        if(image.getWidth()>image.getHeight()){
        	if(imageWidth>maxLenght){
        		imageWidth = maxLenght;
        		imageHeight = imageWidth*image.getHeight()/image.getWidth();
        	}
        }else{
        	if(imageHeight>maxLenght){
        		imageHeight = maxLenght;
        		imageWidth = imageHeight*image.getWidth()/image.getHeight();
        	}
        }
        ViewGroup.LayoutParams layoutParams = ivOne.getLayoutParams();
        layoutParams.height = imageHeight;
        layoutParams.width = imageWidth;
        ivOne.setLayoutParams(layoutParams);
        ivOne.setClickable(true);
        ivOne.setScaleType(ImageView.ScaleType.FIT_XY);
        ivOne.setImageUrl(image.getUrl());
    }
    
    private ArrayList<String> urls = new ArrayList<String>();

	/**
	 * Back closes this screen and returns to the list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_back:
			finish();
			break;

		default:
			break;
		}	
	}
}
