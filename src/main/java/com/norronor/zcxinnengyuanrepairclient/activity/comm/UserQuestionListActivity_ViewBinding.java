/*
 * Connects the question-list layout to four annotated fields of UserQuestionListActivity. Clicks
 * on the send button and on the add-question row go to the activity's one onViewClicked, which
 * tells them apart by view id. unbind clears the fields and listeners and may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserQuestionListActivity_ViewBinding implements Unbinder {
  private UserQuestionListActivity target;

  private View sendBtnView;

  private View addQuestionLlView;

  @UiThread
  public UserQuestionListActivity_ViewBinding(UserQuestionListActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserQuestionListActivity_ViewBinding(final UserQuestionListActivity target, View source) {
    this.target = target;

    View view;
    // The frame and the text field have no click binding, so they are only looked up and cast; a
    // missing or wrongly typed view throws at bind time.
    target.mFl = Utils.findRequiredViewAsType(source, R.id.m_fl, "field 'mFl'", FrameLayout.class);
    target.addQuestionEt = Utils.findRequiredViewAsType(source, R.id.add_question_et, "field 'addQuestionEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", Button.class);
    // Stored only so unbind can detach this listener.
    sendBtnView = view;
    // The debouncing listener filters rapid repeated taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_question_ll, "field 'addQuestionLl' and method 'onViewClicked'");
    target.addQuestionLl = Utils.castView(view, R.id.add_question_ll, "field 'addQuestionLl'", LinearLayout.class);
    addQuestionLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserQuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later call throw above; the activity's view fields are then
    // cleared so it holds no stale views.
    this.target = null;

    target.mFl = null;
    target.addQuestionEt = null;
    target.sendBtn = null;
    target.addQuestionLl = null;

    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    addQuestionLlView.setOnClickListener(null);
    addQuestionLlView = null;
  }
}
