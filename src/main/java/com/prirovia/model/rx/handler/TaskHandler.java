/*
 * Keeps at most one Timer, which calls the task endpoint on its own thread, runs the result
 * through ResponseTransformer and stores the count in the app data entity. onTask() and onStop()
 * share mTimer under the instance lock.
 */
package com.prirovia.model.rx.handler;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.exception.ResponseTransformer;

import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.functions.Consumer;

/**
 * 定时任务：轮询task接口，保存购物车数量
 */
public class TaskHandler {

    /**
     * 轮询间隔（毫秒）
     */
    private static final long TASK_PERIOD = 10000;

    private static TaskHandler mTaskHandler;

    /**
     * Null whenever polling is stopped; replaced on each onTask().
     */
    private Timer mTimer;

    private TaskHandler(){}

    public static TaskHandler getInstance() {
        if (mTaskHandler == null) {
            synchronized (TaskHandler.class) {
                if (mTaskHandler == null) {
                    mTaskHandler = new TaskHandler();
                }
            }
        }
        return mTaskHandler;
    }

    /**
     * 开启定时器，已开启的先关闭
     */
    public synchronized void onTask() {
        // Stopping first means repeated onTask() calls restart polling instead of stacking a
        // second timer.
        onStop();
        mTimer = new Timer();
        // Delay 0 polls immediately, then every TASK_PERIOD ms, so about every 10 seconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                final PriroViaApplication app = PriroViaApplication.getInstance();
                // Retrofit's call runs on this timer thread, so each poll ends before the next.
                app.getNetComponent().getApiService().task()
                        .compose(ResponseTransformer.<Integer>handleResult())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer count) {
                                app.getAppDataEntity().setShoppingCount(count);
                            }
                        }, new Consumer<Throwable>() {
                            // Errors are ignored so one failed poll does not stop the timer; a 401
                            // has already triggered the login redirect inside handleResult.
                            @Override
                            public void accept(Throwable throwable) {
                            }
                        });
            }
        }, 0, TASK_PERIOD);
    }

    /**
     * 关闭定时器
     */
    public synchronized void onStop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
