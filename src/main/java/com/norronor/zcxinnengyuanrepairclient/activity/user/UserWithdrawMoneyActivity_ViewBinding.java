/*
 * Connects UserWithdrawMoneyActivity's annotated fields to the views in its layout and sends
 * clicks on the account row and the submit button to onViewClicked. The one-argument constructor
 * looks the views up in the window's decor view. A required view that is missing or of the wrong
 * type makes the lookup fail. unbind undoes all of this and may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserWithdrawMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private UserWithdrawMoneyActivity target;

  /**
   * These views are kept so unbind can remove the click listeners installed on them.
   */
  private View accountRlView;
  private View submitBtnView;

  @UiThread
  public UserWithdrawMoneyActivity_ViewBinding(UserWithdrawMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWithdrawMoneyActivity_ViewBinding(final UserWithdrawMoneyActivity target,
      View source) {
    this.target = target;

    View view;
    target.alipayAccountTv = Utils.findRequiredViewAsType(source, R.id.alipay_account_tv, "field 'alipayAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.account_rl, "field 'accountRl' and method 'onViewClicked'");
    target.accountRl = Utils.castView(view, R.id.account_rl, "field 'accountRl'", RelativeLayout.class);
    accountRlView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. Both views share one handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.moneyEt = Utils.findRequiredViewAsType(source, R.id.money_et, "field 'moneyEt'", EditText.class);
    target.canUseMoneyTv = Utils.findRequiredViewAsType(source, R.id.can_use_money_tv, "field 'canUseMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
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
    UserWithdrawMoneyActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alipayAccountTv = null;
    target.accountRl = null;
    target.moneyEt = null;
    target.canUseMoneyTv = null;
    target.submitBtn = null;

    // The listeners are removed so these views no longer reference the activity.
    accountRlView.setOnClickListener(null);
    accountRlView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
