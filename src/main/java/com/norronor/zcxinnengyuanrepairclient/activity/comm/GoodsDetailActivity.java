/*
 * Shows one product: it takes a goods id or a serialized GoodsBean from the launching intent,
 * fetches the product from the server, fills the text views and the collect star, and builds an
 * auto-scrolling image banner from the returned image list. initData picks the id and
 * getGoosInfoByNet sends the request; a successful reply replaces goodsBean and bannerImages, and
 * showData and initBannerData then render them. onResume and onPause start and pause the banner
 * only once images exist. Clicks pass through onViewClicked to go back, add one unit to the cart,
 * open an order dialog for one unit, or toggle the collection state on the server.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.GoodsBean;
import com.norronor.zcxinnengyuanrepairclient.bean.OrderBean;
import com.norronor.zcxinnengyuanrepairclient.dialog.DialogListUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.ImageActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the promptDialog from BaseActivity to show the loading, success and error states of the
 * detail and cart requests.
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * The views below are assigned by ButterKnife.bind in onCreate from the ids in
     * act_goods_detail, so they are null until that call.
     */
    @BindView(R.id.goods_banner)
    MZBannerView goodsBanner;
    @BindView(R.id.back_goods_detail_iv)
    ImageView backGoodsDetailIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.serial_num_hint_tv)
    TextView serialNumHintTv;
    @BindView(R.id.serial_num_tv)
    TextView serialNumTv;
    @BindView(R.id.lun_num_hint_tv)
    TextView lunNumHintTv;
    @BindView(R.id.lun_num_tv)
    TextView lunNumTv;
    @BindView(R.id.dianya_hint_tv)
    TextView dianyaHintTv;
    @BindView(R.id.dianya_tv)
    TextView dianyaTv;
    @BindView(R.id.zhileng_hint_tv)
    TextView zhilengHintTv;
    @BindView(R.id.zhileng_tv)
    TextView zhilengTv;
    @BindView(R.id.add_to_order_tv)
    TextView addToOrderTv;
    @BindView(R.id.submit_order_tv)
    TextView submitOrderTv;
    @BindView(R.id.collect_iv)
    ImageView collectIv;

    /**
     * Set to this in onCreate so that the network callbacks can show toasts and start
     * ImageActivity.
     */
    private Activity mContext;

    /**
     * Appended to every banner URL to ask for a copy resized to width 750, for example a.jpg
     * becomes a.jpg?x-oss-process=image/resize,w_750; seeImage strips it again so the full-size
     * image opens.
     */
    private final String resizeQuery = "?x-oss-process=image/resize,w_750";
    /**
     * Starts as the intent's bean, if there is one, and is replaced by the server copy on a
     * successful detail reply; the cart and order buttons do nothing while it is null.
     */
    private GoodsBean goodsBean = null;
    private String productId = null;

    /**
     * Banner URLs, each with resizeQuery appended. It stays null until a reply carries a non-empty
     * imgList, which keeps onResume and onPause from touching a banner with no pages.
     */
    private List<String> bannerImages;
    /**
     * Id for the detail and collection requests; initData overwrites this default with the intent
     * extra or the bean's id.
     */
    private String goodsId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it, and initData
        // runs last so the views exist when the reply arrives.
        setContentView(R.layout.act_goods_detail);
        mContext = this;
        hiddenActionbar();
        ButterKnife.bind(this);
        initData();
    }

    @OnClick({R.id.back_goods_detail_iv, R.id.add_to_order_tv, R.id.submit_order_tv, R.id.collect_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_goods_detail_iv://返回
                mContext.onBackPressed();
                break;
            case R.id.add_to_order_tv://添加到购物车
                if (goodsBean != null) {
                    addCartByNet();
                }
                break;
            case R.id.submit_order_tv://提交订单
                if (goodsBean != null) {
                    // Builds a one-unit order from the shown product without any network call and
                    // passes it to DialogListUtils.showOrderCheckOk.
                    OrderBean orderBean = new OrderBean();
                    orderBean.goodsId = goodsBean.goodsId;
                    orderBean.orderNum = 1;
                    orderBean.orderImgUrl = goodsBean.goodsImgUrl;
                    orderBean.orderName = goodsBean.goodsName;
                    orderBean.orderdetail = goodsBean.goodsName;
                    DialogListUtils.showOrderCheckOk(this, orderBean);
                }
                break;
            case R.id.collect_iv://收藏
                // The collect request is sent only when goodsId is non-empty; otherwise a toast
                // says the id is empty.
                if (StringUtil.isNotEmpty(goodsId)) {
                    addAndDeleteCollect();
                } else {
                    ToastUtils.showLong("商品Id为空！");
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();

        // The goodsId extra takes priority over the bean's id. When only the bean has an id, that
        // id is copied into goodsId so that collect clicks work. With neither, no request is sent.
        goodsBean = (GoodsBean) getIntent().getSerializableExtra("goodsBean");
        goodsId = getIntent().getStringExtra("goodsId");

        if (StringUtil.isNotEmpty(goodsId)) {
            getGoosInfoByNet(goodsId);
        } else if (goodsBean != null && StringUtil.isNotEmpty(goodsBean.goodsId)) {
            goodsId = goodsBean.goodsId;
            getGoosInfoByNet(goodsBean.goodsId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because the banner has no pages until a detail reply fills bannerImages.
        if (goodsBanner != null && bannerImages != null && bannerImages.size() > 0) {
            goodsBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (goodsBanner != null && bannerImages != null && bannerImages.size() > 0) {
            goodsBanner.pause();
        }
    }

    /**
     * 处理banner图片
     */
    private void initBannerData() {
        // Runs after each reply that brings a non-empty image list. It registers a listener that
        // opens the tapped image full-size and hands the list to the banner with a holder factory.
        if (bannerImages != null && bannerImages.size() > 0) {

            goodsBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // Checks the position against the current list, because a later reply can
                    // clear and refill bannerImages.
                    if (bannerImages != null && position < bannerImages.size()) {
                        seeImage(bannerImages.get(position));
                    }
                }
            });

            goodsBanner.setPages(bannerImages, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });

            //开始自动翻页
            goodsBanner.start();
        } else {
            L.d("bannerImages no Data");
        }
    }

    /**
     * 查看图片
     */
    private void seeImage(String imageUrl) {
        try {
            Intent in = new Intent(mContext, ImageActivity.class);
            // Removes resizeQuery so that ImageActivity receives the full-size URL rather than the
            // 750-wide copy.
            in.putExtra("imageUrl", imageUrl.replace(resizeQuery, ""));
            mContext.startActivity(in);
        } catch (Exception e) {
        }
    }

    /**
     * banner图片内部类
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = view.findViewById(R.id.item_banner_iv);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // 数据绑定
            LoadImageUtils.glideLoadImage(context, data, mImageView);//加载图片
        }
    }

    /**
     * 获取商品详情
     *
     * @param productId 商品id
     */
    private void getGoosInfoByNet(String productId) {

        // A missing user id, or the stored value "0", counts as not logged in and a toast is
        // shown. Unlike the cart and collect requests, the detail request is still sent, with
        // userId blanked when it was "0".
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId)) {
            if (userId.equals("0")) {
                userId = "";
                ToastUtils.showShort("你还未登录！");
            }
        } else {
            ToastUtils.showShort("你还未登录！");
        }
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectGoods.do")
                .tag(this)
                .params("userId", userId)
                .params("productId", productId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        promptDialog.dismissImmediately();
                        try {
                            // Every "null" substring in the body becomes "0" before parsing, so
                            // JSON nulls read as 0. That is why imgList is also compared with the
                            // string "0" below.
                            String body = response.body().replace("null", "0");
                            L.d(body, true);
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {

                                // goodsBean is rebuilt from productDO on every successful reply,
                                // dropping any bean passed in the intent.
                                goodsBean = new GoodsBean(jsonObject.getJSONObject("productDO").toString());//数据

                                // Only a collect value of 1 marks the product as starred; a
                                // missing field reads as 0.
                                if (jsonObject.optInt("collect") == 1) {
                                    goodsBean.isCollect = true;
                                } else {
                                    goodsBean.isCollect = false;
                                }

                                if (goodsBean != null) {
                                    showData();
                                }


                                if (jsonObject.has("imgList") && !jsonObject.isNull("imgList")) {
                                    // An imgList that was null arrives as 0 after the replacement,
                                    // so optString gives "0" and the || skips getJSONArray. For
                                    // example, "imgList":null becomes "imgList":0, hasImgList is
                                    // false, and the banner keeps its previous pages.
                                    Boolean hasImgList = jsonObject.optString("imgList").equals("0") || jsonObject.getJSONArray("imgList").length() <= 0 ? false : true;
                                    if (hasImgList) {
                                        JSONArray jsonArray = jsonObject.getJSONArray("imgList");
                                        if (jsonArray != null && jsonArray.length() > 0) {
                                            // The same list object is reused, so the click
                                            // listener already registered on the banner sees the
                                            // new URLs.
                                            if (bannerImages == null) {
                                                bannerImages = new ArrayList<>();
                                            } else {
                                                bannerImages.clear();
                                            }
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                String imgUrl = jsonArray.getJSONObject(i).optString("imgUrl");
                                                bannerImages.add(imgUrl + resizeQuery);
                                            }
                                            initBannerData();
                                        }
                                    }
                                }

                            } else {
                                // getString throws if errMsg is absent, and the catch below only
                                // prints that exception.
                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        L.d("商品详情请求参数：" + request.getUrl() + ">>" + request.getUrl());
                        promptDialog.showLoading("正在查询...", false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after either success or error, so the loading dialog never
                        // stays open.
                        promptDialog.dismissImmediately();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });
    }

    /**
     * 添加到购物车
     */
    private void addCartByNet() {

        // Cart and collect both require login and return before sending anything when the user id
        // is missing or "0".
        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId)) {
            if (userId.equals("0")) {
                ToastUtils.showShort("你还未登录！");
                return;
            }
        } else {
            ToastUtils.showShort("你还未登录！");
            return;
        }
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/addCart.do")
                .tag(this)
                .params("userId", userId)
                .params("productId", goodsBean.goodsId)//商品id
                .params("orderCount", "1")//数量
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The loading dialog is closed before the success or error message is
                        // shown.
                        promptDialog.dismiss();
                        try {
                            String body = response.body().replace("null", "0");
                            L.d(body, true);
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                promptDialog.showSuccess("添加成功");

                            } else {
                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        promptDialog.showLoading("正在提交...", false);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        promptDialog.showError("连接失败！");
                    }
                });

    }

    /**
     * One request both adds and removes a collection. The server decides which, and operationType
     * in the reply says what happened: 1 means removed, so the plain star is shown; 2 means added,
     * so the filled star is shown. No loading dialog is used, and a reply without bizSucc true
     * changes nothing.
     */
    private void addAndDeleteCollect() {

        String userId = PreferenceUtils.getString("USERID");
        if (StringUtil.isNotEmpty(userId)) {
            if (userId.equals("0")) {
                ToastUtils.showShort("你还未登录！");
                return;
            }
        } else {
            ToastUtils.showShort("你还未登录！");
            return;
        }

        OkGo.<String>post("http://203.0.113.10:80/fyapptest/addCollection.do")
                .tag(this)
                .params("userId", userId)
                .params("type", "0")//0，商品
                .params("collectionId", goodsId)//收藏id
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String body = response.body().replace("null", "0");
                            L.d(body, true);
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                if (1 == jsonObject.optInt("operationType")) {
                                    collectIv.setImageResource(R.mipmap.star_collect_ic);
                                    ToastUtils.showShort("取消收藏成功！");
                                } else if (2 == jsonObject.optInt("operationType")) {
                                    collectIv.setImageResource(R.mipmap.star_collect_y_ic);
                                    ToastUtils.showShort("收藏成功！");
                                } else {
                                    ToastUtils.showShort("状态错误！");
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showShort("连接失败！");
                    }
                });
    }

    /**
     * Fills the name, product code, count, voltage and cryogen views from goodsBean, and picks the
     * filled or plain star from isCollect.
     */
    private void showData() {
        if (goodsBean != null) {
            try {

                if (goodsBean.isCollect) {
                    collectIv.setImageResource(R.mipmap.star_collect_y_ic);
                } else {
                    collectIv.setImageResource(R.mipmap.star_collect_ic);
                }
                nameTv.setText(goodsBean.goodsName);
                serialNumTv.setText(goodsBean.goodsZcProductCode);
                lunNumTv.setText(goodsBean.goodsDailunNum);
                dianyaTv.setText(goodsBean.goodsVoltage);
                zhilengTv.setText(goodsBean.goodsCryogen);

            } catch (Exception e) {
            }
        }
    }
}
