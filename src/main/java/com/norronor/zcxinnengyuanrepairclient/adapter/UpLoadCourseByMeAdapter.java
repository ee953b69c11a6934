/*
 * Binds CourseBean rows into a course list item: date, status and name text, a star bar for the
 * course's star count, a cover image with rounded corners, and a play icon that is shown only for
 * video courses. The adapter extends the raw HelperRecyclerViewAdapter type. HelperBindData
 * therefore casts each item from getData(position) itself, so the list must hold only CourseBean
 * objects. Tapping the play icon passes the bound bean and its position to playerVideo.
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

public class UpLoadCourseByMeAdapter extends HelperRecyclerViewAdapter {


    public UpLoadCourseByMeAdapter(List<CourseBean> list, Context context, int... layoutId) {
        super(list, context, layoutId);
    }

    /**
     * Inflates the fixed upload-course item layout; any layoutId values passed in are not
     * forwarded to the superclass.
     */
    public UpLoadCourseByMeAdapter(Context context, int... layoutId) {
        super(context, R.layout.item_rlv_upload_course);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, Object data) {
        // The bean is final so the play-icon listener below captures the row it was bound with. An
        // item that is not a CourseBean throws ClassCastException here.
        final CourseBean bean = (CourseBean) getData(position);
        holder.setText(R.id.date_tv, bean.createDate);
        holder.setText(R.id.status_tv, bean.status);
        holder.setText(R.id.name_tv, bean.Name);
        ImageView courseIv = holder.getView(R.id.course_iv);
        final ImageView playerIv = holder.getView(R.id.player_iv);
        playerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerVideo(bean, position);
            }
        });
        XLHRatingBar starBar = holder.getView(R.id.star_bar_v);
        // The star bar gets its rating view before its rating is set, and it is disabled so it
        // serves as a display of bean.starNum rather than an input.
        starBar.setRatingView(new SimpleRatingView(20, 20));
        starBar.setEnabled(false);
        starBar.setRating(bean.starNum);
        // Visibility is set in both branches, so a recycled row that showed the play icon for a
        // video loses it when rebound to a non-video course.
        if (bean.isVideo) {
            playerIv.setVisibility(View.VISIBLE);
        } else {
            playerIv.setVisibility(View.GONE);
        }
        String url = bean.imgUrl;
        // No image load is started for an empty imgUrl.
        if (StringUtil.isNotEmpty(url)) {
            LoadImageUtils.glideLoadCornerAllImage(mContext, url, courseIv);
        }

    }

    /**
     * 播放视频
     */
    private void playerVideo(CourseBean courseBean, int position) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
