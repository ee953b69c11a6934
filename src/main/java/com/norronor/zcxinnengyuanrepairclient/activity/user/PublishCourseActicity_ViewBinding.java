/*
 * Binds views in PublishCourseActicity's layout to that activity's fields, and sends clicks on the
 * add-image and add-video views to its single onViewClicked handler. The one-argument constructor
 * passes the window's decor view to the two-argument constructor, which does every lookup and
 * attaches both listeners. unbind reverses this by nulling each field and detaching both
 * listeners, and it may run only once because it clears target first.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class PublishCourseActicity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; null after unbind, which is how a second unbind is
   * detected.
   */
  private PublishCourseActicity target;

  /**
   * Holds the add-image view so unbind can remove the click listener set on it.
   */
  private View view2131296308;

  private View view2131296314;

  @UiThread
  public PublishCourseActicity_ViewBinding(PublishCourseActicity target) {
    // Searches from the decor view, so the activity's layout must already be set; otherwise each
    // required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCourseActicity_ViewBinding(final PublishCourseActicity target, View source) {
    this.target = target;

    View view;
    target.nameHintTv = Utils.findRequiredViewAsType(source, R.id.name_hint_tv, "field 'nameHintTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.nameRl = Utils.findRequiredViewAsType(source, R.id.name_rl, "field 'nameRl'", RelativeLayout.class);
    target.detailHintTv = Utils.findRequiredViewAsType(source, R.id.detail_hint_tv, "field 'detailHintTv'", TextView.class);
    target.detailEt = Utils.findRequiredViewAsType(source, R.id.detail_et, "field 'detailEt'", EditText.class);
    // Fetched as a plain View and then cast, rather than in one typed call, because the same View
    // also gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.add_image_iv, "field 'addImageIv' and method 'onViewClicked'");
    target.addImageIv = Utils.castView(view, R.id.add_image_iv, "field 'addImageIv'", ImageView.class);
    view2131296308 = view;
    // Debouncing drops a repeat click that arrives before the first has been handled; both image
    // views share onViewClicked, which must tell them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.wordNumTv = Utils.findRequiredViewAsType(source, R.id.word_num_tv, "field 'wordNumTv'", TextView.class);
    target.detailRl = Utils.findRequiredViewAsType(source, R.id.detail_rl, "field 'detailRl'", RelativeLayout.class);
    target.videoHintTv = Utils.findRequiredViewAsType(source, R.id.video_hint_tv, "field 'videoHintTv'", TextView.class);
    target.videoIv = Utils.findRequiredViewAsType(source, R.id.video_iv, "field 'videoIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_video_iv, "field 'addVideoIv' and method 'onViewClicked'");
    target.addVideoIv = Utils.castView(view, R.id.add_video_iv, "field 'addVideoIv'", ImageView.class);
    view2131296314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.videoAddHintTv = Utils.findRequiredViewAsType(source, R.id.video_add_hint_tv, "field 'videoAddHintTv'", TextView.class);
    target.videoRl = Utils.findRequiredViewAsType(source, R.id.video_rl, "field 'videoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCourseActicity target = this.target;
    // A second unbind finds target null here and throws instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameHintTv = null;
    target.nameEt = null;
    target.nameRl = null;
    target.detailHintTv = null;
    target.detailEt = null;
    target.addImageIv = null;
    target.wordNumTv = null;
    target.detailRl = null;
    target.videoHintTv = null;
    target.videoIv = null;
    target.addVideoIv = null;
    target.videoAddHintTv = null;
    target.videoRl = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity, so the
    // views no longer reach it.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296314.setOnClickListener(null);
    view2131296314 = null;
  }
}
