/*
 * A category node from the response. The same type nests through list, so one object can hold a
 * whole category tree.
 */
package com.prirovia.model.entity;

import java.util.List;

/**
 * 商品分类：一级分类的 list 为其二级分类；flag 分类按新品、推荐、特价标记取商品
 */
public class CategoryInfo {
    private Integer id;
    private Integer parentId;
    private String name;
    private String tvUrl;
    /**
     * Primitive booleans read false when the data leaves them out, so a missing mark is the same
     * as false.
     */
    private boolean flag;
    private boolean newFlag;
    private boolean recommendFlag;
    private boolean specialFlag;
    private List<CategoryInfo> list;

    public Integer getId() {
        return id;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getTvUrl() {
        return tvUrl;
    }

    public boolean getFlag() {
        return flag;
    }

    public boolean getNewFlag() {
        return newFlag;
    }

    public boolean getRecommendFlag() {
        return recommendFlag;
    }

    public boolean getSpecialFlag() {
        return specialFlag;
    }

    public List<CategoryInfo> getList() {
        return list;
    }
}
