/*
 * Wires SweepPictureToVinActivity's bound fields to the views of its layout, and routes clicks on
 * the back, start and close-hint image views to its onViewClicked(View). Lookups run against the
 * given root view and throw IllegalStateException at the first view that is missing or has the
 * wrong class. unbind() later nulls the seven fields and removes the three listeners, and a second
 * unbind() throws.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.sweep;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;
import com.norronor.zcxinnengyuanrepairclient.picture.CropPhotoView;

public class SweepPictureToVinActivity_ViewBinding implements Unbinder {
  private SweepPictureToVinActivity target;

  /**
   * Kept so unbind() can detach the listeners after the activity's own fields have been nulled.
   */
  private View sweepBackIvView;
  private View startSweepIvView;
  private View closeHintIvView;

  @UiThread
  public SweepPictureToVinActivity_ViewBinding(SweepPictureToVinActivity target) {
    // Uses the activity's decor view as the root, so it must run after setContentView, as onCreate
    // does through ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepPictureToVinActivity_ViewBinding(final SweepPictureToVinActivity target, View source) {
    this.target = target;

    // The crop view is bound only as a field; the activity drives it itself.
    target.iPhotoView = Utils.findRequiredViewAsType(source, R.id.i_photo_view, "field 'iPhotoView'", CropPhotoView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sweep_back_iv, "field 'sweepBackIv' and method 'onViewClicked'");
    target.sweepBackIv = Utils.castView(view, R.id.sweep_back_iv, "field 'sweepBackIv'", ImageView.class);
    sweepBackIvView = view;
    // The debounce flag is shared by all these listeners, so a second tap on any of the three
    // buttons is dropped if it comes before the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_sweep_iv, "field 'startSweepIv' and method 'onViewClicked'");
    target.startSweepIv = Utils.castView(view, R.id.start_sweep_iv, "field 'startSweepIv'", ImageView.class);
    startSweepIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handling are bound with findRequiredViewAsType, which finds and casts in
    // one step.
    target.iRootView = Utils.findRequiredViewAsType(source, R.id.i_root_view, "field 'iRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.close_hint_iv, "field 'closeHintIv' and method 'onViewClicked'");
    target.closeHintIv = Utils.castView(view, R.id.close_hint_iv, "field 'closeHintIv'", ImageView.class);
    closeHintIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.hintFl = Utils.findRequiredViewAsType(source, R.id.hint_fl, "field 'hintFl'", FrameLayout.class);
    target.cameraScanLineIv = Utils.findRequiredViewAsType(source, R.id.camera_scanLine_iv, "field 'cameraScanLineIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepPictureToVinActivity target = this.target;
    // A binder already unbound has a null target, so a repeat call fails here instead of touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iPhotoView = null;
    target.sweepBackIv = null;
    target.startSweepIv = null;
    target.iRootView = null;
    target.closeHintIv = null;
    target.hintFl = null;
    target.cameraScanLineIv = null;

    // Listeners are removed so that clicks after unbinding no longer call into the activity.
    sweepBackIvView.setOnClickListener(null);
    sweepBackIvView = null;
    startSweepIvView.setOnClickListener(null);
    startSweepIvView = null;
    closeHintIvView.setOnClickListener(null);
    closeHintIvView = null;
  }
}
