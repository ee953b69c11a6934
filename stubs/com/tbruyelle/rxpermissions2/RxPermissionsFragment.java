// Stand-in for RxPermissions 2 (com.tbruyelle.rxpermissions2), not served: the headless fragment that asks and receives the answer.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

    private final Map<Integer, PublishSubject<Boolean>> subjects = new LinkedHashMap<>();
    private final Map<Integer, String[]> notAskedYet = new LinkedHashMap<>();
    private int lastRequestCode;
    private boolean logging;

    public RxPermissionsFragment() {
    }

    void setLogging(boolean logging) {
        this.logging = logging;
    }

    Observable<Boolean> request(String[] permissions) {
        int requestCode = nextRequestCode();
        PublishSubject<Boolean> subject = PublishSubject.create();
        subjects.put(requestCode, subject);
        if (isAdded()) {
            ask(requestCode, permissions);
        } else {
            notAskedYet.put(requestCode, permissions);
        }
        return subject;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (Map.Entry<Integer, String[]> entry : notAskedYet.entrySet()) {
            ask(entry.getKey(), entry.getValue());
        }
        notAskedYet.clear();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishSubject<Boolean> subject = subjects.remove(requestCode);
        if (subject == null) return;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (logging) {
            Log.d(RxPermissions.TAG, "result " + Arrays.toString(permissions) + " "
                    + Arrays.toString(grantResults) + " -> " + granted);
        }
        subject.onNext(granted);
        subject.onComplete();
    }

    private void ask(int requestCode, String[] permissions) {
        if (logging) Log.d(RxPermissions.TAG, "asking " + Arrays.toString(permissions));
        requestPermissions(permissions, requestCode);
    }

    /** Codes stay within the 16 bits a fragment's request may use. */
    private int nextRequestCode() {
        lastRequestCode = lastRequestCode % 0xfff0 + 1;
        return lastRequestCode;
    }
}
