/*
 * Offers an app upgrade when the version name reported by the server differs from the installed
 * one. checkUpdate unpacks DealerInfo.VersionInfo, showUpdateDialog filters out blank or equal
 * versions and shows a confirm dialog, and confirming either installs an APK that was already
 * downloaded or downloads it through XUpdate with a progress dialog. The server value is trimmed
 * and then compared with EquipmentUtil.getAppVersionName.
 */
package com.prirovia.model.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.entity.DealerInfo;
import com.prirovia.model.rx.handler.DirHandler;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;

/**
 * 版本更新工具类
 */

public class VersionUpdateUtils {
    public static void checkUpdate(final Activity activity, DealerInfo.VersionInfo versionInfo) {
        if (versionInfo == null) {
            return;
        }
        final String versionName = versionInfo.getVersionName();
        final String path = versionInfo.getPath();
        final String tip = versionInfo.getDesc();
        showUpdateDialog(activity, versionName, path, tip);
    }

    /**
     * Returns true when an update is needed, and a null name means no update. The comparison is on
     * exact text, so "1.10" and "1.1.0" count as different.
     */
    public static boolean checkVersionName(Activity activity, String versionName){
        if(versionName == null){
            return false;
        }
        return !versionName.trim().equals(EquipmentUtil.getAppVersionName(activity));
    }

    private static void showUpdateDialog(final Activity activity, final String versionName, final String path,String tip) {
        if (StringUtil.isBlank(versionName) || StringUtil.isBlank(path)) {
            return;
        }
        // Any difference counts as an update, including a server version lower than the installed
        // one.
        if (versionName.trim().equals(EquipmentUtil.getAppVersionName(activity))) {
            return;
        }
        // This is read before the dialog is built, so the click handler uses the application's
        // DirHandler to find the cache root.
        final DirHandler dirHandler = PriroViaApplication.getInstance().getDirHandler();
        // The dialog is built with setCancelable(false), so back and outside taps do not close it
        // and only the two buttons do.
        new AlertDialog.Builder(activity)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(String.format("是否升级到%s版本？",versionName))
                .setMessage(tip)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String appPath = dirHandler.getDefaultBaseAppFile().getAbsolutePath();
                        // Each version gets its own folder under the app's base directory, named
                        // by the trimmed version name.
                        File versionDir = new File(appPath, versionName.trim());
                        if (!versionDir.exists()) {
                            versionDir.mkdirs();
                        }
                        String apkCacheDir = versionDir.getAbsolutePath();
                        String apkFileName = path.substring(path.lastIndexOf("/") + 1);
                        // For example, version " 2.1 " and a path ending in /app-release.apk look
                        // for <base>/2.1/unknown_version/app-release.apk, while a download goes to
                        // the apkCacheDir <base>/2.1.
                        File apkFile = new File(apkCacheDir + File.separator + "unknown_version",
                                apkFileName);
                        // If that file already exists it goes straight to the installer and no
                        // download starts.
                        if(FileUtils.isFileExist(apkFile)){
                            _XUpdate.startInstallApk(activity,apkFile);
                        }else{
                            XUpdate.newBuild(activity)
                                    .apkCacheDir(apkCacheDir)
                                    .build()
                                    .download(path, new OnFileDownloadListener() {
                                        @Override
                                        public void onStart() {
                                            HProgressDialogUtils.showHorizontalProgressDialog(activity, "下载进度", false);
                                        }

                                        @Override
                                        public void onProgress(float progress, long total) {
                                            // progress arrives as a fraction, so 0.375 becomes 38
                                            // percent.
                                            HProgressDialogUtils.setProgress(Math.round(progress * 100));
                                        }

                                        @Override
                                        public boolean onCompleted(File file) {
                                            HProgressDialogUtils.cancel();
                                            _XUpdate.startInstallApk(activity, file);
                                            return false;
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // On failure only the progress dialog closes. The
                                            // upgrade dialog has already been dismissed, so trying
                                            // again needs a new checkUpdate call.
                                            HProgressDialogUtils.cancel();
                                        }
                                    });
                        }
                    }
                })
                .setNegativeButton("暂不升级", null)
                .setCancelable(false)
                .create()
                .show();
    }
}
