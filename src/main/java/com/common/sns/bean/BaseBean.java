package com.common.sns.bean;

/**
 * An API answer: code "0" on success, else msg says why; data is the payload.
 */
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
