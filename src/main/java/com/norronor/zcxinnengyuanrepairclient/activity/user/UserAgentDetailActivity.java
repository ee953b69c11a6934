/*
 * Shows one dealer's details, passed in the Intent as a serializable AgentNearbyBean, and offers
 * back, map guidance and contact actions. onCreate binds the views and hides the action bar, then
 * initData reads the bean and showData fills the views. The address and contact rows reuse the
 * same bean, forwarding it to MapGuideActivity or to the contact dialog, and show an error toast
 * when it is null.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentNearbyBean;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;
import com.norronor.zcxinnengyuanrepairclient.map.MapGuideActivity;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;

/**
 * Description: 经销商详情
 */
public class UserAgentDetailActivity extends BaseActivity {


    @BindView(R.id.agent_back_iv)
    ImageView agentBackIv;

    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.distance_tv)
    TextView distanceTv;
    @BindView(R.id.addrsss_rl)
    RelativeLayout addrsssRl;
    @BindView(R.id.contact_rl)
    RelativeLayout contactRl;
    @BindView(R.id.detail_img_iv)
    ImageView detailImgIv;
    @BindView(R.id.detail_tv)
    TextView detailTv;
    private Activity mContext;

    /**
     * Stays null when the Intent has no "agentNearbyBean" extra; then showData and both row
     * actions show "数据错误！".
     */
    private AgentNearbyBean agentNearbyBean = null;//需要数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agent_nearby_detail);
        ButterKnife.bind(this);
        mContext = this;
        hiddenActionbar();
        initData();
    }


    @Override
    public void initData() {
        super.initData();
        // Must be set before showData runs, because showData reads only this field.
        agentNearbyBean = (AgentNearbyBean) getIntent().getSerializableExtra("agentNearbyBean");
        showData();
    }

    @OnClick({R.id.agent_back_iv, R.id.addrsss_rl, R.id.contact_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agent_back_iv:
                //返回
                mContext.onBackPressed();
                break;
            case R.id.addrsss_rl:
                //地址
                if (agentNearbyBean != null) {
                    //需要传参数
                    Intent intentMap = new Intent(mContext, MapGuideActivity.class);
                    // The bean is forwarded under the same extra key it arrived with.
                    intentMap.putExtra("agentNearbyBean", agentNearbyBean);
                    startActivity(intentMap);
                } else {
                    ToastUtils.showShort("数据错误！");
                }
                break;
            // The cast to AppCompatActivity is needed because showContactDialog takes that type;
            // the bean's contactTel is the number it receives.
            case R.id.contact_rl:
                //联系
                if (agentNearbyBean != null)
                    DialogListUtils.showContactDialog((AppCompatActivity) mContext, agentNearbyBean.contactTel);
                else
                    ToastUtils.showShort("数据错误！");
                break;
        }
    }

    private void showData() {
        if (agentNearbyBean != null) {
            // Any exception while filling the views, such as a null address failing on equals, is
            // caught and reported with a single toast, and the remaining views stay unfilled.
            try {
                nameTv.setText(agentNearbyBean.comName);
                // An address of "0" shows only the city; otherwise city and address are joined
                // with no separator, so city "A" and address "B" give "AB".
                if (agentNearbyBean.address.equals("0"))
                    addressTv.setText(String.format("%s", agentNearbyBean.city));
                else
                    addressTv.setText(String.format("%s%s", agentNearbyBean.city, agentNearbyBean.address));
                distanceTv.setText(agentNearbyBean.distance);
                // The image is loaded only for a non-empty URL, so otherwise the view keeps
                // whatever the layout gives it.
                if (StringUtil.isNotEmpty(agentNearbyBean.shopImgUrl)) {
                    LoadImageUtils.glideLoadCornerAllImage(mContext, agentNearbyBean.shopImgUrl, detailImgIv);
                }
                detailTv.setText(agentNearbyBean.introduction);
            } catch (Exception e) {
                ToastUtils.showShort("数据加载异常");
            }
        } else {
            ToastUtils.showShort("数据错误！");
        }
    }
}
