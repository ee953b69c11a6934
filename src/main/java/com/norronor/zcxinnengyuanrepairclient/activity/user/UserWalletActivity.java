/*
 * Shows the logged-in user's wallet: the available balance and a paged list of amount records,
 * fetched by a POST that carries the stored user id and the page number. onCreate sets up the list
 * and pull-to-refresh, then loads page 1. Refresh, load-more and returning to the screen each
 * reset or advance the inherited pageNo and isLoadMore before calling the same fetch. The response
 * fills the adapter and decides whether another page is assumed. It also stores the available
 * amount that the withdraw button checks before it opens the withdraw screen.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.adapter.WalletAdapter;
import com.norronor.zcxinnengyuanrepairclient.bean.WalletBean;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.divider.HorizontalDividerItemDecoration;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWalletActivity extends BaseActivity {

    @BindView(R.id.balance_tv)
    TextView balanceTv;
    @BindView(R.id.m_rlv)
    RecyclerView mRlv;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    private Activity mContext;
    private WalletAdapter walletAdapter;
    private List<WalletBean> walletBeanList;
    /**
     * Holds the available amount as the server's text. It starts at "0" so the withdraw button
     * refuses until a successful response has set it.
     */
    private String canUseMoney = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wallet);
        // Binding must follow setContentView, because views are looked up in the layout just set,
        // and initView relies on mRlv being bound.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("我的钱包");
        baseToolbar.addRightText("提现记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, UserWithdrawMoneyRecordActivity.class));
            }
        });
    }

    @OnClick(R.id.submit_btn)
    public void onViewClicked() {
        // Withdrawal opens only for a positive amount. For example, "0.00" passes the string check
        // but parses to 0.0, fails the > 0 test, and shows the no-balance toast.
        if (!canUseMoney.equals("0") && Double.valueOf(canUseMoney) > 0) {
            Intent intent = new Intent(mContext, UserWithdrawMoneyActivity.class);
            // The amount is passed as a double under the extra key "canUserAllMoney", so the
            // withdraw screen must read that exact key.
            intent.putExtra("canUserAllMoney", Double.valueOf(canUseMoney));
            mContext.startActivity(intent);
        } else {
            ToastUtils.showShort("无可提现余额！");
        }
    }

    @Override
    public void initView() {
        super.initView();
        initRecyclerView();
        refreshLoadMore();
    }

    @Override
    public void initData() {
        super.initData();
        getNetByData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen reloads page 1 as a replacement, so changes made on the
        // withdraw screens show up.
        pageNo = 1;
        isLoadMore = false;
        getNetByData();
    }

    private void initRecyclerView() {
        // The adapter is created only once, so a later call reuses the same instance and its rows.
        if (walletAdapter == null) {
            walletAdapter = new WalletAdapter(mContext);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlv.setLayoutManager(layoutManager);
        // A fully transparent divider of size 32 serves only as spacing between rows.
        mRlv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .color(Color.parseColor("#00000000"))
                .size(32)
                .build());
        mRlv.setAdapter(walletAdapter);
        walletAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<WalletBean>() {
            @Override
            public void onItemClick(View view, WalletBean bean, int position) {
            }
        });
    }

    private void refreshLoadMore() {
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Waits 500 ms, then asks for the next page only if the last response had a full
                // page. The loader is closed right after the request is sent, not when the
                // response arrives.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isHavNextPage) {
                            pageNo = pageNo + 1;
                            isLoadMore = true;
                            getNetByData();
                        } else {
                            ToastUtils.showShort("没有数据啦！！");
                        }
                        baseRefresh.finishLoadMore();
                    }
                }, 500);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to page 1 with isLoadMore false makes the results replace the
                        // list instead of being appended.
                        pageNo = 1;
                        isLoadMore = false;
                        getNetByData();
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });
    }

    /**
     * 金额明细
     */
    private void getNetByData() {
        String userId = PreferenceUtils.getString("USERID");
        // Requires a non-empty stored user id other than "0". Otherwise no request is made and a
        // not-logged-in toast is shown.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {
            // The request is tagged with this activity, so it can be cancelled by that tag through
            // OkGo.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectPagePrize.do")
                    .tag(this)
                    .params("userId", userId)
                    .params("pageNo", pageNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Every occurrence of the text null in the body is replaced with 0
                                // before parsing, so null fields read as 0.
                                String body = response.body().replace("null", "0");
                                L.d(body, true);
                                JSONObject jsonObject = new JSONObject(body);
                                // A missing or false bizSucc counts as failure and shows errMsg.
                                // If errMsg is absent, getString throws and the catch below
                                // handles it.
                                if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                    useNetData(jsonObject);
                                    // The balance is updated only when accountDO is present and
                                    // not null; otherwise the previous amount stays.
                                    if (jsonObject.has("accountDO") && !jsonObject.isNull("accountDO")) {
                                        canUseMoney = jsonObject.getJSONObject("accountDO").optString("availableAmount");
                                        balanceTv.setText(String.format("￥%s", canUseMoney));
                                    }
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // On a network failure an error dialog is shown, and the list and
                            // balance keep their previous contents.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }

    }

    private void useNetData(JSONObject jsonObject) {
        // An absent, null or empty lst changes nothing, not even isHavNextPage, so the list keeps
        // its current rows.
        if (jsonObject.has("lst") && !jsonObject.isNull("lst")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("lst");
                if (jsonArray.length() > 0) {
                    // The list is reused and cleared each time, so it holds only the current
                    // page's rows before it is handed to the adapter.
                    if (walletBeanList == null) {
                        walletBeanList = new ArrayList<>();
                    } else {
                        walletBeanList.clear();
                    }
                    // A page of 10 or more rows is taken to mean more may follow. With 10 rows
                    // isHavNextPage becomes true; with 7 rows it becomes false and the next
                    // load-more shows the no-data toast.
                    if (jsonArray.length() >= 10) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    WalletBean bean;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        bean = new WalletBean(jsonArray.getJSONObject(i).toString());
                        walletBeanList.add(bean);
                    }
                    if (walletAdapter != null && walletBeanList.size() > 0) {
                        // Load more appends the page unless the adapter is empty; in that case, as
                        // with refresh, the whole list is replaced.
                        if (isLoadMore) {
                            if (walletAdapter.getItemCount() > 0) {
                                walletAdapter.addItemsToLast(walletBeanList);
                            } else {
                                walletAdapter.setListAll(walletBeanList);
                            }
                        } else {
                            walletAdapter.setListAll(walletBeanList);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
