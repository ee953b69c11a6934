// Stand-in for Matisse (com.zhihu.matisse), not served: picks images or videos through the platform's picker.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {

    /** Where the camera offered by the last pick writes its photo; the result when the pick returns no Uri. */
    static Uri pendingCapture;
    static int lastMaxSelectable = Integer.MAX_VALUE;

    private final WeakReference<Activity> activity;

    private Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return activity.get();
    }

    /**
     * The Uris in the result of a pick (a picker's data or clip data; the camera's file when the
     * camera was used), at most the maxSelectable of the last pick.
     */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null) uris.add(uri);
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && pendingCapture != null) {
            uris.add(pendingCapture);
        }
        pendingCapture = null;
        while (uris.size() > lastMaxSelectable) {
            uris.remove(uris.size() - 1);
        }
        return uris;
    }
}
