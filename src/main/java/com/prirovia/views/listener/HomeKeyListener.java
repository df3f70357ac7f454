package com.prirovia.views.listener;

/**
 * Home 键监听回调，由 HomeKeyListenerHelper 分发
 */
public interface HomeKeyListener {

    // 短按 Home 键
    void onHomeKeyShortPressed();

    // 长按 Home 键（最近任务）
    void onHomeKeyLongPressed();
}
