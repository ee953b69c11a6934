package com.norronor.zcxinnengyuanrepairclient;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Not a test: starts the app as a launcher does, against the stand-in backend, and prints the
 * screen it shows. Run: mvn -q test -Dtest=LaunchApp (its name matches none of surefire's includes).
 */
public class LaunchApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("backend: 127.0.0.1:" + server.port() + ", activity: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        if (!v.isShown()) return;
        String line = indent + v.getClass().getSimpleName();
        if (v.getId() != View.NO_ID) {
            try {
                line += " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                line += " #0x" + Integer.toHexString(v.getId());
            }
        }
        if (v instanceof TextView) line += " \"" + ((TextView) v).getText() + "\"";
        System.out.println(line);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
