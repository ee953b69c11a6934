// Stand-in for AndroidAutoSize (me.jessyan.autosize), not served: marks an activity that is not rescaled.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
