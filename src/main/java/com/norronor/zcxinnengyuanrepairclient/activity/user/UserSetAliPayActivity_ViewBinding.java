/*
 * Connects the nine annotated fields of UserSetAliPayActivity to views in its window and routes
 * submit_btn clicks to onViewClicked; unbind clears the fields and the listener again.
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

public class UserSetAliPayActivity_ViewBinding implements Unbinder {
  private UserSetAliPayActivity target;

  private View view2131297030;

  @UiThread
  public UserSetAliPayActivity_ViewBinding(UserSetAliPayActivity target) {
    // Views are looked up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetAliPayActivity_ViewBinding(final UserSetAliPayActivity target, View source) {
    this.target = target;

    View view;
    target.nowBindTv = Utils.findRequiredViewAsType(source, R.id.now_bind_tv, "field 'nowBindTv'", TextView.class);
    target.nowNameTv = Utils.findRequiredViewAsType(source, R.id.now_name_tv, "field 'nowNameTv'", TextView.class);
    target.nowNameRl = Utils.findRequiredViewAsType(source, R.id.now_name_rl, "field 'nowNameRl'", RelativeLayout.class);
    target.nowAlipayAccountTv = Utils.findRequiredViewAsType(source, R.id.now_alipay_account_tv, "field 'nowAlipayAccountTv'", TextView.class);
    target.nowAlipayAccountRl = Utils.findRequiredViewAsType(source, R.id.now_alipay_account_rl, "field 'nowAlipayAccountRl'", RelativeLayout.class);
    target.changeBindTv = Utils.findRequiredViewAsType(source, R.id.change_bind_tv, "field 'changeBindTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.alipayEt = Utils.findRequiredViewAsType(source, R.id.alipay_et, "field 'alipayEt'", EditText.class);
    // The required lookups throw if the id is missing from the layout; the button is kept in
    // view2131297030 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297030 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap submits once.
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
    UserSetAliPayActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowBindTv = null;
    target.nowNameTv = null;
    target.nowNameRl = null;
    target.nowAlipayAccountTv = null;
    target.nowAlipayAccountRl = null;
    target.changeBindTv = null;
    target.nameEt = null;
    target.alipayEt = null;
    target.submitBtn = null;

    // The anonymous listener holds the activity, so detaching it releases that reference together
    // with the cleared fields.
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
