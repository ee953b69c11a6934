// Stand-in for UMeng share (com.umeng.socialize), not served: the share session of an activity.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Nothing to route: the stand-in's shares go out through the system chooser, whose result brings
 * nothing back.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
