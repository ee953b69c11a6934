/*
 * Form screen for entering a training course: a name, a video, a detail text and an image.
 * ButterKnife binds the annotated views, and onClick dispatches the add-image and add-video
 * buttons. The toolbar has a back button and a green "发布" action. The action's click handler and
 * both button cases are empty, so no data is read or sent.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;

/**
 * 填写培训内容
 */
public class PublishCourseActicity extends BaseActivity {

    @BindView(R.id.name_hint_tv)
    TextView nameHintTv;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.name_rl)
    RelativeLayout nameRl;
    @BindView(R.id.video_iv)
    ImageView videoIv;
    @BindView(R.id.video_hint_tv)
    TextView videoHintTv;
    @BindView(R.id.add_video_iv)
    ImageView addVideoIv;
    @BindView(R.id.video_add_hint_tv)
    TextView videoAddHintTv;
    @BindView(R.id.video_rl)
    RelativeLayout videoRl;
    @BindView(R.id.detail_hint_tv)
    TextView detailHintTv;
    @BindView(R.id.detail_et)
    EditText detailEt;
    @BindView(R.id.word_num_tv)
    TextView wordNumTv;
    @BindView(R.id.detail_rl)
    RelativeLayout detailRl;
    @BindView(R.id.add_image_iv)
    ImageView addImageIv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_publish_course);
        // Binding must follow setContentView, because the @BindView ids are looked up in the
        // act_publish_course layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initToolBar() {
        super.initToolBar();

        showBackbtn();

        baseToolbar.setTitle("填写培训内容");
        // Adds the green "发布" text at size 16 to the right of the toolbar. Its click listener has
        // an empty body.
        baseToolbar.addRightText("发布", getResources().getColor(R.color.colorGreen), 16, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    /**
     * One handler covers both add buttons and switches on the view id. Neither case does anything
     * yet.
     */
    @OnClick({R.id.add_image_iv, R.id.add_video_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_image_iv:

                break;
            case R.id.add_video_iv:
                break;
        }
    }
}
