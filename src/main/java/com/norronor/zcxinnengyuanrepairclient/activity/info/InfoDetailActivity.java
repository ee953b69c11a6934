/*
 * Shows the full detail of one news item and lets the user collect or uncollect it. initData takes
 * an InfoBean from the launching intent and uses its Id to POST for the full record. The login
 * check reads the stored user id. On success the parsed InfoBean replaces the field, and dealData
 * fills the header views, the toolbar star and a WebView holding the body HTML. Pull-to-refresh
 * repeats the same fetch, and the toolbar star posts a collection request whose reply sets the
 * icon and isCollect. The WebView is created on the first render, reused after that, and destroyed
 * in onDestroy.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.info;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing CancelAdapt opts this screen out of AutoSize's screen-size adaptation.
 */
public class InfoDetailActivity extends BaseActivity implements CancelAdapt {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null before that call.
     */
    @BindView(R.id.info_detail_title_tv)
    TextView infoDetailTitleTv;
    @BindView(R.id.info_detail_date_tv)
    TextView infoDetailDateTv;
    @BindView(R.id.info_detail_readnum_tv)
    TextView infoDetailReadnumTv;
    @BindView(R.id.info_detail_iv)
    ImageView infoDetailIv;
    @BindView(R.id.detail_ll)
    LinearLayout detailLl;

    /**
     * Holds the activity so the anonymous callbacks can show Toasts and read resources.
     */
    private Activity mContext;
    /**
     * Starts as the intent extra, which is used for its Id. It is replaced by the server's full
     * record on each successful fetch, and statusChange and dealData read whichever copy is
     * current.
     */
    private InfoBean infoBean = null;

    /**
     * Created lazily on the first render, so a refresh reloads the same view instead of adding
     * another one.
     */
    private WebView mWebview=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view for the ids.
        this.setContentView(R.layout.act_info_detail);

        mContext = this;
        ButterKnife.bind(this);
        // The refresh listener is registered before initData starts the first fetch.
        initView();
        initData();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("资讯详情");

