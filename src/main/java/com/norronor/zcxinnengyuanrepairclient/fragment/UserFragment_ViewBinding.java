/*
 * Wires the seven view fields of UserFragment to the views in its layout, and routes taps on
 * header_iv and user_center_iv to onViewClicked; unbind later detaches those two listeners and
 * nulls every field. Each lookup is required, so a layout missing one of the ids fails here with a
 * message naming the field.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.zcxinnengyuanrepairclient.R;

public class UserFragment_ViewBinding implements Unbinder {
    private UserFragment target;

    /**
     * The two clickable views are kept so unbind can remove their listeners; by then the fields on
     * target are nulled and could not be used for that.
     */
    private View headerIvView;
    private View userCenterIvView;

    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View headerIv = Utils.findRequiredView(source, R.id.header_iv, "field 'headerIv' and method 'onViewClicked'");
        target.headerIv = Utils.castView(headerIv, R.id.header_iv, "field 'headerIv'", ImageView.class);
        headerIvView = headerIv;
        // A repeat tap that arrives before the main thread has handled the first is ignored, so a
        // quick double tap runs onViewClicked once.
        headerIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
        target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
        target.rlvFirst = Utils.findRequiredViewAsType(source, R.id.rlv_first, "field 'rlvFirst'", RecyclerView.class);
        target.rlvTwo = Utils.findRequiredViewAsType(source, R.id.rlv_two, "field 'rlvTwo'", RecyclerView.class);
        target.userSrl = Utils.findRequiredViewAsType(source, R.id.user_srl, "field 'userSrl'", SmartRefreshLayout.class);
        View userCenterIv = Utils.findRequiredView(source, R.id.user_center_iv, "field 'userCenterIv' and method 'onViewClicked'");
        target.userCenterIv = Utils.castView(userCenterIv, R.id.user_center_iv, "field 'userCenterIv'", ImageView.class);
        userCenterIvView = userCenterIv;
        userCenterIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        // A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerIv = null;
        target.nameTv = null;
        target.gradeTv = null;
        target.rlvFirst = null;
        target.rlvTwo = null;
        target.userSrl = null;
        target.userCenterIv = null;

        // Clearing the listeners drops their references to the fragment, so the views no longer
        // call onViewClicked after unbinding.
        headerIvView.setOnClickListener(null);
        headerIvView = null;
        userCenterIvView.setOnClickListener(null);
        userCenterIvView = null;
    }
}
