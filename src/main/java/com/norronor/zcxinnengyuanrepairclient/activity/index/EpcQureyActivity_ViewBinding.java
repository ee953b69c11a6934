/*
 * Binds EpcQureyActivity's views: each required view is looked up under a root view and assigned
 * to the activity's package-visible fields. Taps on the search text and the camera icon are routed
 * to onViewClicked through debouncing listeners. unbind reverses all of this, and it can run only
 * once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.SideBarView;

public class EpcQureyActivity_ViewBinding implements Unbinder {
  private EpcQureyActivity target;

  private View searchTvView;
  private View openAlbumIvView;

  @UiThread
  public EpcQureyActivity_ViewBinding(EpcQureyActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpcQureyActivity_ViewBinding(final EpcQureyActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing; the text argument names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_album_iv, "field 'openAlbumIv' and method 'onViewClicked'");
    target.openAlbumIv = Utils.castView(view, R.id.open_album_iv, "field 'openAlbumIv'", ImageView.class);
    openAlbumIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Looks up and casts in one step, failing if the view is missing or of another type.
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
    target.mCenterOverlayView = Utils.findRequiredViewAsType(source, R.id.m_center_overlay_view, "field 'mCenterOverlayView'", TextView.class);
    target.rootFl = Utils.findRequiredViewAsType(source, R.id.root_fl, "field 'rootFl'", FrameLayout.class);
    target.sideBarView = Utils.findRequiredViewAsType(source, R.id.m_sbv, "field 'sideBarView'", SideBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EpcQureyActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.openAlbumIv = null;
    target.mRlv = null;
    target.mCenterOverlayView = null;
    target.rootFl = null;
    target.sideBarView = null;

    // Clearing the listeners stops the views from holding onto the activity through the click
    // callbacks.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    openAlbumIvView.setOnClickListener(null);
    openAlbumIvView = null;
  }
}
