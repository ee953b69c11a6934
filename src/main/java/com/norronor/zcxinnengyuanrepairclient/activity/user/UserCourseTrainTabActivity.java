/*
 * Builds the training screen, whose tabs come from the server instead of being fixed.
 * requestTitleDataByNet posts for the training types, and dealData stores them in tabTypeBeanList
 * and then calls startInitTabView. getFragments and getTitles both read that list, creating one
 * TrainCouserFragment per type with the type's id and using the type's name as the tab title.
 * Until a successful reply arrives, both return empty lists.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.BaseTabActivity;
import com.norronor.zcxinnengyuanrepairclient.bean.TabTypeBean;
import com.norronor.zcxinnengyuanrepairclient.fragment.TrainCouserFragment;

import java.util.ArrayList;
import java.util.List;

import main.java.com.yunmo.commonlib.utils.system.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 培训Tab，标题由网络获取
 */

public class UserCourseTrainTabActivity extends BaseTabActivity {

    /**
     * Set in Title, and used by the error toast in the request callback.
     */
    private Activity mContext;

    @Override
    protected String Title() {
        mContext = this;
        return "培训";
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (tabTypeBeanList != null && tabTypeBeanList.size() > 0) {
            for (int i = 0; i < tabTypeBeanList.size(); i++) {
                TrainCouserFragment fragment = new TrainCouserFragment();
                // Each fragment receives its type's titleId, so entry i in tabTypeBeanList gives
                // both tab i's fragment and its title.
                fragment.setCourseType(tabTypeBeanList.get(i).titleId);
                fragmentList.add(fragment);
            }
        }

        return (ArrayList<Fragment>) fragmentList;
    }

    /**
     * Null until the first successful reply, then cleared and refilled on each later one.
     */
    private List<TabTypeBean> tabTypeBeanList = null;//tab标题

    @Override
    protected ArrayList<String> getTitles() {
        List<String> titleList = new ArrayList<>();
        //培训类型
        if (tabTypeBeanList != null && tabTypeBeanList.size() > 0) {
            for (int i = 0; i < tabTypeBeanList.size(); i++) {
                titleList.add(tabTypeBeanList.get(i).titleName);
            }
        }
        return (ArrayList<String>) titleList;
    }

    @Override
    public boolean requestInitTabView() {
        // Returns false so the tabs are not built up front; startInitTabView in dealData builds
        // them once the types have arrived.
        return false;
    }

    @Override
    public void requestTitleDataByNet() {
        super.requestTitleDataByNet();
        // Only a successful reply is handled here, so the tabs stay unbuilt if the request fails
        // or bizSucc is false.
        OkGo.<String>post("http://203.0.113.10:80/fyapptest/TrainingType.do")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            // Literal null text is rewritten to 0 before parsing, as the other
                            // list screens do.
                            String replace = body.replace("null", "0");
                            L.d(replace, true);
                            JSONObject jsonObject = new JSONObject(replace);
                            if (jsonObject.has("bizSucc") && jsonObject.getBoolean("bizSucc")) {
                                dealData(jsonObject);
                            } else {
                                Toast.makeText(mContext, jsonObject.getString("errMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void dealData(JSONObject jsonObject) {
        // A missing, null or empty trainTypes array leaves the previous tab list as it was and
        // does not rebuild the tabs.
        if (jsonObject.has("trainTypes") && !jsonObject.isNull("trainTypes")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("trainTypes");
                if (jsonArray.length() > 0) {
                    if (tabTypeBeanList == null) {
                        tabTypeBeanList = new ArrayList<>();
                    } else {
                        tabTypeBeanList.clear();
                    }

                    if (jsonArray.length() >= 0) {
                        isHavNextPage = true;
                    } else {
                        isHavNextPage = false;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        TabTypeBean tabTypeBean = new TabTypeBean(jsonArray.getJSONObject(i).toString());
                        tabTypeBeanList.add(tabTypeBean);
                    }
                    if (tabTypeBeanList.size() > 0) {
                        // Building the tabs here is what makes getFragments and getTitles return
                        // the newly fetched types.
                        startInitTabView();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
