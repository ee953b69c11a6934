/*
 * Binds FeedBackDetailActivity's text and image views by id and sends clicks on the three image
 * views to onViewClicked. unbind clears the fields and detaches the listeners, and can be called
 * only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class FeedBackDetailActivity_ViewBinding implements Unbinder {
  private FeedBackDetailActivity target;

  /**
   * Kept so that unbind can remove the click listeners from these views.
   */
  private View imgFirstView;
  private View imgSecondView;
  private View imgThirdView;

  @UiThread
  public FeedBackDetailActivity_ViewBinding(FeedBackDetailActivity target) {
    // Uses the window decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackDetailActivity_ViewBinding(final FeedBackDetailActivity target, View source) {
    this.target = target;

    View view;
    // Views that only display text are looked up and cast in one step and get no listener; a
    // missing id throws.
    target.uploadphotoTv = Utils.findRequiredViewAsType(source, R.id.uploadphoto_tv, "field 'uploadphotoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_first_iv, "field 'imgFirstIv' and method 'onViewClicked'");
    target.imgFirstIv = Utils.castView(view, R.id.img_first_iv, "field 'imgFirstIv'", ImageView.class);
    imgFirstView = view;
    // The debounced listener means that taps in quick succession open ImageActivity only once.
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
    target.questioonHintTv = Utils.findRequiredViewAsType(source, R.id.questioon_hint_tv, "field 'questioonHintTv'", TextView.class);
    target.inputTv = Utils.findRequiredViewAsType(source, R.id.input_tv, "field 'inputTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackDetailActivity target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's references to the bound views.
    target.uploadphotoTv = null;
    target.imgFirstIv = null;
    target.imgSecondIv = null;
    target.imgThirdIv = null;
    target.questioonHintTv = null;
    target.inputTv = null;

    // Detaching the listeners removes their references back to the activity.
    imgFirstView.setOnClickListener(null);
    imgFirstView = null;
    imgSecondView.setOnClickListener(null);
    imgSecondView = null;
    imgThirdView.setOnClickListener(null);
    imgThirdView = null;
  }
}
