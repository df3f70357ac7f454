/*
 * status is an Integer, so a response without it gives null, which matches none of the listed
 * states.
 */
package com.prirovia.model.entity;

/**
 * 登录状态：0 等待扫码，200 登录成功（带 token），1 拒绝登录（带 message），2 二维码失效
 */
public class LoginResult {
    private Integer status;
    private String token;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getMessage() {
        return message;
    }
}
