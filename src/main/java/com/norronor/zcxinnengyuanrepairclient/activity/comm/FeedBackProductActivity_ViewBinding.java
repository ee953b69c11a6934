/*
 * Binds FeedBackProductActivity's views by id and sends clicks on the problem-type label, the
 * arrow icon and the submit button to its onViewClicked. The two-argument constructor looks up
 * each view under the given root and assigns it to the matching activity field; the one-argument
 * form uses the window's decor view as that root. unbind undoes this by nulling the fields and
 * detaching the three click listeners, and it may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class FeedBackProductActivity_ViewBinding implements Unbinder {
  private FeedBackProductActivity target;

  /**
   * Keeps the clickable views so that unbind can detach their listeners.
   */
  private View view2131296864;

  private View view2131296814;

  private View view2131297030;

  @UiThread
  public FeedBackProductActivity_ViewBinding(FeedBackProductActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackProductActivity_ViewBinding(final FeedBackProductActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or has the wrong type, and the message names
    // the field concerned.
    target.carTypeHintTv = Utils.findRequiredViewAsType(source, R.id.car_type_hint_tv, "field 'carTypeHintTv'", TextView.class);
    target.carTypeEt = Utils.findRequiredViewAsType(source, R.id.car_type_et, "field 'carTypeEt'", EditText.class);
    target.productNumHintTv = Utils.findRequiredViewAsType(source, R.id.product_num_hint_tv, "field 'productNumHintTv'", TextView.class);
    target.productNumEt = Utils.findRequiredViewAsType(source, R.id.product_num_et, "field 'productNumEt'", EditText.class);
    target.productOemHintTv = Utils.findRequiredViewAsType(source, R.id.product_oem_hint_tv, "field 'productOemHintTv'", TextView.class);
    target.productOemEt = Utils.findRequiredViewAsType(source, R.id.product_oem_et, "field 'productOemEt'", EditText.class);
    target.problemTypeHintTv = Utils.findRequiredViewAsType(source, R.id.problem_type_hint_tv, "field 'problemTypeHintTv'", TextView.class);
    // The view is found once, cast into the field and kept in a member, so the same instance can
    // have its listener removed later.
    view = Utils.findRequiredView(source, R.id.problem_type_tv, "field 'problemTypeTv' and method 'onViewClicked'");
    target.problemTypeTv = Utils.castView(view, R.id.problem_type_tv, "field 'problemTypeTv'", TextView.class);
    view2131296864 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after one it has just
    // handled, which keeps a double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_problem_select_iv, "field 'openProblemSelectIv' and method 'onViewClicked'");
    target.openProblemSelectIv = Utils.castView(view, R.id.open_problem_select_iv, "field 'openProblemSelectIv'", ImageView.class);
    view2131296814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131297030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.submitRl = Utils.findRequiredViewAsType(source, R.id.submit_rl, "field 'submitRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackProductActivity target = this.target;
    // A second call to unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carTypeHintTv = null;
    target.carTypeEt = null;
    target.productNumHintTv = null;
    target.productNumEt = null;
    target.productOemHintTv = null;
    target.productOemEt = null;
    target.problemTypeHintTv = null;
    target.problemTypeTv = null;
    target.openProblemSelectIv = null;
    target.submitBtn = null;
    target.submitRl = null;

    // Removing the listeners releases the anonymous click handlers, which still reference the
    // activity.
    view2131296864.setOnClickListener(null);
    view2131296864 = null;
    view2131296814.setOnClickListener(null);
    view2131296814 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
