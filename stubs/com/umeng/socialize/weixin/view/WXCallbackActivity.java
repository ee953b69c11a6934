// Stand-in for UMeng share (com.umeng.socialize), not served: the base of the activity WeChat calls back; here a plain Activity, as no WeChat SDK calls it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
