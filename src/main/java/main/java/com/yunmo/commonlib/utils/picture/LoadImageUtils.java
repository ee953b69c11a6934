/*
 * Loads images into ImageViews with Glide 3, either as-is or as bitmaps cropped to the view and
 * wrapped in a rounded-corner or circular drawable. Every public method first calls canLoad, so
 * nothing is requested for a null context or a finishing or destroyed Activity. String URLs are
 * then mapped through address(). All shaped variants converge on into(), whose custom target
 * replaces Glide's default bitmap setter with a RoundedBitmapDrawable.
 */
package main.java.com.yunmo.commonlib.utils.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import main.java.com.yunmo.commonlib.MAppLib;

/**
 * Glide（3.x）加载图片：原图、圆角、圆形
 */
public class LoadImageUtils {

    /**
     * 圆角半径（dp）
     */
    private static final float CORNER_DP = 5f;

    /**
     * 按原样加载网络图片
     */
    public static void glideLoadImage(Context context, String url, ImageView imageView) {
        // When it returns early, the ImageView keeps whatever it was already showing.
        if (!canLoad(context)) return;
        Glide.with(context).load(address(url)).into(imageView);
    }

    /**
     * 加载本地资源图片
     */
    public static void glideLoadImage(Context context, int resId, ImageView imageView) {
        if (!canLoad(context)) return;
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * 圆角图片（居中裁剪）
     */
    public static void glideLoadCornerAllImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        // asBitmap() produces the BitmapRequestBuilder that into() requires. centerCrop fills the
        // view before the corners are rounded, so the rounding follows the view's edges.
        into(Glide.with(context).load(address(url)).asBitmap().centerCrop(), imageView, false);
    }

    /**
     * 圆角图片，加载中和失败时显示 placeholderRes
     */
    public static void glideLoadCornerAllImage(Context context, String url, int placeholderRes, ImageView imageView) {
        if (!canLoad(context)) return;
        // The same resource is shown while loading and after a failure. Glide sets placeholders
        // directly rather than through setResource, so they are not rounded.
        into(Glide.with(context).load(address(url)).asBitmap().centerCrop()
                .placeholder(placeholderRes).error(placeholderRes), imageView, false);
    }

    /**
     * 圆形图片
     */
    public static void glideCircleImage(Context context, String url, ImageView imageView) {
        if (!canLoad(context)) return;
        into(Glide.with(context).load(address(url)).asBitmap().centerCrop(), imageView, true);
    }

    /**
     * 圆形图片，加载中和失败时显示 placeholderRes
     */
    public static void glideCircleImage(Context context, String url, int placeholderRes, ImageView imageView) {
        if (!canLoad(context)) return;
        into(Glide.with(context).load(address(url)).asBitmap().centerCrop()
                .placeholder(placeholderRes).error(placeholderRes), imageView, true);
    }

    /**
     * 圆形图片（本地 Uri，如剪裁结果），加载中和失败时显示 placeholderRes
     */
    public static void glideCircleImage(Context context, Uri uri, int placeholderRes, ImageView imageView) {
        if (!canLoad(context)) return;
        // This overload does not go through address(), so a local content or file Uri is loaded
        // unchanged.
        into(Glide.with(context).load(uri).asBitmap().centerCrop()
                .placeholder(placeholderRes).error(placeholderRes), imageView, true);
    }

    private static <T> void into(BitmapRequestBuilder<T, Bitmap> request, final ImageView imageView, final boolean circle) {
        // Resources and screen density are read from the ImageView's own context, not from the
        // context the caller passed in.
        final Context context = imageView.getContext();
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // A null resource is cleared through the default path instead of building a
                // drawable from null.
                if (resource == null) {
                    super.setResource(null);
                    return;
                }
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                if (circle) {
                    drawable.setCircular(true);
                } else {
                    // Converts the radius from dp to px, e.g. 5 dp at density 3.0 gives a 15 px
                    // radius.
                    drawable.setCornerRadius(CORNER_DP * context.getResources().getDisplayMetrics().density);
                }
                getView().setImageDrawable(drawable);
            }
        });
    }

    /**
     * 后端地址经 MAppLib.redirect 换到所设的 backend
     */
    private static String address(String url) {
        // A null URL is passed on as null without calling redirect.
        return url == null ? null : MAppLib.redirect(url);
    }

    /**
     * 页面已结束时 Glide 会抛异常，此时不再加载
     */
    private static boolean canLoad(Context context) {
        // Only Activity contexts are checked; an Application or any other context always passes.
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) return false;
            // isDestroyed exists only from API 17, so older versions check only isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) return false;
        }
        return true;
    }
}
