/*
 * Looks up the visit-code screen's views under a root view and stores them in the activity's
 * fields. Clicks on both the copy-code label and the copy-download-link label go to the activity's
 * single onViewClicked(View), so the activity must tell them apart by the view it receives. The
 * two clickable views are also kept here so that unbind can detach their listeners. After unbind
 * runs, the activity's view fields are null.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

import main.java.com.yunmo.commonlib.utils.widget.textview.ShangshabanChangeTextSpaceView;

public class UserVisiteCodeActivity_ViewBinding implements Unbinder {
  private UserVisiteCodeActivity target;

  private View visitcodeCopyTvView;

  private View copyDownloadUrlTvView;

  @UiThread
  public UserVisiteCodeActivity_ViewBinding(UserVisiteCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVisiteCodeActivity_ViewBinding(final UserVisiteCodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    target.visitcodeTv = Utils.findRequiredViewAsType(source, R.id.visitcode_tv, "field 'visitcodeTv'", ShangshabanChangeTextSpaceView.class);
    view = Utils.findRequiredView(source, R.id.visitcode_copy_tv, "field 'visitcodeCopyTv' and method 'onViewClicked'");
    target.visitcodeCopyTv = Utils.castView(view, R.id.visitcode_copy_tv, "field 'visitcodeCopyTv'", TextView.class);
    visitcodeCopyTvView = view;
    // Clicks pass through a debouncing listener before they reach the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qr_iv, "field 'qrIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.copy_download_url_tv, "field 'copyDownloadUrlTv' and method 'onViewClicked'");
    target.copyDownloadUrlTv = Utils.castView(view, R.id.copy_download_url_tv, "field 'copyDownloadUrlTv'", TextView.class);
    copyDownloadUrlTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVisiteCodeActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTv = null;
    target.visitcodeTv = null;
    target.visitcodeCopyTv = null;
    target.qrIv = null;
    target.copyDownloadUrlTv = null;

    // Removing the listeners means the views no longer hold anonymous handlers that point back to
    // the activity.
    visitcodeCopyTvView.setOnClickListener(null);
    visitcodeCopyTvView = null;
    copyDownloadUrlTvView.setOnClickListener(null);
    copyDownloadUrlTvView = null;
  }
}
