/*
 * Gives BaseTabActivity the collection screen's title, four fragments and four tab titles, listed
 * in matching order: products, training, Q&A and consultation.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.norronor.zcxinnengyuanrepairclient.activity.comm.BaseTabActivity;
import com.norronor.zcxinnengyuanrepairclient.fragment.GoodsListHFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.InfoFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserCourseCaseFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserQuestionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的收藏
 */
public class UserCollctTabActivity extends BaseTabActivity {


    private Activity mContext;

    @Override
    protected String Title() {
        // mContext is set here rather than in onCreate, and nothing else in this class reads it.
        mContext = this;
        return "我的收藏";
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        list.add(new GoodsListHFragment());
        list.add(new UserCourseCaseFragment());
        list.add(new UserQuestionFragment());
        InfoFragment infoFragment = new InfoFragment();
        // InfoFragment is told to show no toolbar of its own inside this tab.
        infoFragment.setHasToolbar(false);
        list.add(infoFragment);
        // The cast is valid because the list was created as an ArrayList; its order must match
        // getTitles index by index.
        return (ArrayList<Fragment>) list;
    }

    @Override
    protected ArrayList<String> getTitles() {
        List<String> list = new ArrayList<>();
        list.add("产品");
        list.add("培训");
        list.add("问答");
        list.add("咨询");
        return (ArrayList<String>) list;
    }
}
