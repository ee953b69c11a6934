/*
 * Base fragment for screens built from a single RecyclerView inside a SmartRefreshLayout, with an
 * empty-state view. onCreateView binds the views, looks up the empty views, lets initView build
 * the list from the subclass hooks and configure refresh and load-more, then calls
 * initEmptyContent. Subclasses supply createAdapter and getNetData. getNetData is called from page
 * 1 on each onResume, on pull-to-refresh, and on load-more while isHavNextPage is true. The
 * subclass must set that flag from each reply.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseLazyLoadFragment;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;

/**
 * 只有recyclerView 和 refreshLayout
 */

public abstract class UserCommFragment<MAdapter extends HelperRecyclerViewAdapter> extends BaseLazyLoadFragment {

    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.m_srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    /**
     * Public so subclasses can fill the empty-state image and text and show or hide emptyRootRl.
     */
    public ImageView emptyIv;
    public TextView emptyTv;
    public RelativeLayout emptyRootRl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, inflate);
        unbinder = ButterKnife.bind(this, inflate);
        // The empty views are found before initView and initEmptyContent run, because subclasses
        // may use them there.
        emptyTv= findView(inflate,R.id.empty_tv);
        emptyIv= findView(inflate,R.id.empty_iv);
        emptyRootRl= findView(inflate,R.id.empty_root_rl);
        initView();
        initEmptyContent();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; any delayed refresh or load-more task that fires later will
        // find them null.
        unbinder.unbind();
    }

    @Override
    public void initView() {
        // Unlike OrderWaitFragment, this does not call super.initView.
        initRecyclerView();
        refreshLoadMore();
    }

    @Override
    public int setViewResLayoutId() {
        return R.layout.frag_comm_rlv;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the rows are replaced rather than appended again.
        pageNo = 1;
        isLoadMore = false;
        getNetData();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * 列表
     */
    public void initRecyclerView() {
        // Each call goes through an overridable hook, so subclasses can swap the layout manager,
        // decoration and adapter.
        LinearLayoutManager linearLayoutManager = setRlvLayoutMannager();
        mRlv.setLayoutManager(linearLayoutManager);
        mRlv.addItemDecoration(setRlvDecoration());
        mRlv.setAdapter(createAdapter());
    }

    /**
     * 子类复写，rlv的样式
     * @return
     */
    public LinearLayoutManager setRlvLayoutMannager() {
        return new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
    }
    /**
     * 子类复写，分割样式
     * @return
     */
    public RecyclerView.ItemDecoration setRlvDecoration() {
       return new HorizontalDividerItemDecoration.Builder(mContext).color(getResources().getColor(R.color.colorComm_line)).size(2).build();
    }

    /**
     * 创建adapter
     * @return
     */
    protected abstract MAdapter createAdapter();

    /**
     * Empty by default; runs after initView, once the empty views are available.
     */
    protected void initEmptyContent() {
    }

    /**
     * 下拉刷新和上拉加载更多控件初始化
     */
    public void refreshLoadMore() {
        //关闭纯滚动模式
        mSrl.setEnablePureScrollMode(false);
        //启用下拉刷新功能
        mSrl.setEnableRefresh(true);
        //启用上拉加载功能
        mSrl.setEnableLoadMore(true);
        mSrl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                mSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isHavNextPage){//每页请求的size如果够的话才请求下一次
                            pageNo++;
                            isLoadMore=true;
                            getNetData();
                        }else {
                            // When no next page is expected, a toast is shown and no request is
                            // made.
                            ToastUtils.showShort("没有数据啦！！");
                        }

                        // The indicator closes right after the request is sent, without waiting
                        // for the reply.
                        mSrl.finishLoadMore();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
                mSrl.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 with isLoadMore false makes the subclass replace its
                        // rows.
                        pageNo  = 1;
                        isLoadMore=false;
                        getNetData();
                        mSrl.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    /**
     * Implementations read pageNo and isLoadMore and must update isHavNextPage, or load-more will
     * not advance.
     */
    protected abstract void getNetData();

    /**
     * 可见性变化时调用，可见时触发懒加载
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // onLazyLoad is empty here, so becoming visible loads nothing; loading comes from
            // onResume.
            onLazyLoad();
        }
    }
}
