/*
 * Home page data from the response. Its version info is reused by SettingInfo, and its ads reuse
 * the screensaver ad fields through a subclass.
 */
package com.prirovia.model.entity;

import java.util.List;

/**
 * 首页数据：经销商、服务商、购物车数量、屏保时间、广告、版本信息
 */
public class DealerInfo {
    private String name;
    private String logoUrl;
    private String servicerName;
    private String servicerLogoUrl;
    /**
     * These are Integer, unlike the int fields in AppDataEntity, so they are null when absent and
     * must be checked before being passed to an int setter.
     */
    private Integer shoppingCount;
    private Integer screenTime;
    /**
     * The element type is the nested DealerInfo.AdsInfo, which shadows the top-level AdsInfo in
     * this file; that is why the nested class names its parent with the full package.
     */
    private List<AdsInfo> ads;
    private VersionInfo versionInfo;

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getServicerName() {
        return servicerName;
    }

    public String getServicerLogoUrl() {
        return servicerLogoUrl;
    }

    public Integer getShoppingCount() {
        return shoppingCount;
    }

    public Integer getScreenTime() {
        return screenTime;
    }

    public List<AdsInfo> getAds() {
        return ads;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * 广告：与屏保广告同一结构（type 1 图片，path 为图片地址；2 视频，localPath 为视频地址，path 为缓存名）
     */
    public static class AdsInfo extends com.prirovia.model.entity.AdsInfo.Ads {
    }

    /**
     * 版本信息：版本名、安装包地址、更新说明
     */
    public static class VersionInfo {
        private String versionName;
        private String path;
        private String desc;

        public String getVersionName() {
            return versionName;
        }

        public String getPath() {
            return path;
        }

        public String getDesc() {
            return desc;
        }
    }
}
