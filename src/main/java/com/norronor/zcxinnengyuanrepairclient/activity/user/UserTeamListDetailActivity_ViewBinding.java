/*
 * Connects UserTeamListDetailActivity's annotated fields to views in its layout and sends clicks
 * on the back icon, the address row and the contact row to its onViewClicked. The two-argument
 * constructor does all lookups and listener wiring. unbind reverses this by nulling the fields and
 * detaching the three listeners, and it may succeed only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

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

import com.norronor.zcxinnengyuanrepairclient.R;

public class UserTeamListDetailActivity_ViewBinding implements Unbinder {
  private UserTeamListDetailActivity target;

  private View teamBackIvView;
  private View addrsssRlView;
  private View contactRlView;

  @UiThread
  public UserTeamListDetailActivity_ViewBinding(UserTeamListDetailActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserTeamListDetailActivity_ViewBinding(final UserTeamListDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the id is not found, so
    // every id used here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.team_back_iv, "field 'teamBackIv' and method 'onViewClicked'");
    target.teamBackIv = Utils.castView(view, R.id.team_back_iv, "field 'teamBackIv'", ImageView.class);
    // The clickable views are kept in fields so that unbind can remove their listeners after the
    // target's fields are cleared.
    teamBackIvView = view;
    // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addrsss_rl, "field 'addrsssRl' and method 'onViewClicked'");
    target.addrsssRl = Utils.castView(view, R.id.addrsss_rl, "field 'addrsssRl'", RelativeLayout.class);
    addrsssRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_rl, "field 'contactRl' and method 'onViewClicked'");
    target.contactRl = Utils.castView(view, R.id.contact_rl, "field 'contactRl'", RelativeLayout.class);
    contactRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDoorOneIv = Utils.findRequiredViewAsType(source, R.id.img_door_one_iv, "field 'imgDoorOneIv'", ImageView.class);
    target.imgDoorTwoIv = Utils.findRequiredViewAsType(source, R.id.img_door_two_iv, "field 'imgDoorTwoIv'", ImageView.class);
    target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTeamListDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared at most
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.teamBackIv = null;
    target.nameTv = null;
    target.addrsssRl = null;
    target.contactRl = null;
    target.imgDoorOneIv = null;
    target.imgDoorTwoIv = null;
    target.mRlv = null;
    target.addressTv = null;

    teamBackIvView.setOnClickListener(null);
    teamBackIvView = null;
    addrsssRlView.setOnClickListener(null);
    addrsssRlView = null;
    contactRlView.setOnClickListener(null);
    contactRlView = null;
  }
}
