/*
 * Calls onLazyLoad once per view lifetime, at the first check where all four conditions hold: the
 * view exists, nothing has loaded yet, the user-visible hint is true and the fragment is not
 * hidden. Each callback that can change one of these (onViewCreated, setUserVisibleHint,
 * onHiddenChanged) calls lazyLoad to check again. onDestroyView clears both flags, which re-arms
 * the next view.
 */
package main.java.com.yunmo.commonlib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 懒加载 Fragment：布局由 setViewResLayoutId() 给出；视图创建后第一次对用户可见时调用 onLazyLoad()。
 * 视图销毁后重建，会在再次可见时重新加载。
 */
public abstract class BaseLazyLoadFragment extends Fragment {

    protected Activity mContext;
    public PromptDialog promptDialog;

    /**
     * 分页：当前页（从 1 开始）、是否加载更多、是否还有下一页
     */
    public int pageNo = 1;
    public boolean isLoadMore = false;
    public boolean isHavNextPage = false;

    /**
     * True only between onViewCreated and onDestroyView.
     */
    private boolean isViewCreated;
    /**
     * Blocks a second load while the same view lives.
     */
    private boolean isLoaded;

    /**
     * 布局 id
     */
    public abstract int setViewResLayoutId();

    /**
     * 第一次可见时加载数据
     */
    public abstract void onLazyLoad();

    public void initView() {
    }

    /**
     * 视图创建后调用
     */
    public void initEvent() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        // A new PromptDialog is made with each view.
        promptDialog = new PromptDialog(mContext);
        return inflater.inflate(setViewResLayoutId(), container, false);
    }

    /**
     * Runs after the subclass's onCreateView has returned, so its views are bound by now.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        // initEvent runs before onLazyLoad, on every view creation.
        initEvent();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists, as with ViewPager adapters; the
        // isViewCreated check then leaves the load to onViewCreated.
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Clearing isLoaded makes a rebuilt view load again when it next becomes visible.
        isLoaded = false;
    }

    private void lazyLoad() {
        // getUserVisibleHint defaults to true, so outside a ViewPager the fragment loads as soon
        // as its view is created, unless it is hidden.
        if (isViewCreated && !isLoaded && getUserVisibleHint() && !isHidden()) {
            isLoaded = true;
            onLazyLoad();
        }
    }

    public <T extends View> T findView(View view, int id) {
        return view.findViewById(id);
    }
}
