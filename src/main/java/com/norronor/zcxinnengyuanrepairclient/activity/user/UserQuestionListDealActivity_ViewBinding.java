/*
 * Fills the activity's bound view fields from a root view and sends clicks on the praise and
 * collect rows to onViewClicked. It keeps those two row views so that unbind can detach their
 * listeners and null every bound field, which stops further clicks from reaching the activity.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserQuestionListDealActivity_ViewBinding implements Unbinder {
    private UserQuestionListDealActivity target;

    /**
     * Holds the praise row so unbind can remove its click listener.
     */
    private View view2131296860;

    /**
     * Holds the collect row for the same reason.
     */
    private View view2131296464;

    @UiThread
    public UserQuestionListDealActivity_ViewBinding(UserQuestionListDealActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set; the
        // activity calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserQuestionListDealActivity_ViewBinding(final UserQuestionListDealActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when a required view is
        // missing or has the wrong type.
        target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
        target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
        target.answerEt = Utils.findRequiredViewAsType(source, R.id.answer_et, "field 'answerEt'", EditText.class);
        target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
        target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praiseIv'", ImageView.class);
        target.praiseNumTv = Utils.findRequiredViewAsType(source, R.id.praise_num_tv, "field 'praiseNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.praise_ll, "field 'praiseLl' and method 'onViewClicked'");
        target.praiseLl = Utils.castView(view, R.id.praise_ll, "field 'praiseLl'", LinearLayout.class);
        view2131296860 = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a fast double tap triggers at most one statusChange request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.collectIv = Utils.findRequiredViewAsType(source, R.id.collect_iv, "field 'collectIv'", ImageView.class);
        target.collectNumTv = Utils.findRequiredViewAsType(source, R.id.collect_num_tv, "field 'collectNumTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.collect_ll, "field 'collectLl' and method 'onViewClicked'");
        target.collectLl = Utils.castView(view, R.id.collect_ll, "field 'collectLl'", LinearLayout.class);
        view2131296464 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserQuestionListDealActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.detailTv = null;
        target.mRlv = null;
        target.answerEt = null;
        target.bottomRl = null;
        target.praiseIv = null;
        target.praiseNumTv = null;
        target.praiseLl = null;
        target.collectIv = null;
        target.collectNumTv = null;
        target.collectLl = null;
        target.dateTv = null;

        // Removing the listeners means the rows no longer hold references back to the activity.
        view2131296860.setOnClickListener(null);
        view2131296860 = null;
        view2131296464.setOnClickListener(null);
        view2131296464 = null;
    }
}
