/*
 * Builds the two-tab questions screen titled "问答", with one UserQuestionFragment per tab, and adds
 * a toolbar text action "常见问题" that opens QuationSubmitActivity. Tab titles and fragments are
 * matched by list position.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.norronor.zcxinnengyuanrepairclient.activity.comm.BaseTabActivity;
import com.norronor.zcxinnengyuanrepairclient.activity.comm.QuationSubmitActivity;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserQuestionFragment;

import java.util.ArrayList;

public class UserQuestionTabActivity extends BaseTabActivity {

    private Activity mContext;

    @Override
    protected String Title() {
        // Title() also sets mContext and adds the toolbar action, so baseToolbar must already
        // exist whenever Title() runs.
        mContext = this;
        baseToolbar.addRightText("常见问题", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, QuationSubmitActivity.class));
            }
        });
        return "问答";
    }

    @Override
    protected ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        UserQuestionFragment answerFragment = new UserQuestionFragment();
        // Type 0 sits at index 0 and pairs with the title "我的问答"; type 1 pairs with "我的提问".
        answerFragment.setQuestionType(0);// 我回答的
        fragments.add(answerFragment);

        UserQuestionFragment questionFragment = new UserQuestionFragment();
        questionFragment.setQuestionType(1);//我的提问
        fragments.add(questionFragment);

        return fragments;
    }

    @Override
    protected ArrayList<String> getTitles() {
        // The order must match getFragments, because titles are matched to fragments by index.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("我的问答");
        titles.add("我的提问");
        return titles;
    }


}
