/*
 * Builds the user-centre screen: two fixed menus assembled from parallel icon and label arrays,
 * plus a header with avatar, name and userCell fetched from the server. onCreateView binds the
 * views, then initView creates both adapters and the pull-to-refresh handler before initData fills
 * the adapters, and the fill only reaches them in that order. The profile is requested in
 * getUserInfoByNet when the fragment is resumed while visible, becomes visible with a view, or is
 * pulled to refresh. A successful answer is cached in preferences and drawn by initUserInfo, and
 * menu taps start other activities by row position.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.CustomActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.FeedBackActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.SweepCodePrizeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.QuestionAnswerByMeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.SetActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCollectActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseCaseActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseOfMeActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserSetActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserWalletActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.UserCenterRlvAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.UserRlvBean;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseFragment;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment {

    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.grade_tv)
    TextView gradeTv;
    @BindView(R.id.rlv_first)
    RecyclerView rlvFirst;
    @BindView(R.id.rlv_two)
    RecyclerView rlvTwo;
    @BindView(R.id.user_srl)
    SmartRefreshLayout userSrl;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;

    private List<UserRlvBean> rlvFirstBeanList;
    private UserCenterRlvAdapter firstRlvAdapter;
    private List<UserRlvBean> rlvCenterBeanList;
    private UserCenterRlvAdapter twoRlvAdapter;

    /**
     * Row i of the first menu pairs firstIcon[i] with firstStr[i], and its position is what the
     * click switch in initFirstRlv maps to an activity, so reordering either array changes what a
     * tap opens.
     */
    private int[] firstIcon = {R.mipmap.user_training_ic, R.mipmap.user_questions_and_answers_ic,
            R.mipmap.user_collect_ic, R.mipmap.user_case_ic, R.mipmap.user_wallet_ic,R.mipmap.user_sweep_code_ic};

    private String[] firstStr = {"我的培训", "我的问答", "我的收藏", "典型案例", "我的钱包","扫码领奖"};

    /**
     * Same pairing for the second menu, whose positions initTwoRlv maps to its three screens.
     */
    private int[] secondIcon = {R.mipmap.user_customer_tel_ic, R.mipmap.user_set_ic, R.mipmap.user_feedback_ic};

    private String[] secondStr = {"客服电话", "设置", "意见反馈"};

    @BindView(R.id.user_center_iv)
    ImageView userCenterIv;

    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view returned by the base class and must happen before initView, which
        // uses the bound lists and refresh layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();

        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Adapters are created here, before initData, whose setListAll calls are skipped while an
        // adapter is still null.
        initFirstRlv();
        initTwoRlv();
        refreshLoadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the profile only when the fragment is the one shown, so a resumed fragment that is
        // not visible does not fire the request.
        if (getUserVisibleHint()) {
            getUserInfoByNet();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before its view exists, onResume loads it.
        if (isVisibleToUser && getView() != null) {
            getUserInfoByNet();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The list is reused and cleared, so calling initData again rebuilds the rows instead of
        // appending duplicates.
        if (rlvFirstBeanList == null) {
            rlvFirstBeanList = new ArrayList<>();
        } else {
            rlvFirstBeanList.clear();
        }
        // The loop runs to the shorter of the two arrays, so 6 icons and 6 labels give 6 rows and
        // an icon without a label is dropped; each row's id is its index, and its icon is the
        // resource id as a string.
        for (int i = 0; i < (firstIcon.length <= firstStr.length ? firstIcon.length : firstStr.length); i++) {
            UserRlvBean userRlvBeanFirst = new UserRlvBean(String.valueOf(i), String.valueOf(firstIcon[i]), firstStr[i]);
            rlvFirstBeanList.add(userRlvBeanFirst);
        }

        if (rlvFirstBeanList != null && rlvFirstBeanList.size() > 0) {
            if (firstRlvAdapter != null) {
                firstRlvAdapter.setListAll(rlvFirstBeanList);
            }
        }

        if (rlvCenterBeanList == null) {
            rlvCenterBeanList = new ArrayList<>();
        } else {
            rlvCenterBeanList.clear();
        }
        for (int i = 0; i < (secondIcon.length <= secondStr.length ? secondIcon.length : secondStr.length); i++) {
            UserRlvBean userRlvBeanTwo = new UserRlvBean(String.valueOf(i), String.valueOf(secondIcon[i]), secondStr[i]);
            rlvCenterBeanList.add(userRlvBeanTwo);
        }
        if (rlvCenterBeanList != null && rlvCenterBeanList.size() > 0) {
            if (twoRlvAdapter != null) {
                twoRlvAdapter.setListAll(rlvCenterBeanList);
            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.frag_user;
    }

    /**
     * Both ids are wired by the generated binding, which forwards taps here.
     */
    @OnClick({R.id.header_iv, R.id.user_center_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the avatar is bound but has no action.
            case R.id.header_iv:
                break;
            //个人信息设置
            case R.id.user_center_iv:
                mContext.startActivity(new Intent(mContext, UserSetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An answer still on its way would fill views that are unbound now.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    private void refreshLoadMore() {
        // Only pull-down refresh is offered.
        userSrl.setEnableLoadMore(false);
        userSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // After a 500 ms delay the profile request is sent and the refresh indicator is
                // closed at once, without waiting for the answer, which arrives later through the
                // callbacks in getUserInfoByNet.
                userSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getUserInfoByNet();
                        userSrl.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    private void initFirstRlv() {
        // Created only once, so a rebuilt view reuses the same adapter and its items.
        if (firstRlvAdapter == null) {
            firstRlvAdapter = new UserCenterRlvAdapter(mContext);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvFirst.setLayoutManager(linearLayoutManager);

        // A light-grey divider of size 2 is drawn between rows.
        HorizontalDividerItemDecoration itemDirection =
                new HorizontalDividerItemDecoration.Builder(mContext).
                        color(Color.parseColor("#EEEEEE")).size(2).build();

        rlvFirst.addItemDecoration(itemDirection);
        rlvFirst.setAdapter(firstRlvAdapter);
        firstRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserRlvBean>() {
            @Override
            public void onItemClick(View itemView, UserRlvBean item, int position) {
                // Positions follow the order of firstIcon and firstStr; a position with no case
                // here, such as one added to both arrays, does nothing.
                switch (position) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, UserCourseOfMeActivity.class));
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, QuestionAnswerByMeActivity.class));
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, UserCollectActivity.class));
                        break;
                    case 3:
                        mContext.startActivity(new Intent(mContext, UserCourseCaseActivity.class));
                        break;
                    case 4:
                        mContext.startActivity(new Intent(mContext, UserWalletActivity.class));
                        break;
                    case 5:
                        // The scan screen opens only after the camera permission is granted; a
                        // refusal shows a toast instead.
                        new RxPermissions(mContext).request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted){
                                    mContext.startActivity(new Intent(mContext, SweepCodePrizeActivity.class));
                                }else {
                                    ToastUtils.showShort("需要此功能需要授予相机权限！");
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    private void initTwoRlv() {
        if (twoRlvAdapter == null) {
            twoRlvAdapter = new UserCenterRlvAdapter(mContext);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvTwo.setLayoutManager(linearLayoutManager);
        rlvTwo.setAdapter(twoRlvAdapter);
        //设置分割器
        HorizontalDividerItemDecoration itemDirection =
                new HorizontalDividerItemDecoration.Builder(mContext).
                        color(Color.parseColor("#EEEEEE")).size(2).build();

        rlvTwo.addItemDecoration(itemDirection);

        twoRlvAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UserRlvBean>() {
            @Override
            public void onItemClick(View itemView, UserRlvBean item, int position) {
                // Positions follow secondIcon and secondStr; anything past 2 falls to default and
                // does nothing.
                switch (position) {
                    case 0:
                        mContext.startActivity(new Intent(mContext, CustomActivity.class));
                        break;
                    case 1:
                        mContext.startActivity(new Intent(mContext, SetActivity.class));
                        break;
                    case 2:
                        mContext.startActivity(new Intent(mContext, FeedBackActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getUserInfoByNet() {
        // An empty id or the value "0" is treated as not logged in, so only a toast is shown and
        // no request is sent.
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // The tag is what cancelTag in onDestroyView matches.
            PostRequest<String> request = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectUserInfoByUserId.do")
                    .tag(this)
                    .params("userId", userId);
            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Every "null" in the body is turned into "0" first, so null fields read
                        // as "0" and the cached copy holds that rewritten text.
                        String res = response.body().replace("null", "0");
                        L.d(res, true);
                        JSONObject jsonObject = new JSONObject(res);
                        if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                            // The whole rewritten body is cached under "USERINFO" before the
                            // header is drawn, so the cache holds this answer even if initUserInfo
                            // then throws.
                            PreferenceUtils.saveString("USERINFO", res);
                            initUserInfo(jsonObject);
                        } else {
                            Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Logs the raw body from before the rewrite on every success callback,
                    // whatever bizSucc says.
                    L.d("TAG", "登录信息:" + response.body());
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A failed connection shows an error through the base class's promptDialog,
                    // and the header keeps its old values.
                    promptDialog.showError("连接失败！");
                }
            });
        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }


    private void initUserInfo(JSONObject jsonObject) throws JSONException {
        // optString yields an empty string for a missing key, so the avatar load is skipped and
        // the current image stays.
        String headPicUrl = jsonObject.optString("headPicUrl");
        if (StringUtil.isNotEmpty(headPicUrl)) {
            LoadImageUtils.glideCircleImage(mContext, headPicUrl, R.mipmap.header_default_ic, headerIv);
        }
        String userName = jsonObject.optString("userName");
        // A "0" name is the rewritten form of a JSON null, so it and an empty name both show the
        // not-set label.
        if (StringUtil.isNotEmpty(userName)&&!userName.equals("0")) {
            nameTv.setText(userName);
        }else {
            nameTv.setText("未设置");
        }
        String userCell = jsonObject.optString("userCell");
        // userCell is shown as received: empty when the key is missing, and "0" when it was null.
        gradeTv.setText(userCell);
    }
}
