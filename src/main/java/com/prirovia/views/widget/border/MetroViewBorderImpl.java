/*
 * Owns the border view and its MetroViewBorderHandler. attachTo places the view in the window and
 * starts the handler listening to the given group.
 */
package com.prirovia.views.widget.border;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * @Description 焦点边框：边框视图浮在窗口最上层，随焦点移动到列表中获得焦点的视图上
 */
public class MetroViewBorderImpl<T extends View> {

    private T mView;
    private MetroViewBorderHandler mViewBorder;

    public MetroViewBorderImpl(T view) {
        mView = view;
        mViewBorder = new MetroViewBorderHandler(view);
    }

    public void setBackgroundResource(int resId) {
        mView.setBackgroundResource(resId);
    }

    /**
     * The border view is added last to the window's content frame (setContentView must have run)
     * so that it is drawn above every tile; its size and place follow the focus.
     */
    public void attachTo(ViewGroup viewGroup) {
        ViewGroup root = viewGroup.getRootView().findViewById(android.R.id.content);
        // The border starts at 0 by 0 and gets a size only when the handler's first move animates
        // it. Adding a view that already has a parent throws, so attachTo runs once.
        root.addView(mView, new FrameLayout.LayoutParams(0, 0));
        mViewBorder.attachTo(viewGroup);
    }

    public MetroViewBorderHandler getViewBorder() {
        return mViewBorder;
    }

    public T getView() {
        return mView;
    }
}
