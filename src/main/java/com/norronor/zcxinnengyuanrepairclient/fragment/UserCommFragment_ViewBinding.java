/*
 * Binds the list and refresh layout of UserCommFragment to views found in the inflated layout when
 * constructed, and clears them again in unbind, which may run only once for each binding.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.zcxinnengyuanrepairclient.R;

public class UserCommFragment_ViewBinding implements Unbinder {
    private UserCommFragment target;

    @UiThread
    public UserCommFragment_ViewBinding(UserCommFragment target, View source) {
        this.target = target;

        target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.m_srl, "field 'mSrl'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserCommFragment target = this.target;
        // A second unbind finds target already null and throws, so the owner may call it just
        // once, after the views are no longer used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlv = null;
        target.mSrl = null;
    }
}
