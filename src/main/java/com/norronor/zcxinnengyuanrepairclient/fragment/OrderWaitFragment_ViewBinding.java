/*
 * Connects OrderWaitFragment's annotated fields to the views found under the given root, and
 * routes clicks on choose_all_ll and sunmit_btn to onViewClicked. unbind reverses both steps and
 * can run only once per binding.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.zcxinnengyuanrepairclient.R;

public class OrderWaitFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as released.
   */
  private OrderWaitFragment target;

  /**
   * Kept so unbind can remove the click listeners it set.
   */
  private View chooseAllLlView;
  private View sunmitBtnView;

  @UiThread
  public OrderWaitFragment_ViewBinding(final OrderWaitFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type; the message names the field.
    target.mRlvWaitOrder = Utils.findRequiredViewAsType(source, R.id.m_rlv_wait_order, "field 'mRlvWaitOrder'", RecyclerView.class);
    target.chooseAllIc = Utils.findRequiredViewAsType(source, R.id.choose_all_ic, "field 'chooseAllIc'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.choose_all_ll, "field 'chooseAllLl' and method 'onViewClicked'");
    target.chooseAllLl = Utils.castView(view, R.id.choose_all_ll, "field 'chooseAllLl'", LinearLayout.class);
    chooseAllLlView = view;
    // ButterKnife's debouncing listener ignores repeated rapid clicks before forwarding a tap to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunmit_btn, "field 'sunmitBtn' and method 'onViewClicked'");
    target.sunmitBtn = Utils.castView(view, R.id.sunmit_btn, "field 'sunmitBtn'", TextView.class);
    sunmitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.MSrl = Utils.findRequiredViewAsType(source, R.id._m_srl, "field 'MSrl'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWaitFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvWaitOrder = null;
    target.chooseAllIc = null;
    target.chooseAllLl = null;
    target.sunmitBtn = null;
    target.MSrl = null;

    // Removing the listeners stops the views from holding the fragment through them.
    chooseAllLlView.setOnClickListener(null);
    chooseAllLlView = null;
    sunmitBtnView.setOnClickListener(null);
    sunmitBtnView = null;
  }
}
