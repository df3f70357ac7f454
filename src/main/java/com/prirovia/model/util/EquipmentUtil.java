/*
 * Reads this app's own PackageInfo; after logging, both getters swallow the not-found case and
 * fall back to a fixed value.
 */
package com.prirovia.model.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.orhanobut.logger.Logger;

/**
 * 设备及应用信息
 */
public class EquipmentUtil {
    private EquipmentUtil(){}

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks for no optional fields, which is enough for versionName and versionCode.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 应用版本名称，获取失败返回空串
     */
    public static String getAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("获取版本名称异常", e);
            return "";
        }
    }

    /**
     * 应用版本号，获取失败返回0
     */
    public static int getAppVersionCode(Context context) {
        try {
            // CacheHandler passes this to DiskLruCache.open, so a 0 fallback also becomes the
            // cache's version.
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e("获取版本号异常", e);
            return 0;
        }
    }
}
