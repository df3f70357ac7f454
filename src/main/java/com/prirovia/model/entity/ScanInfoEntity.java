/*
 * Read-only holder for one ticket string taken from the response.
 */
package com.prirovia.model.entity;

/**
 * 扫码信息（订单、中奖二维码的 ticket）
 */
public class ScanInfoEntity {
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
