/*
 * Screensaver ad data as parsed from a response; only getters exist, so instances carry just what
 * the data held.
 */
package com.prirovia.model.entity;

import java.util.List;

/**
 * 屏保广告：背景音乐开关（1 为开）与广告列表
 */
public class AdsInfo {
    /**
     * An int, so a missing flag reads 0, meaning music off.
     */
    private int musicFlag;
    private List<Ads> list;

    public int getMusicFlag() {
        return musicFlag;
    }

    public List<Ads> getList() {
        return list;
    }

    /**
     * 广告：type 1 图片（path 为图片地址），2 视频（localPath 为视频地址，path 为缓存名）；goodsInfoId 为关联商品
     */
    public static class Ads {
        /**
         * An Integer, so it stays null when an ad has no linked product.
         */
        private Integer goodsInfoId;
        private int type;
        private String path;
        private String localPath;

        public Integer getGoodsInfoId() {
            return goodsInfoId;
        }

        public int getType() {
            return type;
        }

        public String getPath() {
            return path;
        }

        public String getLocalPath() {
            return localPath;
        }
    }
}
