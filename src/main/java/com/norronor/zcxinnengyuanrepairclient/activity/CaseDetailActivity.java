/*
 * Reuses InfoDetailActivity unchanged except for the toolbar title, which is set after the
 * parent's toolbar setup so it replaces any title set there.
 */
package com.norronor.zcxinnengyuanrepairclient.activity;

import com.norronor.zcxinnengyuanrepairclient.activity.info.InfoDetailActivity;

/**
 * 典型案例详情。案例与资讯同为新闻（"infoBean" 传入的 InfoBean），
 * 查询、展示和收藏都与资讯详情相同，只是标题不同。
 */
public class CaseDetailActivity extends InfoDetailActivity {

    @Override
    public void initToolBar() {
        super.initToolBar();
        baseToolbar.setTitle("案例详情");
    }
}
