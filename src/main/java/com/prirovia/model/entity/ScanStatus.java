/*
 * Mutable pair filled through setters. It keeps a reference to the Bitmap it is given, so the
 * image lives as long as this object does.
 */
package com.prirovia.model.entity;

import android.graphics.Bitmap;

/**
 * 二维码图片与其对应的 voucher
 */
public class ScanStatus {
    private Bitmap bitmap;
    private String voucher;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }
}
