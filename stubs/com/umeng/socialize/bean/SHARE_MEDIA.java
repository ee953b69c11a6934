// Stand-in for UMeng share (com.umeng.socialize), not served: the platforms content is shared to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String title;

    SHARE_MEDIA(String title) {
        this.title = title;
    }

    /** The platform's name, as the share chooser's title shows it. */
    public String getTitle() {
        return title;
    }
}
