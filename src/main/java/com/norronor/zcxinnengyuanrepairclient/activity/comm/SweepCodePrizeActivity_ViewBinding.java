/*
 * Binds SweepCodePrizeActivity's ZBarView field qrZbv, from the window's decor view or from a
 * given root, and nulls it again in unbind(). Because unbind() clears target first, a second call
 * throws IllegalStateException.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.norronor.zcxinnengyuanrepairclient.R;

public class SweepCodePrizeActivity_ViewBinding implements Unbinder {
  private SweepCodePrizeActivity target;

  @UiThread
  public SweepCodePrizeActivity_ViewBinding(SweepCodePrizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SweepCodePrizeActivity_ViewBinding(SweepCodePrizeActivity target, View source) {
    this.target = target;

    // Throws if R.id.qr_zbv is missing from source or is not a ZBarView.
    target.qrZbv = Utils.findRequiredViewAsType(source, R.id.qr_zbv, "field 'qrZbv'", ZBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SweepCodePrizeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrZbv = null;
  }
}
