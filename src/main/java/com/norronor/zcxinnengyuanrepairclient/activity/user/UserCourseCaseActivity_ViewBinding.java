/*
 * Connects UserCourseCaseActivity's frame field to the m_fl view: the constructors find it by id
 * under the given root, or under the window's decor view, and unbind sets the field back to null.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserCourseCaseActivity_ViewBinding implements Unbinder {
  private UserCourseCaseActivity target;

  @UiThread
  public UserCourseCaseActivity_ViewBinding(UserCourseCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCourseCaseActivity_ViewBinding(UserCourseCaseActivity target, View source) {
    this.target = target;

    target.mFl = Utils.findRequiredViewAsType(source, R.id.m_fl, "field 'mFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCourseCaseActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFl = null;
  }
}
