/*
 * Shared defaults: a 20-second request timeout, ads that change every 10 seconds, and a 30-pixel
 * progress font.
 */
package com.prirovia.model.constant;

/**
 * 默认常量
 */
public class DefaultConstant {
    private DefaultConstant(){}

    /**
     * 网络请求超时时间（秒）
     */
    public static final Long TIMEOUT = 20L;

    /**
     * 广告轮播间隔时间（毫秒）
     */
    public static final int DEFAULT_ADS_TIMES = 10000;

    /**
     * 图片加载进度文字大小（像素）
     */
    public static final float LOADING_FONT_SIZE = 30f;
}
