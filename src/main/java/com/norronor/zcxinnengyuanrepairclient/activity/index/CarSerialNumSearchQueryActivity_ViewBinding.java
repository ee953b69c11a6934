/*
 * Binds a CarSerialNumSearchQueryActivity's views to its fields by resource id and wires two image
 * views to its onViewClicked(View) handler. The one-argument constructor searches the window's
 * decor view, while the two-argument one looks up views under whatever root it is given. unbind()
 * reverses both steps by nulling the fields and detaching the listeners, and it may run only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.LabelLayout;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.Listen2PasteEditText;

public class CarSerialNumSearchQueryActivity_ViewBinding implements Unbinder {
  private CarSerialNumSearchQueryActivity target;

  /**
   * Held apart from the target's fields so unbind() can still detach the listeners after those
   * fields are nulled.
   */
  private View openAlbumIvView;
  private View deleteIvView;

  @UiThread
  public CarSerialNumSearchQueryActivity_ViewBinding(CarSerialNumSearchQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarSerialNumSearchQueryActivity_ViewBinding(final CarSerialNumSearchQueryActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so the layout and the fields must agree.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", Listen2PasteEditText.class);
    view = Utils.findRequiredView(source, R.id.open_album_iv, "field 'openAlbumIv' and method 'onViewClicked'");
    target.openAlbumIv = Utils.castView(view, R.id.open_album_iv, "field 'openAlbumIv'", ImageView.class);
    openAlbumIvView = view;
    // Both image views share one handler that receives the clicked view, so the activity tells
    // them apart by its id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'deleteIv' and method 'onViewClicked'");
    target.deleteIv = Utils.castView(view, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    deleteIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLabel = Utils.findRequiredViewAsType(source, R.id.m_label, "field 'mLabel'", LabelLayout.class);
    target.listviewRootLl = Utils.findRequiredViewAsType(source, R.id.listview_root_ll, "field 'listviewRootLl'", LinearLayout.class);
    target.searchListview = Utils.findRequiredViewAsType(source, R.id.mlist_view, "field 'searchListview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarSerialNumSearchQueryActivity target = this.target;
    // A second call throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameEt = null;
    target.openAlbumIv = null;
    target.deleteIv = null;
    target.mLabel = null;
    target.listviewRootLl = null;
    target.searchListview = null;

    openAlbumIvView.setOnClickListener(null);
    openAlbumIvView = null;
    deleteIvView.setOnClickListener(null);
    deleteIvView = null;
  }
}
