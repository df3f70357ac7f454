// Stand-in for XUpdate's entry point (com.xuexiang.xupdate), which no registry serves: holds the
// http service and the failure listener the app configures, and builds an UpdateManager for a
// download. Called members only. The app checks for new versions itself (VersionUpdateUtils), so
// the settings for an update check (debug, isWifiOnly, isGet, isAutoMode, param) are accepted and
// not used.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;

import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static final XUpdate sInstance = new XUpdate();

    private volatile IUpdateHttpService mIUpdateHttpService;
    private volatile OnUpdateFailureListener mOnUpdateFailureListener;

    private XUpdate() {
    }

    public static XUpdate get() {
        return sInstance;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean isDebug) {
        return this;
    }

    public XUpdate isWifiOnly(boolean isWifiOnly) {
        return this;
    }

    public XUpdate isGet(boolean isGet) {
        return this;
    }

    public XUpdate isAutoMode(boolean isAutoMode) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mOnUpdateFailureListener = listener;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        mIUpdateHttpService = service;
        return this;
    }

    /** The settings above take effect as they are made; there is nothing more to start. */
    public void init(Application application) {
    }

    IUpdateHttpService getIUpdateHttpService() {
        return mIUpdateHttpService;
    }

    OnUpdateFailureListener getOnUpdateFailureListener() {
        return mOnUpdateFailureListener;
    }
}
