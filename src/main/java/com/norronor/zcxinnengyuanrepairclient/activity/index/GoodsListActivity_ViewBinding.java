/*
 * Binds GoodsListActivity's back icon, search text, tab layout and view pager into its fields,
 * looking each view up under a root view. Taps on the back icon and the search text go to
 * onViewClicked through debouncing listeners. unbind clears the fields and listeners, and it can
 * run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.tablayout.MyTabLayout;

public class GoodsListActivity_ViewBinding implements Unbinder {
  private GoodsListActivity target;

  private View goodsInfoBackIvView;
  private View searchTvView;

  @UiThread
  public GoodsListActivity_ViewBinding(GoodsListActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsListActivity_ViewBinding(final GoodsListActivity target, View source) {
    this.target = target;

    View view;
    // Fails fast with a message naming the field and method when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.goods_info_back_iv, "field 'goodsInfoBackIv' and method 'onViewClicked'");
    target.goodsInfoBackIv = Utils.castView(view, R.id.goods_info_back_iv, "field 'goodsInfoBackIv'", ImageView.class);
    goodsInfoBackIvView = view;
    // Repeated rapid taps are dropped, so the back action or the search screen fires once per tap
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks up and casts in one step; a view that is missing or of another type fails here.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.m_tab, "field 'mTab'", MyTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.m_view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsListActivity target = this.target;
    // Guards against a second unbind, because target becomes null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodsInfoBackIv = null;
    target.searchTv = null;
    target.mTab = null;
    target.mViewPager = null;

    // Detaching the listeners removes the views' references back to the activity.
    goodsInfoBackIvView.setOnClickListener(null);
    goodsInfoBackIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
