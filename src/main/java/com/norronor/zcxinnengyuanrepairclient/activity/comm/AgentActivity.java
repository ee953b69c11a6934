/*
 * Shows the agent application form from act_agent and binds its widgets to the fields below
 * through ButterKnife. The form is laid out as rows, each with a hint label, an input or selector
 * and a divider. Below the rows come two image pickers, the agentIntrodEt text box with
 * agentIntrodNumTv, and a submit button.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;

/**
 * 代理商申请页面
 */
public class AgentActivity extends BaseActivity {

    @BindView(R.id.position_ic)
    ImageView positionIc;
    @BindView(R.id.position_tv)
    TextView positionTv;
    @BindView(R.id.go_one_ic)
    ImageView goOneIc;
    @BindView(R.id.area_select_ll)
    LinearLayout areaSelectLl;
    @BindView(R.id.unit_info_tv)
    TextView unitInfoTv;
    @BindView(R.id.name_hint_tv)
    TextView nameHintTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.line_one)
    View lineOne;
    @BindView(R.id.address_hint_tv)
    TextView addressHintTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.go_two_ic)
    ImageView goTwoIc;
    @BindView(R.id.position_select_ll)
    LinearLayout positionSelectLl;
    @BindView(R.id.line_two)
    View lineTwo;
    @BindView(R.id.contract_hint_tv)
    TextView contractHintTv;
    @BindView(R.id.contract_et)
    EditText contractEt;
    @BindView(R.id.line_three)
    View lineThree;
    @BindView(R.id.phone_hint_tv)
    TextView phoneHintTv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.line_four)
    View lineFour;
    @BindView(R.id.visit_code_hint_tv)
    TextView visitCodeHintTv;
    @BindView(R.id.visit_code_et)
    EditText visitCodeEt;
    @BindView(R.id.line_five)
    View lineFive;
    @BindView(R.id.door_head_hint_tv)
    TextView doorHeadHintTv;
    @BindView(R.id.door_iv)
    ImageView doorIv;
    @BindView(R.id.door_tv)
    TextView doorTv;
    @BindView(R.id.door_head_ll)
    RelativeLayout doorHeadLl;
    @BindView(R.id.line_six)
    View lineSix;
    @BindView(R.id.business_licence_hint_tv)
    TextView businessLicenceHintTv;
    @BindView(R.id.business_licence_iv)
    ImageView businessLicenceIv;
    @BindView(R.id.business_licence_tv)
    TextView businessLicenceTv;
    @BindView(R.id.business_licence_ll)
    RelativeLayout businessLicenceLl;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.img_upload_one_iv)
    ImageView imgUploadOneIv;
    @BindView(R.id.img_upload_two_iv)
    ImageView imgUploadTwoIv;
    @BindView(R.id.agent_introd_et)
    EditText agentIntrodEt;
    @BindView(R.id.agent_introd_num_tv)
    TextView agentIntrodNumTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_agent);
        // bind must run after setContentView because it looks up every id in the layout that call
        // inflated; a required id missing from the layout makes bind throw.
        ButterKnife.bind(this);
    }

    /**
     * One handler receives taps on the two selector rows, the door and licence images and the
     * submit button; view.getId() tells them apart.
     */
    @OnClick({R.id.area_select_ll, R.id.position_select_ll, R.id.door_iv, R.id.business_licence_iv, R.id.submit_btn})
    public void onViewClicked(View view) {
    }
}
