/*
 * Maps the error reply sent on a server or network failure: the response marker plus a nested
 * object holding the error text and code.
 */
package com.core.model;

import java.io.Serializable;

/**
 * 服务器或网络出错时的返回: {"response":"error","error":{"text":"..","code":0}}
 */
public class Error implements Serializable {
    private String response;
    private ErrorInfo error;

    public String getResponse() {
        return response;
    }

    public ErrorInfo getError() {
        return error;
    }

    public static class ErrorInfo implements Serializable {
        private String text;
        private int code;

        public String getText() {
            return text;
        }

        public int getCode() {
            return code;
        }
    }
}
