/*
 * Binds the activity's four view fields to their layout views and routes taps on search_tv to
 * onViewClicked through a debouncing click listener. unbind nulls those fields and removes the
 * listener, and a second call throws.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserQuestionUsualActivity_ViewBinding implements Unbinder {
  private UserQuestionUsualActivity target;

  private View searchTvView;

  @UiThread
  public UserQuestionUsualActivity_ViewBinding(UserQuestionUsualActivity target) {
    // Uses the window's decor view as the root for looking up every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQuestionUsualActivity_ViewBinding(final UserQuestionUsualActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
    target.historyRlv = Utils.findRequiredViewAsType(source, R.id.history_rlv, "field 'historyRlv'", RecyclerView.class);
    // One lookup serves both the searchTv field and the click handler, and the view is kept so
    // unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionUsualActivity target = this.target;
    // target is nulled on the first unbind, so this check makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlv = null;
    target.historyRlv = null;
    target.searchTv = null;
    target.searchEt = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
