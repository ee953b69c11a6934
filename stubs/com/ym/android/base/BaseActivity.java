// Stand-in for the YM VIN recognition SDK (com.ym.*), not served: the base of the SDK's camera and recognition screens, a plain Activity.
package com.ym.android.base;

import android.app.Activity;

public class BaseActivity extends Activity {
}
