/* Stand-in for the QQ SDK's UiError (not served). */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage, errorDetail;

    public UiError(int code, String message, String detail) {
        errorCode = code;
        errorMessage = message;
        errorDetail = detail;
    }

    @Override
    public String toString() {
        return "errorCode: " + errorCode + ", errorMsg: " + errorMessage + ", errorDetail: " + errorDetail;
    }
}
