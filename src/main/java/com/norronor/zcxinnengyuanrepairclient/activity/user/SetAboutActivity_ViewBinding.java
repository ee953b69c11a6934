/*
 * Connects SetAboutActivity's annotated fields to the views in its layout and sends clicks on the
 * protocol and update rows to onViewClicked. The constructor looks up each view by id and checks
 * its type. It keeps the two clickable views so that unbind can detach their listeners. unbind
 * clears the activity's fields and may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class SetAboutActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  private SetAboutActivity target;

  /**
   * These two views are kept only so that unbind can remove their click listeners.
   */
  private View protocolRlView;
  private View updateRlView;

  @UiThread
  public SetAboutActivity_ViewBinding(SetAboutActivity target) {
    // Uses the window's decor view as the root for lookups, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAboutActivity_ViewBinding(final SetAboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in the error.
    target.aboutIv = Utils.findRequiredViewAsType(source, R.id.about_iv, "field 'aboutIv'", ImageView.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    target.protocolHintTv = Utils.findRequiredViewAsType(source, R.id.protocol_hint_tv, "field 'protocolHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.protocol_rl, "field 'protocolRl' and method 'onViewClicked'");
    target.protocolRl = Utils.castView(view, R.id.protocol_rl, "field 'protocolRl'", RelativeLayout.class);
    protocolRlView = view;
    // The debouncing listener calls doClick, which passes the clicked view on so the activity can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.updateHintTv = Utils.findRequiredViewAsType(source, R.id.update_hint_tv, "field 'updateHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_rl, "field 'updateRl' and method 'onViewClicked'");
    target.updateRl = Utils.castView(view, R.id.update_rl, "field 'updateRl'", RelativeLayout.class);
    updateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAboutActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutIv = null;
    target.versionTv = null;
    target.protocolHintTv = null;
    target.protocolRl = null;
    target.updateHintTv = null;
    target.updateRl = null;

    protocolRlView.setOnClickListener(null);
    protocolRlView = null;
    updateRlView.setOnClickListener(null);
    updateRlView = null;
  }
}
