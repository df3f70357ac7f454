/*
 * Base for every screen. onCreate pulls the shared application object, its data and its directory
 * handler, runs the subclass hooks in a fixed order, and starts listening for the Home key. The
 * screensaver countdown is restarted through the application on resume and on every key press, and
 * isTimerStart decides this for each screen. onDestroy undoes the listener and the AppManager
 * entry made in onCreate.
 */
package com.prirovia.model.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.entity.AppDataEntity;
import com.prirovia.model.rx.handler.DirHandler;
import com.prirovia.model.util.AppManager;
import com.prirovia.model.util.LoadingDialogUtils;
import com.prirovia.views.listener.HomeKeyListener;
import com.prirovia.views.listener.HomeKeyListenerHelper;

/**
 * 页面基类（全屏由主题设置）：按模板顺序调用 doInitView、绑定控件、doPresenter、doView、doListener、doHandle；
 * 登记到 AppManager，监听 Home 键，并在进入页面和每次按键时重新开始屏保倒计时。
 */
public abstract class BaseActivity extends AppCompatActivity implements HomeKeyListener {

    protected PriroViaApplication app;
    protected AppDataEntity appData;
    protected DirHandler mDirHandler;

    /**
     * Paging defaults shared by subclasses: pages start at 1 and hold 9 items.
     */
    protected int pageNum = 1;
    protected int pageSize = 9;

    private HomeKeyListenerHelper homeKeyListenerHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = PriroViaApplication.getInstance();
        appData = app.getAppDataEntity();
        mDirHandler = app.getDirHandler();
        AppManager.getInstance().addActivity(this);

        // doInitView runs before ButterKnife.bind so the views it sets up can be bound. The
        // presenter is made next, so doView and the later hooks can use both.
        doInitView();
        ButterKnife.bind(this);
        doPresenter();
        doView(savedInstanceState);
        doListener();
        doHandle();

        homeKeyListenerHelper = new HomeKeyListenerHelper(this);
        homeKeyListenerHelper.registerHomeKeyListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        app.onTimerStart(this, isTimerStart());
    }

    /**
     * 任意按键都重新开始屏保倒计时
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN counts, so a press and its release restart the countdown once. The
        // event still goes on to normal handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            app.onTimerStart(this, isTimerStart());
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeKeyListenerHelper.unregisterHomeKeyListener();
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onHomeKeyShortPressed() {
        doHomeKeyPressed();
    }

    @Override
    public void onHomeKeyLongPressed() {
        doHomeKeyPressed();
    }

    /**
     * 是否在本页面运行屏保倒计时
     */
    public boolean isTimerStart() {
        return true;
    }

    public void showBaseLoading() {
        LoadingDialogUtils.getInstance().showBaseLoading(this);
    }

    public void showBaseLoading(String msg) {
        LoadingDialogUtils.getInstance().showBaseLoading(this, msg);
    }

    public void hideBaseLoading() {
        LoadingDialogUtils.getInstance().hideBaseLoading();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public abstract void doInitView();

    public abstract void doPresenter();

    public abstract void doView(Bundle savedInstanceState);

    public abstract void doListener();

    public abstract void doHandle();

    public abstract void doHomeKeyPressed();
}
