/*
 * Full product record from the response. Standards and images hang off it as lists of nested
 * types, all read-only through getters.
 */
package com.prirovia.model.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品详情：规格与图片、视频
 */
public class GoodsDetails {
    private Integer id;
    private Integer parentId;
    private Integer categoryId;
    private String name;
    /**
     * A price range in BigDecimal. Compare with compareTo, because equals also checks scale, so
     * 1.0 and 1.00 differ under equals.
     */
    private BigDecimal minPrice;
    private BigDecimal maxPrice;
    /**
     * Either list may be null when the data leaves it out; nothing here replaces it with an empty
     * list.
     */
    private List<GoodsStandard> goodsStandards;
    private List<GoodsImage> goodsImages;

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getMinPrice() {
        return minPrice;
    }

    public BigDecimal getMaxPrice() {
        return maxPrice;
    }

    public List<GoodsStandard> getGoodsStandards() {
        return goodsStandards;
    }

    public List<GoodsImage> getGoodsImages() {
        return goodsImages;
    }

    /**
     * 商品规格
     */
    public static class GoodsStandard {
        private Integer id;
        private String name;

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 商品图片：imgType 2 为视频（code 为缓存名，imageUrl 为视频地址，showUrl 为封面），其他为图片
     */
    public static class GoodsImage {
        /**
         * An int, so an image with no type reads 0 and, by the class rule, counts as a picture
         * rather than a video.
         */
        private int imgType;
        private String code;
        private String showUrl;
        private String imageUrl;

        public int getImgType() {
            return imgType;
        }

        public String getCode() {
            return code;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
