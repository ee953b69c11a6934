// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: how the picture is fitted into the video view.
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    /** A 16:9 box as large as fits, centred. */
    AspectRatio_16_9,
    /** A 4:3 box as large as fits, centred. */
    AspectRatio_4_3,
    /** The video's own ratio, as large as fits, centred. */
    AspectRatio_FIT_PARENT,
    /** The whole view. */
    AspectRatio_MATCH_PARENT
}
