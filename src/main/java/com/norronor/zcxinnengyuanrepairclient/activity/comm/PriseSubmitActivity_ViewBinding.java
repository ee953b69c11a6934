/*
 * Connects PriseSubmitActivity's annotated fields to the views in its layout, routes submit-button
 * clicks to onViewClicked, and undoes both in unbind. The single-argument constructor uses the
 * activity window's decor view as the search root, so it must run after setContentView.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class PriseSubmitActivity_ViewBinding implements Unbinder {
  private PriseSubmitActivity target;

  private View view7f090306;

  @UiThread
  public PriseSubmitActivity_ViewBinding(PriseSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriseSubmitActivity_ViewBinding(final PriseSubmitActivity target, View source) {
    this.target = target;

    View view;
    target.carNumEt = Utils.findRequiredViewAsType(source, R.id.car_num_et, "field 'carNumEt'", EditText.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.telEt = Utils.findRequiredViewAsType(source, R.id.tel_et, "field 'telEt'", EditText.class);
    // The button view is kept in view7f090306 so unbind can detach its listener. The debouncing
    // listener drops rapid repeat clicks before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PriseSubmitActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNumEt = null;
    target.nameEt = null;
    target.telEt = null;
    target.submitBtn = null;

    view7f090306.setOnClickListener(null);
    view7f090306 = null;
  }
}
