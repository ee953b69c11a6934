/*
 * Builds, without committing, a fragment transaction that hides the shown fragment and shows the
 * target, adding the target into the container the first time.
 */
package main.java.com.yunmo.commonlib.utils.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 同一容器里切换 Fragment：隐藏当前的，显示（首次则添加）目标的。返回的事务由调用方 commit。
 */
public class FragmentPageChangeUtils {

    /**
     * @param current     当前显示的 Fragment（未添加过的不作处理）
     * @param containerId 容器 id
     * @param target      要显示的 Fragment
     */
    public static FragmentTransaction switchFragment(FragmentActivity activity, Fragment current, int containerId, Fragment target) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Skipping current when it is the target keeps a reselect from hiding the fragment that is
        // about to be shown.
        if (current != null && current != target && current.isAdded()) {
            transaction.hide(current);
        }
        if (!target.isAdded()) {
            // The target's class name becomes its tag in the fragment manager.
            transaction.add(containerId, target, target.getClass().getName());
        } else {
            transaction.show(target);
        }
        return transaction;
    }
}
