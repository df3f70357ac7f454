/*
 * String helpers for URLs: one takes the last path segment, the other builds a QR image URL from a
 * ticket.
 */
package com.prirovia.model.util;

public class UrlUtils {
    public static String getFileName(String path) {
        if(StringUtil.isBlank(path)){
            return null;
        }
        int start = path.lastIndexOf( "/" );
        // "a/b.apk" gives "b.apk", and a path with no slash gives null.
        return start != -1 ? path.substring( start + 1 ) : null;
    }

    /**
     * 二维码图片地址：二维码图片地址设置（系统属性 prirovia.qr.url）加 ticket
     */
    public static String getQrImageUrl(String ticket) {
        return System.getProperty("prirovia.qr.url", "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=") + ticket;
    }
}
