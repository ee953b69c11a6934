/*
 * Base for screens showing one vertical list with pull-to-refresh and load-more paging. onCreate
 * sets the act_comm_rlv layout, binds the list, and runs initView, which finds the empty-state
 * views and sets up the list and refresh listeners. It then calls the initEmptyContent hook and
 * finally getNetData for the first load. Refresh and load-more each wait 500 ms and then set the
 * inherited paging fields pageNo and isLoadMore before calling getNetData again. Load-more does
 * this only when the inherited isHavNextPage is true.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;

/**
 * 通用 rlv list 中的 activity
 */
public abstract class CommRlvActivity<A extends HelperRecyclerViewAdapter> extends BaseActivity {

    @BindView(R.id.rlv_comm)
    RecyclerView rlvComm;
    /**
     * Found by id in initView together with emptyTv and emptyRootRl, so these are null until
     * initView has run.
     */
    public ImageView emptyIv;

    /**
     * 标题
     */
    protected abstract String setTitle();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_comm_rlv);
        // mContext must be set before initView, because the divider builder and the layout manager
        // both use it.
        mContext = this;
        ButterKnife.bind(this);
        // initView runs before getNetData so the adapter and refresh listeners exist when the
        // first data arrives.
        initView();
        initEmptyContent();
        getNetData();
    }

    public RelativeLayout emptyRootRl;
    public TextView emptyTv;
    private Activity mContext;


    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle(setTitle());
    }

    @Override
    public void initView() {
        super.initView();
        emptyTv = findView(R.id.empty_tv);
        emptyIv = findView(R.id.empty_iv);
        emptyRootRl = findView(R.id.empty_root_rl);
        initRecyclerView();
    }

    /**
     * Subclasses can override this; the default is a divider of size 2 in the shared line colour.
     */
    protected RecyclerView.ItemDecoration setRlvItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(mContext)
                .color(getResources().getColor(R.color.colorComm_line))
                .size(2)
                .build();
    }

    /**
     * 创建对应的 adapter
     *
     * @return
     */
    protected abstract A createAdapter();

    /**
     * 初始化 recyclerview
     */
    public void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvComm.setLayoutManager(manager);
        rlvComm.addItemDecoration(setRlvItemDecoration());
        // This class keeps no reference to the adapter from createAdapter, so subclasses must hold
        // it themselves or read it back from rlvComm.
        rlvComm.setAdapter(createAdapter());
        refreshLoadMore();
    }


    /**
     * 刷新
     */
    public void refreshLoadMore() {
        // baseRefresh is inherited; turning off pure-scroll mode and turning on load-more makes
        // both pull gestures fire the listener below.
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(false));
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The 500 ms delay runs on the refresh view's thread, so getNetData is called on
                // the UI thread.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // For example, with pageNo 1 and isHavNextPage true, this sets pageNo to 2
                        // and isLoadMore to true, then fetches; with isHavNextPage false, it only
                        // shows a toast.
                        if (isHavNextPage) {
                            pageNo++;
                            isLoadMore = true;
                            getNetData();
                        } else {
                            ToastUtils.showShort("没有数据啦！！");
                        }
                        // The load-more indicator is closed as soon as getNetData returns, whether
                        // or not its data has arrived.
                        baseRefresh.finishLoadMore();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always restarts from page 1 with isLoadMore false, whatever
                        // page was reached before.
                        pageNo = 1;
                        isLoadMore = false;
                        getNetData();
                        baseRefresh.finishRefresh();

                    }
                }, 500);
            }
        });
    }


    /**
     * An empty hook that runs after initView, so overrides can already use emptyTv, emptyIv and
     * emptyRootRl.
     */
    protected void initEmptyContent() {
    }

    /**
     * 初始化方法，用于在获取网络数据
     */
    protected abstract void getNetData();


}
