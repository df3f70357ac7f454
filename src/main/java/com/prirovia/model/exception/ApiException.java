/*
 * Pairs a result code with the message so error handlers can branch on the code.
 */
package com.prirovia.model.exception;

/**
 * 接口异常：服务器返回的失败码及信息，网络等异常为1002
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
