/*
 * Settings page data. versionInfo reuses DealerInfo.VersionInfo. screenTime and musicFlag are ints
 * that read 0, meaning screensaver off and music off, when missing.
 */
package com.prirovia.model.entity;

/**
 * 设置页数据：屏保时间（分钟，0 为关闭）、背景音乐开关（1 为开）、版本信息、服务商电话
 */
public class SettingInfo {
    private int screenTime;
    private int musicFlag;
    private DealerInfo.VersionInfo versionInfo;
    private String phone;

    public int getScreenTime() {
        return screenTime;
    }

    public int getMusicFlag() {
        return musicFlag;
    }

    public DealerInfo.VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public String getPhone() {
        return phone;
    }
}
