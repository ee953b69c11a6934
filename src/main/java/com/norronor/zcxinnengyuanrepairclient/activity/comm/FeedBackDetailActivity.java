/*
 * Shows one earlier feedback entry, passed in the intent extra "feedBackBean": its text and up to
 * three of its images. initData fills the text view, shows one image view per list entry and
 * remembers each URL. Tapping an image opens ImageActivity with that URL so the image can be seen
 * large.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.FeedBackBean;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.ImageActivity;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 反馈进度的详情
 */
public class FeedBackDetailActivity extends BaseActivity {
    @BindView(R.id.uploadphoto_tv)
    TextView uploadphotoTv;
    @BindView(R.id.img_first_iv)
    ImageView imgFirstIv;
    @BindView(R.id.img_second_iv)
    ImageView imgSecondIv;
    @BindView(R.id.img_third_iv)
    ImageView imgThirdIv;
    @BindView(R.id.questioon_hint_tv)
    TextView questioonHintTv;
    @BindView(R.id.input_tv)
    TextView inputTv;

    /**
     * These stay empty for slots that the entry has no image for.
     */
    private String imageOneUrl = "",imageTwoUrl = "",imageThreeUrl = "";
    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback_detail);
        ButterKnife.bind(this);
        // initData runs after binding because it writes to the bound views.
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("反馈详情");
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra gives null, and then only a data-error toast is shown; the text and
        // images stay as the layout defines them.
        FeedBackBean feedBackBean = (FeedBackBean) getIntent().getSerializableExtra("feedBackBean");
        if (feedBackBean!=null){
            // Any exception while filling the views is caught below and ignored, leaving whatever
            // was set before it.
            try {
                String inputcontent = feedBackBean.feedBackContent;
                // A null text or the string "0" counts as no text, and a placeholder is shown
                // instead.
                if (inputcontent!=null&&!inputcontent.equals("0")){
                    inputTv.setText(inputcontent);
                }else {
                    inputTv.setText("未添加文字反馈...");
                }
                // The upload label is shown only when there is at least one image.
                if (feedBackBean.imageList !=null&& feedBackBean.imageList.size()>0){
                    uploadphotoTv.setVisibility(View.VISIBLE);
                    // The list size decides how many slots are filled, in order; with more than
                    // three entries no case matches, so no image is shown even though the label is
                    // visible.
                    switch (feedBackBean.imageList.size()){
                        case 1:
                            imageOneUrl = feedBackBean.imageList.get(0);
                            imgFirstIv.setVisibility(View.VISIBLE);
                            LoadImageUtils.glideLoadCornerAllImage(this,feedBackBean.imageList.get(0),imgFirstIv);
                            break;
                        case 2:
                            imageOneUrl = feedBackBean.imageList.get(0);
                            imgFirstIv.setVisibility(View.VISIBLE);
                            LoadImageUtils.glideLoadCornerAllImage(this,feedBackBean.imageList.get(0),imgFirstIv);
                            imageTwoUrl = feedBackBean.imageList.get(1);
                            imgSecondIv.setVisibility(View.VISIBLE);
                            LoadImageUtils.glideLoadCornerAllImage(this,feedBackBean.imageList.get(1),imgSecondIv);
                            break;
                        case 3:
                            imageOneUrl = feedBackBean.imageList.get(0);
                            imgFirstIv.setVisibility(View.VISIBLE);
                            LoadImageUtils.glideLoadCornerAllImage(this,feedBackBean.imageList.get(0),imgFirstIv);
                            imageTwoUrl = feedBackBean.imageList.get(1);
                            imgSecondIv.setVisibility(View.VISIBLE);
                            LoadImageUtils.glideLoadCornerAllImage(this,feedBackBean.imageList.get(1),imgSecondIv);
                            imageThreeUrl = feedBackBean.imageList.get(2);
                            imgThirdIv.setVisibility(View.VISIBLE);
                            LoadImageUtils.glideLoadCornerAllImage(this,feedBackBean.imageList.get(2),imgThirdIv);
                            break;
                    }
                }
            }catch (Exception e){

            }
        }else {
            ToastUtils.showShort("数据错误！");
        }
    }

    /**
     * Each slot opens its stored URL; a slot with no image passes the empty string.
     */
    @OnClick({R.id.img_first_iv, R.id.img_second_iv, R.id.img_third_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_first_iv:
                seeImage(imageOneUrl);
                break;
            case R.id.img_second_iv:
                seeImage(imageTwoUrl);
                break;
            case R.id.img_third_iv:
                seeImage(imageThreeUrl);
                break;
        }
    }
    /**
     * 查看大图
     */
    private void seeImage(String imageUrl){
        // The URL is passed under "imageUrl" for ImageActivity to read.
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("imageUrl",imageUrl);
        startActivity(intent);
    }
}