        // This image becomes right view 0, which statusChange and dealData fetch to swap between
        // the collected and uncollected icons.
        baseToolbar.addRightImage(R.mipmap.star_collect_ic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusChange();
            }
        });

    }

    @Override
    public void initView() {
        super.initView();

        baseRefresh.setEnablePureScrollMode(false);//禁用纯滚动
        baseRefresh.setEnableRefresh(true);//启用正在刷新
        baseRefresh.setEnableLoadMore(false);//禁用加载更多

        baseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The fetch starts 500 ms after the pull. finishRefresh runs as soon as the
                // request is queued, and the loading dialog from onStart then covers the wait.
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDataByNet();
                        baseRefresh.finishRefresh();
                    }
                }, 500);
            }
        });

    }

    /**
     * 获取网络数据
     */
    private void getDataByNet() {
        // An empty stored id or "0" counts as logged out, and the user only gets a toast.
        String userId = PreferenceUtils.getString("USERID");

        // Needs infoBean to be set, because only its Id is sent to identify the item.
        L.d("Id:" + infoBean.Id);

        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            // The request is tagged with this activity so OkGo can address it by tag.
            OkGo.<String>post("http://203.0.113.10:80/fyapptest/getNewsContent.do").tag(this)
                    .params("id", infoBean.Id)
                    .params("userId", userId)
                    .execute(new StringCallback() {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            L.d("请求参数:" + request.getUrl() + ">>>" + request.getParams());
                            promptDialog.showLoading("正在获取...", false);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            promptDialog.dismiss();
                            try {

                                // Turns JSON null values into 0 before parsing. For example,
                                // "imgUrl":null becomes "imgUrl":0, which is why dealData also
                                // treats an imgUrl of "0" as missing.
                                String ret = response.body().replace(":null", ":0");
                                L.d(ret, true);

                                JSONObject obj = new JSONObject(ret);

                                // A missing or false bizSucc shows the server's errMsg. If errMsg
                                // is also absent, getString throws and the catch below only prints
                                // the trace.
                                if (!obj.has("bizSucc") || !obj.getBoolean("bizSucc")) {
                                    Toast.makeText(mContext, obj.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The newsInfo object is serialised back to text for
                                    // InfoBean's String constructor, and the new bean replaces the
                                    // one from the intent.
                                    infoBean = new InfoBean(obj.getJSONObject("newsInfo").toString());
                                    dealData();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // showError replaces the loading dialog that onStart opened.
                            promptDialog.showError("连接失败！");
                        }
                    });
        } else {
            ToastUtils.showShort("你还未登录！");
        }

    }

    @Override
    public void initData() {
        super.initData();

        // Without this extra no request is made, and the views keep their layout defaults.
        infoBean = (InfoBean) getIntent().getSerializableExtra("infoBean");

        if (infoBean != null) {
            getDataByNet();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView exists only once dealData has rendered, so the check skips screens that
        // never loaded. Its history, form data and SSL choices are cleared before destroy.
        if (mWebview!=null){
            mWebview.clearHistory();
            mWebview.clearFormData();
            mWebview.clearSslPreferences();
            mWebview.destroy();
        }
    }

    /**
     * 状态改变
     *
     */
    private void statusChange() {

        String userId = PreferenceUtils.getString("USERID");

        // This is the same login rule as getDataByNet, and it is checked again at tap time.
        if (StringUtil.isNotEmpty(userId) && !userId.equals("0")) {

            OkGo.<String>post("http://203.0.113.10:80/fyapptest/addCollection.do").tag(this)
                    .params("userId", userId)
                    .params("type", "2")
                    .params("collectionId",infoBean.Id)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {

                                String ret = response.body().replace("null", "0");
                                L.d(ret, true);

                                JSONObject obj = new JSONObject(ret);

                                if (!obj.has("bizSucc") || !obj.getBoolean("bizSucc")) {
                                    Toast.makeText(mContext, obj.getString("errMsg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    // The icon and isCollect follow the operationType the server
                                    // reports rather than flipping locally, so the UI matches the
                                    // server's state. Any value other than 1 or 2 shows an error
                                    // and leaves both unchanged.
                                    switch (obj.getInt("operationType")){
                                        case 1://取消
                                            ((ImageView) baseToolbar.getRightView(0)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_ic));
                                            ToastUtils.showShort("取消收藏！");
                                            infoBean.isCollect=false;
                                            break;
                                        case 2://收藏
                                            ((ImageView) baseToolbar.getRightView(0)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_y_ic));
                                            ToastUtils.showShort("收藏成功！");
                                            infoBean.isCollect=true;
                                            break;
                                            default:
                                                ToastUtils.showShort("返回状态错误！");
                                                break;
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

        } else {
            ToastUtils.showShort("你还未登录！");
        }
    }

    /**
     * 展示详情数据
     */
    private void dealData() {
        infoDetailTitleTv.setText(infoBean.Title);
        infoDetailDateTv.setText(infoBean.Date);
        // The read count is prefixed to a fixed suffix, so a readNum of 12 shows as "12人阅读".
        infoDetailReadnumTv.setText(infoBean.readNum+"人阅读");

        // The star icon is reset from the fetched isCollect every time the data is rendered.
        if (infoBean.isCollect){
            ((ImageView) baseToolbar.getRightView(0)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_y_ic));
        }else {
            ((ImageView) baseToolbar.getRightView(0)).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.star_collect_ic));
        }

        // The image is hidden when imgUrl is empty or "0" (a null turned into 0). Otherwise it
        // loads with all corners rounded.
        if (!StringUtil.isNotEmpty(infoBean.imgUrl)|| infoBean.imgUrl.equals("0")){
            infoDetailIv.setVisibility(View.GONE);
        }else {
            LoadImageUtils.glideLoadCornerAllImage(mContext,infoBean.imgUrl,infoDetailIv);
        }

        loadWebView(infoBean.Detail);

    }

    private void loadWebView(String html){
        if (mWebview == null){
            mWebview=new WebView(this);
            // Appended as the last child of detailLl the first time only.
            detailLl.addView(mWebview);
        }
        // A null base URL and an explicit utf-8 encoding are used, and the body is first wrapped
        // into a full page by getHtmlData.
        mWebview.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "utf-8", null);
    }

    // 使用webView控件显示网络请求中返回的图文信息
    private String getHtmlData(String bodyHTML) {
        // The viewport fixes the page to the device width with zoom disabled. The style caps
        // images at 95% width with proportional height and removes all margins, so wide images fit
        // the screen.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:95%; height:auto;}*{margin:0px;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }
}
