/*
 * Counts down once and opens the screensaver page at the end. onTick does nothing, so the tick
 * interval passed in has no visible effect.
 */
package com.prirovia.model.converter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import com.prirovia.views.activity.DormancyActivity;

/**
 * 屏保倒计时：时间到后打开屏保页面
 */
public class CountTimer extends CountDownTimer {

    /**
     * Kept until onFinish, which starts the page from it.
     */
    private Context context;

    public CountTimer(long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.context = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        context.startActivity(new Intent(context, DormancyActivity.class));
    }
}
