/*
 * Implements a search screen that runs in one of three modes chosen by intent extras: frame-number
 * lookup, EPC lookup, or vehicle-type list search. Submitting a query, tapping a history label or
 * tapping a list row leads to getVinInfoData, which opens the result screen, or to epcSearchInfo,
 * which opens a web page. In vehicle-type mode, getInfoListData pages results into the
 * RecyclerView, driven by typing, refresh and load-more. Past queries are kept as labels, loaded
 * in onStart and saved in onPause under a preference key chosen by the mode, and the mode flags
 * must be read in initData before either runs.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lcodecore.ILabel;
import com.lcodecore.LabelLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.activity.sweep.SweepCameraNewActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.CarTypeInfoBean;
import com.norronor.zcxinnengyuanrepairclient.config.NetApiConfig;
import com.norronor.zcxinnengyuanrepairclient.utils.EpcSearchRlvAdapter;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.BaseRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.base.BaseWebActivity;
import main.java.com.yunmo.commonlib.utils.PreferenceUtils;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.system.KeyBoardUtils;
import main.java.com.yunmo.commonlib.utils.system.L;
import main.java.com.yunmo.commonlib.utils.system.SoftKeyboardUtils;
import main.java.com.yunmo.commonlib.utils.widget.Listen2PasteEditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车架号查询界面
 */

public class CarSerialNumSearchQueryActivity extends BaseActivity implements Listen2PasteEditText.IClipCallback, TextWatcher {


    @BindView(R.id.name_et)
    Listen2PasteEditText nameEt;
    @BindView(R.id.delete_iv)
    ImageView deleteIv;
    @BindView(R.id.m_label)
    LabelLayout mLabel;
    @BindView(R.id.mlist_view)
    RecyclerView searchListview;
    @BindView(R.id.listview_root_ll)
    LinearLayout listviewRootLl;
    /**
     * Labels shown in mLabel; created in initData, filled by readHistory and insertLable, and
     * joined into the saved history string by saveHistory.
     */
    private List<ILabel> labels = null;
    /**
     * Plain names kept beside labels so insertLable can skip adding a label whose name was already
     * recorded.
     */
    private List<String> historyStrs = null;
    private boolean firstHavSearchStr = true;
    /**
     * Set from the "isEpcShearch" extra in initData; when true, searches open a web page instead
     * of the result screen, and history uses its own preference key.
     */
    private boolean isEpcShearch = false;
    /**
     * Set from the "isCarTypeQuery" extra; enables the paged list, live search while typing, and
     * the vehicleTypeId parameter in getVinInfoData.
     */
    private boolean isCarTypeQuery = false;
    @BindView(R.id.open_album_iv)
    ImageView openAlbumIv;
    private Activity mContext;

