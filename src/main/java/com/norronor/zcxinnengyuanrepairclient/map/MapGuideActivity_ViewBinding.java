/*
 * Looks up each view the guide screen needs by id, stores it in the activity's fields, and routes
 * clicks on the route button to the activity's no-argument onViewClicked. The one-argument
 * constructor searches from the window's decor view, so the activity's content must already be set
 * when it runs. Every lookup is required, so a layout missing any of these ids fails at bind time
 * rather than later. unbind reverses the work and may run once per binding.
 */
package com.norronor.zcxinnengyuanrepairclient.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.norronor.zcxinnengyuanrepairclient.R;

public class MapGuideActivity_ViewBinding implements Unbinder {
    private MapGuideActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was set on.
     */
    private View toAimAdderssBtnClickView;

    @UiThread
    public MapGuideActivity_ViewBinding(MapGuideActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapGuideActivity_ViewBinding(final MapGuideActivity target, View source) {
        this.target = target;

        target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
        target.positionIv = Utils.findRequiredViewAsType(source, R.id.position_iv, "field 'positionIv'", ImageView.class);
        target.guideAddressDetailTv = Utils.findRequiredViewAsType(source, R.id.guide_address_detail_tv, "field 'guideAddressDetailTv'", TextView.class);
        target.nowToAimAddressLongTv = Utils.findRequiredViewAsType(source, R.id.now_to_aimAddress_long_tv, "field 'nowToAimAddressLongTv'", TextView.class);
        View view;
        // Found as a plain View first so one reference serves both the typed field and the
        // listener.
        view = Utils.findRequiredView(source, R.id.to_aimAdderss_btn, "field 'toAimAdderssBtn' and method 'onViewClicked'");
        target.toAimAdderssBtn = Utils.castView(view, R.id.to_aimAdderss_btn, "field 'toAimAdderssBtn'", Button.class);
        toAimAdderssBtnClickView = view;
        // Butter Knife's debouncing listener drops a click that arrives right after another, so a
        // double tap triggers one onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.navBootomRl = Utils.findRequiredViewAsType(source, R.id.nav_bootom_rl, "field 'navBootomRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MapGuideActivity target = this.target;
        // A second call finds target already null and throws, which exposes double unbinds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMapView = null;
        target.positionIv = null;
        target.guideAddressDetailTv = null;
        target.nowToAimAddressLongTv = null;
        target.toAimAdderssBtn = null;
        target.navBootomRl = null;

        // The anonymous listener holds the activity, so detaching it stops the view from keeping
        // the activity reachable.
        toAimAdderssBtnClickView.setOnClickListener(null);
        toAimAdderssBtnClickView = null;
    }
}
