/*
 * Shows a result screen with a draggable feedback button that opens FeedBackProductActivity when
 * tapped. The toolbar shows a back button, a title and a one-unit bottom divider in the colour
 * colorUserSetDivider.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.base.BaseActivity;
import main.java.com.yunmo.commonlib.utils.widget.DragView;

public class SweepEmptyActivity extends BaseActivity {
    @BindView(R.id.feedback_drag_btn)
    DragView feedbackDragBtn;
    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sweep_empty);
        ButterKnife.bind(this);
        mContext = this;

        // The listener is attached after ButterKnife.bind, which is what fills feedbackDragBtn;
        // attaching it earlier would find the field null.
        feedbackDragBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedBackProductActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        showBackbtn();
        baseToolbar.setTitle("查询结果");
        baseToolbar.setBottomDivider(getResources().getColor(R.color.colorUserSetDivider), 1);
    }
}
