/*
 * Builds random decimal digit strings and turns them into int view ids, most of them starting with
 * a fixed digit for each kind of view. Nothing stops two calls from returning the same id.
 */
package com.prirovia.model.util;

public class IdUtils {
    private static String[] chars = {"0", "1", "2",
            "3", "4", "5",
            "6", "7", "8", "9"};

    public static String getId(int len) {
        String randomNumber = "";
        for (int i = 0; i < len; i++) {
            // Math.random() is below 1, so the index always stays within 0..9.
            randomNumber += chars[(int) (Math.random() * chars.length)];
        }
        return randomNumber;
    }

    public static int getViewId() {
        // Leading zeros are dropped, so "0004512" becomes 4512.
        return Integer.parseInt(getId(7));
    }

    public static int getCategoryOneViewId() {
        return Integer.parseInt("1" + getId(6));
    }

    public static int getCategoryTwoViewId() {
        return Integer.parseInt("2" + getId(6));
    }

    public static int getStandardTextViewId() {
        return Integer.parseInt("3" + getId(6));
    }

    public static int getColorTextViewId() {
        return Integer.parseInt("4" + getId(6));
    }

    public static int getGoodsInfoViewId() {
        // This one uses only four random digits, so it gives 50000 to 59999 rather than the
        // seven-digit range of the other prefixed ids.
        return Integer.parseInt("5" + getId(4));
    }

    public static int getGoodsInfoListViewId() {
        return Integer.parseInt("6" + getId(6));
    }
}
