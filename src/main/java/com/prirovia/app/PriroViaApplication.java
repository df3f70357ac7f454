/*
 * Sets up the app's shared services when the process starts and hands them out through getters on
 * a static instance. onCreate runs its steps in a fixed order: data entity, logger, network
 * injection component, then the USB, directory and cache handlers, the task handler, the music
 * player and the update checker. Other code reaches these through getInstance(), which returns
 * null until onCreate has run. A screen countdown timer is also kept here. onTimerStart and
 * cancelCountTimer share the instance lock, so at most one timer exists at a time.
 */
package com.prirovia.app;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.prirovia.di.components.DaggerNetComponent;
import com.prirovia.di.components.NetComponent;
import com.prirovia.di.modules.NetModule;
import com.prirovia.model.converter.CountTimer;
import com.prirovia.model.converter.OKHttpUpdateHttpService;
import com.prirovia.model.entity.AppDataEntity;
import com.prirovia.model.rx.handler.CacheHandler;
import com.prirovia.model.rx.handler.DirHandler;
import com.prirovia.model.rx.handler.MusicPlayerHandler;
import com.prirovia.model.rx.handler.TaskHandler;
import com.prirovia.model.rx.handler.USBHandler;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class PriroViaApplication extends Application {
    private NetComponent mNetComponent;
    /**
     * Assigned at the start of onCreate and returned by getInstance(); null before the application
     * object is created.
     */
    private static PriroViaApplication mPriroViaApplication;
    /**
     * These fields are volatile so threads other than the one that ran onCreate see the references
     * it assigned.
     */
    private volatile DirHandler mDirHandler;
    private volatile USBHandler mUSBHandler;
    private volatile CacheHandler mCacheHandler;
    private volatile AppDataEntity mAppDataEntity;
    private volatile MusicPlayerHandler mMusicPlayerHandler;
    private volatile CountTimer mCountTimer;
    private volatile TaskHandler mTaskHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        mPriroViaApplication = this;
        mAppDataEntity = new AppDataEntity();
        initLogger();
        initDI();
        initCache();
        initTask();
        initMusicPlayer();
        initUpdate();
    }
    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
    private void initDI() {
        mNetComponent = DaggerNetComponent.builder()
                .netModule(new NetModule())
                .build();
    }

    /**
     * 初始化缓存
     */
    private void initCache() {
        // Order matters here: the directory handler is built with the USB handler, and the cache
        // handler with the directory handler, so each must exist before the next.
        mUSBHandler = USBHandler.getInstance(this);
        mDirHandler = DirHandler.getInstance(this, mUSBHandler);
        mCacheHandler = CacheHandler.getSingle(this, mDirHandler);
    }

    /**
     * 初始化任务处理者
     */
    private void initTask() {
        mTaskHandler = TaskHandler.getInstance();
    }

    /**
     * 初始化音乐播放器
     */
    private void initMusicPlayer() {
        mMusicPlayerHandler = MusicPlayerHandler.getSingle(this);
    }

    /**
     * 初始化升级信息
     */
    private void initUpdate() {
        // Kept because inside the anonymous listener below, this refers to the listener, while
        // Toast.makeText needs a Context.
        final PriroViaApplication that = this;
        // 初始化okhttpclient
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .build());
        // Every update request carries the version code and the package name as the versionCode
        // and appKey parameters. Failures go to the listener below, which shows any code other
        // than 2004 as a long toast.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(true)                                               //默认设置只在wifi下检查版本更新
                .isGet(true)                                                //默认设置使用get请求检查版本
                .isAutoMode(false)                                             //默认设置非自动模式
                .param("versionCode", UpdateUtils.getVersionCode(this))   //设置默认公共请求参数
                .param("appKey", getPackageName())
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        // 2004：没有新版本，不提示
                        if (error.getCode() != 2004) {
                            Toast.makeText(that, error.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setIUpdateHttpService(new OKHttpUpdateHttpService())           //实现网络请求功能
                .init(this);

    }
    public NetComponent getNetComponent() {
        return mNetComponent;
    }

    public static PriroViaApplication getInstance()
    {
        return mPriroViaApplication;
    }

    public DirHandler getDirHandler()
    {
        return mDirHandler;
    }
    public USBHandler getUSBHandler()
    {
        return mUSBHandler;
    }
    public CacheHandler getCacheHandler()
    {
        return mCacheHandler;
    }
    public AppDataEntity getAppDataEntity()
    {
        return mAppDataEntity;
    }
    public MusicPlayerHandler getMusicPlayerHandler()
    {
        return mMusicPlayerHandler;
    }
    public TaskHandler getTaskHandler() {
        return mTaskHandler;
    }
    /**
     * Cancels and drops any running timer first, then starts a new one only when timeReplay is
     * true and the screen time is positive. Example: a screen time of 5 gives 5 × 60000 = 300000
     * ms total with a 1000 ms interval. A time of 0, or timeReplay false, leaves no timer running.
     */
    public synchronized void onTimerStart(Context context, boolean timeReplay){
        if (mCountTimer !=null)
        {
            mCountTimer.cancel();
            mCountTimer = null;
        }
        if(timeReplay)
        {
            if( getAppDataEntity().getScreenTime() > 0 )
            {/* 设置启动屏幕播放倒计时，屏幕时间以分钟计 */
                long total = getAppDataEntity().getScreenTime() * 60000;
                mCountTimer = new CountTimer(total, 1000, context);
                mCountTimer.start();
            }
        }
    }
    /**
     * Uses the same lock as onTimerStart; does nothing when no timer is running.
     */
    public synchronized void cancelCountTimer()
    {
        if (mCountTimer !=null)
        {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }
}
