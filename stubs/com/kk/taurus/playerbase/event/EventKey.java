// Stand-in for PlayerBase (com.kk.taurus.playerbase), not served: the keys of the values event bundles carry.
package com.kk.taurus.playerbase.event;

public final class EventKey {

    /** First int argument: the position in ms for timer updates, the width for size changes, MediaPlayer's what for errors. */
    public static final String INT_ARG1 = "int_arg1";
    /** Second int argument: the duration in ms for timer updates, the height for size changes, MediaPlayer's extra for errors. */
    public static final String INT_ARG2 = "int_arg2";
    /** Third int argument: the buffered percentage for timer updates. */
    public static final String INT_ARG3 = "int_arg3";
    /** The int of a request: the position in ms for seek, retry and replay requests. */
    public static final String INT_DATA = "int_data";
    public static final String BOOL_DATA = "bool_data";
    public static final String STRING_DATA = "string_data";

    private EventKey() {
    }
}