    /**
     * Adapter for the vehicle-type result list; its row clicks go to getVinInfoData with the row's
     * vehicleId.
     */
    private EpcSearchRlvAdapter popwindowListViewAdapter = null;
    /**
     * One page of parsed rows, reused and cleared on each successful list response before being
     * handed to the adapter.
     */
    private List<CarTypeInfoBean> carTypeInfoBeanList;
    /**
     * True only while a list request started from a tapped history label is running; it enables
     * the loading dialog and the "no data" toasts, and is reset on success or error.
     */
    private boolean isClickSearchHistory = false;
    /**
     * Lets only the first history tap make the edit text focusable and toggle the soft keyboard;
     * later taps just request focus.
     */
    private boolean firstClickSearchHistory = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_car_serialnum_search_query);
        // Views must be bound before initView, initData and initEvent, since all three touch the
        // bound widgets.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initToolBar()
    {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("车架号查询");
    }


    /**
     * The delete button wipes the history for the current mode only; the camera button opens the
     * scanner, flagged for EPC when in that mode.
     */
    @OnClick({R.id.delete_iv, R.id.open_album_iv})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.delete_iv: //清除标签
                // With nothing shown there is nothing to clear, so the saved preference is left
                // untouched too.
                if (mLabel == null || labels == null || labels.size() <= 0)
                {
                    return;
                }
                labels.clear();
                mLabel.setLabels(labels);
                // Clears the name list together with the labels so the next insertLable starts
                // from an empty history.
                historyStrs.clear();
                // The removed key must match the one saveHistory and readHistory use for this
                // mode, or old history would reappear on the next onStart.
                if (isEpcShearch)
                {
                    PreferenceUtils.removeString("EPCSEARCHRECORD");

                } else if (isCarTypeQuery)
                {
                    PreferenceUtils.removeString("CARTYPeSEARCHRECORD");

                } else
                {
                    PreferenceUtils.removeString("SEARCHRECORD");
                }
                break;
            case R.id.open_album_iv: //照相界面
                Intent intent = new Intent(mContext, SweepCameraNewActivity.class);
                if (isEpcShearch)
                {
                    intent.putExtra("isEpcSelect", true);
                }
                mContext.startActivity(intent);
                break;
        }

    }

    /**
     * Sets up the vertical result list; a row is searched only when its vehicleId is non-empty,
     * otherwise a toast asks for content.
     */
    @Override
    public void initView()
    {

        super.initView();
        //具体的item 类型adapter
        popwindowListViewAdapter = new EpcSearchRlvAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        searchListview.setLayoutManager(layoutManager);
        searchListview.setAdapter(popwindowListViewAdapter);
        popwindowListViewAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<CarTypeInfoBean>() {
            @Override
            public void onItemClick(View itemView, CarTypeInfoBean item, int position)
            {
                if (!StringUtil.isEmpty(item.vehicleId))
                {
                    getVinInfoData(item.vehicleId);
                    // The typed text, not the row's id, is stored as a history label, then the
                    // field is cleared; in vehicle-type mode clearing it hides the list through
                    // afterTextChanged.
                    insertLable(nameEt.getText().toString().trim());
                    nameEt.setText("");
                } else
                {
                    Toast.makeText(mContext, "内容不能为空..！", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void initData()
    {
        super.initData();
        // Both flags default to false, giving frame-number mode when neither extra is passed; if
        // both are true, the toolbar shows the vehicle-type title while EPC checks take priority
        // elsewhere.
        isEpcShearch = getIntent().getBooleanExtra("isEpcShearch", false);
        isCarTypeQuery = getIntent().getBooleanExtra("isCarTypeQuery", false);
        if (isEpcShearch)
        {
            baseToolbar.setTitle("EPC查询");
            nameEt.setHint("请输入17位车架号");
            openAlbumIv.setVisibility(View.VISIBLE);
        }
        if (isCarTypeQuery)
        {
            baseToolbar.setTitle("车型查询");
            nameEt.setHint("请输入车型");
            // Pull-to-refresh and load-more are wired only in vehicle-type mode, the one mode that
            // shows a paged list.
            refreshLoadMore();
        }
        // Fresh lists are created here, before onStart calls readHistory, which appends to
        // historyStrs.
        labels = new ArrayList<ILabel>();
        historyStrs = new ArrayList<>();
    }

    /**
     * 刷新控件
     */
    private void refreshLoadMore()
    {
        // Both handlers wait 500 ms, act on the trimmed field text and then close the indicator at
        // once without waiting for the response. Load-more advances pageNo and marks isLoadMore
        // only when text is present and isHavNextPage is set, for example page 2 to page 3 after a
        // full page. Refresh goes back to page 1 and replaces the list.
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableLoadMore(true);
        baseRefresh.setRefreshHeader(new MaterialHeader(mContext).setShowBezierWave(false));
        baseRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout)
            {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        String searchStr = nameEt.getText().toString().trim();
                        if (StringUtil.isNotEmpty(searchStr) && isHavNextPage)
                        {
                            pageNo = pageNo + 1;
                            isLoadMore = true;
                            getInfoListData(searchStr);
                        } else
                        {
                            ToastUtils.showShort("没有数据啦！！");
                        }
                        baseRefresh.finishLoadMore();
                    }
                }, 500);

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout)
            {
                baseRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        String searchStr = nameEt.getText().toString().trim();
                        if (StringUtil.isNotEmpty(searchStr))
                        {
                            pageNo = 1;
                            isLoadMore = false;
                            getInfoListData(searchStr);
                        }
                        baseRefresh.finishRefresh();
                    }
                }, 500);

            }
        });
    }


    @Override
    protected void onStart()
    {
        super.onStart();
        // Clearing the field here also hides the result list in vehicle-type mode through
        // afterTextChanged.
        nameEt.setText("");
        try
        {
            // Only Errors are caught, so a failure while reading history leaves the screen usable
            // without labels.
            readHistory();
        } catch (Error e)
        {
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // History is written on every pause, so labels added during the visit persist for the next
        // onStart.
        saveHistory();
    }

    /**
     * 保存历史记录
     */
    private void saveHistory()
    {
        // Builds one string: the marker "history" followed by each label name after a semicolon,
        // for example labels A and B give "history;A;B". Nothing is written when there are no
        // labels, so clearing is handled only by the delete button.
        if (labels != null && labels.size() > 0)
        {
            try
            {
                String labvalue = "history";
                for (int i = 0; i < labels.size(); i++)
                {
                    labvalue = labvalue + ";" + labels.get(i).getName();
                }
                if (isEpcShearch)
                {
                    PreferenceUtils.saveString("EPCSEARCHRECORD", labvalue);

                } else if (isCarTypeQuery)
                {
                    PreferenceUtils.saveString("CARTYPeSEARCHRECORD", labvalue);

                } else
                {
                    PreferenceUtils.saveString("SEARCHRECORD", labvalue);
                }

            } catch (Error e)
            {

            }

        }
    }

    /**
     * 读取历史记录
     */
    private void readHistory()
    {
        // Reads the string saved for the current mode and rebuilds the labels. A stored "0" or a
        // value ending in "history", such as the bare marker, counts as no history. Splitting
        // "history;A;B" gives three parts; the loop starts at index 1 to skip the marker, giving
        // labels A and B with ids "1" and "2". If no label results, historyStrs is cleared so it
        // stays in step with labels.
        String strHistory = "";
        if (isEpcShearch)
        {
            strHistory = PreferenceUtils.getString("EPCSEARCHRECORD");

        } else if (isCarTypeQuery)
        {
            strHistory = PreferenceUtils.getString("CARTYPeSEARCHRECORD");

        } else
        {
            strHistory = PreferenceUtils.getString("SEARCHRECORD");
        }
        if (strHistory.equals("0") || strHistory.endsWith("history"))
        {
            return;
        }
        if (labels == null)
            labels = new ArrayList<ILabel>();
        if (labels.size() > 0)
        {
            labels.clear();
        }
        final String[] list = strHistory.split(";");
        for (int i = 1; i < list.length; i++)
        {
            final int finalI = i;
            ILabel label = new ILabel() {

                @Override
                public String getId()
                {
                    return finalI + "";
                }

                @Override
                public String getName()
                {
                    return list[finalI];
                }
            };
            labels.add(label);
            historyStrs.add(list[i]);
        }

        if (mLabel != null && labels.size() > 0)
        {
            mLabel.setLabels(labels);
        } else
        {
            L.d("历史记录读取异常...");
            historyStrs.clear();
        }


    }

    @Override
    public void initEvent()
    {
        super.initEvent();
        // At most one label can be checked at a time, so each tap acts on a single history entry.
        mLabel.setMaxCheckCount(1);
        mLabel.setOnCheckChangedListener(new LabelLayout.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ILabel label, boolean checked)
            {
                L.d("labcheck>>" + label.getName());
                if (StringUtil.isNotEmpty(label.getName()))
                {
                    //取巧在代码中给edittext获取到光标
                    nameEt.setText(label.getName());
                    // Puts the cursor after the inserted text.
                    nameEt.setSelection(label.getName().length());
                    if (firstClickSearchHistory)
                    {
                        nameEt.setFocusable(true);
                        nameEt.setFocusableInTouchMode(true);
                        firstClickSearchHistory = false;
                        nameEt.requestFocus();
                        SoftKeyboardUtils.showORhideSoftKeyboard(mContext);
                    } else
                    {
                        nameEt.requestFocus();
                    }

                    //联网
                    if (isEpcShearch)
                    {
                        epcSearchInfo(label.getName());
                    } else
                    {
                        if (isCarTypeQuery)
                        {
                            isClickSearchHistory = true;
                            getInfoListData(label.getName());
                        } else
                        {
                            getVinInfoData(label.getName());
                        }

                    }
                }
            }

            @Override
            public void onBeyondMaxCheckCount()
            {

            }
        });
        nameEt.addTextChangedListener(this);
        nameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {

                // Reacts to the IME search action or to a hardware Enter key release; the null
                // check is needed because soft-keyboard actions may pass no KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                {//处理事件
                    String searchStr = nameEt.getText().toString().trim();
                    if (!StringUtil.isEmpty(searchStr))
                    {
                        if (isEpcShearch)
                        {
                            epcSearchInfo(searchStr);
                        } else
                        {
                            // Vehicle-type mode also goes here on submit; getVinInfoData then
                            // sends the text as vehicleTypeId because isCarTypeQuery is set.
                            getVinInfoData(searchStr);
                        }
                        // The query is recorded as history only after a non-empty search has been
                        // dispatched.
                        insertLable(searchStr);
                    } else
                    {
                        Toast.makeText(mContext, "内容不能为空..！", Toast.LENGTH_SHORT).show();
                        nameEt.setText("");
                    }

                }
                // Returning false leaves the event unconsumed, so the default handling still runs.
                return false;
            }
        });

    }

    /**
     * 插入标签
     *
     * @param lableName
     */
    private void insertLable(String lableName)
    {
        // A label is added when there is no history yet or when the name is not in historyStrs, so
        // names are not repeated on screen. historyStrs gets the name on every call while labels
        // is non-empty, even when it was already there.
        if (labels != null)
        {
            if (historyStrs.size() > 0)
            {
                if (!historyStrs.contains(lableName))
                {
                    labels.add(newLable(lableName));
                }
            } else
            {
                labels.add(newLable(lableName));
            }
        }
        if (labels.size() > 0)
        {
            mLabel.setLabels(labels);
            historyStrs.add(lableName);
        }

    }

    /**
     * The id is worked out on each call from the current list size, not fixed when the label is
     * made, so it rises as more labels are added.
     */
    private ILabel newLable(final String name)
    {
        return new ILabel() {

            @Override
            public String getId()
            {
                return labels.size() + "";
            }

            @Override
            public String getName()
            {
                return name;
            }
        };
    }

    /**
     * 车型列表查询
     *
     * @param queryStr
     */
    protected void getInfoListData(String queryStr)
    {
        // Posts the current pageNo and query as vehicleTypeId; the callback below fills or extends
        // the list and toggles the refresh modes.
        String url = "http://203.0.113.10:80/fyapptest/selectVehicleLstByVin.do";
        PostRequest<String> stringPostRequest = OkGo.<String>post(url).tag(mContext)
                .params("pageNo", pageNo)
                .params("vehicleTypeId", queryStr);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response)
            {
                promptDialog.dismissImmediately();

                try
                {
                    // Every occurrence of the text null is replaced by 0 before parsing, inside
                    // string values as well, so JSON nulls read back as 0.
                    String replaceStr = response.body().replace("null", "0");
                    L.d(replaceStr, true);
                    JSONObject object = new JSONObject(replaceStr);
                    if (object.has("bizSucc") && object.getBoolean("bizSucc"))
                    {
                        if (object.has("vehicleTypeList") && !object.isNull("vehicleTypeList") && object.getJSONArray("vehicleTypeList").length() > 0)
                        {
                            //获取具体的数据对象
                            JSONArray arrays = object.getJSONArray("vehicleTypeList");
                            if (arrays != null && arrays.length() > 0)
                            {

                                if (carTypeInfoBeanList == null)
                                {
                                    carTypeInfoBeanList = new ArrayList<>();
                                } else
                                {
                                    carTypeInfoBeanList.clear();
                                }
                                // Ten or more rows mean another page may exist; for example 7 rows
                                // set isHavNextPage to false, and load-more then shows the "no
                                // data" toast instead of requesting.
                                if (arrays.length() >= 10)
                                {
                                    isHavNextPage = true;
                                } else
                                {
                                    isHavNextPage = false;
                                }
                                for (int k = 0; k < arrays.length(); k++)
                                {
                                    CarTypeInfoBean carTypeInfoBean = new CarTypeInfoBean(arrays.getJSONObject(k).toString());
                                    carTypeInfoBeanList.add(carTypeInfoBean);
                                }
                                if (popwindowListViewAdapter != null && carTypeInfoBeanList.size() > 0)
                                {
                                    // Load-more results are appended only when rows are already
                                    // shown; otherwise, and on every page-1 request, the list is
                                    // replaced.
                                    if (isLoadMore && popwindowListViewAdapter.getItemCount() >= 1)
                                    {
                                        popwindowListViewAdapter.addItemsToLast(carTypeInfoBeanList);
                                    } else
                                    {
                                        popwindowListViewAdapter.setListAll(carTypeInfoBeanList);
                                    }
                                    listviewRootLl.setVisibility(View.VISIBLE);
                                    baseRefresh.setEnablePureScrollMode(false);
                                    baseRefresh.setEnableRefresh(true);
                                    baseRefresh.setEnableLoadMore(true);
                                    //隐藏软件盘
                                    SoftKeyboardUtils.hideSystemSoftKeyboard(mContext);
                                } else
                                {
                                    // With no usable rows the list is hidden and the layout
                                    // switches to pure scroll, with refresh and load-more
                                    // disabled.
                                    listviewRootLl.setVisibility(View.GONE);
                                    baseRefresh.setEnablePureScrollMode(true);
                                    baseRefresh.setEnableRefresh(false);
                                    baseRefresh.setEnableLoadMore(false);
                                    if (isClickSearchHistory)
                                    {
                                        ToastUtils.showShort("抱歉，没有数据...");
                                    }
                                }

                            } else
                            {
                                if (isClickSearchHistory)
                                {
                                    ToastUtils.showShort("暂无匹配的车型数据！");
                                }

                            }

                        } else
                        {
                            // An empty or absent vehicleTypeList ends here, so an empty page
                            // always shows this toast whatever isClickSearchHistory is.
                            ToastUtils.showShort("暂无数据！");
                        }

                    } else
                    {
                        // A missing errMsg makes getString throw, which the catch below prints.
                        Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // Both flags are reset even when parsing failed, so the next request starts as a
                // fresh page-1, non-history search.
                isClickSearchHistory = false;
                isLoadMore = false;
            }

            @Override
            public void onStart(Request<String, ? extends Request> request)
            {
                super.onStart(request);
                L.d("请求参数>>" + request.getUrl() + ">>" + request.getParams());
                // Silent requests from typing or paging show no dialog; only history taps do.
                if (isClickSearchHistory)
                {
                    promptDialog.showLoading("查询中...");
                }

            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                // Clears the history flag on failure; onFinish then dismisses the dialog in every
                // case.
                isClickSearchHistory = false;
            }

            @Override
            public void onFinish()
            {
                super.onFinish();
                promptDialog.dismissImmediately();
            }
        });
    }


    /**
     * 按VIN或车型查询信息
     *
     * @param searchName
     */
    protected void getVinInfoData(final String searchName)
    {
        // A text shorter than 17 characters, or any text in vehicle-type mode, is sent as
        // vehicleTypeId; for example a 17-character text in frame-number mode goes as vin, while
        // "ABC" goes as vehicleTypeId.
        String vinType = "vin";
        if (searchName.length() < 17 || isCarTypeQuery)
        {
            vinType = "vehicleTypeId";
        }
        PostRequest<String> stringPostRequest = OkGo.<String>post("http://203.0.113.10:80/fyapptest/selectGoodLstByVin.do").tag(mContext)
                .params("pageNo", 1)
                .params(vinType, searchName);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response)
            {
                promptDialog.dismiss();

                try
                {
                    String replaceStr = response.body().replace("null", "0");
                    L.d(replaceStr, true);
                    JSONObject object = new JSONObject(replaceStr);
                    if (object.has("bizSucc") && object.getBoolean("bizSucc"))
                    {
                        // The result screen opens only when the response holds a vehicleType
                        // object, and it receives the whole cleaned body and the search text.
                        if (object.optJSONObject("vehicleType") != null)
                        {
                            Intent intent = new Intent(mContext, CarSerialNumQueryResultActivity.class);
                            intent.putExtra("infoStr", replaceStr);
                            intent.putExtra("searchName", searchName);
                            mContext.startActivity(intent);
                        } else
                        {
                            ToastUtils.showShort("暂无数据！");
                        }

                    } else
                    {
                        Toast.makeText(mContext, object.getString("errMsg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart(Request<String, ? extends Request> request)
            {
                super.onStart(request);
                L.d("请求参数>>" + request.getUrl() + ">>" + request.getParams());
                promptDialog.showLoading("查询中...");
            }

            @Override
            public void onError(Response<String> response)
            {
                super.onError(response);
                // No onFinish is overridden here, so the loading dialog ends through dismiss on
                // success or this error display.
                promptDialog.showError("连接失败！");
            }
        });
    }


    /**
     * EPC查询
     *
     * @param name
     */
    private void epcSearchInfo(String name)
    {
        // Opens the shared web screen with a fixed title and a URL built from the searched name;
        // no network call is made in this class for EPC.
        Intent intent = new Intent(mContext, BaseWebActivity.class);
        intent.putExtra("title", "车型查询信息");
        intent.putExtra("url", NetApiConfig.selectInfoByVin(name));
        mContext.startActivity(intent);

    }

    @Override
    public void onPaste(Object paste)
    {
        // A paste into the field brings up the soft keyboard for editing.
        KeyBoardUtils.showInput(nameEt, CarSerialNumSearchQueryActivity.this);
    }

    @Override
    public void onCopy(Object copy)
    {

    }

    @Override
    public void onCut(Object cut)
    {

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {

    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Only vehicle-type mode searches while typing: each edit with non-empty text reloads page
        // 1, and clearing the field hides the list.
        if (isCarTypeQuery)
        {
            String searchStr = nameEt.getText().toString().trim();
            if (searchStr.length() > 0)
            {
                pageNo = 1;
                getInfoListData(searchStr);
            } else
            {
                listviewRootLl.setVisibility(View.GONE);
            }

        }

    }
}
