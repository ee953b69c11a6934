/*
 * Attaches SetActivity's annotated view fields to its layout and sends clicks on the password,
 * about and cache rows and on the logout button to onViewClicked. Each clickable view is kept in
 * its own field so that unbind can remove its listener. The hint labels and the cache label are
 * only assigned. unbind clears every field and must be called at most once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings have already been cleared.
   */
  private SetActivity target;

  /**
   * These four views hold the click listeners that unbind has to remove.
   */
  private View passwdRlView;
  private View aboutRlView;
  private View cacheRlView;
  private View outLoginBtnView;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Lookups start at the window's decor view, so the layout must be set first; SetActivity calls
    // bind after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.setPasswdHintTv = Utils.findRequiredViewAsType(source, R.id.set_passwd_hint_tv, "field 'setPasswdHintTv'", TextView.class);
    // findRequiredView fails when the id is absent, and castView then checks the type; the quoted
    // descriptions name the field and method in the error.
    view = Utils.findRequiredView(source, R.id.set_passwd_rl, "field 'setPasswdRl' and method 'onViewClicked'");
    target.setPasswdRl = Utils.castView(view, R.id.set_passwd_rl, "field 'setPasswdRl'", RelativeLayout.class);
    passwdRlView = view;
    // Each listener forwards the clicked view so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setAboutHintTv = Utils.findRequiredViewAsType(source, R.id.set_about_hint_tv, "field 'setAboutHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_about_rl, "field 'setAboutRl' and method 'onViewClicked'");
    target.setAboutRl = Utils.castView(view, R.id.set_about_rl, "field 'setAboutRl'", RelativeLayout.class);
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setCacheHintTv = Utils.findRequiredViewAsType(source, R.id.set_cache_hint_tv, "field 'setCacheHintTv'", TextView.class);
    // This label must be bound because initData and the cache-clearing branch both write to it.
    target.setCacheTv = Utils.findRequiredViewAsType(source, R.id.set_cache_tv, "field 'setCacheTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_cache_rl, "field 'setCacheRl' and method 'onViewClicked'");
    target.setCacheRl = Utils.castView(view, R.id.set_cache_rl, "field 'setCacheRl'", RelativeLayout.class);
    cacheRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_out_login_btn, "field 'setOutLoginBtn' and method 'onViewClicked'");
    target.setOutLoginBtn = Utils.castView(view, R.id.set_out_login_btn, "field 'setOutLoginBtn'", Button.class);
    outLoginBtnView = view;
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
    SetActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setPasswdHintTv = null;
    target.setPasswdRl = null;
    target.setAboutHintTv = null;
    target.setAboutRl = null;
    target.setCacheHintTv = null;
    target.setCacheTv = null;
    target.setCacheRl = null;
    target.setOutLoginBtn = null;

    // Removing the listeners stops the views from keeping a reference to the activity, which the
    // anonymous listeners capture, after unbind.
    passwdRlView.setOnClickListener(null);
    passwdRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    cacheRlView.setOnClickListener(null);
    cacheRlView = null;
    outLoginBtnView.setOnClickListener(null);
    outLoginBtnView = null;
  }
}
