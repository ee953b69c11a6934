/*
 * Binds the position-picker screen's views, which are a search field, a map, a list and three
 * clickable text views, into the activity's fields. It also routes every one of those clicks to
 * the same onViewClicked(View) method. The clicked view is passed through, so the activity must
 * tell the three apart by id. The constructor must run after the layout is set, because the
 * one-argument form searches the window's decor view. unbind clears the fields, detaches each
 * listener and throws if called twice.
 */
package com.norronor.zcxinnengyuanrepairclient.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.norronor.zcxinnengyuanrepairclient.R;

public class MapPositionSelectActivity_ViewBinding implements Unbinder {
    private MapPositionSelectActivity target;

    /**
     * One field per clickable view, kept solely so unbind can detach its listener.
     */
    private View nowPositionClickView;
    private View submitSelectClickView;
    private View submitRefreshClickView;

    @UiThread
    public MapPositionSelectActivity_ViewBinding(MapPositionSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MapPositionSelectActivity_ViewBinding(final MapPositionSelectActivity target, View source) {
        this.target = target;

        View view;
        // Each clickable view is fetched untyped, cast for its field, remembered, then given a
        // listener, and the three blocks repeat this order.
        view = Utils.findRequiredView(source, R.id.now_position_tv, "field 'nowPositionTv' and method 'onViewClicked'");
        target.nowPositionTv = Utils.castView(view, R.id.now_position_tv, "field 'nowPositionTv'", TextView.class);
        nowPositionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the tapped view so the shared handler can branch on its id.
                target.onViewClicked(p0);
            }
        });
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
        target.topSeachAddressRl = Utils.findRequiredViewAsType(source, R.id.top_seach_address_rl, "field 'topSeachAddressRl'", RelativeLayout.class);
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.m_map_view, "field 'mMapView'", MapView.class);
        // The same view variable is reused, which is why the previous view was stored in its own
        // field first.
        view = Utils.findRequiredView(source, R.id.submit_select_btn, "field 'submitSelectBtn' and method 'onViewClicked'");
        target.submitSelectBtn = Utils.castView(view, R.id.submit_select_btn, "field 'submitSelectBtn'", TextView.class);
        submitSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call one method, so adding a clickable view means adding a
                // case to the activity's handler too.
                target.onViewClicked(p0);
            }
        });
        target.mRlv = Utils.findRequiredViewAsType(source, R.id.m_rlv, "field 'mRlv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.submit_refresh_btn, "field 'submitRefreshBtn' and method 'onViewClicked'");
        target.submitRefreshBtn = Utils.castView(view, R.id.submit_refresh_btn, "field 'submitRefreshBtn'", TextView.class);
        submitRefreshClickView = view;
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
        MapPositionSelectActivity target = this.target;
        // Reading and nulling target before clearing anything makes a repeated unbind fail fast
        // instead of half-clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nowPositionTv = null;
        target.searchEt = null;
        target.topSeachAddressRl = null;
        target.mMapView = null;
        target.submitSelectBtn = null;
        target.mRlv = null;
        target.submitRefreshBtn = null;

        // The listener clears must match every listener set in the constructor, or the activity
        // stays referenced from a view.
        nowPositionClickView.setOnClickListener(null);
        nowPositionClickView = null;
        submitSelectClickView.setOnClickListener(null);
        submitSelectClickView = null;
        submitRefreshClickView.setOnClickListener(null);
        submitRefreshClickView = null;
    }
}
