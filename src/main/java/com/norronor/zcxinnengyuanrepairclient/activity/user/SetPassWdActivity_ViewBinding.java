/*
 * Connects SetPassWdActivity's annotated fields to views found under a root view and routes clicks
 * on the code text and the submit button to onViewClicked. The one-argument constructor searches
 * the activity's window decor view. unbind clears every field and both listeners, and a second
 * call throws because target is already null.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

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

public class SetPassWdActivity_ViewBinding implements Unbinder {
  private SetPassWdActivity target;

  /**
   * The click-bound views are kept here so unbind can remove their listeners.
   */
  private View view2131296845;
  private View view2131297030;

  @UiThread
  public SetPassWdActivity_ViewBinding(SetPassWdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPassWdActivity_ViewBinding(final SetPassWdActivity target, View source) {
    this.target = target;

    View view;
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.phoneCodeEt = Utils.findRequiredViewAsType(source, R.id.phone_code_et, "field 'phoneCodeEt'", EditText.class);
    // findRequiredView fails when the id is absent from the layout; the string names the field and
    // method for that failure message.
    view = Utils.findRequiredView(source, R.id.phone_code_tv, "field 'phoneCodeTv' and method 'onViewClicked'");
    target.phoneCodeTv = Utils.castView(view, R.id.phone_code_tv, "field 'phoneCodeTv'", TextView.class);
    view2131296845 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.passwdFirstEt = Utils.findRequiredViewAsType(source, R.id.passwd_first_et, "field 'passwdFirstEt'", EditText.class);
    target.passwdSecondEt = Utils.findRequiredViewAsType(source, R.id.passwd_second_et, "field 'passwdSecondEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297030 = view;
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
    SetPassWdActivity target = this.target;
    // target is the marker for a live binding; once it is null every binding has been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTv = null;
    target.phoneCodeEt = null;
    target.phoneCodeTv = null;
    target.passwdFirstEt = null;
    target.passwdSecondEt = null;
    target.submitBtn = null;

    view2131296845.setOnClickListener(null);
    view2131296845 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
