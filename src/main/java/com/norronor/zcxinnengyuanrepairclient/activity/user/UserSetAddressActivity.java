/*
 * Collects a recipient's name, phone, area and street address, then posts them to the save-address
 * endpoint. The post is a new address, or an edit when an AddressOfMeBean arrives in the intent.
 * The area comes back from MapPositionSelectActivity as a PoiItem; its province, city and district
 * fill three fields that showArea displays and submit sends. submit checks the form in a fixed
 * order, stops at the first failure with a toast, and on a bizSucc response returns RESULT_OK and
 * closes. Each request is tagged with this activity so onDestroy can cancel it.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.AddressOfMeBean;
import com.norronor.zcxinnengyuanrepairclient.map.MapPositionSelectActivity;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增或编辑收货地址（编辑时由 "addressOfMeBean" 传入原地址），所在地区在地图上选取。
 * 保存成功后关闭，地址列表回到前台时重新查询。
 */
public class UserSetAddressActivity extends BaseActivity {

    /**
     * 进入地图选点的请求码
     */
    private static final int REQUEST_CODE_ADDRESSCHOOSE = 2003;

    private Activity mContext;
    private EditText nameEt;
    private EditText phoneEt;
    private LinearLayout areaSelectLl;
    private TextView positionTv;
    private EditText addressEt;
    private CheckBox defaultCb;
    private Button submitBtn;

    /**
     * Null for a new address. When set, its values prefill the form and its addressId goes out
     * with the save.
     */
    private AddressOfMeBean addressOfMeBean = null;
    /**
     * The chosen area is kept in three parts so submit can post each one as its own parameter.
     * Copies from a bean or a PoiItem may be null, so display and posting go through nullToEmpty.
     */
    private String provinceName = "";
    private String cityName = "";
    private String areaName = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_set_address);
        mContext = this;
        // initView must run before initData, which writes into the views it looks up; initEvent
        // then attaches listeners to those same views.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("新增地址");
    }

    @Override
    public void initView() {
        super.initView();
        nameEt = findViewById(R.id.name_et);
        phoneEt = findViewById(R.id.phone_et);
        areaSelectLl = findViewById(R.id.area_select_ll);
        positionTv = findViewById(R.id.position_tv);
        addressEt = findViewById(R.id.address_et);
        defaultCb = findViewById(R.id.default_cb);
        submitBtn = findViewById(R.id.submit_btn);
    }

    @Override
    public void initData() {
        super.initData();
        addressOfMeBean = (AddressOfMeBean) getIntent().getSerializableExtra("addressOfMeBean");
        if (addressOfMeBean != null) {
            baseToolbar.setTitle("编辑地址");
            nameEt.setText(addressOfMeBean.Name);
            phoneEt.setText(addressOfMeBean.PhoneNum);
            provinceName = addressOfMeBean.provinceName;
            cityName = addressOfMeBean.cityName;
            areaName = addressOfMeBean.areaName;
            showArea();
            addressEt.setText(addressOfMeBean.address);
            // A null isDefaultAdderss leaves the box unchecked.
            defaultCb.setChecked(addressOfMeBean.isDefaultAdderss != null && addressOfMeBean.isDefaultAdderss);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        areaSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked place comes back through onActivityResult with
                // REQUEST_CODE_ADDRESSCHOOSE.
                mContext.startActivityForResult(new Intent(mContext, MapPositionSelectActivity.class), REQUEST_CODE_ADDRESSCHOOSE);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a missing intent leaves the current area as it
        // was.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADDRESSCHOOSE && data != null) {
            PoiItem poiItem = data.getParcelableExtra("mapPoiItem");
            if (poiItem != null) {
                provinceName = poiItem.getProvinceName();
                cityName = poiItem.getCityName();
                areaName = poiItem.getAdName();
                showArea();
                // The snippet replaces the typed street address only when it has text. For the
                // current-location entry it holds the full located address.
                if (StringUtil.isNotEmpty(poiItem.getSnippet())) {
                    addressEt.setText(poiItem.getSnippet());
                }
            }
        }
    }

    private void showArea() {
        // Parts are joined with no separator and null parts become empty, so "广东省", "广州市", null
        // shows as 广东省广州市.
        positionTv.setText(String.format("%s%s%s", nullToEmpty(provinceName), nullToEmpty(cityName), nullToEmpty(areaName)));
    }

    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String address = addressEt.getText().toString().trim();
        // Checks run in order: name, phone, area, address, login. The first failure shows its
        // toast and nothing is sent.
        if (!StringUtil.isNotEmpty(name)) {
            ToastUtils.showShort("请填写收货人！");
            return;
        }
        // Only the length is tested: the trimmed phone must be exactly 11 characters.
        if (phone.length() != 11) {
            ToastUtils.showShort("请填写正确的手机号码！");
            return;
        }
        // Rejects only when province and city are both empty; either one alone lets the form
        // through.
        if (!StringUtil.isNotEmpty(provinceName) && !StringUtil.isNotEmpty(cityName)) {
            ToastUtils.showShort("请选择所在地区！");
            return;
        }
        if (!StringUtil.isNotEmpty(address)) {
            ToastUtils.showShort("请填写详细地址！");
            return;
        }
        String userId = PreferenceUtils.getString("USERID");
        // A stored user id of "0" counts as not logged in, the same as a missing one.
        if (!StringUtil.isNotEmpty(userId) || userId.equals("0")) {
            ToastUtils.showShort("你还未登录！");
            return;
        }
        PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/saveAddress.do")
                .tag(this)
                .params("userId", userId)
                .params("userName", name)
                .params("cell", phone)
                .params("provinceName", nullToEmpty(provinceName))
                .params("cityName", nullToEmpty(cityName))
                .params("areaName", nullToEmpty(areaName))
                .params("address", address)
                .params("isDefault", defaultCb.isChecked() ? "1" : "0");
        // Only an edit of an address that has an id sends addressId; a new address is posted
        // without it.
        if (addressOfMeBean != null && StringUtil.isNotEmpty(addressOfMeBean.addressId)) {
            request.params("addressId", addressOfMeBean.addressId);
        }
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                promptDialog.showLoading("正在保存...", false);
            }

            @Override
            public void onSuccess(Response<String> response) {
                promptDialog.dismiss();
                try {
                    // Every literal null in the body becomes 0 before parsing, so a null errMsg
                    // shows as "0". A missing errMsg throws JSONException, which is only logged,
                    // and no message appears.
                    String result = response.body().replace("null", "0");
                    L.d(result, true);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                        ToastUtils.showShort("保存成功！");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any save still in flight, so its callbacks don't run against this closed
        // screen's dialog.
        OkGo.getInstance().cancelTag(this);
    }
}
