// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the requests receivers send for the video view's event handler to carry out.
package com.kk.taurus.playerbase.assist;

public final class InterEvent {

    public static final int CODE_REQUEST_PAUSE = -66001;
    public static final int CODE_REQUEST_RESUME = -66002;
    /** EventKey.INT_DATA: position in ms. */
    public static final int CODE_REQUEST_SEEK = -66003;
    public static final int CODE_REQUEST_STOP = -66004;
    /** EventKey.INT_DATA: position in ms to start from (0 when absent). */
    public static final int CODE_REQUEST_REPLAY = -66005;
    /** EventKey.INT_DATA: position in ms to start from (0 when absent). */
    public static final int CODE_REQUEST_RETRY = -66006;

    private InterEvent() {
    }
}
