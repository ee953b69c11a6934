/*
 * Picks a "no data" hint by content type, shows the empty-state image and puts the hint in the
 * text view. Either view may be null, in which case it is skipped.
 */
package com.norronor.zcxinnengyuanrepairclient.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表无数据时的提示
 */
public class EmptyShowUtils {

    /**
     * @param type 1 问答，2 消息，3 资讯，4 课程；其它为通用提示
     */
    public static void showContent(Context context, ImageView emptyIv, TextView emptyTv, int type) {
        String hint;
        switch (type) {
            case 1:
                hint = "暂无问答";
                break;
            case 2:
                hint = "暂无消息";
                break;
            case 3:
                hint = "暂无资讯";
                break;
            case 4:
                hint = "暂无课程";
                break;
            default:
                hint = "暂无数据";
                break;
        }
        // The image is only made visible here, never hidden.
        if (emptyIv != null) {
            emptyIv.setVisibility(View.VISIBLE);
        }
        if (emptyTv != null) {
            emptyTv.setText(hint);
        }
    }
}
