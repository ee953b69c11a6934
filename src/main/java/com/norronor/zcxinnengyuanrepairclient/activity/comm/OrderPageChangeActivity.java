/*
 * Hosts one order list in a frame, picked by the orderTagStr extra: 待下单, 审核中 and 已通过 each show
 * their own fragment and set the toolbar title to the same text. FragmentPageChangeUtils swaps the
 * fragment into m_fl, and the transaction is committed at once. Any other tag, or none, leaves the
 * frame empty and the title 订单.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.fragment.OrderPassFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.OrderRunFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.OrderWaitFragment;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.widget.FragmentPageChangeUtils;

/**
 * 订单页面切换页面
 */

public class OrderPageChangeActivity extends BaseActivity {

    @BindView(R.id.m_fl)
    FrameLayout mFl;

    /**
     * Empty fragment passed as the one currently shown when the first page is switched in.
     */
    private Fragment mFragment = new Fragment();
    private String orderTagStr = "";

    private OrderWaitFragment orderWaitFragment;//待下单
    private OrderPassFragment orderPassFragment;//已通过
    private OrderRunFragment orderRunFragment;//审核中

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_page_change);
        ButterKnife.bind(this);
        setTabMode(true);
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("订单");
    }

    @Override
    public void initData() {
        super.initData();
        orderTagStr = getIntent().getStringExtra("orderTagStr");//页面传递的标识参数
        // A null or empty tag skips the switch.
        if (!TextUtils.isEmpty(orderTagStr)) {
            switch (orderTagStr) {
                case "待下单":
                    baseToolbar.setTitle("待下单");
                    // Each fragment is created on first use and reused afterwards.
                    if (orderWaitFragment == null) {
                        orderWaitFragment = new OrderWaitFragment();
                    }
                    // switchFragment returns a transaction, which takes effect only through
                    // commit.
                    FragmentPageChangeUtils.switchFragment(this, mFragment, R.id.m_fl, orderWaitFragment).commit();
                    break;
                case "审核中":
                    baseToolbar.setTitle("审核中");
                    if (orderRunFragment == null) {
                        orderRunFragment = new OrderRunFragment();
                    }
                    FragmentPageChangeUtils.switchFragment(this, mFragment, R.id.m_fl, orderRunFragment).commit();
                    break;
                case "已通过":
                    baseToolbar.setTitle("已通过");
                    if (orderPassFragment == null) {
                        orderPassFragment = new OrderPassFragment();
                    }
                    FragmentPageChangeUtils.switchFragment(this, mFragment, R.id.m_fl, orderPassFragment).commit();
                    break;
            }
        }
    }
}
