/*
 * Base for screens made of tabbed pages, where subclasses supply the page fragments, the tab
 * titles and the toolbar title. onCreate sets the act_tab layout, binds the tab layout and pager,
 * and calls the requestTitleDataByNet hook. It then builds the tabs at once unless
 * requestInitTabView returns false. A subclass that returns false, for example to load titles
 * first, calls startInitTabView itself later. initTabView fills one reusable adapter from
 * getFragments and getTitles, styles the tabs, picks fixed or scrollable mode from the title count
 * and attaches the pager.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.zcxinnengyuanrepairclient.R;

import java.util.ArrayList;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.widget.tablayout.MyTabLayout;

/**
 * tablayout 页签的通用base
 */
public abstract class BaseTabActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.m_tabLayout)
    MyTabLayout mTabLayout;
    @BindView(R.id.m_viewPager)
    ViewPager mViewPager;


    /**
     * 用于填充 title 数据
     *
     * @return
     */
    protected abstract ArrayList<String> getTitles();

    /**
     * 获取填充 页签的fragment
     *
     * @return
     */
    protected abstract ArrayList<Fragment> getFragments();

    /**
     * Created on the first initTabView run and reused afterwards, so calling startInitTabView
     * again refreshes its data without replacing it.
     */
    private MyPageAdapter myPageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tab);
        ButterKnife.bind(this);
        setTabMode(true);
        requestTitleDataByNet();

        // With the default true, tabs are built during onCreate, right after the title hook has
        // returned.
        if (requestInitTabView()) startInitTabView();

    }

    /**
     * 标题
     *
     * @return
     */
    protected abstract String Title();

    /**
     * 设置是否需要 立马开始加载 页签，默认是
     *
     * @return
     */
    public boolean requestInitTabView() {
        return true;
    }

    /**
     * 开始加载 tab 页签内容
     */
    public void startInitTabView() {
        initTabView();
    }


    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle(Title());
        // The divider colour carries 0x80 alpha, giving a half-transparent light grey line.
        baseToolbar.setBottomDivider(Color.parseColor("#80EEEEEE"), 2);
    }

    /**
     * 网络请求获取tab的标题 （部分可以不需要）
     */
    public void requestTitleDataByNet() {
    }


    /**
     * 初始化 tablayout
     */
    private void initTabView() {
        if (myPageAdapter == null) myPageAdapter = new MyPageAdapter(getSupportFragmentManager());
        // getFragments is called up to twice and getTitles up to three times in this method, so
        // they should be cheap and return the same lists. A null or empty result leaves the
        // adapter's previous data in place, which on the first run means no pages.
        if (getFragments() != null && getFragments().size() > 0) myPageAdapter.setData(getFragments());
        if (getTitles() != null && getTitles().size() > 0) myPageAdapter.setTitles(getTitles());
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setNeedSwitchAnimation(true);
        mTabLayout.setIndicatorWidthWrapContent(false);
        mTabLayout.setTabTextColors(Color.parseColor("#666666"), Color.parseColor("#111111"));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#00B150"));
        mTabLayout.setSelectedTabIndicatorHeight(8);
        mTabLayout.setSelectedTabIndicatorWidth(30);

        // 超过 4 个页签时可滚动（0），否则固定（1）
        if (getTitles() != null && getTitles().size() > 4)
            mTabLayout.setTabMode(MyTabLayout.MODE_SCROLLABLE);
        else
            mTabLayout.setTabMode(MyTabLayout.MODE_FIXED);
        // The adapter must be set before setupWithViewPager so the tab layout can build one tab
        // per page from getPageTitle.
        mViewPager.setAdapter(myPageAdapter);
        mViewPager.setCurrentItem(0);
        mTabLayout.setupWithViewPager(mViewPager);

    }


    /**
     * Backed by FragmentPagerAdapter, so it keeps created fragments in the given manager; the
     * fragment list and the title list are indexed by the same position.
     */
    class MyPageAdapter extends FragmentPagerAdapter {
        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        ArrayList<Fragment> datas;
        ArrayList<String> titles;

        public void setData(ArrayList<Fragment> datas) {
            this.datas = datas;
        }

        public void setTitles(ArrayList<String> titles) {
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null only when no data is set, and getCount then reports 0, so no page is
            // requested.
            return datas == null ? null : datas.get(position);
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // If the title list is shorter than the fragment list, asking for a later position
            // throws IndexOutOfBoundsException.
            return titles == null ? null : titles.get(position);
        }
    }


}
