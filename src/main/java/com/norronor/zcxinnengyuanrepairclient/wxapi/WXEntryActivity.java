/*
 * An empty subclass of WXCallbackActivity that inherits all its behavior.
 */
package com.norronor.zcxinnengyuanrepairclient.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
