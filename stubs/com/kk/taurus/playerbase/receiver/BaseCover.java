// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the base of covers: receivers with a view stacked over the video.
package com.kk.taurus.playerbase.receiver;

import android.content.Context;
import android.view.View;

/**
 * A receiver whose view the video view stacks over the picture, filling it. The view is made by
 * {@link #onCreateCoverView} on the first {@link #getView()} (at the latest when bound, so after
 * the subclass's constructor has run).
 */
public abstract class BaseCover extends BaseReceiver implements ICover, View.OnAttachStateChangeListener {

    private View view;

    public BaseCover(Context context) {
        super(context);
    }

    protected abstract View onCreateCoverView(Context context);

    @Override
    public final View getView() {
        if (view == null) {
            view = onCreateCoverView(getContext());
            view.addOnAttachStateChangeListener(this);
        }
        return view;
    }

    @Override
    public void setCoverVisibility(int visibility) {
        getView().setVisibility(visibility);
    }

    protected void onCoverAttachedToWindow() {
    }

    protected void onCoverDetachedToWindow() {
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        onCoverAttachedToWindow();
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        onCoverDetachedToWindow();
    }
}
