/*
 * A settings screen with four actions: opening password change, opening the about screen, clearing
 * cached data and logging out. On creation it shows the current cache size, and clearing the cache
 * resets that label. Logout asks for confirmation first. It then removes the stored user id, agent
 * flag and user info, and starts the login screen in a fresh task.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.system.CleanDataUtils;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {


    /**
     * Set before binding and used to start activities and to finish this screen.
     */
    private Activity mContext;
    @BindView(R.id.set_passwd_hint_tv)
    TextView setPasswdHintTv;
    @BindView(R.id.set_passwd_rl)
    RelativeLayout setPasswdRl;
    @BindView(R.id.set_about_hint_tv)
    TextView setAboutHintTv;
    @BindView(R.id.set_about_rl)
    RelativeLayout setAboutRl;
    @BindView(R.id.set_cache_hint_tv)
    TextView setCacheHintTv;
    @BindView(R.id.set_cache_tv)
    TextView setCacheTv;
    @BindView(R.id.set_cache_rl)
    RelativeLayout setCacheRl;
    @BindView(R.id.set_out_login_btn)
    Button setOutLoginBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_set);
        mContext = this;
        // Fields are bound here, before initData writes to setCacheTv.
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();

        showBackbtn();
        baseToolbar.setTitle("设置");
    }

    @Override
    public void initData() {
        super.initData();
         try {
             // Any exception while measuring the cache is ignored, so the label keeps its layout
             // text.
             String totalCacheSize = CleanDataUtils.getTotalCacheSize(this);
             setCacheTv.setText(totalCacheSize);
        } catch (Exception e) {
         }
    }

    /**
     * Four views share this handler and their ids pick the branch.
     */
    @OnClick({R.id.set_passwd_rl, R.id.set_about_rl, R.id.set_cache_rl, R.id.set_out_login_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_passwd_rl:
                mContext.startActivity(new Intent(mContext,SetPassWdActivity.class));
                break;
            case R.id.set_about_rl:
                mContext.startActivity(new Intent(mContext,SetAboutActivity.class));
                break;
            case R.id.set_cache_rl:
                try {
                    // Both a false result and a thrown exception give the failure toast; only
                    // success resets the label, to the fixed text "0.00kb" rather than a new
                    // measurement.
                    if (CleanDataUtils.clearAllCache(this)){
                        ToastUtils.showShort("清除缓存成功！");
                        setCacheTv.setText("0.00kb");
                    }else {
                        ToastUtils.showShort("清除缓存失败！");
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("清除缓存失败！");
                }
                break;
            case R.id.set_out_login_btn:
                // The warning offers two buttons: cancel only closes the dialog, and confirm
                // performs the logout.
                promptDialog.showWarnAlert("你将退出登录！", new PromptButton("取消", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        promptDialog.dismissImmediately();
                    }
                }), new PromptButton("确认", new PromptButtonListener() {
                    @Override
                    public void onClick(PromptButton promptButton) {
                        PreferenceUtils.removeString("USERID");
                        // USERID is read back after removal; only when it now reads "" are the
                        // other two keys removed and login started, otherwise an error is shown
                        // and the user stays signed in.
                        if (PreferenceUtils.getString("USERID").equals("")){
                            PreferenceUtils.removeString("ISAGENT");
                            PreferenceUtils.removeString("USERINFO");
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the task, so back cannot
                            // return to settings; finish() also closes this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            mContext.startActivity(intent);
                            mContext.finish();
                        }else {
                            promptDialog.showError("失败！",false);
                        }
                    }
                }),false);
                break;
        }
    }


}
