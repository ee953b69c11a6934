/*
 * Binds CheckTruthActivity's scanner view and hint text by id and routes hint clicks to its
 * no-argument onViewClicked(). unbind() clears the fields and removes the listener, and it throws
 * if called again.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.norronor.zcxinnengyuanrepairclient.R;

public class CheckTruthActivity_ViewBinding implements Unbinder {
  private CheckTruthActivity target;

  private View topHintTvView;

  @UiThread
  public CheckTruthActivity_ViewBinding(CheckTruthActivity target) {
    // Uses the window's decor view as root, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTruthActivity_ViewBinding(final CheckTruthActivity target, View source) {
    this.target = target;

    View view;
    target.qrZbv = Utils.findRequiredViewAsType(source, R.id.qr_zbv, "field 'qrZbv'", ZBarView.class);
    view = Utils.findRequiredView(source, R.id.top_hint_tv, "field 'topHintTv' and method 'onViewClicked'");
    target.topHintTv = Utils.castView(view, R.id.top_hint_tv, "field 'topHintTv'", TextView.class);
    // Kept so unbind() can remove the listener after the field is nulled.
    topHintTvView = view;
    // The debouncing listener ignores quick repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTruthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrZbv = null;
    target.topHintTv = null;

    topHintTvView.setOnClickListener(null);
    topHintTvView = null;
  }
}
