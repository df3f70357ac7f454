/*
 * Adds no behavior to IjkVideoView: its three constructors forward to it, so playback, sources and
 * controls are handled entirely by the parent class.
 */
package com.prirovia.views.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import tv.danmaku.ijk.media.widget.media.IjkVideoView;

/**
 * 视频播放控件：主页广告、商品详情和休眠页的视频，播放由 IjkVideoView 完成
 */
public class MyIjkVideoView extends IjkVideoView {

    public MyIjkVideoView(Context context) {
        super(context);
    }

    public MyIjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
