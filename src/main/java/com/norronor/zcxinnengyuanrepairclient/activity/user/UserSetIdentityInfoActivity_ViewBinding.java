/*
 * Connects UserSetIdentityInfoActivity's annotated fields to views found by id under a root view,
 * and routes clicks to its two onViewClicked methods. Each lookup fails with an exception if the
 * id is missing or the view has the wrong type. The three clickable views are kept in fields so
 * unbind can remove their listeners; unbind also nulls every bound field of the activity and may
 * run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

/**
 * ButterKnife.bind on the activity creates an instance of this class.
 */
public class UserSetIdentityInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as released.
   */
  private UserSetIdentityInfoActivity target;

  /**
   * The two image views and the submit button are held only so unbind can detach their click
   * listeners.
   */
  private View view2131296616;

  private View view2131296619;

  private View view2131297030;

  @UiThread
  public UserSetIdentityInfoActivity_ViewBinding(UserSetIdentityInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSetIdentityInfoActivity_ViewBinding(final UserSetIdentityInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.imgViewLl = Utils.findRequiredViewAsType(source, R.id.img_view_ll, "field 'imgViewLl'", LinearLayout.class);
    target.nameHintTv = Utils.findRequiredViewAsType(source, R.id.name_hint_tv, "field 'nameHintTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.nameLl = Utils.findRequiredViewAsType(source, R.id.name_ll, "field 'nameLl'", LinearLayout.class);
    target.lineOneV = Utils.findRequiredView(source, R.id.line_one_v, "field 'lineOneV'");
    target.IDCardHintTv = Utils.findRequiredViewAsType(source, R.id.ID_card_hint_tv, "field 'IDCardHintTv'", TextView.class);
    target.IDCardEt = Utils.findRequiredViewAsType(source, R.id.ID_card_et, "field 'IDCardEt'", EditText.class);
    target.IDCardLl = Utils.findRequiredViewAsType(source, R.id.ID_card_ll, "field 'IDCardLl'", LinearLayout.class);
    target.lineTwoV = Utils.findRequiredView(source, R.id.line_two_v, "field 'lineTwoV'");
    // Both image views share onViewClicked(View), which switches on the view id. The debouncing
    // listener ignores a second click that arrives in quick succession.
    view = Utils.findRequiredView(source, R.id.img_one_iv, "field 'imgOneIv' and method 'onViewClicked'");
    target.imgOneIv = Utils.castView(view, R.id.img_one_iv, "field 'imgOneIv'", ImageView.class);
    view2131296616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_two_iv, "field 'imgTwoIv' and method 'onViewClicked'");
    target.imgTwoIv = Utils.castView(view, R.id.img_two_iv, "field 'imgTwoIv'", ImageView.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgUploadHintLl = Utils.findRequiredViewAsType(source, R.id.img_upload_hint_ll, "field 'imgUploadHintLl'", LinearLayout.class);
    // The submit button calls the no-argument onViewClicked instead.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.submitLl = Utils.findRequiredViewAsType(source, R.id.submit_ll, "field 'submitLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSetIdentityInfoActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgViewLl = null;
    target.nameHintTv = null;
    target.nameEt = null;
    target.nameLl = null;
    target.lineOneV = null;
    target.IDCardHintTv = null;
    target.IDCardEt = null;
    target.IDCardLl = null;
    target.lineTwoV = null;
    target.imgOneIv = null;
    target.imgTwoIv = null;
    target.imgUploadHintLl = null;
    target.submitBtn = null;
    target.submitLl = null;

    // The listeners are removed so the views stop referencing the activity through these
    // callbacks.
    view2131296616.setOnClickListener(null);
    view2131296616 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
