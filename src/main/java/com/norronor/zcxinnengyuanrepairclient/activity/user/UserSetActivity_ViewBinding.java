/*
 * Connects UserSetActivity's annotated fields to views found under a root view and routes clicks
 * on the five row layouts to onViewClicked, then undoes all of it in unbind. The constructor looks
 * up each view by id and keeps the five clickable views in its own fields, so unbind can detach
 * their listeners after it has cleared the activity's references.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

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

public class UserSetActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and is the flag that a second unbind checks.
   */
  private UserSetActivity target;

  /**
   * Kept here rather than read back from the activity because unbind nulls the activity fields
   * before it removes these listeners.
   */
  private View infoHeaderRlView;
  private View infoNicknameRlView;
  private View infoIdentityRlView;
  private View infoAddressRlView;
  private View alipayBindRlView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole content set by
   * setContentView; binding must therefore happen after that call.
   */
  @UiThread
  public UserSetActivity_ViewBinding(UserSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetActivity_ViewBinding(final UserSetActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: it is found untyped, cast into the field, stored, and then
    // given a listener.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.infoHeaderHintTv = Utils.findRequiredViewAsType(source, R.id.info_header_hint_tv, "field 'infoHeaderHintTv'", TextView.class);
    target.infoHeaderGoIv = Utils.findRequiredViewAsType(source, R.id.info_header_go_iv, "field 'infoHeaderGoIv'", ImageView.class);
    target.infoHeaderIv = Utils.findRequiredViewAsType(source, R.id.info_header_iv, "field 'infoHeaderIv'", ImageView.class);
    // The description names both the field and onViewClicked, so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.info_header_rl, "field 'infoHeaderRl' and method 'onViewClicked'");
    target.infoHeaderRl = Utils.castView(view, R.id.info_header_rl, "field 'infoHeaderRl'", RelativeLayout.class);
    infoHeaderRlView = view;
    // A debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each row passes the clicked view itself, and onViewClicked tells the rows apart by its
        // id.
        target.onViewClicked(p0);
      }
    });
    target.infoNicknameHintTv = Utils.findRequiredViewAsType(source, R.id.info_nickname_hint_tv, "field 'infoNicknameHintTv'", TextView.class);
    target.infoNicknameGoIv = Utils.findRequiredViewAsType(source, R.id.info_nickname_go_iv, "field 'infoNicknameGoIv'", ImageView.class);
    target.infoNicknameTv = Utils.findRequiredViewAsType(source, R.id.info_nickname_tv, "field 'infoNicknameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_nickname_rl, "field 'infoNicknameRl' and method 'onViewClicked'");
    target.infoNicknameRl = Utils.castView(view, R.id.info_nickname_rl, "field 'infoNicknameRl'", RelativeLayout.class);
    infoNicknameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.infoIdentityHintTv = Utils.findRequiredViewAsType(source, R.id.info_identity_hint_tv, "field 'infoIdentityHintTv'", TextView.class);
    target.infoIdentityTv = Utils.findRequiredViewAsType(source, R.id.info_identity_tv, "field 'infoIdentityTv'", TextView.class);
    target.infoIdentityHintGrayTv = Utils.findRequiredViewAsType(source, R.id.info_identity_hint_gray_tv, "field 'infoIdentityHintGrayTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_identity_rl, "field 'infoIdentityRl' and method 'onViewClicked'");
    target.infoIdentityRl = Utils.castView(view, R.id.info_identity_rl, "field 'infoIdentityRl'", RelativeLayout.class);
    infoIdentityRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound as fields only; no listener is attached to them.
    target.infoIdentityImgOneIv = Utils.findRequiredViewAsType(source, R.id.info_identity_img_one_iv, "field 'infoIdentityImgOneIv'", ImageView.class);
    target.infoIdentityImgTwoIv = Utils.findRequiredViewAsType(source, R.id.info_identity_img_two_iv, "field 'infoIdentityImgTwoIv'", ImageView.class);
    target.infoIdentityImgRl = Utils.findRequiredViewAsType(source, R.id.info_identity_img_rl, "field 'infoIdentityImgRl'", RelativeLayout.class);
    target.infoAddressHintTv = Utils.findRequiredViewAsType(source, R.id.info_address_hint_tv, "field 'infoAddressHintTv'", TextView.class);
    target.infoAddressGoIv = Utils.findRequiredViewAsType(source, R.id.info_address_go_iv, "field 'infoAddressGoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.info_address_rl, "field 'infoAddressRl' and method 'onViewClicked'");
    target.infoAddressRl = Utils.castView(view, R.id.info_address_rl, "field 'infoAddressRl'", RelativeLayout.class);
    infoAddressRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The address, store and Alipay text views get fields only; of the rows, only alipayBindRl
    // below takes clicks.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.storeNameAndTel = Utils.findRequiredViewAsType(source, R.id.store_name_and_tel, "field 'storeNameAndTel'", TextView.class);
    target.alipayAccountTv = Utils.findRequiredViewAsType(source, R.id.alipay_account_tv, "field 'alipayAccountTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alipay_bind_rl, "field 'alipayBindRl' and method 'onViewClicked'");
    target.alipayBindRl = Utils.castView(view, R.id.alipay_bind_rl, "field 'alipayBindRl'", RelativeLayout.class);
    alipayBindRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * unbind clears the views and listeners in the reverse role to the constructor, and it may be
   * run only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserSetActivity target = this.target;
    // Calling unbind twice fails here instead of throwing a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its reference to the activity even though
    // the code below still uses the local copy.
    this.target = null;

    target.infoHeaderHintTv = null;
    target.infoHeaderGoIv = null;
    target.infoHeaderIv = null;
    target.infoHeaderRl = null;
    target.infoNicknameHintTv = null;
    target.infoNicknameGoIv = null;
    target.infoNicknameTv = null;
    target.infoNicknameRl = null;
    target.infoIdentityHintTv = null;
    target.infoIdentityTv = null;
    target.infoIdentityHintGrayTv = null;
    target.infoIdentityRl = null;
    target.infoIdentityImgOneIv = null;
    target.infoIdentityImgTwoIv = null;
    target.infoIdentityImgRl = null;
    target.infoAddressHintTv = null;
    target.infoAddressGoIv = null;
    target.infoAddressRl = null;
    target.addressTv = null;
    target.storeNameAndTel = null;
    target.alipayAccountTv = null;
    target.alipayBindRl = null;

    // Removing each listener drops the anonymous class, which holds the activity, from the view.
    infoHeaderRlView.setOnClickListener(null);
    infoHeaderRlView = null;
    infoNicknameRlView.setOnClickListener(null);
    infoNicknameRlView = null;
    infoIdentityRlView.setOnClickListener(null);
    infoIdentityRlView = null;
    infoAddressRlView.setOnClickListener(null);
    infoAddressRlView = null;
    alipayBindRlView.setOnClickListener(null);
    alipayBindRlView = null;
  }
}
