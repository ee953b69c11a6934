/*
 * Connects CommRlvActivity's list field to the view with id rlv_comm and clears it in unbind. The
 * lookup is required, so the constructor throws if that view is missing or is not a RecyclerView.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class CommRlvActivity_ViewBinding implements Unbinder {
  private CommRlvActivity target;

  @UiThread
  public CommRlvActivity_ViewBinding(CommRlvActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommRlvActivity_ViewBinding(CommRlvActivity target, View source) {
    this.target = target;

    target.rlvComm = Utils.findRequiredViewAsType(source, R.id.rlv_comm, "field 'rlvComm'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommRlvActivity target = this.target;
    // A second unbind call throws here before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvComm = null;
  }
}
