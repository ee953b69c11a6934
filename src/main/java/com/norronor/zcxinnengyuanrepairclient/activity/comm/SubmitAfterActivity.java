/*
 * Displays a submission result page whose message can be replaced by an infoHint intent extra.
 * When the extra is missing or empty, the result text keeps whatever the layout defines. The OK
 * button simply calls onBackPressed.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.StringUtil;

/**
 * des:提交结果页
 */
public class SubmitAfterActivity extends BaseActivity {

    @BindView(R.id.result_iv)
    ImageView resultIv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.result_hint_tv)
    TextView resultHintTv;
    @BindView(R.id.ok_btn)
    Button okBtn;

    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_submit_after);
        ButterKnife.bind(this);
        mContext = this;
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // Only the back button is configured; no toolbar title is set here.
        showBackbtn();
    }

    @Override
    public void initData() {
        super.initData();
        String infoHint = getIntent().getStringExtra("infoHint");
        if (StringUtil.isNotEmpty(infoHint)) {
            resultTv.setText(infoHint);
        }
    }

    @OnClick({R.id.ok_btn})
    public void onViewClicked() {
        // Delegating to onBackPressed makes OK behave exactly like the system back key.
        mContext.onBackPressed();
    }
}
