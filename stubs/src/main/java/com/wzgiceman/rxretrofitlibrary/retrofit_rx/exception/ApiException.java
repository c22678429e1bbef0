package com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception;

/** Stand-in for the RxRetrofit library (not served): a failed call. */
public class ApiException extends Exception {
    private final int code;
    private final String displayMessage;

    public ApiException(Throwable e, int code, String displayMessage) {
        super(displayMessage, e);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
