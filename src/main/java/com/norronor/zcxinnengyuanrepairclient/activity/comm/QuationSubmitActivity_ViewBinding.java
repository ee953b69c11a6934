/*
 * Wires QuationSubmitActivity's question field, counter and submit button to its layout, and sends
 * button clicks to onViewClicked. The lookups throw if a required view is missing or has another
 * type, so the layout must contain all three ids. The decor-view constructor must be called after
 * the content view is set.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class QuationSubmitActivity_ViewBinding implements Unbinder {
  private QuationSubmitActivity target;

  private View view7f090306;

  @UiThread
  public QuationSubmitActivity_ViewBinding(QuationSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuationSubmitActivity_ViewBinding(final QuationSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.questionEt = Utils.findRequiredViewAsType(source, R.id.question_et, "field 'questionEt'", EditText.class);
    target.questionTv = Utils.findRequiredViewAsType(source, R.id.question_tv, "field 'questionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    // Holding the button here lets unbind remove the click listener later.
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuationSubmitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind throw "Bindings already
    // cleared."
    this.target = null;

    target.questionEt = null;
    target.questionTv = null;
    target.submitBtn = null;

    // Removing the listener stops the button from calling back into the activity after unbinding.
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
  }
}
