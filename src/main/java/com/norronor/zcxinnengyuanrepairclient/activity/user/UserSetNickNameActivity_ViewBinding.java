/*
 * Butter Knife view binding for the nickname screen. The constructors look up five views under a
 * root view and store them in the activity's fields. They also wire the submit button so that a
 * tap calls the activity's onViewClicked. unbind reverses this by clearing those fields and the
 * button's listener, and it may run only once for each binding.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserSetNickNameActivity_ViewBinding implements Unbinder {
  private UserSetNickNameActivity target;

  /**
   * Kept apart from the activity field so that unbind can still detach the click listener after
   * the activity's own reference has been nulled.
   */
  private View nicknameSubmitBtnView;

  @UiThread
  public UserSetNickNameActivity_ViewBinding(UserSetNickNameActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetNickNameActivity_ViewBinding(final UserSetNickNameActivity target, View source) {
    this.target = target;

    target.nicknameHintTv = Utils.findRequiredViewAsType(source, R.id.nickname_hint_tv, "field 'nicknameHintTv'", TextView.class);
    target.nickNameEt = Utils.findRequiredViewAsType(source, R.id.nick_name_et, "field 'nickNameEt'", EditText.class);
    target.nicknameLl = Utils.findRequiredViewAsType(source, R.id.nickname_ll, "field 'nicknameLl'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.nickname_submit_btn, "field 'nicknameSubmitBtn' and method 'onViewClicked'");
    target.nicknameSubmitBtn = Utils.castView(view, R.id.nickname_submit_btn, "field 'nicknameSubmitBtn'", Button.class);
    nicknameSubmitBtnView = view;
    // The debouncing listener ignores further taps until its posted re-enable runs, so a quick
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.nicknameSubmitLl = Utils.findRequiredViewAsType(source, R.id.nickname_submit_ll, "field 'nicknameSubmitLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameHintTv = null;
    target.nickNameEt = null;
    target.nicknameLl = null;
    target.nicknameSubmitBtn = null;
    target.nicknameSubmitLl = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    nicknameSubmitBtnView.setOnClickListener(null);
    nicknameSubmitBtnView = null;
  }
}
