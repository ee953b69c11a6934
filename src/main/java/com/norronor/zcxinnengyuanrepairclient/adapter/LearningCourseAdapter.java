/*
 * Binds course rows from CourseBean items, showing a name, a rounded cover image, a read-only star
 * rating and a play icon for video courses only. The adapter is raw-typed, so HelperBindData casts
 * getData(position) to CourseBean and keeps it final. That lets the play icon's listener pass the
 * bean and the position to playerVideo.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.widget.SimpleRatingView;

/**
 * 学习课程  Adapter
 */
public class LearningCourseAdapter extends HelperRecyclerViewAdapter {

    public LearningCourseAdapter(Context context, int... layoutResIds) {
        super(context, R.layout.item_rlv_learning_course);
    }

    public LearningCourseAdapter(List<CourseBean> data, Context context, int... layoutResIds) {
        super(data, context, layoutResIds);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder viewHolder, final int position, Object item) {
        final CourseBean bean = (CourseBean) getData(position);
        viewHolder.setText(R.id.name_tv, bean.Name);

        ImageView course_iv = viewHolder.getView(R.id.course_iv);
        ImageView player_iv = viewHolder.getView(R.id.player_iv);
        player_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerVideo(bean, position);
            }
        });

        XLHRatingBar xlhRatingBar = viewHolder.getView(R.id.star_bar_v);
        // A new SimpleRatingView(20, 20) is set on every bind, and the bar is then disabled so
        // users cannot change the rating that setRating takes from bean.starNum.
        xlhRatingBar.setRatingView(new SimpleRatingView(20, 20));
        xlhRatingBar.setEnabled(false);
        xlhRatingBar.setRating(bean.starNum);

        // Visibility is set in both branches because recycled rows keep the previous row's state;
        // GONE also removes the space the icon takes.
        if (bean.isVideo)
            player_iv.setVisibility(View.VISIBLE);
        else
            player_iv.setVisibility(View.GONE);

        String imgUrl = bean.imgUrl;
        // No cover load is started for an empty URL.
        if (StringUtil.isNotEmpty(imgUrl))
            LoadImageUtils.glideLoadCornerAllImage(mContext, imgUrl, course_iv);
    }

    private void playerVideo(CourseBean item, int position) {

    }

}
