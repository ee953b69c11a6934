/*
 * Shows the product found by a scan. It reads the product JSON, a havPrise flag and a serial
 * number from the launching intent, then fills in the image and name. The prise row is shown only
 * when the flag is set. Tapping that row opens PriseSubmitActivity with the same serial number.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.PriseSubmitActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * 功能作用：验证结果
 */
public class CheckTruthResultActivity extends BaseActivity {

    @BindView(R.id.img_iv)
    ImageView imgIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.prise_rl)
    RelativeLayout priseRl;

    /**
     * Stays null when no goodsStr extra was sent.
     */
    private GoodsBean goodsBean = null;
    private Activity mContext;

    private Boolean havPrise = false;
    private String serialNum = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_truth_result);
        ButterKnife.bind(this);

        mContext = this;

        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("扫码结果");
    }

    @Override
    public void initData() {
        super.initData();

        String strResult = getIntent().getStringExtra("goodsStr");
        // Defaults to false, as when started from CheckTruthActivity, which sends only goodsStr.
        havPrise = getIntent().getBooleanExtra("havPrise", false);
        // May be null when the extra is absent; it is forwarded as it is on click.
        serialNum = getIntent().getStringExtra("serialNum");


        // With no product JSON the views keep their layout content.
        if (!TextUtils.isEmpty(strResult)) {
            goodsBean = new GoodsBean(strResult);

            //加载产品图片
            if (!TextUtils.isEmpty(goodsBean.goodsImgUrl)) {
                LoadImageUtils.glideLoadCornerAllImage(this, goodsBean.goodsImgUrl, imgIv);
            }
            nameTv.setText(goodsBean.goodsName);

            // The row is only ever made visible here, never hidden, so without the flag it keeps
            // its layout visibility.
            if (havPrise) {
                priseRl.setVisibility(View.VISIBLE);
            }


        }
    }

    @OnClick(R.id.prise_rl)
    public void onViewClicked() {
        Intent intent = new Intent(mContext, PriseSubmitActivity.class);
        intent.putExtra("serialNum",serialNum);
        mContext.startActivity(intent);

    }
}
