/*
 * Builds every page as a vertical LinearLayout made in code, with a toolbar on top and a
 * SmartRefreshLayout that takes the remaining height and hosts the subclass content. All
 * setContentView overloads funnel into setContentView(View), which swaps the content inside the
 * refresh layout and hands the root to the window only once. The status bar look comes from
 * isBlack() at creation and can be changed later with setToolBarColor, while setTabMode turns off
 * refreshing and bounce for pages that scroll themselves. Intent extras reach initParam inside
 * super.onCreate, before any code a subclass places after that call.
 */
package main.java.com.yunmo.commonlib.base;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mirkowu.basetoolbar.BaseToolbar;
import com.norronor.zcxinnengyuanrepairclient.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * Activity 基类。
 * 页面由 baseToolbar（标题栏）和 baseRefresh（刷新布局，包住子类 setContentView 的内容）组成；
 * 两者在 onCreate 中创建，所以子类在 setContentView 之前也可以使用。
 * 第一次 setContentView 之后调用 initToolBar()；initView/initData/initEvent 由子类自己调用。
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public BaseToolbar baseToolbar;
    public SmartRefreshLayout baseRefresh;
    /**
     * Created in onCreate for this activity; null before that.
     */
    public PromptDialog promptDialog;

    /**
     * 分页：当前页（从 1 开始）、是否加载更多、是否还有下一页
     */
    public int pageNo = 1;
    /**
     * Paging state is only stored here; nothing in this class reads or resets these fields.
     */
    public boolean isLoadMore = false;
    public boolean isHavNextPage = false;

    /**
     * The view handed to the window; holds baseToolbar and then baseRefresh.
     */
    private LinearLayout baseRootView;
    /**
     * The view currently inside baseRefresh, kept so a later setContentView can remove it.
     */
    private View contentView;
    /**
     * Makes initToolBar run once, on the first setContentView.
     */
    private boolean toolBarInited;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar below takes the place of the theme's action bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs inside super.onCreate, so an isBlack() override cannot depend on anything the
        // subclass sets after that call.
        initStatusBar();
        promptDialog = new PromptDialog(this);
        // Creates the toolbar and refresh layout now, so both exist before any setContentView
        // call.
        initBaseView();
        // A null intent or an intent without extras skips initParam.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            initParam(extras);
        }
    }

    private void initBaseView() {
        baseRootView = new LinearLayout(this);
        baseRootView.setOrientation(LinearLayout.VERTICAL);
        baseRootView.setBackgroundColor(Color.WHITE);

        baseToolbar = new BaseToolbar(this);
        baseRootView.addView(baseToolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        baseRefresh = new SmartRefreshLayout(this);
        // Refresh is on (subclasses only add their listeners), load-more stays off until a
        // subclass sets a load-more listener. Until a subclass sets its own listener a pull just
        // ends at once.
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(true);
        baseRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
            }
        });
        // Height 0 with weight 1 makes the refresh layout fill whatever height the toolbar leaves.
        baseRootView.addView(baseRefresh, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * isBlack() true: white status bar with dark icons; false: light icons.
     */
    private void initStatusBar() {
        // Boolean.TRUE.equals treats a null isBlack() result as false.
        boolean black = Boolean.TRUE.equals(isBlack());
        Window window = getWindow();
        // The light-status-bar flag exists only from API 23; on older devices the theme's status
        // bar stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (black) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                window.setStatusBarColor(Color.WHITE);
            } else {
                // This branch only clears the flag and leaves the bar color unchanged.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * The layout goes inside baseRefresh, under baseToolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Inflating against baseRootView without attaching gives the layout's root LayoutParams
        // for that parent; setContentView(View) then replaces them.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, baseRootView, false));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // params are ignored; the content always fills baseRefresh.
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        if (contentView != null) {
            // baseRefresh holds one content view at a time, so the previous one is removed first.
            baseRefresh.removeView(contentView);
        }
        contentView = view;
        // Always MATCH_PARENT in both directions, whatever the layout's own root declared.
        baseRefresh.addView(view, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root goes to the window only on the first call; later calls just swap the content.
        if (baseRootView.getParent() == null) {
            super.setContentView(baseRootView);
        }
        if (!toolBarInited) {
            toolBarInited = true;
            // Called after the content and root are in place, so an override can already look up
            // views of the layout.
            initToolBar();
        }
    }

    /**
     * 取 intent 的 extras（有 extras 时在 onCreate 中调用）
     */
    protected void initParam(Bundle extras) {
    }

    /**
     * 设置标题栏，第一次 setContentView 后调用
     */
    public void initToolBar() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initEvent() {
    }

    /**
     * Does nothing unless a subclass overrides it; because the activity implements
     * View.OnClickListener it can be passed as a listener directly.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * 状态栏图标是否为深色，子类可复写
     */
    public Boolean isBlack() {
        // Read only once, in onCreate; use setToolBarColor to change the status bar afterwards.
        return true;
    }

    /**
     * 是否支持滑动返回，子类可复写。The base reads it nowhere: of the swipe-back library only its
     * init is used, so no swipe gesture is wired.
     */
    public boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * 显示返回按钮（深色图标），点击即按下返回键
     */
    public void showBackbtn() {
        showBackbtn(true);
    }

    /**
     * 显示返回按钮，black 为 false 时图标为白色（深色标题栏用）
     */
    public void showBackbtn(boolean black) {
        baseToolbar.setBackButton(R.drawable.back_black_ic);
        // The icon is read back and mutated so that tinting it does not change other users of the
        // same drawable resource.
        Drawable icon = baseToolbar.getNavigationIcon();
        if (icon != null) {
            icon = icon.mutate();
            if (black) {
                icon.clearColorFilter();
            } else {
                icon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            // Set again so the toolbar shows the mutated copy with its tint.
            baseToolbar.setNavigationIcon(icon);
        }
    }

    /**
     * 隐藏标题栏（页面自带标题栏时用）
     */
    public void hiddenActionbar() {
        baseToolbar.setVisibility(View.GONE);
    }

    /**
     * 标题栏和状态栏的背景色；black 为 false 时标题和状态栏图标为白色
     */
    public void setToolBarColor(int colorRes, boolean black) {
        // colorRes is a color resource id, not a color value.
        int color = ContextCompat.getColor(this, colorRes);
        baseToolbar.setBackgroundColor(color);
        baseToolbar.setTitleTextColor(black ? Color.BLACK : Color.WHITE);
        Window window = getWindow();
        // The status bar color needs API 21 and the icon flag needs API 23, so older versions get
        // only part of the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            // black sets dark icons for a light bar; otherwise the flag is cleared for light
            // icons.
            flags = black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 页签模式：内容自己处理滑动（ViewPager、地图），baseRefresh 不再下拉刷新、加载或回弹
     */
    public void setTabMode(boolean isTab) {
        baseRefresh.setEnablePureScrollMode(false);
        baseRefresh.setEnableRefresh(!isTab);
        baseRefresh.setEnableOverScrollBounce(!isTab);
        // Turning tab mode off does not turn load-more back on; that stays as a subclass left it.
        if (isTab) {
            baseRefresh.setEnableLoadMore(false);
        }
    }

    public <T extends View> T findView(int id) {
        // The generic return type takes the type of the variable the caller assigns to, so no cast
        // is needed.
        return findViewById(id);
    }
}
