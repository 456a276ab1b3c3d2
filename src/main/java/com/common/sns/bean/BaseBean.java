/*
 * Holds a parsed response envelope: a status code, a message and a typed data payload.
 */
package com.common.sns.bean;

public class BaseBean<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
