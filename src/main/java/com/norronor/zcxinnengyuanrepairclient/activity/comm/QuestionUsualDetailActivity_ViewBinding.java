/*
 * Looks up the detail, date and answer text views of QuestionUsualDetailActivity in its layout and
 * assigns them to the activity's fields; unbind clears them again. No click listeners are
 * attached, so unbind has no view to detach.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class QuestionUsualDetailActivity_ViewBinding implements Unbinder {
  private QuestionUsualDetailActivity target;

  @UiThread
  public QuestionUsualDetailActivity_ViewBinding(QuestionUsualDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionUsualDetailActivity_ViewBinding(QuestionUsualDetailActivity target, View source) {
    this.target = target;

    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.answerTv = Utils.findRequiredViewAsType(source, R.id.answer_tv, "field 'answerTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionUsualDetailActivity target = this.target;
    // A second unbind call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailTv = null;
    target.dateTv = null;
    target.answerTv = null;
  }
}
