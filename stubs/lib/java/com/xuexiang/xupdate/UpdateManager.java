// Stand-in for XUpdate's update manager (com.xuexiang.xupdate), which no registry serves: what
// XUpdate.newBuild(..).apkCacheDir(..).build() gives. Its download goes through the http service
// set with XUpdate.setIUpdateHttpService into <apkCacheDir>/unknown_version/<name in the url>
// (the version of a plain download is not known; VersionUpdateUtils looks for the APK there) and
// reports each step to the listener on the main thread. Called members only.
package com.xuexiang.xupdate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

public class UpdateManager {
    private final String mApkCacheDir;

    private UpdateManager(Builder builder) {
        mApkCacheDir = builder.mApkCacheDir;
    }

    public void download(String url, final OnFileDownloadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        String dir = new File(mApkCacheDir, "unknown_version").getAbsolutePath();
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        XUpdate.get().getIUpdateHttpService().download(url, dir, fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
                main.post(listener::onStart);
            }

            @Override
            public void onProgress(final float progress, final long total) {
                main.post(() -> listener.onProgress(progress, total));
            }

            @Override
            public void onSuccess(final File file) {
                // The app installs the file itself; what onCompleted returns is not used.
                main.post(() -> listener.onCompleted(file));
            }

            @Override
            public void onError(final Throwable throwable) {
                main.post(() -> {
                    listener.onError(throwable);
                    OnUpdateFailureListener failure = XUpdate.get().getOnUpdateFailureListener();
                    if (failure != null) {
                        failure.onFailure(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable.getMessage())));
                    }
                });
            }
        });
    }

    public static class Builder {
        private String mApkCacheDir;

        Builder(Context context) {
        }

        public Builder apkCacheDir(String apkCacheDir) {
            mApkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
