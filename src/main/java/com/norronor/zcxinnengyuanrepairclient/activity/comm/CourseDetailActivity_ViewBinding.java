/*
 * Connects each of the seven annotated view fields of CourseDetailActivity to its view by id, and
 * unbind clears them all again. Creating the binding fills the fields, and unbind may be called
 * only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.mirkowu.basetoolbar.BaseToolbar;
import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.StarBarView;

public class CourseDetailActivity_ViewBinding implements Unbinder {
  private CourseDetailActivity target;

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDetailActivity_ViewBinding(CourseDetailActivity target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes findRequiredViewAsType throw, naming the
    // field in the message.
    target.mBasevideoView = Utils.findRequiredViewAsType(source, R.id.m_basevideoView, "field 'mBasevideoView'", BaseVideoView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", StarBarView.class);
    target.detailIv = Utils.findRequiredViewAsType(source, R.id.detail_iv, "field 'detailIv'", ImageView.class);
    target.detailTv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detailTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", BaseToolbar.class);
    target.courseRootView = Utils.findRequiredViewAsType(source, R.id.course_root_view, "field 'courseRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBasevideoView = null;
    target.starBar = null;
    target.detailIv = null;
    target.detailTv = null;
    target.titleTv = null;
    target.mToolbar = null;
    target.courseRootView = null;
  }
}
