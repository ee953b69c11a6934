/*
 * Connects CarSerialNumQueryResultActivity to its layout. The constructor looks up each view by
 * id, checks its type and stores it in the activity's fields. It also wires the top card's click
 * to onViewClicked through a listener that ignores rapid repeat clicks. unbind reverses this by
 * clearing the fields and the click listener, and it may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.DragView;

public class CarSerialNumQueryResultActivity_ViewBinding implements Unbinder {
  private CarSerialNumQueryResultActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View topGoodsRlView;

  @UiThread
  public CarSerialNumQueryResultActivity_ViewBinding(CarSerialNumQueryResultActivity target) {
    // When no view is given, the lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSerialNumQueryResultActivity_ViewBinding(final CarSerialNumQueryResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that failure.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
    // The top card is looked up once and used for both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.top_goods_rl, "field 'topGoodsRl' and method 'onViewClicked'");
    target.topGoodsRl = Utils.castView(view, R.id.top_goods_rl, "field 'topGoodsRl'", RelativeLayout.class);
    topGoodsRlView = view;
    // Drops a click that comes right after another, then calls onViewClicked on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.agentBtn = Utils.findRequiredViewAsType(source, R.id.agent_btn, "field 'agentBtn'", Button.class);
    target.goodsEmptyFl = Utils.findRequiredViewAsType(source, R.id.goods_empty_fl, "field 'goodsEmptyFl'", FrameLayout.class);
    target.feedbackDragBtn = Utils.findRequiredViewAsType(source, R.id.feedback_drag_btn, "field 'feedbackDragBtn'", DragView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSerialNumQueryResultActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.detailTv = null;
    target.mRlv = null;
    target.topGoodsRl = null;
    target.agentBtn = null;
    target.goodsEmptyFl = null;
    target.feedbackDragBtn = null;

    // Removing the listener drops the view's reference to the listener, which holds the activity.
    topGoodsRlView.setOnClickListener(null);
    topGoodsRlView = null;
  }
}
