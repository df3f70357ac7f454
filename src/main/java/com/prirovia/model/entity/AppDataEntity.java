/*
 * Mutable holder that BaseActivity reads from the application in each onCreate. Unlike the
 * response entities it has setters, so its values can be changed in place.
 */
package com.prirovia.model.entity;

/**
 * 应用内共享数据：经销商信息、购物车数量、屏保时间（分钟，0 为关闭）
 */
public class AppDataEntity {
    private String companyName;
    private String logoUrl;
    private String servicerName;
    private String servicerIcon;
    /**
     * Starts at 0, so the count reads 0, not null, before any setter runs; setShoppingCount(null)
     * would still put null back.
     */
    private Integer shoppingCount = 0;
    /**
     * 0 until set, which by the class comment means the screensaver is off.
     */
    private int screenTime;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getServicerName() {
        return servicerName;
    }

    public void setServicerName(String servicerName) {
        this.servicerName = servicerName;
    }

    public void setServicerIcon(String servicerIcon) {
        this.servicerIcon = servicerIcon;
    }

    public Integer getShoppingCount() {
        return shoppingCount;
    }

    public void setShoppingCount(Integer shoppingCount) {
        this.shoppingCount = shoppingCount;
    }

    public int getScreenTime() {
        return screenTime;
    }

    public void setScreenTime(int screenTime) {
        this.screenTime = screenTime;
    }
}
