/*
 * Connects IndexFragment's annotated view fields and its onViewClicked handler to the inflated
 * layout, and later undoes that connection. The constructor finds each required view by id and
 * stores it in the fragment field. For the three clickable views it also keeps the view and
 * attaches a listener that forwards clicks to onViewClicked. unbind nulls the fragment fields and
 * detaches those listeners.
 */
package com.norronor.zcxinnengyuanrepairclient.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norronor.zcxinnengyuanrepairclient.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, so a second unbind throws.
   */
  private IndexFragment target;

  /**
   * These views are kept so unbind can remove their click listeners.
   */
  private View rightIvView;
  private View searchTvView;
  private View openAlbumIvView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'rightIv' and method 'onViewClicked'");
    target.rightIv = Utils.castView(view, R.id.right_iv, "field 'rightIv'", ImageView.class);
    rightIvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toolbarRl = Utils.findRequiredViewAsType(source, R.id.toolbar_rl, "field 'toolbarRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_album_iv, "field 'openAlbumIv' and method 'onViewClicked'");
    target.openAlbumIv = Utils.castView(view, R.id.open_album_iv, "field 'openAlbumIv'", ImageView.class);
    openAlbumIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRlvOne = Utils.findRequiredViewAsType(source, R.id.m_rlv_one, "field 'mRlvOne'", RecyclerView.class);
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.m_srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views, so any later unbind call fails the check above.
    this.target = null;

    target.titleTv = null;
    target.rightIv = null;
    target.toolbarRl = null;
    target.searchTv = null;
    target.openAlbumIv = null;
    target.mRlvOne = null;
    target.mSrlView = null;

    // Detaching the listeners drops their references to the fragment.
    rightIvView.setOnClickListener(null);
    rightIvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    openAlbumIvView.setOnClickListener(null);
    openAlbumIvView = null;
  }
}
