/*
 * Generic envelope for server replies: an int status code, a message string and a payload whose
 * type the caller picks.
 */
package com.jalberia.allshareclient.base;

/**
 * 服务器返回的统一格式 {code, msg, data}; code为0表示成功
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    /**
     * The type parameter decides the payload shape, for example BaseResult<AddressBean>.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
