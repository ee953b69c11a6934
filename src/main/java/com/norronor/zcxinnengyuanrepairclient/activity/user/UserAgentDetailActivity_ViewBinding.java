/*
 * Connects UserAgentDetailActivity's annotated fields to views found under a root view and routes
 * clicks on the back icon, the address row and the contact row to onViewClicked. The one-argument
 * constructor uses the activity's window decor view as the root. unbind nulls all eight fields,
 * removes the three listeners, and throws if it is called again.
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

public class UserAgentDetailActivity_ViewBinding implements Unbinder {
  private UserAgentDetailActivity target;

  /**
   * Only the three clickable views are kept, because unbind must detach their listeners.
   */
  private View view2131296341;
  private View view2131296340;
  private View view2131296467;

  @UiThread
  public UserAgentDetailActivity_ViewBinding(UserAgentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgentDetailActivity_ViewBinding(final UserAgentDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required view fails fast if the layout lacks the id; castView then checks that it is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.agent_back_iv, "field 'agentBackIv' and method 'onViewClicked'");
    target.agentBackIv = Utils.castView(view, R.id.agent_back_iv, "field 'agentBackIv'", ImageView.class);
    view2131296341 = view;
    // Each clickable view gets its own debouncing listener that calls the same onViewClicked,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The display-only views are looked up and cast by type, with no listener attached.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addrsss_rl, "field 'addrsssRl' and method 'onViewClicked'");
    target.addrsssRl = Utils.castView(view, R.id.addrsss_rl, "field 'addrsssRl'", RelativeLayout.class);
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_rl, "field 'contactRl' and method 'onViewClicked'");
    target.contactRl = Utils.castView(view, R.id.contact_rl, "field 'contactRl'", RelativeLayout.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.detailImgIv = Utils.findRequiredViewAsType(source, R.id.detail_img_iv, "field 'detailImgIv'", ImageView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgentDetailActivity target = this.target;
    // target becomes null after the first unbind, so a repeated call throws instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agentBackIv = null;
    target.nameTv = null;
    target.addressTv = null;
    target.distanceTv = null;
    target.addrsssRl = null;
    target.contactRl = null;
    target.detailImgIv = null;
    target.detailTv = null;

    // Removing the listeners stops the views from calling back into an activity whose fields are
    // already null.
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
  }
}
