/*
 * Fills the page with one ImageView on a black background, loads the imageUrl extra into it with
 * Glide after passing it through MAppLib.redirect, and closes when tapped. The toolbar is hidden
 * and the status bar uses light icons.
 */
package main.java.com.yunmo.commonlib.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import main.java.com.yunmo.commonlib.MAppLib;
import main.java.com.yunmo.commonlib.utils.StringUtil;

/**
 * 查看大图。extra："imageUrl"。点击图片关闭。
 */
public class ImageActivity extends BaseActivity {

    private ImageView imageView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        // Turns off pull-to-refresh and bounce, so a drag does not move the image.
        setTabMode(true);

        String imageUrl = getIntent().getStringExtra("imageUrl");
        if (StringUtil.isNotEmpty(imageUrl)) {
            Glide.with(this).load(MAppLib.redirect(imageUrl)).into(imageView);
        }
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        // Runs from setContentView in onCreate, so the toolbar is gone before the page is first
        // drawn.
        hiddenActionbar();
    }

    @Override
    public Boolean isBlack() {
        // false gives light status bar icons.
        return false;
    }
}
