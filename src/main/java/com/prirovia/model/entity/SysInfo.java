/*
 * Collects device facts once, at construction. The Build values come from field initializers, and
 * the rest come from the Context in the constructor body. Every field is final, so a SysInfo
 * reflects the moment it was made; a network change afterwards needs a new instance.
 */
package com.prirovia.model.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.prirovia.model.util.EquipmentUtil;

/**
 * 登录时上报的设备信息：系统、设备、网络连接类型与应用版本
 */
public class SysInfo {
    private final String systemType = "Android";
    private final String systemVersion = Build.VERSION.RELEASE;
    /**
     * The API level as text; for example, 29 becomes "29".
     */
    private final String engineVersion = String.valueOf(Build.VERSION.SDK_INT);
    private final String deviceId;
    private final String deviceModel = Build.MODEL;
    private final String deviceName = Build.DEVICE;
    private final String connectionType;
    private final String appName;
    private final String appVersion;

    public SysInfo(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission. It returns null when
        // there is no active network, which is why the null check below comes first.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A connected network reports a type name such as WIFI or MOBILE; no network, or one not
        // yet connected, gives NONE.
        connectionType = info != null && info.isConnected() ? info.getTypeName() : "NONE";
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        appVersion = EquipmentUtil.getAppVersionName(context);
    }

    public String getSystemType() {
        return systemType;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }
}
