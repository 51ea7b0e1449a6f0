/*
 * Shows the detail page for one class dynamic item: a class table, cookbook, notice, album or
 * homework entry. The launching Intent's action string decides which one. initView binds the
 * views, reads the matching Serializable extra, and fills in the title, poster avatar, name, text
 * and pictures. Only one of the five info fields is set per launch. Several pictures go to a
 * NineGridView, while a single picture goes to a CustomImageView that handlerOneImage sizes to
 * keep its ratio within the screen width.
 */
package com.example.muyangtong.ClassDynamicsBase;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.muyangtong.R;
import com.example.muyangtong.bean.ClassTableTabInfo;
import com.example.muyangtong.bean.CookBookTabInfo;
import com.example.muyangtong.bean.Image;
import com.example.muyangtong.bean.NoticeTabInfo;
import com.example.muyangtong.bean.PhotoTabInfo;
import com.example.muyangtong.bean.TextTabInfo;
import com.example.muyangtong.constant.ConstantValue;
import com.example.muyangtong.utils.RequestUtil;
import com.example.muyangtong.view.CircularImageView;
import com.example.muyangtong.view.CustomImageView;
import com.example.muyangtong.view.NineGridView;
import com.example.muyangtong.view.ScreenTools;

import java.util.List;

public class DynamicsDetailActivity extends Activity {

    private static final String TAG = "DynamicsDetailActivity";
    /**
     * Only the field matching the Intent action is filled; the other four stay null for the life
     * of the activity.
     */
    private ClassTableTabInfo classInfo = null;
    private CookBookTabInfo cookInfo = null;
    private NoticeTabInfo noticeInfo = null;
    private PhotoTabInfo photoInfo = null;
    private TextTabInfo textInfo = null;
    private Button bt_back;
    private TextView tv_title;//标题
    private CircularImageView iv_tx;//头像

    private TextView tv_name;//姓名
    private TextView tv_content;//文字内容
    private NineGridView gv_pic;//有多个图片

    /**
     * Each picture branch makes at most one of this view and gv_pic visible, never both.
     */
    private CustomImageView iv_oneimage;//只有一个图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dynamics_detail);

