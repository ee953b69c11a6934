/*
 * Sets up the "my courses" tab screen with two fixed tabs, "learning" and "uploaded by me".
 * BaseTabActivity pairs each fragment with the title at the same index.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.v4.app.Fragment;

import com.norronor.zcxinnengyuanrepairclient.activity.comm.BaseTabActivity;
import com.norronor.zcxinnengyuanrepairclient.fragment.LearningCourseFragment;
import com.norronor.zcxinnengyuanrepairclient.fragment.UserUpLoadCourseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 课程Tab 包含2个子类
 */

public class UserCourseTabActivity extends BaseTabActivity {

    @Override
    protected ArrayList<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        //正在学习
        fragmentList.add(new LearningCourseFragment());
        //我上传的
        fragmentList.add(new UserUpLoadCourseFragment());

        // Titles in getTitles must stay in this order, because fragment i is shown under title i.
        return (ArrayList<Fragment>) fragmentList;
    }

    @Override
    protected ArrayList<String> getTitles() {
        List<String> titleList = new ArrayList<>();
        //正在学习
        titleList.add("正在学习");
        //我上传的
        titleList.add("我上传的");
        return (ArrayList<String>) titleList;
    }

    @Override
    protected String Title() {
        return "我的课程";
    }
}
