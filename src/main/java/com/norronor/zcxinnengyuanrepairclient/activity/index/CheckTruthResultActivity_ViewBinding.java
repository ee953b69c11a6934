/*
 * Binds CheckTruthResultActivity's image, name text and prise row by id and sends row clicks to
 * onViewClicked(). unbind() nulls the three fields and detaches the row listener; a second call
 * throws IllegalStateException.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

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

public class CheckTruthResultActivity_ViewBinding implements Unbinder {
  private CheckTruthResultActivity target;

  private View priseRlView;

  @UiThread
  public CheckTruthResultActivity_ViewBinding(CheckTruthResultActivity target) {
    // Looks up views from the window's decor view, which needs the content view set first, as the
    // activity's onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTruthResultActivity_ViewBinding(final CheckTruthResultActivity target, View source) {
    this.target = target;

    View view;
    target.imgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'imgIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    // The row is looked up once as a plain view and then cast, so the same reference serves both
    // the field and the listener.
    view = Utils.findRequiredView(source, R.id.prise_rl, "field 'priseRl' and method 'onViewClicked'");
    target.priseRl = Utils.castView(view, R.id.prise_rl, "field 'priseRl'", RelativeLayout.class);
    priseRlView = view;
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
    CheckTruthResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.nameTv = null;
    target.priseRl = null;

    // Detaching the listener drops the row's reference to the activity held by the click callback.
    priseRlView.setOnClickListener(null);
    priseRlView = null;
  }
}
