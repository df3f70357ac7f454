/*
 * Read-only pair from the login code request; both values are kept as strings exactly as received.
 */
package com.prirovia.model.entity;

/**
 * 登录二维码：ticket 用于取二维码图片，voucher 用于轮询登录状态
 */
public class LoginImage {
    private String ticket;
    private String voucher;

    public String getTicket() {
        return ticket;
    }

    public String getVoucher() {
        return voucher;
    }
}
