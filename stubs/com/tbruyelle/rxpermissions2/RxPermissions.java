// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), not served: asks for runtime permissions and emits whether all were granted.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {

    static final String TAG = "RxPermissions";

    private final FragmentActivity activity;
    private boolean logging;

    /** The activity must be a FragmentActivity: the answer comes back through a headless fragment in it. */
    public RxPermissions(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("RxPermissions needs a FragmentActivity");
        }
        this.activity = (FragmentActivity) activity;
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * On subscription: emits true at once when every permission is already granted; otherwise asks
     * for the missing ones (ActivityCompat's dialog) and emits true only if all of them are granted
     * then. Completes after its one item.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        missing.add(permission);
                    }
                }
                log("request " + Arrays.toString(permissions) + ", not granted yet: " + missing);
                if (missing.isEmpty()) return Observable.just(true);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return Observable.just(false);
                return fragment().request(missing.toArray(new String[0]));
            }
        });
    }

    private RxPermissionsFragment fragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            try {
                manager.executePendingTransactions();
            } catch (IllegalStateException alreadyExecuting) {
                // Added a little later; the fragment asks once it is created.
            }
        }
        fragment.setLogging(logging);
        return fragment;
    }

    private void log(String message) {
        if (logging) Log.d(TAG, message);
    }
}
