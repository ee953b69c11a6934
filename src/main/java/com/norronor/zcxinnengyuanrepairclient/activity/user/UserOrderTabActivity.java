/*
 * Sets up the "my orders" screen with three fixed tabs for waiting, under-review and approved
 * orders. Title also adds a toolbar action that opens UserShenHeActivity for the user's reviews.
 * Fragments and titles are paired by index in BaseTabActivity.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norronor.zcxinnengyuanrepairclient.activity.comm.BaseTabActivity;
import com.norronor.zcxinnengyuanrepairclient.fragment.OrderPassFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.OrderRunFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.OrderWaitFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <我的订单> Tab 3个子类
 */

public class UserOrderTabActivity extends BaseTabActivity {
    private Activity mContext;

    @Override
    protected String Title() {
        mContext = this;
        // The right-hand toolbar text is added while the title is being set, so the action is
        // there as soon as the toolbar shows.
        baseToolbar.addRightText("我的审核", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的审核
                mContext.startActivity(new Intent(mContext, UserShenHeActivity.class));
            }
        });
        return "我的订单";
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        //待下单
        fragmentList.add(new OrderWaitFragment());
        //审核中
        fragmentList.add(new OrderRunFragment());
        //已通过
        fragmentList.add(new OrderPassFragment());
        // The order must match getTitles, so that fragment i shows under title i.
        return (ArrayList<Fragment>) fragmentList;
    }

    @Override
    protected ArrayList<String> getTitles() {
        List<String> titleList = new ArrayList<>();
        //待下单
        titleList.add("待下单");
        //审核中
        titleList.add("审核中");
        //已通过
        titleList.add("已通过");
        return (ArrayList<String>) titleList;
    }
}
