// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: a receiver with a view laid over the video.
package com.kk.taurus.playerbase.receiver;

import android.view.View;

public interface ICover {

    /** The cover's view, created on first call by onCreateCoverView. */
    View getView();

    void setCoverVisibility(int visibility);
}
