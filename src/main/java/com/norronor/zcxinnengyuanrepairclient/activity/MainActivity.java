/*
 * Hosts the three bottom tabs. Checking a radio button recolours the labels and swaps the visible
 * fragment in main_fl. Fragments are created on first selection and added once; after that they
 * are only hidden or shown, with mFragment tracking the one in front.
 */
package com.norronor.zcxinnengyuanrepairclient.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.fragment.IndexFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.InfoFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserFragment;

import main.java.com.yunmo.commonlib.base.BaseActivity;

/**
 * 主页面：底部三个页签（首页、资讯、我的）切换对应的碎片。
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private Activity mContext;
    private RadioGroup mainTabRg;
    private RadioButton[] tabRbs;

    private IndexFragment indexFragment;//首页
    private InfoFragment infoFragment;//资讯
    private UserFragment userFragment;//我的
    /**
     * Null until the first tab is selected; switchFragment compares against it to skip reselecting
     * the current tab.
     */
    private Fragment mFragment = null;//当前显示的碎片

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.act_main);
        setTabMode(true);
        initView();
        // The listener is set before the first check, so checking the index tab runs
        // onCheckedChanged and shows its fragment.
        initEvent();
        mainTabRg.check(R.id.main_index_rb);
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        //各页签的碎片有自己的标题栏
        hiddenActionbar();
    }

    @Override
    public void initView() {
        super.initView();
        mainTabRg = findViewById(R.id.main_tab_rg);
        tabRbs = new RadioButton[]{findViewById(R.id.main_index_rb),
                findViewById(R.id.main_info_rb),
                findViewById(R.id.main_user_rb)};
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mainTabRg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (RadioButton rb : tabRbs) {
            // The checked tab gets one colour and the other two another, and every switch repaints
            // all three.
            rb.setTextColor(rb.getId() == checkedId ? Color.parseColor("#00B150") : Color.parseColor("#666666"));
        }
        switch (checkedId) {
            case R.id.main_index_rb:
                // Each fragment is built lazily and kept in its field, so switching back reuses
                // the same instance and its state.
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                }
                switchFragment(indexFragment);
                break;
            case R.id.main_info_rb:
                if (infoFragment == null) {
                    infoFragment = new InfoFragment();
                }
                switchFragment(infoFragment);
                break;
            case R.id.main_user_rb:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                }
                switchFragment(userFragment);
                break;
        }
    }

    /**
     * 隐藏当前碎片，显示目标碎片（首次显示时添加）。
     * 可见状态同时通过 setUserVisibleHint 告知碎片，它们据此加载或刷新数据。
     */
    private void switchFragment(Fragment to) {
        if (to == mFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragment != null) {
            transaction.hide(mFragment);
            // The outgoing fragment is hidden and told it is no longer visible before the new one
            // is shown.
            mFragment.setUserVisibleHint(false);
        }
        if (to.isAdded()) {
            transaction.show(to);
            to.setUserVisibleHint(true);
        } else {
            // A newly added fragment gets no setUserVisibleHint call here; only re-shown fragments
            // are told they are visible.
            transaction.add(R.id.main_fl, to);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // this change may then be lost on restore.
        transaction.commitAllowingStateLoss();
        mFragment = to;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }
}
