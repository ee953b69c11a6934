/*
 * Connects GoodsDetailActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id, assigns it to the activity field of the same name, and gives the four
 * clickable views listeners that forward to onViewClicked. unbind reverses all of this. The
 * lookups are required, so a layout missing any of these ids fails at bind time instead of leaving
 * a null field.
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
import com.zhouwei.mzbanner.MZBannerView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so the check at the start of unbind detects a second call.
   */
  private GoodsDetailActivity target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners.
   */
  private View backGoodsDetailIvView;
  private View addToOrderTvView;
  private View submitOrderTvView;
  private View collectIvView;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // Uses the window's decor view as the search root, so binding only finds views after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    target.goodsBanner = Utils.findRequiredViewAsType(source, R.id.goods_banner, "field 'goodsBanner'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.back_goods_detail_iv, "field 'backGoodsDetailIv' and method 'onViewClicked'");
    target.backGoodsDetailIv = Utils.castView(view, R.id.back_goods_detail_iv, "field 'backGoodsDetailIv'", ImageView.class);
    backGoodsDetailIvView = view;
    // Debounced, so a burst of taps triggers a single onViewClicked. All four listeners send the
    // view itself, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.serialNumHintTv = Utils.findRequiredViewAsType(source, R.id.serial_num_hint_tv, "field 'serialNumHintTv'", TextView.class);
    target.serialNumTv = Utils.findRequiredViewAsType(source, R.id.serial_num_tv, "field 'serialNumTv'", TextView.class);
    target.lunNumHintTv = Utils.findRequiredViewAsType(source, R.id.lun_num_hint_tv, "field 'lunNumHintTv'", TextView.class);
    target.lunNumTv = Utils.findRequiredViewAsType(source, R.id.lun_num_tv, "field 'lunNumTv'", TextView.class);
    target.dianyaHintTv = Utils.findRequiredViewAsType(source, R.id.dianya_hint_tv, "field 'dianyaHintTv'", TextView.class);
    target.dianyaTv = Utils.findRequiredViewAsType(source, R.id.dianya_tv, "field 'dianyaTv'", TextView.class);
    target.zhilengHintTv = Utils.findRequiredViewAsType(source, R.id.zhileng_hint_tv, "field 'zhilengHintTv'", TextView.class);
    target.zhilengTv = Utils.findRequiredViewAsType(source, R.id.zhileng_tv, "field 'zhilengTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_to_order_tv, "field 'addToOrderTv' and method 'onViewClicked'");
    target.addToOrderTv = Utils.castView(view, R.id.add_to_order_tv, "field 'addToOrderTv'", TextView.class);
    addToOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_order_tv, "field 'submitOrderTv' and method 'onViewClicked'");
    target.submitOrderTv = Utils.castView(view, R.id.submit_order_tv, "field 'submitOrderTv'", TextView.class);
    submitOrderTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_iv, "field 'collectIv' and method 'onViewClicked'");
    target.collectIv = Utils.castView(view, R.id.collect_iv, "field 'collectIv'", ImageView.class);
    collectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity fields are nulled so that views are not held after unbinding.
    target.goodsBanner = null;
    target.backGoodsDetailIv = null;
    target.nameTv = null;
    target.serialNumHintTv = null;
    target.serialNumTv = null;
    target.lunNumHintTv = null;
    target.lunNumTv = null;
    target.dianyaHintTv = null;
    target.dianyaTv = null;
    target.zhilengHintTv = null;
    target.zhilengTv = null;
    target.addToOrderTv = null;
    target.submitOrderTv = null;
    target.collectIv = null;

    // Each listener is removed before the reference is dropped, so the views no longer reach the
    // activity through the listener.
    backGoodsDetailIvView.setOnClickListener(null);
    backGoodsDetailIvView = null;
    addToOrderTvView.setOnClickListener(null);
    addToOrderTvView = null;
    submitOrderTvView.setOnClickListener(null);
    submitOrderTvView = null;
    collectIvView.setOnClickListener(null);
    collectIvView = null;
  }
}
