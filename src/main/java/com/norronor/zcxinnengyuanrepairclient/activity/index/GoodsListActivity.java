/*
 * Product list screen with three tabs, where each tab is a GoodsListFragment for goods type 0, 1
 * or 2 under a matching title. onCreate hides the action bar, sets the layout, binds the views and
 * enables tab mode, and then initTabView connects the pager adapter to the ViewPager and the tab
 * layout. The back icon calls onBackPressed, and the search text opens the serial number search
 * with no extras.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.fragment.GoodsListFragment;

import java.util.ArrayList;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.widget.tablayout.MyTabLayout;

public class GoodsListActivity extends BaseActivity {
    @BindView(R.id.goods_info_back_iv)
    ImageView goodsInfoBackIv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.m_tab)
    MyTabLayout mTab;
    @BindView(R.id.m_view_pager)
    ViewPager mViewPager;


    /**
     * Created once in initTabView; it holds the fragment and title lists used by the pager.
     */
    private MyPageAdapter myPageAdapter;
    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hiddenActionbar();
        setContentView(R.layout.act_order_goods);
        mContext = this;
        ButterKnife.bind(this);
        setTabMode(true);
        initTabView();
    }

    @OnClick({R.id.goods_info_back_iv, R.id.search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_info_back_iv:
                mContext.onBackPressed();
                break;
            case R.id.search_tv:
                mContext.startActivity(new Intent(mContext, CarSerialNumSearchQueryActivity.class));
                break;
        }
    }

    /**
     * 获取tab标题
     * @return
     */
    private ArrayList<String> getTitles() {
        // The title order must match the fragment order in getFragments, because both lists are
        // read by the same position.
        ArrayList<String> tipStrings = new ArrayList<>();
        tipStrings.add("热门产品");
        tipStrings.add("新品推荐");
        tipStrings.add("其它推荐");
        return tipStrings;
    }

    /**
     * 获取tab展示碎片
     * @return
     */
    private ArrayList<Fragment> getFragments() {
        // Each fragment gets its goods type before it is added, so tab i shows type i.
        ArrayList<Fragment> fragments = new ArrayList<>();
        GoodsListFragment fragment1 = new GoodsListFragment();
        fragment1.setGoodsType(0);
        fragments.add(fragment1);
        GoodsListFragment fragment2 = new GoodsListFragment();
        fragment2.setGoodsType(1);
        fragments.add(fragment2);
        GoodsListFragment fragment3 = new GoodsListFragment();
        fragment3.setGoodsType(2);
        fragments.add(fragment3);
        return fragments;
    }
    /**
     * 初始化TabView
     */
    private void initTabView() {
        // Each call to getFragments or getTitles builds new lists, so the list that is checked and
        // the list that is stored are different instances, and the fragments passed to setData
        // come from the last call.
        if (myPageAdapter == null)myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        if (getFragments() != null && getFragments().size() > 0)myPageAdapter.setData(getFragments());
        if (getTitles() != null && getTitles().size() > 0)myPageAdapter.setTitles(getTitles());

        mTab.setNeedSwitchAnimation(true);
        mTab.setNeedSwitchAnimation(true);
        mTab.setIndicatorWidthWrapContent(false);
        // The first colour is for unselected tab text and the second is for the selected tab.
        mTab.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#111111"));
        mTab.setSelectedTabIndicatorColor(Color.parseColor("#00B150"));
        mTab.setSelectedTabIndicatorHeight(8);
        mTab.setSelectedTabIndicatorWidth(30);
        // The adapter is set before setupWithViewPager so the tabs can take their labels from
        // getPageTitle.
        mViewPager.setAdapter(myPageAdapter);
        mViewPager.setCurrentItem(0);
        mTab.setupWithViewPager(mViewPager);
    }

    /**
     * Serves fragments and titles from the lists set by the setters; when those are unset,
     * getCount returns 0 and getItem and getPageTitle return null.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public void setData(ArrayList<Fragment> datas) {
            this.datas = datas;
        }

        public void setTitles(ArrayList<String> titles){
            this.titles = titles;
        }

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // With no data, getCount is 0, so the pager has no position to ask for.
            if (datas == null) {
                return null;
            }
            return datas.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (titles == null) {
                return null;
            }
            return titles.get(position);
        }

        @Override
        public int getCount() {
            if (datas == null) {
                return 0;
            }
            return datas.size();
        }
    }
}
