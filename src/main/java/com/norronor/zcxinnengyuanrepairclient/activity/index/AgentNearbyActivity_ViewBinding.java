/*
 * Binds AgentNearbyActivity's search field, clear icon and list to its fields, and sends debounced
 * taps on the clear icon to its onViewClicked. The one-argument constructor binds against the
 * window's decor view, so the content view must already be set. unbind clears the fields and
 * detaches the listener, and it may be called only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class AgentNearbyActivity_ViewBinding implements Unbinder {
  private AgentNearbyActivity target;

  /**
   * Keeps the clear icon so unbind can still remove its click listener after the activity's own
   * field has been nulled.
   */
  private View view7f0801bf;

  @UiThread
  public AgentNearbyActivity_ViewBinding(AgentNearbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentNearbyActivity_ViewBinding(final AgentNearbyActivity target, View source) {
    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    view7f0801bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentNearbyActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.deleteIv = null;
    target.mRlv = null;

    view7f0801bf.setOnClickListener(null);
    view7f0801bf = null;
  }
}
