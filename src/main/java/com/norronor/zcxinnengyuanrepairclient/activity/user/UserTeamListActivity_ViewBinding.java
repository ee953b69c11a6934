/*
 * Butter Knife binding for the team screen. It assigns the required team RecyclerView from the
 * root view to the activity, and unbind nulls it exactly once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserTeamListActivity_ViewBinding implements Unbinder {
  private UserTeamListActivity target;

  @UiThread
  public UserTeamListActivity_ViewBinding(UserTeamListActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTeamListActivity_ViewBinding(UserTeamListActivity target, View source) {
    this.target = target;

    target.teamRlv = Utils.findRequiredViewAsType(source, R.id.team_rlv, "field 'teamRlv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTeamListActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamRlv = null;
  }
}
