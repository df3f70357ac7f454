/*
 * Read-only color choice; price is a BigDecimal, so amounts keep their exact decimal digits.
 */
package com.prirovia.model.entity;

import java.math.BigDecimal;

/**
 * 某规格下可选的颜色及其价格
 */
public class GoodsColor {
    private Integer id;
    private String name;
    private BigDecimal price;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }
}
