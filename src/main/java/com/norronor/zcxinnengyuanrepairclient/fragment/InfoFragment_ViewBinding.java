/*
 * Binds InfoFragment's five ButterKnife fields to views found in a given root, and clears them
 * again. The constructor looks up each id in source and fails if a view is missing or has the
 * wrong type; unbind nulls the same fields and may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.zcxinnengyuanrepairclient.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  @UiThread
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    // The description strings name the field in the error raised when its view cannot be found.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightIv = Utils.findRequiredViewAsType(source, R.id.right_iv, "field 'rightIv'", ImageView.class);
    target.toolbarRl = Utils.findRequiredViewAsType(source, R.id.toolbar_rl, "field 'toolbarRl'", RelativeLayout.class);
    target.mRlvInfo = Utils.findRequiredViewAsType(source, R.id.m_rlv_info, "field 'mRlvInfo'", RecyclerView.class);
    target.mSrlInfo = Utils.findRequiredViewAsType(source, R.id.m_srl_info, "field 'mSrlInfo'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // target is nulled just below, so a second unbind call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.rightIv = null;
    target.toolbarRl = null;
    target.mRlvInfo = null;
    target.mSrlInfo = null;
  }
}
