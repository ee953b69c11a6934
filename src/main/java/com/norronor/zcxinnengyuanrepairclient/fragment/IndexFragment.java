/*
 * Builds the home screen: a two-column grid of eight fixed tiles, a toolbar with news, search and
 * scan entries, and a refresh layout in pure scroll mode. onCreateView binds the views through
 * ButterKnife, then runs initView, initData and initEvent in that order. initView creates
 * firstAdapter, and initData and initEvent both skip their work when that adapter is null. Each
 * tile position and each toolbar view opens an activity, and the three camera features first
 * request the camera permission through RxPermissions. The refresh callbacks change only the
 * inherited pageNo and isLoadMore fields.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.UserQuestionListActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.AgentNearbyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CarSerialNumSearchQueryActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.CheckTruthActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.index.EpcQureyActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.sweep.SweepCameraNewActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.NewsActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.SetAboutActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.user.UserCourseTrainTabActivity;
import com.norronor.zcxinnengyuanrepairclient.adapter.IndexFirstAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseFragment;
import main.java.com.yunmo.commonlib.divider.GridSpacingItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;

/**
 * 首页 - 碎片
 */
public class IndexFragment extends BaseFragment {

    /**
     * The bound views are filled by IndexFragment_ViewBinding during ButterKnife.bind and set back
     * to null on unbind.
     */
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.toolbar_rl)
    RelativeLayout toolbarRl;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.open_album_iv)
    ImageView openAlbumIv;
    @BindView(R.id.m_rlv_one)
    RecyclerView mRlvOne;
    @BindView(R.id.m_srl_view)
    SmartRefreshLayout mSrlView;

    /**
     * Set in onCreateView and released in onDestroyView, which calls unbind on it.
     */
    Unbinder unbinder;

    private IndexFirstAdapter firstAdapter;

    /**
     * Icon resources in tile order: index i is the position handled by case i in initEvent, so
     * reordering entries changes which screen a tile opens.
     */
    int[] first = {R.mipmap.index_car_ic, R.mipmap.index_logo_ic,
            R.mipmap.index_car_type_ic, R.mipmap.index_nearby_agent_ic,
            R.mipmap.index_epc_ic, R.mipmap.index_train_ic,
            R.mipmap.index_truth_check_ic, R.mipmap.index_questions_and_answers_ic};

    @Override
    protected int setContentView() {
        return R.layout.frag_index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from setContentView, and binding comes next because
        // initRlv uses mRlvOne and mSrlView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // initView must run first: it creates firstAdapter, without which initData fills nothing
        // and initEvent attaches no click listener.
        initView();
        initData();
        initEvent();
        return view;
    }


    @Override
    protected void initView() {
        super.initView();
        initRlv();
        refreshLoadMore();
    }

    @Override
    protected void initData() {
        super.initData();
        // Each resource id is passed to the adapter as its decimal string; eight ids fill four
        // rows of two tiles.
        if (first.length > 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < first.length; i++) {
                list.add(String.valueOf(first[i]));
            }
            if (firstAdapter != null && list.size() > 0) {
                firstAdapter.setListAll(list);
            }
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Skipped when initRlv has not yet created the adapter.
        if (firstAdapter != null) {
            firstAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    // Positions outside 0 to 7 match no case and do nothing.
                    switch (position) {
                        case 0://扫一扫
                            // Asks for camera access before opening the scan screen; a denial
                            // shows a toast and opens nothing.
                            new RxPermissions(mContext).request(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                mContext.startActivity(new Intent(mContext, SweepCameraNewActivity.class));
                                            } else {
                                                ToastUtils.showShort("需要此功能需要授予相机权限！");
                                            }
                                        }
                                    });

                            break;
                        case 1://关于我们
                            mContext.startActivity(new Intent(mContext, SetAboutActivity.class));
                            break;
                        case 2://车型查询
                            // Same camera check, then opens the serial-number search with
                            // isCarTypeQuery true. The search bar opens the same screen without
                            // that extra.
                            new RxPermissions(mContext).request(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                Intent intent = new Intent(mContext, CarSerialNumSearchQueryActivity.class);
                                                intent.putExtra("isCarTypeQuery", true);
                                                mContext.startActivity(intent);
                                            } else {
                                                ToastUtils.showShort("需要此功能需要授予相机权限！");
                                            }
                                        }
                                    });
                            break;
                        case 3://附近代理
                            mContext.startActivity(new Intent(mContext, AgentNearbyActivity.class));
                            break;
                        case 4://零件图档
                            mContext.startActivity(new Intent(mContext, EpcQureyActivity.class));
                            break;
                        case 5://课程培训
                            mContext.startActivity(new Intent(mContext, UserCourseTrainTabActivity.class));
                            break;
                        case 6://真伪查验
                            // The authenticity check also needs the camera, so it is gated the
                            // same way as scanning.
                            new RxPermissions(mContext).request(Manifest.permission.CAMERA)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) throws Exception {
                                            if (granted) {
                                                mContext.startActivity(new Intent(mContext, CheckTruthActivity.class));
                                            } else {
                                                ToastUtils.showShort("需要此功能需要授予相机权限！");
                                            }
                                        }
                                    });

                            break;
                        case 7://问题
                            mContext.startActivity(new Intent(mContext, UserQuestionListActivity.class));
                            break;
                    }
                }
            });
        }
    }

    @OnClick({R.id.right_iv, R.id.search_tv, R.id.open_album_iv})
    public void onViewClicked(View view) {
        // All three clickable toolbar views share this handler, told apart by view id.
        switch (view.getId()) {
            case R.id.right_iv:
                mContext.startActivity(new Intent(mContext, NewsActivity.class));
                break;
            case R.id.search_tv:
                mContext.startActivity(new Intent(mContext, CarSerialNumSearchQueryActivity.class));
                break;
            case R.id.open_album_iv:
                // Opens the same camera-gated scan screen as tile 0.
                new RxPermissions(mContext).request(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    mContext.startActivity(new Intent(mContext, SweepCameraNewActivity.class));
                                } else {
                                    ToastUtils.showShort("需要此功能需要授予相机权限！");
                                }
                            }
                        });

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceUtils.getString("ISAGENT");
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the binding throws if it is asked to unbind a second time.
        unbinder.unbind();
    }


    /**
     * 初始化一级列表
     */
    public void initRlv() {
        // Created once per fragment instance and reused by later calls.
        if (firstAdapter == null) {
            firstAdapter = new IndexFirstAdapter(mContext);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mRlvOne.setLayoutManager(layoutManager);
        // The 2 equals the layout manager's two columns, with 40 as the spacing value and the
        // false third argument.
        mRlvOne.addItemDecoration(new GridSpacingItemDecoration(2, 40, false));
        mRlvOne.setAdapter(firstAdapter);
    }

    public void refreshLoadMore() {
        // Load-more is switched off and pure scroll mode is set; the refresh header is a
        // MaterialHeader with the bezier wave hidden.
        mSrlView.setEnablePureScrollMode(true);
        mSrlView.setEnableLoadMore(false);
        mSrlView.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(false));
        mSrlView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After 500 ms, advances pageNo and sets append mode only while isHavNextPage is
                // true; otherwise it shows a no-more-data toast. Either way it ends the load-more
                // animation.
                mSrlView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isHavNextPage) {
                            pageNo += 1;
                            isLoadMore = true;
                        } else {
                            ToastUtils.showShort("没有数据啦！！");
                        }
                        mSrlView.finishLoadMore();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mSrlView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After 500 ms, resets paging to page 1 in replace mode and ends the
                        // refresh animation.
                        pageNo = 1;
                        isLoadMore = false;
                        mSrlView.finishRefresh();
                    }
                }, 500);
            }
        });
    }
}
