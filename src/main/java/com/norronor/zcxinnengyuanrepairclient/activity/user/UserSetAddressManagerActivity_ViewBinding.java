/*
 * Connects the three annotated fields of UserSetAddressManagerActivity to views in its window and
 * routes submit_btn clicks to onViewClicked; unbind undoes both.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserSetAddressManagerActivity_ViewBinding implements Unbinder {
  private UserSetAddressManagerActivity target;

  private View view2131297030;

  @UiThread
  public UserSetAddressManagerActivity_ViewBinding(UserSetAddressManagerActivity target) {
    // Views are looked up from the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetAddressManagerActivity_ViewBinding(final UserSetAddressManagerActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlvAddressManager = Utils.findRequiredViewAsType(source, R.id.rlv_address_manager, "field 'rlvAddressManager'", RecyclerView.class);
    // The required lookups throw if the id is missing from the layout; the button is kept in
    // view2131297030 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297030 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap starts
    // UserSetAddressActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.submitLl = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submitLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetAddressManagerActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvAddressManager = null;
    target.submitBtn = null;
    target.submitLl = null;

    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
