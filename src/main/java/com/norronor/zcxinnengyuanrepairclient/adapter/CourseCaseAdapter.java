/*
 * Binds course rows in one of two modes chosen by useCollect. In the first mode, course items get
 * a read-only star rating and a thumbnail taken from the course video. In the second, info items
 * get a title, a date and a remote image, and no stars. The mode flag decides which bean type
 * getData is cast to, so it must match the list set before rows are bound. Thumbnails come from a
 * background thread started for each bind that has a video URL, and are posted back through the
 * activity.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;
import com.norronor.zcxinnengyuanrepairclient.bean.InfoBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.LoadImageUtils;
import main.java.com.yunmo.commonlib.utils.picture.VideoUtils;
import main.java.com.yunmo.commonlib.utils.widget.StarBarView;

public class CourseCaseAdapter extends HelperRecyclerViewAdapter {

    /**
     * When true, items are CourseBean; when false, items are InfoBean. A list of the other type
     * ends in a ClassCastException at bind time.
     */
    private boolean useCollect = true;

    public CourseCaseAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_course_case);
    }

    public CourseCaseAdapter(List data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * Call before the list is shown; this setter only stores the flag and does not redraw rows
     * already bound.
     */
    public void setUseCollect(boolean useCollect) {
        this.useCollect = useCollect;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, Object item) {
        if (useCollect) {
            final CourseBean bean = (CourseBean) getData(position);
            helperHolder.setText(R.id.name_tv, bean.Name);
            final ImageView courseIv = helperHolder.getView(R.id.img_iv);
            ImageView playerIv = helperHolder.getView(R.id.player_iv);
            StarBarView starBar = helperHolder.getView(R.id.star_bar);
            // Disabled so the bar only displays the course's stars and the user cannot change
            // them.
            starBar.setEnabled(false);
            starBar.setStarMark(bean.starNum);
            // The video thumbnail is extracted on a worker thread and posted back through
            // runOnUiThread, because views may only be touched on the UI thread. mContext must be
            // an Activity. The view is tagged with its course's video, so a bitmap that comes back
            // after the row was bound to another course is dropped.
            courseIv.setTag(R.id.img_iv, bean.videoUrl);
            // With no video URL no thread starts, but the tag set above has still changed, so a
            // late bitmap from an earlier course is dropped.
            if (StringUtil.isNotEmpty(bean.videoUrl))
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap bitmap = VideoUtils.thumbVideo(bean.videoUrl,true);
                        // A null result from thumbVideo ends the thread without touching the view.
                        if (bitmap != null)
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean.videoUrl.equals(courseIv.getTag(R.id.img_iv)))
                                        courseIv.setImageBitmap(bitmap);
                                }
                            });
                    }
                }).start();
        } else {
            final InfoBean bean = (InfoBean) getData(position);
            helperHolder.setText(R.id.name_tv, bean.Title);
            ImageView imgIv = helperHolder.getView(R.id.img_iv);
            ImageView playerIv = helperHolder.getView(R.id.player_iv);
            TextView dateTv = helperHolder.getView(R.id.date_tv);
            dateTv.setText(bean.dateDetail);
            // In this mode the date label is shown and the star bar hidden, since info items carry
            // no rating.
            dateTv.setVisibility(View.VISIBLE);
            StarBarView starBar = helperHolder.getView(R.id.star_bar);
            starBar.setVisibility(View.GONE);
            if (StringUtil.isNotEmpty(bean.imgUrl))
                LoadImageUtils.glideLoadCornerAllImage(mContext, bean.imgUrl, imgIv);
        }
    }
}
