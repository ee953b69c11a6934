/*
 * ButterKnife binding that looks up each annotated view by id under a source view and assigns it
 * to the matching InfoDetailActivity field. The single-argument constructor uses the window's
 * decor view as the source, so it has to run after setContentView. unbind nulls those fields and
 * can succeed only once.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norronor.zcxinnengyuanrepairclient.R;

public class InfoDetailActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, and null marks the bindings as cleared.
     */
    private InfoDetailActivity target;

    @UiThread
    public InfoDetailActivity_ViewBinding(InfoDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InfoDetailActivity_ViewBinding(InfoDetailActivity target, View source) {
        this.target = target;

        // Throws if an id is missing from the source or is of the wrong type. The quoted field
        // name is used in that error message.
        target.infoDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.info_detail_title_tv, "field 'infoDetailTitleTv'", TextView.class);
        target.infoDetailDateTv = Utils.findRequiredViewAsType(source, R.id.info_detail_date_tv, "field 'infoDetailDateTv'", TextView.class);
        target.infoDetailReadnumTv = Utils.findRequiredViewAsType(source, R.id.info_detail_readnum_tv, "field 'infoDetailReadnumTv'", TextView.class);
        target.infoDetailIv = Utils.findRequiredViewAsType(source, R.id.info_detail_iv, "field 'infoDetailIv'", ImageView.class);
        target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfoDetailActivity target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so no later call can see a half-unbound activity.
        this.target = null;

        target.infoDetailTitleTv = null;
        target.infoDetailDateTv = null;
        target.infoDetailReadnumTv = null;
        target.infoDetailIv = null;
        target.detailLl = null;
    }
}
