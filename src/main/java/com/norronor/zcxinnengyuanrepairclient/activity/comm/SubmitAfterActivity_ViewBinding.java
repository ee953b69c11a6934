/*
 * Binds SubmitAfterActivity's result image, two result text views and OK button from a root view,
 * and routes the button's click to target.onViewClicked(). The one-argument constructor uses the
 * window's decor view as that root. unbind() nulls every bound field and removes the click
 * listener, and it can succeed only once because a second call finds target already null and
 * throws.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class SubmitAfterActivity_ViewBinding implements Unbinder {
  private SubmitAfterActivity target;

  /**
   * Kept separately so unbind() can still detach the click listener after target.okBtn has been
   * set to null.
   */
  private View okBtnView;

  @UiThread
  public SubmitAfterActivity_ViewBinding(SubmitAfterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitAfterActivity_ViewBinding(final SubmitAfterActivity target, View source) {
    this.target = target;

    View view;
    target.resultIv = Utils.findRequiredViewAsType(source, R.id.result_iv, "field 'resultIv'", ImageView.class);
    target.resultTv = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultTv'", TextView.class);
    target.resultHintTv = Utils.findRequiredViewAsType(source, R.id.result_hint_tv, "field 'resultHintTv'", TextView.class);
    // findRequiredView throws if the id is absent from source, and the message names both the
    // field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    okBtnView = view;
    // The debouncing listener filters rapid repeat taps before they reach onViewClicked.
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
    SubmitAfterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind() call fail at the check above.
    this.target = null;

    target.resultIv = null;
    target.resultTv = null;
    target.resultHintTv = null;
    target.okBtn = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
