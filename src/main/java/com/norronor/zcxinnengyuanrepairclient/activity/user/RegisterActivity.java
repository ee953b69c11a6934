/*
 * Android screen that registers a new account in one of two modes, chosen by the "chooseRepair"
 * intent extra. When the extra is true, the form asks for a contact name, a contact phone and a
 * location; when it is false, it asks for a user name and a plant picked from a list downloaded at
 * start. onCreate runs initEvent before initData, so the location client and SMS countdown exist
 * before initData switches views and asks for location permission. Longitude, latitude, province,
 * city, area and address are shared state, filled by a one-shot AMap fix or by the map picker's
 * result and read at submit. Submit validates locally, then posts the form with OkGo.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SubmitAfterActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.AgentBean;
import com.norronor.zcxinnengyuanrepairclient.bean.RepairBean;
import com.norronor.zcxinnengyuanrepairclient.map.MapPositionSelectActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.system.TimeCounter;
import main.java.com.yunmo.commonlib.utils.widget.textview.CustomCheckBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TextWatcher for phone and password, which gates the submit button. It also receives
 * the one-shot AMap location fix and the geocode callbacks, which are empty.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {
    private Activity mContext;
    /**
     * 注册信息类型
     */
    private boolean chooseRepairRegister = true;
    /**
     * Sent as "registerType" with every registration. It stays "REPAIR" in the default mode and
     * becomes "0" when initData switches to the plant-picker mode.
     */
    private String registerType = "REPAIR";//用来区分当前注册的是什么类型

    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.rule_ic)
    ImageView ruleIc;
    /**
     * 注册信息
     */
    @BindView(R.id.rule_rl)
    RelativeLayout ruleRl;
    @BindView(R.id.register_phone_et)
    EditText registerPhoneEt;
    @BindView(R.id.register_passwd_et)
    EditText registerPasswdEt;
    @BindView(R.id.checkCode_et)
    EditText checkCodeEt;
    @BindView(R.id.get_code_btn)
    TextView getCodeBtn;
    /**
     * Countdown bound to the code button. Its isFinish flag decides whether another code may be
     * requested, and it is started only after the server reports the SMS sent.
     */
    private TimeCounter mTimeCounter;
    /**
     * Holds the last phone read when requesting a code or submitting; a successful code request
     * sets it again.
     */
    private String nowPhone;
    @BindView(R.id.name_top_line)
    View nameTopLine;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.neme_et)
    EditText nemeEt;
    @BindView(R.id.repair_top_line)
    View repairTopLine;
    @BindView(R.id.repair_rl)
    RelativeLayout repairRl;
    @BindView(R.id.repair_tv)
    TextView repairTv;
    @BindView(R.id.repair_choose_iv)
    ImageView repairChooseIv;
    /**
     * Plant names shown in the picker, kept index-aligned with repairBeanList so the picked
     * position maps to a repairId. It stays null until the list request returns a non-empty array.
     */
    private List<String> repairStrList = null;
    private List<RepairBean> repairBeanList;
    private OptionsPickerView pvOptions;
    /**
     * Stays empty until a plant is picked, and submit in plant mode refuses while it is empty.
     */
    private String repairId = "";
    @BindView(R.id.rule_cb)
    CustomCheckBox ruleCb;
    /**
     * 区域信息
     */
    @BindView(R.id.agent_name_top_line)
    View agentNameTopLine;
    @BindView(R.id.agent_neme_rl)
    RelativeLayout agentNemeRl;
    @BindView(R.id.agent_neme_et)
    EditText agentNemeEt;
    @BindView(R.id.agent_phone_top_line)
    View agentPhoneTopLine;
    @BindView(R.id.agent_phone_rl)
    RelativeLayout agentPhoneRl;
    @BindView(R.id.agent_phone_et)
    EditText agentPhoneEt;
    @BindView(R.id.visit_code_et)
    EditText visitCodeEt;
    @BindView(R.id.adderss_detail_top_line)
    View adderssDetailTopLine;
    @BindView(R.id.adderss_detail_rl)
    RelativeLayout adderssDetailRl;
    @BindView(R.id.adderss_detail_et)
    EditText adderssDetailEt;
    /* 定位所需的成员 */
    private String longitude = "";
    private String latitude = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String address = "";
    /**
     * Created by initLocation at the end of initEvent, started only after both location
     * permissions are granted, and released by destroyLocation.
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * 进入region选择界面请求码
     */
    private static final int REQUEST_CODE_ADDRESSCHOOSE = 2003;
    @BindView(R.id.area_rl)
    RelativeLayout areaRl;
    @BindView(R.id.position_tv)
    TextView positionTv;

    //协议
    private boolean chooseRule = true;
    /**
     * X coordinate of the last ACTION_DOWN on the agreement row; only the touch listener reads it.
     */
    private float x0;
    private float x1;
    /**
     * The touch listener sets this before the click listener runs for the same gesture. True sends
     * the click to the agreement page instead of toggling the agreement flag.
     */
    private boolean isSkipRule = false;
    /**
     * Carries the current coordinates and region to the map picker. Whichever arrives first, the
     * location fix or the picker result, creates it.
     */
    private AgentBean agentBean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        mContext = this;
        ButterKnife.bind(this);
        // initEvent must come first, because initData calls startGetAddress, which starts the
        // mLocationClient that initEvent creates.
        initEvent();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        baseToolbar.setTitle("注册");
        showBackbtn();
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to true when the extra is absent, so the contact-and-location form is the
        // default.
        chooseRepairRegister = getIntent().getBooleanExtra("chooseRepair", true);
        if (!chooseRepairRegister) {
            registerType = "0";
            // The request is asynchronous; until it returns a list, tapping the plant chooser only
            // shows a no-data toast.
            getRepairListByNet();
        }
        showRepairRegisterView();
        // Only asks for permission here; the fix itself arrives later in onLocationChanged.
        startGetAddress();//定位当前的地址信息
    }

    /**
     * 根据客户端选择注册信息的情况显示不同的UI
     */
    private void showRepairRegisterView() {
        // Each row is toggled together with its top divider line. The area row and the contact
        // rows show only in the default mode, and the name and plant rows only in the other mode.
        if (!chooseRepairRegister) {
            nameTopLine.setVisibility(View.VISIBLE);
            nameRl.setVisibility(View.VISIBLE);
            repairTopLine.setVisibility(View.VISIBLE);
            repairRl.setVisibility(View.VISIBLE);
            areaRl.setVisibility(View.GONE);
            agentNameTopLine.setVisibility(View.GONE);
            agentNemeRl.setVisibility(View.GONE);
            agentPhoneTopLine.setVisibility(View.GONE);
            agentPhoneRl.setVisibility(View.GONE);
            adderssDetailTopLine.setVisibility(View.GONE);
            adderssDetailRl.setVisibility(View.GONE);
        } else {
            nameTopLine.setVisibility(View.GONE);
            nameRl.setVisibility(View.GONE);
            repairTopLine.setVisibility(View.GONE);
            repairRl.setVisibility(View.GONE);
            areaRl.setVisibility(View.VISIBLE);
            agentNameTopLine.setVisibility(View.VISIBLE);
            agentNemeRl.setVisibility(View.VISIBLE);
            agentPhoneTopLine.setVisibility(View.VISIBLE);
            agentPhoneRl.setVisibility(View.VISIBLE);
            adderssDetailTopLine.setVisibility(View.VISIBLE);
            adderssDetailRl.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initEvent() {
        super.initEvent();
        // Counts down 60000 ms in 1000 ms ticks on the code button.
        mTimeCounter = new TimeCounter(getCodeBtn, 60000, 1000);
        // Both fields share this activity as their watcher, so onTextChanged re-checks both fields
        // whenever either one changes.
        registerPhoneEt.addTextChangedListener(this);
        registerPasswdEt.addTextChangedListener(this);
        // Returns false so the touch is not consumed and the click listener still fires, using the
        // isSkipRule value set here. For example, a press at x = 150 opens the agreement page,
        // while a press at x = 80 toggles the agreement flag.
        ruleRl.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                x0 = event.getX();
                L.d("x坐标" + x0);
                if (x0 > 100) {
                    isSkipRule = true;
                } else {
                    isSkipRule = false;
                }
            }
            return false;
        });
        ruleRl.setOnClickListener(v -> {
            if (isSkipRule) {
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                intent.putExtra("title", "用户协议和隐私政策");
                intent.putExtra("url", "http://203.0.113.10:80/fyapptest/protocol.html");
                mContext.startActivity(intent);
            } else {
                // chooseRule starts true; each tap flips it and swaps the icon, and submit refuses
                // while it is false.
                if (chooseRule) {
                    ruleIc.setImageDrawable(mContext.getResources().getDrawable(R.drawable.choose_no_ic));
                } else {
                    ruleIc.setImageDrawable(mContext.getResources().getDrawable(R.drawable.choose_rule_ic));
                }
                chooseRule = !chooseRule;
            }
        });
        initLocation();
    }

    @OnClick({R.id.get_code_btn, R.id.submit_btn, R.id.repair_choose_iv, R.id.area_select_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes agentBean, which is still null if no location has arrived yet. The chosen
            // place comes back through onActivityResult under REQUEST_CODE_ADDRESSCHOOSE.
            case R.id.area_select_ll:
                Intent intent = new Intent(mContext, MapPositionSelectActivity.class);
                intent.putExtra("agentBean", agentBean);
                mContext.startActivityForResult(intent, REQUEST_CODE_ADDRESSCHOOSE);
                break;
            case R.id.repair_choose_iv:
                chooseRepairStore();
                break;
            case R.id.get_code_btn://获取验证码
                nowPhone = registerPhoneEt.getText().toString().trim();
                if (StringUtil.isNotEmpty(nowPhone)) {
                    // Blocks a new request while the countdown from the last success is still
                    // running. A failed request never starts the countdown, so the user can retry
                    // at once.
                    if (mTimeCounter.isFinish) {
                        getCodeByNet(nowPhone);
                    } else {
                        ToastUtils.showShort("请等待计数完成后操作！");
                    }
                } else {
                    ToastUtils.showShort("号码不能为空！");
                }
                break;
            case R.id.submit_btn://提交注册信息
                // Checks run in this order: agreement, password length, phone/code/password
                // present, then the mode-specific fields. Each failure shows its own toast, except
                // a missing phone or code, which is only logged.
                if (chooseRule) {
                    String phone = registerPhoneEt.getText().toString().trim();
                    nowPhone = phone;
                    String code = checkCodeEt.getText().toString().trim();
                    String passwd = registerPasswdEt.getText().toString().trim();
                    String userName = nemeEt.getText().toString().trim();
                    String agentName = agentNemeEt.getText().toString().trim();
                    String agentPhone = agentPhoneEt.getText().toString().trim();
                    // address is overwritten with the detail field's text, so manual edits made
                    // after a fix or a pick are what gets sent.
                    address = adderssDetailEt.getText().toString().trim();
                    // Length is counted after trim, so "12345 " counts as 5 and is refused.
                    if (passwd.length() >= 6) {
                        if (StringUtil.isNotEmpty(phone) && StringUtil.isNotEmpty(code) && StringUtil.isNotEmpty(passwd)) {
                            HttpParams params = new HttpParams();
                            params.put("cell", phone);
                            params.put("checkCode", code);
                            params.put("loginPwd", passwd);
                            params.put("registerType", registerType);
                            if (chooseRepairRegister) {
                                if (StringUtil.isNotEmpty(agentName) && StringUtil.isNotEmpty(agentPhone)) {
                                    params.put("repairName", agentName);
                                    params.put("tel", agentPhone);
                                    // Only longitude is checked, because onLocationChanged and
                                    // onActivityResult set latitude and the region fields in the
                                    // same step.
                                    if (StringUtil.isNotEmpty(longitude)) {
                                        params.put("longitude", longitude);
                                        params.put("latitude", latitude);
                                        params.put("province", province);
                                        params.put("city", city);
                                        params.put("area", area);
                                        params.put("address", address);
                                        registerByNet(params);
                                    } else {
                                        ToastUtils.showShort("请选择你的地址！");
                                    }
                                } else {
                                    ToastUtils.showShort("请填写完整资料！");
                                }
                            } else {
                                // Plant mode needs both a picked plant and a user name; it sends
                                // them as "plantId" and "userName" and sends no location.
                                if (StringUtil.isNotEmpty(repairId) && StringUtil.isNotEmpty(userName)) {
                                    params.put("plantId", repairId);
                                    params.put("userName", userName);
                                    registerByNet(params);
                                } else {
                                    ToastUtils.showShort("请填写完整资料！");
                                }
                            }
                        } else {
                            L.i("QQQ", "不能点击:" + nowPhone);
                        }
                    } else {
                        ToastUtils.showShort("提示：密码长度不得少于6位！");
                    }
                } else {
                    ToastUtils.showShort("注册需要同意协议哦！");
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown so its ticks stop updating the button after the screen goes away.
        // The location client is destroyed before super.onDestroy.
        if (mTimeCounter != null) {
            mTimeCounter.cancelCounter();
            mTimeCounter = null;
        }
        destroyLocation();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only when the phone has at least 11 characters and the password at
        // least one; a 10-digit phone keeps it disabled. The background drawable changes together
        // with the enabled state.
        if (registerPhoneEt.getText().length() > 10 && registerPasswdEt.getText().length() > 0) {
            submitBtn.setEnabled(true);
            submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_yes));
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setBackground(getResources().getDrawable(R.drawable.bg_login_btn_no));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the map-picker request is read.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADDRESSCHOOSE) {
            PoiItem poiItem = data.getParcelableExtra("mapPoiItem");
            if (poiItem != null) {
                address = poiItem.getSnippet();
                // The POI direction is used as the district. An empty district becomes "中心" and an
                // empty snippet becomes "_", so neither field is sent empty.
                area = poiItem.getDirection();//用来获取区
                city = poiItem.getCityName();
                province = poiItem.getProvinceName();
                if (StringUtil.isEmpty(area)) {
                    area = "中心";
                }
                if (StringUtil.isEmpty(address)) {
                    address = "_";
                }
                latitude = String.valueOf(poiItem.getLatLonPoint().getLatitude());
                longitude = String.valueOf(poiItem.getLatLonPoint().getLongitude());
                // The label joins province, city and area with no separator.
                positionTv.setText(String.format("%s%s%s", province, city, area));
                adderssDetailEt.setText(address);
                // agentBean is updated so that reopening the picker passes this choice.
                if (agentBean == null) {
                    agentBean = new AgentBean();
                }
                agentBean.latitude = latitude;
                agentBean.longitude = longitude;
                agentBean.province = province;
                agentBean.city = city;
                agentBean.area = area;
            }
        }
    }

    private void chooseRepairStore() {
        // The picker is built once, on first use, from the list as it is at that moment; later
        // taps reuse it.
        if (repairStrList != null && repairStrList.size() > 0) {
            if (pvOptions == null) {
                pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes both lists. A blank name is ignored, so repairId keeps
                        // its previous value.
                        String repairName = repairStrList.get(options1).trim();
                        if (StringUtil.isNotEmpty(repairName)) {
                            repairTv.setText(repairName);
                            repairId = repairBeanList.get(options1).repairId;
                        }
                    }
                })
                        .setSubmitText("确定")
                        .setCancelText("取消")
                        .setTitleText("代理商选择")
                        .setSubCalSize(18)
                        .setTitleSize(20)
                        .setTitleColor(Color.parseColor("#111111"))//标题颜色
                        .setSubmitColor(Color.parseColor("#00B150"))//确认按钮颜色
                        .setCancelColor(Color.parseColor("#999999"))//取消按钮颜色
                        .setTitleBgColor(Color.parseColor("#FFFFFF"))//标题背景
                        .setBgColor(Color.parseColor("#FFFFFF"))//弹框背景颜色
                        .setOutSideColor(Color.parseColor("#40111111"))
                        .setDividerColor(Color.parseColor("#EEEEEE"))//分割线的颜色
                        .setTextColorCenter(Color.parseColor("#111111"))
                        .setContentTextSize(18)
                        .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                        .setCyclic(false, false, false)
                        .setSelectOptions(1)  //设置默选项位置
                        .setOutSideCancelable(false) //点击外部dismiss default true
                        .isDialog(true)//是否是弹出模式
                        .isRestoreItem(true)
                        .build();

                L.d("TAG", "options1Items>" + repairStrList.size());
                pvOptions.setPicker(repairStrList);

                // isDialog(true) makes the picker a dialog. Its container is stretched to full
                // width at the bottom, and the window gets the slide animation and a light dim of
                // 0.1.
                Dialog mDialog = pvOptions.getDialog();

                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvOptions.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                }
            }
            pvOptions.show();
        } else {
            ToastUtils.showShort("未获取到修理厂数据！");
        }
    }


    /**
     * 获取验证码
     */
    private void getCodeByNet(String phone) {
        // Posts the phone as "cell", tagged with this activity. Success requires "bizSucc" to be
        // true; otherwise "errMsg" is shown. JSON errors are only printed.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/smsSend.do")
                .tag(this)
                .params("cell", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.has("bizSucc") && object.getBoolean("bizSucc")) {
                                promptDialog.showSuccess("获取成功");
                                // This is the only place the countdown starts, so the resend lock
                                // applies only after a confirmed send.
                                mTimeCounter.startCount();
                                nowPhone = phone;
                            } else {
                                Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        L.d("QQQ", "获取验证码:" + response.body());
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        promptDialog.showLoading("正在获取...", false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 提交注册信息
     */
    private void registerByNet(HttpParams params) {
        // Posts the params built in onViewClicked, with the same "bizSucc" and "errMsg" handling
        // as the code request.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/repairUserRegister.do")
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.has("bizSucc") && object.getBoolean("bizSucc")) {
                                promptDialog.showSuccess("注册成功");
                                // Only the default mode opens SubmitAfterActivity with a
                                // pending-review hint; both modes then close this screen.
                                if (chooseRepairRegister) {
                                    Intent intent = new Intent(mContext, SubmitAfterActivity.class);
                                    intent.putExtra("result_ok", true);
                                    intent.putExtra("infoHint", "注册成功，正在审核....");
                                    mContext.startActivity(intent);
                                }
                                mContext.finish();
                            } else {
                                Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        L.d("注册信息:" + response.body());
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        promptDialog.showLoading("正在提交...", false);
                        L.d("注册参数" + request.getUrl());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 获取修理厂列表
     */
    private void getRepairListByNet() {
        // No onStart override, so this call shows no loading dialog of its own; onSuccess still
        // dismisses whatever dialog is showing.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/getRepairPlant.do")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response.body());
                            if (object.has("bizSucc") && object.getBoolean("bizSucc")) {
                                // A missing, null or empty "conciselst" leaves the previous lists
                                // untouched.
                                if (object.has("conciselst") && !object.isNull("conciselst") && object.getJSONArray("conciselst").length() > 0) {
                                    JSONArray array = object.getJSONArray("conciselst");
                                    // Existing lists are reused and cleared before refilling, so
                                    // indices restart at zero and the two lists stay aligned.
                                    if (repairStrList == null) {
                                        repairStrList = new ArrayList<>();
                                    } else {
                                        repairStrList.clear();
                                    }
                                    if (repairBeanList == null) {
                                        repairBeanList = new ArrayList<>();
                                    }else{
                                        repairBeanList.clear();
                                    }
                                    String repairName;
                                    for (int i = 0; i < array.length(); i++) {
                                        // Each array element is passed to RepairBean as its JSON
                                        // text; its repairName feeds the picker and the bean keeps
                                        // the repairId.
                                        RepairBean bean = new RepairBean(array.getJSONObject(i).toString());
                                        repairName = bean.repairName;
                                        repairStrList.add(repairName);
                                        repairBeanList.add(bean);
                                    }
                                }
                            } else {
                                Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    private void initLocation() {
        // 初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        // 设置定位参数
        mLocationClient.setLocationOption(getOption());
    }

    /**
     * Sets high-accuracy mode, a 30000 ms HTTP timeout and address lookup, and turns the cache off
     * so a fresh fix is returned.
     */
    private AMapLocationClientOption getOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
// 使用高精度定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setHttpTimeOut(30000);
        option.setNeedAddress(true);
        option.setLocationCacheEnable(false);
        // With a single fix per start, onLocationChanged runs once each time startLocation is
        // called.
        option.setOnceLocation(true);
        return option;
    }

    @SuppressLint("CheckResult")
    private void startGetAddress() {
        // The request emits one combined boolean, which is true only when both permissions are
        // granted.
        RxPermissions rxPermissions = new RxPermissions(mContext);
        rxPermissions.setLogging(true);
        rxPermissions
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            /**
                             * 已获取定位所需的全部权限
                             */
                            mLocationClient.startLocation();
                            // The loading dialog is dismissed at the top of onLocationChanged.
                            promptDialog.showLoading("定位中...");
                        } else {
                            Toast.makeText(mContext.getApplicationContext(), "使用定位服务需要允许位置权限！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

    /**
     * 通过地址获取 经纬度信息
     */
    public void getLatlon(String name) {
        // The name is used as both the address and the city argument of GeocodeQuery. Results go
        // to onGeocodeSearched, which is empty here.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(name, name));
        geocoderSearch.setOnGeocodeSearchListener(this);
    }


    /**
     * Nulls the client after destroying it, so a second call does nothing.
     */
    private void destroyLocation() {
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Dismisses the dialog before any checks, so the "定位中..." dialog also closes when the fix
        // fails or is null.
        promptDialog.dismiss();
        if (amapLocation != null) {
            // An error code of 0 means the fix succeeded. Any other code leaves the stored
            // location and the form unchanged.
            if (amapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                address = amapLocation.getAddress();
                area = amapLocation.getDistrict();//用来获取区
                city = amapLocation.getCity();
                province = amapLocation.getProvince();
                latitude = String.valueOf(amapLocation.getLatitude());
                longitude = String.valueOf(amapLocation.getLongitude());
                positionTv.setText(String.format("%s%s%s", province, city, area));
                L.d("cityCode" + amapLocation.getCityCode() + "adCode" + amapLocation.getAdCode());
                // An empty address puts "中心" in the detail field while the address field stays
                // empty. Submit rereads the detail field, so "中心" is what gets sent.
                if (StringUtil.isNotEmpty(address)) {
                    adderssDetailEt.setText(address);
                } else {
                    adderssDetailEt.setText("中心");
                }
                // Same update as after a map pick, so the picker opens with the located region.
                if(agentBean==null){
                    agentBean = new AgentBean();
                }
                agentBean.latitude = latitude;
                agentBean.longitude = longitude;
                agentBean.province = province;
                agentBean.city = city;
                agentBean.area = area;
            }
        }
    }
}
