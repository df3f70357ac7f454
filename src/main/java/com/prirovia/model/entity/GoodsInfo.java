/*
 * One page of products. pageNumber and totalPage tell which page this is, and list holds its items
 * as nested Info objects.
 */
package com.prirovia.model.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品列表的一页：当前页码、总页数与商品
 */
public class GoodsInfo {
    /**
     * Both are int fields, so they read 0 if the data lacks them.
     */
    private int pageNumber;
    private int totalPage;
    private List<Info> list;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<Info> getList() {
        return list;
    }

    /**
     * 商品：分类、名称、图片地址与价格区间
     */
    public static class Info {
        private Integer id;
        private Integer parentId;
        private Integer categoryId;
        private String name;
        /**
         * Three separate image addresses are kept as given; nothing here derives one from another.
         */
        private String thumbUrl;
        private String showUrl;
        private String imageUrl;
        /**
         * A price range in BigDecimal; compare with compareTo, since equals also weighs scale (2.5
         * versus 2.50).
         */
        private BigDecimal minPrice;
        private BigDecimal maxPrice;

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

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public BigDecimal getMinPrice() {
            return minPrice;
        }

        public BigDecimal getMaxPrice() {
            return maxPrice;
        }
    }
}
