/*
 * Hosts a single UserCourseCaseFragment inside the m_fl frame of its layout, with a back button
 * and a fixed title. onCreate binds the views and calls initData, which creates the fragment once
 * and commits the transaction that switchFragment returns.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserCourseCaseFragment;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.widget.FragmentPageChangeUtils;

public class UserCourseCaseActivity extends BaseActivity {
    @BindView(R.id.m_fl)
    FrameLayout mFl;
    private UserCourseCaseFragment caseFragment;
    private Activity mContext;
    /**
     * Blank Fragment passed to switchFragment as the fragment being switched away from.
     */
    private Fragment mFragment = new Fragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_page_change);
        ButterKnife.bind(this);
        mContext = this;
        setTabMode(true);

        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("典型案例");
    }

    @Override
    public void initData() {
        super.initData();
        // Created only once, so repeated initData calls reuse the same fragment instance.
        if (caseFragment == null){
            caseFragment = new UserCourseCaseFragment();
        }

        // commit is called on the transaction that switchFragment returns; the switch goes through
        // only by this call.
        FragmentPageChangeUtils.switchFragment(this, mFragment, R.id.m_fl, caseFragment).commit();

    }

}
