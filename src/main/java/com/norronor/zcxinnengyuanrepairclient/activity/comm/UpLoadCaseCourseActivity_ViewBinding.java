/*
 * Binds the case-upload screen's views to the activity's fields and sends clicks on the image and
 * the submit button to the activity's one onViewClicked handler, which tells them apart by view
 * id. The constructor runs the lookups, and unbind undoes them exactly once, clearing both the
 * fields and the listeners.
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

public class UpLoadCaseCourseActivity_ViewBinding implements Unbinder {
  private UpLoadCaseCourseActivity target;

  private View imgIvView;

  private View submitBtnView;

  @UiThread
  public UpLoadCaseCourseActivity_ViewBinding(UpLoadCaseCourseActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadCaseCourseActivity_ViewBinding(final UpLoadCaseCourseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the quoted text only names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.img_iv, "field 'imgIv' and method 'onViewClicked'");
    target.imgIv = Utils.castView(view, R.id.img_iv, "field 'imgIv'", ImageView.class);
    // Kept only so unbind can detach this view's click listener later.
    imgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'inputEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadCaseCourseActivity target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIv = null;
    target.inputEt = null;
    target.submitBtn = null;

    imgIvView.setOnClickListener(null);
    imgIvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
