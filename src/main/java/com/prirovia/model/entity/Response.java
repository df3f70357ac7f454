/*
 * Generic wrapper; code is an int, so a missing code reads 0 and counts as failure.
 */
package com.prirovia.model.entity;

/**
 * 接口返回的统一外层：code 为 200 表示成功，data 为数据
 */
public class Response<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
