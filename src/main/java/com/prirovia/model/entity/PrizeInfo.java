/*
 * code and hasPrize are primitives that read 0 and false when missing. prize and resultId stay
 * null unless the data carries them.
 */
package com.prirovia.model.entity;

/**
 * 抽奖结果：code 为 -1 时 message 说明不能再抽；中奖时带奖品与中奖记录 id
 */
public class PrizeInfo {
    private int code;
    private String message;
    private boolean hasPrize;
    private Prize prize;
    private Integer resultId;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The getter is named getHasPrize rather than isHasPrize, so callers use that name.
     */
    public boolean getHasPrize() {
        return hasPrize;
    }

    public Prize getPrize() {
        return prize;
    }

    public Integer getResultId() {
        return resultId;
    }

    /**
     * 奖品
     */
    public static class Prize {
        private String name;

        public String getName() {
            return name;
        }
    }
}
