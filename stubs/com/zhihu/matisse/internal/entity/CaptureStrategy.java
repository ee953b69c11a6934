// Stand-in for Matisse (com.zhihu.matisse), not served: where a photo taken from the picker is saved.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /** true: the public Pictures folder; false: the app's own external Pictures folder. */
    public final boolean isPublic;
    /** The FileProvider authority that shares the file with the camera. */
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
