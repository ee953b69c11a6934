/*
 * Lists the user's own courses, each with a title, a coloured review or viewing status, a
 * read-only star rating and a thumbnail extracted from the course video. The status arrives as a
 * string code that a switch turns into a label and a colour. Tapping the play icon forwards the
 * row's bean and position to playerVideo. Thumbnail extraction runs on a new thread for each bind
 * that has a video URL, and the context has to be an Activity.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.VideoUtils;
import main.java.com.yunmo.commonlib.utils.widget.StarBarView;

public class CourseOfMeAdapter extends HelperRecyclerViewAdapter {
    public CourseOfMeAdapter(List data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * layoutIds is not used; the row layout is always item_rlv_course_of_me.
     */
    public CourseOfMeAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_course_of_me);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, final int position, Object item) {
        final CourseBean bean = (CourseBean) getData(position);
        helperHolder.setText(R.id.name_tv, bean.Name);
        final ImageView courseIv = helperHolder.getView(R.id.img_iv);
        ImageView playerIv = helperHolder.getView(R.id.player_iv);
        TextView statuTv = helperHolder.getView(R.id.statu_tv);

        // A String switch throws NullPointerException on a null status, and a code outside -1 to 3
        // matches no case, leaving the label's text and colour as they were. Codes -1, 0 and 1 are
        // review states (rejected, pending, approved), and 2 and 3 mean watched and not finished;
        // only 2 is shown in green, and every other code in orange.
        switch (bean.status){
            case "-1" :
                statuTv.setText("审核拒绝");
                statuTv.setTextColor(Color.parseColor("#FF6E03"));
                break;

            case "0" :
                statuTv.setText("审核中");
                statuTv.setTextColor(Color.parseColor("#FF6E03"));
                break;

            case "1" :
                statuTv.setText("审核通过");
                statuTv.setTextColor(Color.parseColor("#FF6E03"));
                break;

            case "2" :
                statuTv.setText("已看完");
                statuTv.setTextColor(Color.parseColor("#00B150"));
                break;

            case "3" :
                statuTv.setText("未看完");
                statuTv.setTextColor(Color.parseColor("#FF6E03"));
                break;
        }
        playerIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerVideo(bean, position);
            }
        });
        // The thumbnail is extracted on a worker thread and posted back with runOnUiThread, which
        // requires mContext to be an Activity. A null bitmap changes nothing, and so does one that
        // comes back after the row was bound to another course.
        courseIv.setTag(R.id.img_iv, bean.videoUrl);
        if (StringUtil.isNotEmpty(bean.videoUrl))
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = VideoUtils.thumbVideo(bean.videoUrl, true);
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
        StarBarView starBar = helperHolder.getView(R.id.star_bar);
        starBar.setEnabled(false);
        // If setStarMark throws for the given value, the bar falls back to five stars.
        try {
            starBar.setStarMark(bean.starNum);
        } catch (Exception e) {
            starBar.setStarMark(5);
        }
    }

    private void playerVideo(CourseBean bean, int position) {
    }
}