        // initView must run after setContentView, since every findViewById in it looks up views in
        // this layout.
        initView();

    }

    private void initView() {
        bt_back = (Button) findViewById(R.id.bt_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_tx = (CircularImageView) findViewById(R.id.iv_tx);

        iv_oneimage = (CustomImageView) findViewById(R.id.iv_oneimage);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        gv_pic = (NineGridView) findViewById(R.id.gv_pic);

        // 图片加载拼接部分，这里的拼接是从服务器拿图片资源来拼接的
        RequestUtil requestUtil = new RequestUtil(this);

        bt_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 获取意图
        if ("ClassTableTabPager".equals(getIntent().getAction())) { // 课表跳转

            // The sender must put a ClassTableTabInfo under exactly this key, because the getter
            // calls below use the result directly.
            classInfo = (ClassTableTabInfo) getIntent().getSerializableExtra(
                    "ClassTableTabInfo");
            tv_title.setText("课表详情");

            // A null or empty avatar path sets the bundled default avatar as the background, and
            // no request is made.
            if (TextUtils.isEmpty(classInfo.getAdmin_tx())) {

                iv_tx.setBackgroundResource(R.drawable.defaulttx);
            } else {

                // The avatar is requested at 300 by 300, the same size every branch uses.
                requestUtil.getTxImage(iv_tx, ConstantValue.PICHOST+classInfo.getAdmin_tx(),300, 300);

            }
            tv_name.setText(classInfo.getAdmin_name());

            tv_content.setText(classInfo.getContents());
            List<Image> picList=classInfo.getPicList();
            // There are three cases. Null hides both picture views. Exactly one picture goes to
            // the single view sized by handlerOneImage. Any other size, zero included, goes to the
            // nine-grid.
            if (picList==null) {
                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.GONE);
            } else if(picList.size()==1){

                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.VISIBLE);
                handlerOneImage(iv_oneimage, picList.get(0));
            } else {

                gv_pic.setVisibility(View.VISIBLE);
                iv_oneimage.setVisibility(View.GONE);
                gv_pic.setImagesData(picList);
            }

            // The text view is set to GONE when the content is null or empty, so it takes no space
            // in the layout.
            if (TextUtils.isEmpty(classInfo.getContents())) {

                tv_content.setVisibility(View.GONE);
            } else {

                tv_content.setVisibility(View.VISIBLE);
            }

        } else if ("CookbookTabPager".equals(getIntent().getAction())) { // 食谱跳转

            // These are the same steps as the class table branch, with a CookBookTabInfo read
            // under its own key.
            cookInfo = (CookBookTabInfo) getIntent().getSerializableExtra(
                    "CookBookTabInfo");
            tv_title.setText("食谱详情");

            if (TextUtils.isEmpty(cookInfo.getAdmin_tx())) {

                iv_tx.setBackgroundResource(R.drawable.defaulttx);
            } else {

                requestUtil.getTxImage(iv_tx, ConstantValue.PICHOST+cookInfo.getAdmin_tx(), 300, 300);
            }
            tv_name.setText(cookInfo.getAdmin_name());

            tv_content.setText(cookInfo.getContents());
            List<Image> picList=cookInfo.getPicList();
            if (picList==null) {
                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.GONE);
            } else if(picList.size()==1){

                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.VISIBLE);
                handlerOneImage(iv_oneimage, picList.get(0));
            } else {

                gv_pic.setVisibility(View.VISIBLE);
                iv_oneimage.setVisibility(View.GONE);
                gv_pic.setImagesData(picList);
            }
            if (TextUtils.isEmpty(cookInfo.getContents())) {

                tv_content.setVisibility(View.GONE);
            } else {

                tv_content.setVisibility(View.VISIBLE);
            }
        } else if ("NoticeTabPager".equals(getIntent().getAction())) { // 通知跳转

            // These are the same steps again for a NoticeTabInfo.
            noticeInfo = (NoticeTabInfo) getIntent().getSerializableExtra(
                    "NoticeTabInfo");
            tv_title.setText("通知详情");

            if (TextUtils.isEmpty(noticeInfo.getAdmin_tx())) {

                iv_tx.setBackgroundResource(R.drawable.defaulttx);
            } else {

                requestUtil.getTxImage(iv_tx, ConstantValue.PICHOST+noticeInfo.getAdmin_tx(), 300, 300);
            }
            tv_name.setText(noticeInfo.getAdmin_name());

            tv_content.setText(noticeInfo.getContents());
            List<Image> picList=noticeInfo.getPicList();
            if (picList==null) {
                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.GONE);
            } else if(picList.size()==1){

                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.VISIBLE);
                handlerOneImage(iv_oneimage, picList.get(0));
            } else {

                gv_pic.setVisibility(View.VISIBLE);
                iv_oneimage.setVisibility(View.GONE);
                gv_pic.setImagesData(picList);
            }
            if (TextUtils.isEmpty(noticeInfo.getContents())) {

                tv_content.setVisibility(View.GONE);
            } else {

                tv_content.setVisibility(View.VISIBLE);
            }
        } else if ("PhotoTabPager".equals(getIntent().getAction())) { // 相册跳转

            photoInfo = (PhotoTabInfo) getIntent().getSerializableExtra(
                    "PhotoTabInfo");
            tv_title.setText("相册详情");

            if (TextUtils.isEmpty(photoInfo.getAdmin_tx())) {

                iv_tx.setBackgroundResource(R.drawable.defaulttx);
            } else {

                requestUtil.getTxImage(iv_tx, ConstantValue.PICHOST+photoInfo.getAdmin_tx(), 300, 300);
            }
            tv_name.setText(photoInfo.getAdmin_name());

            tv_content.setText(photoInfo.getContents());
            List<Image> picList=photoInfo.getPicList();
            // Only this branch logs the picture list before the three-way picture handling.
            Log.i(TAG, "picList"+picList);
            if (picList==null) {
                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.GONE);
            } else if(picList.size()==1){

                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.VISIBLE);
                handlerOneImage(iv_oneimage, picList.get(0));
            } else {

                gv_pic.setVisibility(View.VISIBLE);
                iv_oneimage.setVisibility(View.GONE);
                gv_pic.setImagesData(picList);
            }
            if (TextUtils.isEmpty(photoInfo.getContents())) {

                tv_content.setVisibility(View.GONE);
            } else {

                tv_content.setVisibility(View.VISIBLE);
            }
        } else if ("TextTabPager".equals(getIntent().getAction())) { // 作业跳转

            // These are the same steps for a TextTabInfo, shown under the homework title.
            textInfo = (TextTabInfo) getIntent().getSerializableExtra(
                    "TextTabInfo");
            tv_title.setText("作业详情");

            if (TextUtils.isEmpty(textInfo.getAdmin_tx())) {

                iv_tx.setBackgroundResource(R.drawable.defaulttx);
            } else {

                requestUtil.getTxImage(iv_tx, ConstantValue.PICHOST+textInfo.getAdmin_tx(), 300, 300);
            }
            tv_name.setText(textInfo.getAdmin_name());

            tv_content.setText(textInfo.getContents());

            List<Image> picList=textInfo.getPicList();
            if (picList==null) {
                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.GONE);
            } else if(picList.size()==1){

                gv_pic.setVisibility(View.GONE);
                iv_oneimage.setVisibility(View.VISIBLE);
                handlerOneImage(iv_oneimage, picList.get(0));
            } else {

                gv_pic.setVisibility(View.VISIBLE);
                iv_oneimage.setVisibility(View.GONE);
                gv_pic.setImagesData(picList);
            }
            if (TextUtils.isEmpty(textInfo.getContents())) {

                tv_content.setVisibility(View.GONE);
            } else {

                tv_content.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * 处理单张图片
     */

    private void handlerOneImage(CustomImageView one_iv, Image img) {
        // Sizes the single picture view from the image's own width and height, then loads its URL.
        // The longer side is capped at maxW, and the other side is scaled by the image's ratio.
        ScreenTools screenTools = ScreenTools.instance(this);
        // maxW is the screen width less 80 passed through dip2px. The same cap is applied to the
        // height of tall images.
        int maxW = screenTools.getScreenWidth() - screenTools.dip2px(80);
        int w;
        int h;
        // The start values are the image's width and height passed through dip2px. They stay
        // unchanged when the longer side already fits under maxW.
        w = screenTools.dip2px(img.getWidth());
        h = screenTools.dip2px(img.getHeight());
        // Square and tall images cap the height. For an image 200 wide by 800 high with h = 1600
        // and maxW = 920: h becomes 920 and w = 920 * 200 / 800 = 230. The integer division
        // truncates any remainder.
        if (img.getWidth() <= img.getHeight()) {
            if (h > maxW) {
                h = maxW;
                w = h * img.getWidth() / img.getHeight();
            }
        } else {
            // Wide images cap the width instead. For an image 800 wide by 200 high with w over
            // maxW = 920: w becomes 920 and h = 920 * 200 / 800 = 230.
            if (w > maxW) {
                w = maxW;
                h = w * img.getHeight() / img.getWidth();
            }
        }
        // The computed pixel size is written into the view's existing layout params and reapplied
        // with setLayoutParams so the next layout pass uses it.
        ViewGroup.LayoutParams params = one_iv.getLayoutParams();
        params.height = h;
        params.width = w;
        one_iv.setLayoutParams(params);
        one_iv.setClickable(true);
        // FIT_XY fills exactly the box computed above, whose proportions came from the image's own
        // width and height.
        one_iv.setScaleType(ImageView.ScaleType.FIT_XY);
        one_iv.setImageUrl(img.getUrl());
    }
}
