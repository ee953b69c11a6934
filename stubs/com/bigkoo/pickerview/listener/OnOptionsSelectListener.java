// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served: called with the picked indices on confirm.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** options2 and options3 are 0 when the picker has one column; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
