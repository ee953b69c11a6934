/*
 * Looks up CarSerialNumQueryActivity's four image views, two layouts and camera SurfaceView by id
 * and stores them in its fields. Debounced clicks on the rectangle, album, pencil and back views
 * all go to one onViewClicked(View), which switches on the view's id. Each clickable view is also
 * kept here so unbind can detach its listener. findRequiredView fails when an id is missing from
 * the layout.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class CarSerialNumQueryActivity_ViewBinding implements Unbinder {
  private CarSerialNumQueryActivity target;

  private View view7f08040b;

  private View view7f08018a;

  private View view7f0803c5;

  private View view7f0803d2;

  @UiThread
  public CarSerialNumQueryActivity_ViewBinding(CarSerialNumQueryActivity target) {
    // Binding against the decor view requires setContentView to have run first, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSerialNumQueryActivity_ViewBinding(final CarSerialNumQueryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.qr_iv, "field 'mRectangle' and method 'onViewClicked'");
    target.mRectangle = Utils.castView(view, R.id.qr_iv, "field 'mRectangle'", ImageView.class);
    view7f08040b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so that one handler can tell the four click sources
        // apart by id.
        target.onViewClicked(p0);
      }
    });
    target.albumIv = Utils.findRequiredViewAsType(source, R.id.album_iv, "field 'albumIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.album_rl, "field 'albumRl' and method 'onViewClicked'");
    target.albumRl = Utils.castView(view, R.id.album_rl, "field 'albumRl'", RelativeLayout.class);
    view7f08018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pencilIv = Utils.findRequiredViewAsType(source, R.id.pencil_iv, "field 'pencilIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pencil_rl, "field 'pencilRl' and method 'onViewClicked'");
    target.pencilRl = Utils.castView(view, R.id.pencil_rl, "field 'pencilRl'", RelativeLayout.class);
    view7f0803c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sv_preview = Utils.findRequiredViewAsType(source, R.id.camera_sv, "field 'sv_preview'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.car_back_iv, "field 'carBackIv' and method 'onViewClicked'");
    target.carBackIv = Utils.castView(view, R.id.car_back_iv, "field 'carBackIv'", ImageView.class);
    view7f0803d2 = view;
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
    CarSerialNumQueryActivity target = this.target;
    // A null target means the bindings were already cleared, so clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRectangle = null;
    target.albumIv = null;
    target.albumRl = null;
    target.pencilIv = null;
    target.pencilRl = null;
    target.sv_preview = null;
    target.carBackIv = null;

    // Listeners are removed through the saved views because the activity's matching fields were
    // nulled just above.
    view7f08040b.setOnClickListener(null);
    view7f08040b = null;
    view7f08018a.setOnClickListener(null);
    view7f08018a = null;
    view7f0803c5.setOnClickListener(null);
    view7f0803c5 = null;
    view7f0803d2.setOnClickListener(null);
    view7f0803d2 = null;
  }
}
