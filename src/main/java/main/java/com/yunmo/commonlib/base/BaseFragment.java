/*
 * Keeps the host activity in mContext and a PromptDialog for the fragment, both set again in
 * onCreateView, and inflates the layout id the subclass gives.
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
 * Fragment 基类：onCreateView 加载 setContentView() 给出的布局。
 * initView/initData/initEvent 由子类自己调用。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mContext;
    public PromptDialog promptDialog;

    /**
     * 分页：当前页（从 1 开始）、是否加载更多、是否还有下一页
     */
    public int pageNo = 1;
    /**
     * Paging state is only stored here; nothing in this class reads or resets it.
     */
    public boolean isLoadMore = false;
    public boolean isHavNextPage = false;

    /**
     * 布局 id
     */
    protected abstract int setContentView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set again in onCreateView, so mContext is the host activity whenever the view exists.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = getActivity();
        promptDialog = new PromptDialog(mContext);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(setContentView(), container, false);
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initEvent() {
    }
}
