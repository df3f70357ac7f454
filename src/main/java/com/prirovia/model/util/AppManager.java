/*
 * Holds activities added through addActivity() and drops them in finishActivity().
 * finishAllActivity() serves both the 401 login redirect and AppExit(), which also stops the
 * polling timer and the countdown on the application object.
 */
package com.prirovia.model.util;

import android.app.Activity;
import android.content.Context;

import com.prirovia.app.PriroViaApplication;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 页面管理：保存打开的页面，用于关闭全部页面及退出程序
 */
public class AppManager {

    private static AppManager mAppManager;

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager(){}

    public static AppManager getInstance() {
        if (mAppManager == null) {
            synchronized (AppManager.class) {
                if (mAppManager == null) {
                    mAppManager = new AppManager();
                }
            }
        }
        return mAppManager;
    }

    /**
     * 添加页面
     */
    public void addActivity(Activity activity) {
        // No duplicate check: an activity added twice stays listed once after finishActivity(),
        // since remove() drops only the first match.
        activityStack.add(activity);
    }

    /**
     * 关闭并移除页面
     */
    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 关闭所有页面
     */
    public void finishAllActivity() {
        // Iterates a copy so the stack is not modified while being walked; clear() afterwards
        // empties it in one step.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 退出程序：关闭所有页面，停止定时任务和屏保倒计时
     */
    public void AppExit(Context context) {
        finishAllActivity();
        // The cast requires the application class to be PriroViaApplication.
        PriroViaApplication app = (PriroViaApplication) context.getApplicationContext();
        app.getTaskHandler().onStop();
        app.cancelCountTimer();
    }
}
