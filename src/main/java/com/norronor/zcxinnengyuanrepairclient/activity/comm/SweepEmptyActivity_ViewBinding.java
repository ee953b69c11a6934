/*
 * Binds SweepEmptyActivity's DragView field feedbackDragBtn, from the window's decor view or from
 * a given root, and nulls it again in unbind(). unbind() clears target first, so calling it twice
 * throws IllegalStateException.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.DragView;

public class SweepEmptyActivity_ViewBinding implements Unbinder {
  private SweepEmptyActivity target;

  @UiThread
  public SweepEmptyActivity_ViewBinding(SweepEmptyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepEmptyActivity_ViewBinding(SweepEmptyActivity target, View source) {
    this.target = target;

    // Throws if R.id.feedback_drag_btn is missing from source or cannot be cast to DragView.
    target.feedbackDragBtn = Utils.findRequiredViewAsType(source, R.id.feedback_drag_btn, "field 'feedbackDragBtn'", DragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepEmptyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackDragBtn = null;
  }
}
