/*
 * Wires the views of SweepCameraNewActivity's layout into that activity's fields, and sends clicks
 * from eight of them to its single onViewClicked(View) method, which tells them apart by the
 * clicked view. Construction looks up each view by resource id under a root view and fails at once
 * if any view is missing or has the wrong class. unbind() later clears every field and listener.
 * Between those two calls the binder holds the activity and the clickable views, so unbind() may
 * be called only once.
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

public class SweepCameraNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(), so a null value marks a binder that has
   * already been unbound.
   */
  private SweepCameraNewActivity target;

  /**
   * The clickable views are kept here as well as in the activity because unbind() nulls the
   * activity's fields before it detaches these listeners.
   */
  private View sweepBackIvView;
  private View cameraFlashIvView;
  private View sweepStartPhotoIvView;
  private View sweepOpenAlbumIvView;
  private View sweepScreenChangeIvView;
  private View sweepStartPhotoHIvView;
  private View sweepOpenAlbumHIvView;
  private View sweepScreenChangeHIvView;

  /**
   * Searches the activity's whole window through its decor view, so it finds the views only after
   * the content view has been set.
   */
  @UiThread
  public SweepCameraNewActivity_ViewBinding(SweepCameraNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCameraNewActivity_ViewBinding(final SweepCameraNewActivity target, View source) {
    this.target = target;

    // The quoted description is used only in the exception message, where it names the field that
    // could not be bound.
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", FrameLayout.class);
    View view;
    // A clickable view is first found untyped, so the same View can be cast into the field and
    // also kept for detaching its listener later.
    view = Utils.findRequiredView(source, R.id.sweep_back_iv, "field 'sweepBackIv' and method 'onViewClicked'");
    target.sweepBackIv = Utils.castView(view, R.id.sweep_back_iv, "field 'sweepBackIv'", ImageView.class);
    sweepBackIvView = view;
    // ButterKnife's debouncing listener drops any click that arrives before the main thread has
    // run again after the first one, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cameraScanLineIv = Utils.findRequiredViewAsType(source, R.id.camera_scanLine_iv, "field 'cameraScanLineIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.camera_flash_iv, "field 'cameraFlashIv' and method 'onViewClicked'");
    target.cameraFlashIv = Utils.castView(view, R.id.camera_flash_iv, "field 'cameraFlashIv'", ImageView.class);
    cameraFlashIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_start_photo_iv, "field 'sweepStartPhotoIv' and method 'onViewClicked'");
    target.sweepStartPhotoIv = Utils.castView(view, R.id.sweep_start_photo_iv, "field 'sweepStartPhotoIv'", ImageView.class);
    sweepStartPhotoIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_open_album_iv, "field 'sweepOpenAlbumIv' and method 'onViewClicked'");
    target.sweepOpenAlbumIv = Utils.castView(view, R.id.sweep_open_album_iv, "field 'sweepOpenAlbumIv'", ImageView.class);
    sweepOpenAlbumIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_screen_change_iv, "field 'sweepScreenChangeIv' and method 'onViewClicked'");
    target.sweepScreenChangeIv = Utils.castView(view, R.id.sweep_screen_change_iv, "field 'sweepScreenChangeIv'", ImageView.class);
    sweepScreenChangeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These two containers are bound as fields only, with no click handling.
    target.bottomRl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottomRl'", RelativeLayout.class);
    target.bottomHRl = Utils.findRequiredViewAsType(source, R.id.bottom_h_rl, "field 'bottomHRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sweep_start_photo_h_iv, "field 'sweepStartPhotoHIv' and method 'onViewClicked'");
    target.sweepStartPhotoHIv = Utils.castView(view, R.id.sweep_start_photo_h_iv, "field 'sweepStartPhotoHIv'", ImageView.class);
    sweepStartPhotoHIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_open_album_h_iv, "field 'sweepOpenAlbumHIv' and method 'onViewClicked'");
    target.sweepOpenAlbumHIv = Utils.castView(view, R.id.sweep_open_album_h_iv, "field 'sweepOpenAlbumHIv'", ImageView.class);
    sweepOpenAlbumHIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_screen_change_h_iv, "field 'sweepScreenChangeHIv' and method 'onViewClicked'");
    target.sweepScreenChangeHIv = Utils.castView(view, R.id.sweep_screen_change_h_iv, "field 'sweepScreenChangeHIv'", ImageView.class);
    sweepScreenChangeHIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must be called at most once per binder; a second call finds target null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    SweepCameraNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the old layout.
    target.cameraContainer = null;
    target.sweepBackIv = null;
    target.cameraScanLineIv = null;
    target.cameraFlashIv = null;
    target.sweepStartPhotoIv = null;
    target.sweepOpenAlbumIv = null;
    target.sweepScreenChangeIv = null;
    target.bottomRl = null;
    target.bottomHRl = null;
    target.sweepStartPhotoHIv = null;
    target.sweepOpenAlbumHIv = null;
    target.sweepScreenChangeHIv = null;

    // Each listener is removed before the stored view is dropped, so a click that arrives after
    // unbinding no longer reaches the activity.
    sweepBackIvView.setOnClickListener(null);
    sweepBackIvView = null;
    cameraFlashIvView.setOnClickListener(null);
    cameraFlashIvView = null;
    sweepStartPhotoIvView.setOnClickListener(null);
    sweepStartPhotoIvView = null;
    sweepOpenAlbumIvView.setOnClickListener(null);
    sweepOpenAlbumIvView = null;
    sweepScreenChangeIvView.setOnClickListener(null);
    sweepScreenChangeIvView = null;
    sweepStartPhotoHIvView.setOnClickListener(null);
    sweepStartPhotoHIvView = null;
    sweepOpenAlbumHIvView.setOnClickListener(null);
    sweepOpenAlbumHIvView = null;
    sweepScreenChangeHIvView.setOnClickListener(null);
    sweepScreenChangeHIvView = null;
  }
}
