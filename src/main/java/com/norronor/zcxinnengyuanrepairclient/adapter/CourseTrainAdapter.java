/*
 * Binds training course rows with a title, a read-only star rating and a thumbnail taken from the
 * course video on a worker thread. Unlike the other course adapters, the star bar uses the view id
 * starBar_Vv, and a negative rating is replaced before display.
 */
package com.norronor.zcxinnengyuanrepairclient.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.bean.CourseBean;

import java.util.List;

import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewAdapter;
import main.java.com.yunmo.commonlib.adapter.rvladapter.HelperRecyclerViewHolder;
import main.java.com.yunmo.commonlib.utils.StringUtil;
import main.java.com.yunmo.commonlib.utils.picture.VideoUtils;
import main.java.com.yunmo.commonlib.utils.widget.StarBarView;

public class CourseTrainAdapter extends HelperRecyclerViewAdapter{

    public CourseTrainAdapter(List data, Context context, int... layoutIds) {
        super(data, context, layoutIds);
    }

    /**
     * layoutIds is not passed on; rows always use item_rlv_course_train.
     */
    public CourseTrainAdapter(Context context, int... layoutIds) {
        super(context, R.layout.item_rlv_course_train);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder helperHolder, int position, Object item) {
        final CourseBean trainBean= (CourseBean) getData(position);
        helperHolder.setText(R.id.name_tv,trainBean.Name);
        final ImageView courseIv= helperHolder.getView(R.id.img_iv);
        ImageView PlayIv= helperHolder.getView(R.id.player_iv);
        PlayIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Disabled so the stars only display the rating and cannot be changed.
        StarBarView starBar= helperHolder.getView(R.id.starBar_Vv);
        starBar.setEnabled(false);
        try{
            // A negative rating is written back into the bean as 5, so starNum -1 shows five stars
            // and stays 5 for later binds of the same item. If setStarMark still throws, the catch
            // shows five stars without changing the bean.
            if(trainBean.starNum<0) trainBean.starNum=5;
            starBar.setStarMark(trainBean.starNum);
        }catch (Exception e){
            starBar.setStarMark(5);
        }
        // The thumbnail is built on a worker thread and applied on the UI thread. This needs
        // mContext to be an Activity, and nothing happens when no bitmap is returned or when it
        // comes back after the row was bound to another course.
        courseIv.setTag(R.id.img_iv, trainBean.videoUrl);
        // With no video URL no thread is started, but the tag above has still changed, so a late
        // bitmap from an earlier item is ignored.
        if(StringUtil.isNotEmpty(trainBean.videoUrl)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap= VideoUtils.thumbVideo(trainBean.videoUrl,true);
                    if(bitmap!=null){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (trainBean.videoUrl.equals(courseIv.getTag(R.id.img_iv)))
                                    courseIv.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
