// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout), not served: its start-up, all the app calls of it.
package cn.bingoogolapple.swipebacklayout;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BGASwipeBackHelper {

    private static Application application;
    private static final List<Class<? extends View>> problemViewClasses = new ArrayList<>();

    private BGASwipeBackHelper() {
    }

    /**
     * Records the application and the view classes that a swipe must leave alone (may be null).
     * The app turns no activity into a swipe-back one, so nothing else is set up.
     */
    public static synchronized void init(Application app, List<Class<? extends View>> problemViewClassList) {
        application = app;
        problemViewClasses.clear();
        if (problemViewClassList != null) {
            problemViewClasses.addAll(problemViewClassList);
        }
    }
}
