/*
 * Connects FeedBackActivity's views to its fields and routes clicks on the three photo slots and
 * the submit button to onViewClicked. Views are looked up by id under a root view. Each clickable
 * view is kept so that unbind can remove its listener. unbind clears the fields and listeners and
 * can run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * These views are kept only so that unbind can detach their click listeners.
   */
  private View imgFirstView;
  private View imgSecondView;
  private View imgThirdView;
  private View submitView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // With no root given, the activity's window decor view is searched, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, with a message naming the field
    // and method that need it; castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.img_first_iv, "field 'imgFirstIv' and method 'onViewClicked'");
    target.imgFirstIv = Utils.castView(view, R.id.img_first_iv, "field 'imgFirstIv'", ImageView.class);
    imgFirstView = view;
    // DebouncingOnClickListener suppresses repeated clicks until the next main-thread frame, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_second_iv, "field 'imgSecondIv' and method 'onViewClicked'");
    target.imgSecondIv = Utils.castView(view, R.id.img_second_iv, "field 'imgSecondIv'", ImageView.class);
    imgSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_third_iv, "field 'imgThirdIv' and method 'onViewClicked'");
    target.imgThirdIv = Utils.castView(view, R.id.img_third_iv, "field 'imgThirdIv'", ImageView.class);
    imgThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The text field has no click binding, so it is looked up and cast in one step and is not kept
    // for unbind.
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitView = view;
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
    FeedBackActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFirstIv = null;
    target.imgSecondIv = null;
    target.imgThirdIv = null;
    target.inputEt = null;
    target.submitBtn = null;

    // Removing the listeners drops their references back to the activity.
    imgFirstView.setOnClickListener(null);
    imgFirstView = null;
    imgSecondView.setOnClickListener(null);
    imgSecondView = null;
    imgThirdView.setOnClickListener(null);
    imgThirdView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
