/*
 * Looks up SweepCameraActivity's views in a root view, stores them in the activity's fields and
 * sends clicks on five image views to the activity's onViewClicked; unbind undoes all of it. The
 * constructor fills the target's fields. For each clickable view it also keeps its own reference,
 * so unbind can still reach the view after the target's fields are nulled. Binding must happen on
 * the UI thread, and unbind may succeed only once.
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

public class SweepCameraActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SweepCameraActivity target;

  /**
   * This field and the four below each hold one clickable view, kept here so unbind can remove its
   * listener independently of the target's fields.
   */
  private View view2131296666;

  private View view2131296667;

  private View view2131297042;

  private View view2131297040;

  private View view2131297039;

  @UiThread
  public SweepCameraActivity_ViewBinding(SweepCameraActivity target) {
    // Uses the window's decor view as the root, so the search covers the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCameraActivity_ViewBinding(final SweepCameraActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent or the view has another type, the lookup throws, and the quoted text
    // names the field in the message.
    target.cameraContainer = Utils.findRequiredViewAsType(source, R.id.camera_container, "field 'cameraContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_camera_back, "field 'ivCameraBack' and method 'onViewClicked'");
    target.ivCameraBack = Utils.castView(view, R.id.iv_camera_back, "field 'ivCameraBack'", ImageView.class);
    view2131296666 = view;
    // The debouncing listener ignores a further click until its reset has run on the main thread,
    // so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera_flash, "field 'ivCameraFlash' and method 'onViewClicked'");
    target.ivCameraFlash = Utils.castView(view, R.id.iv_camera_flash, "field 'ivCameraFlash'", ImageView.class);
    view2131296667 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are stored without listeners, so unbind only nulls their fields.
    target.scanHorizontalLineImageView = Utils.findRequiredViewAsType(source, R.id.camera_scanHorizontalLineImageView, "field 'scanHorizontalLineImageView'", ImageView.class);
    target.cameraRootView = Utils.findRequiredViewAsType(source, R.id.camera_root_view, "field 'cameraRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sweep_open_album_iv, "field 'sweepOpenAlbumIv' and method 'onViewClicked'");
    target.sweepOpenAlbumIv = Utils.castView(view, R.id.sweep_open_album_iv, "field 'sweepOpenAlbumIv'", ImageView.class);
    view2131297042 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_input_iv, "field 'sweepInputIv' and method 'onViewClicked'");
    target.sweepInputIv = Utils.castView(view, R.id.sweep_input_iv, "field 'sweepInputIv'", ImageView.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sweep_car_back_iv, "field 'sweepCarBackIv' and method 'onViewClicked'");
    target.sweepCarBackIv = Utils.castView(view, R.id.sweep_car_back_iv, "field 'sweepCarBackIv'", ImageView.class);
    view2131297039 = view;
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
    SweepCameraActivity target = this.target;
    // A second unbind, or one after a failed construction, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraContainer = null;
    target.ivCameraBack = null;
    target.ivCameraFlash = null;
    target.scanHorizontalLineImageView = null;
    target.cameraRootView = null;
    target.sweepOpenAlbumIv = null;
    target.sweepInputIv = null;
    target.sweepCarBackIv = null;

    // Each anonymous listener captures the activity, so clearing it stops the views from holding
    // the activity alive.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296667.setOnClickListener(null);
    view2131296667 = null;
    view2131297042.setOnClickListener(null);
    view2131297042 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
  }
}
