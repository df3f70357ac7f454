/*
 * One cart line as read from the response. Names and price are copied flat into it rather than
 * linking to product objects.
 */
package com.prirovia.model.entity;

import java.math.BigDecimal;

/**
 * 购物车中的一行：商品、规格、颜色、单价与数量
 */
public class ShoppingData {
    private Integer id;
    private String thumbUrl;
    private String goodsInfoName;
    private BigDecimal goodsInfoPrice;
    private String goodsStandardName;
    private String goodsColorName;
    /**
     * The only field with a setter, so a quantity change is made on the line itself. It is an
     * Integer and may be null.
     */
    private Integer buyNum;

    public Integer getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getGoodsInfoName() {
        return goodsInfoName;
    }

    public BigDecimal getGoodsInfoPrice() {
        return goodsInfoPrice;
    }

    public String getGoodsStandardName() {
        return goodsStandardName;
    }

    public String getGoodsColorName() {
        return goodsColorName;
    }

    public Integer getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(Integer buyNum) {
        this.buyNum = buyNum;
    }
}
