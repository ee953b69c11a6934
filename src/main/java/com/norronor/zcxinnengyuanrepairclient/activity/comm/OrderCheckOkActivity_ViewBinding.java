/*
 * Connects the annotated fields of OrderCheckOkActivity to the views of its layout and routes
 * clicks on the address row and the submit button to onViewClicked. The constructor looks up each
 * view by id and throws if one is missing or has the wrong type. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind clears the activity's view fields and may be
 * called only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class OrderCheckOkActivity_ViewBinding implements Unbinder {
  private OrderCheckOkActivity target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View selectAddressView;
  private View submitBtnView;

  @UiThread
  public OrderCheckOkActivity_ViewBinding(OrderCheckOkActivity target) {
    // Without an explicit root, views are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderCheckOkActivity_ViewBinding(final OrderCheckOkActivity target, View source) {
    this.target = target;

    View view;
    target.positionIv = Utils.findRequiredViewAsType(source, R.id.position_iv, "field 'positionIv'", ImageView.class);
    target.orderAddressTv = Utils.findRequiredViewAsType(source, R.id.order_address_tv, "field 'orderAddressTv'", TextView.class);
    target.orderUserNamePhoneTv = Utils.findRequiredViewAsType(source, R.id.order_user_name_phone_tv, "field 'orderUserNamePhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_address_ll, "field 'selectAddressLl' and method 'onViewClicked'");
    target.selectAddressLl = Utils.castView(view, R.id.select_address_ll, "field 'selectAddressLl'", RelativeLayout.class);
    selectAddressView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a quick
    // double tap opens one picker or sends one order.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.submitLl = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submitLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCheckOkActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.positionIv = null;
    target.orderAddressTv = null;
    target.orderUserNamePhoneTv = null;
    target.selectAddressLl = null;
    target.mRlv = null;
    target.submitBtn = null;
    target.submitLl = null;

    selectAddressView.setOnClickListener(null);
    selectAddressView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
