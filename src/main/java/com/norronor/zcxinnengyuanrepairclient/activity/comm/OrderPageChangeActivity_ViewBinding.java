/*
 * Binds the frame field of OrderPageChangeActivity to the m_fl view, searching the window's decor
 * view when no root is given and throwing if the view is missing. unbind clears the field and
 * throws on a second call.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class OrderPageChangeActivity_ViewBinding implements Unbinder {
  private OrderPageChangeActivity target;

  @UiThread
  public OrderPageChangeActivity_ViewBinding(OrderPageChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPageChangeActivity_ViewBinding(OrderPageChangeActivity target, View source) {
    this.target = target;

    target.mFl = Utils.findRequiredViewAsType(source, R.id.m_fl, "field 'mFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPageChangeActivity target = this.target;
    // The cleared target marks this binding as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFl = null;
  }
}
