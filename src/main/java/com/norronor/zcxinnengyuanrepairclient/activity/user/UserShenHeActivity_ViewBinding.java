/*
 * Butter Knife binding for the review screen. It finds the single required RecyclerView under the
 * given root and assigns it to the activity. unbind clears that field and refuses to run a second
 * time.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserShenHeActivity_ViewBinding implements Unbinder {
  private UserShenHeActivity target;

  @UiThread
  public UserShenHeActivity_ViewBinding(UserShenHeActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run before
    // this.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserShenHeActivity_ViewBinding(UserShenHeActivity target, View source) {
    this.target = target;

    target.shenheRlv = Utils.findRequiredViewAsType(source, R.id.shenhe_rlv, "field 'shenheRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShenHeActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shenheRlv = null;
  }
}
