package com.prirovia.model.util;

public class UrlUtils {
    public static String getFileName(String path) {
        if(StringUtil.isBlank(path)){
            return null;
        }
        int start = path.lastIndexOf( "/" );
        return start != -1 ? path.substring( start + 1 ) : null;
    }
}
