// Stand-in for XLHRatingBar (com.example.xlhratingbar_lib), not served: what a rating bar asks of its star views.
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.widget.ImageView;

public interface IRatingView {

    int STATE_NONE = 0;
    int STATE_HALF = 1;
    int STATE_FULL = 2;

    /** A new view for the star at position (0-based) of numStars, with its size set in its layout params. */
    ImageView getRatingView(Context context, int numStars, int position);

    /** The drawable resource showing the star at position in state (STATE_NONE, STATE_HALF or STATE_FULL). */
    int getStateRes(int position, int state);
}
