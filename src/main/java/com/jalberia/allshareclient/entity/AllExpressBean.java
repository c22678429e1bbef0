/*
 * Holds six String values about one express entry behind plain getters and setters; nothing is
 * computed or checked, and each value reads back null until its setter runs.
 */
package com.jalberia.allshareclient.entity;

public class AllExpressBean {

    /**
     * The four is-prefixed values are held as text rather than boolean, so a caller testing one
     * must compare strings with equals and handle null before deciding yes or no.
     */
    private String isCancel;
    private String expressName;
    private String expressCode;
    private String isTrajectory;
    private String isFaceSheet;
    private String isAccess;

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getIsTrajectory() {
        return isTrajectory;
    }

    public void setIsTrajectory(String isTrajectory) {
        this.isTrajectory = isTrajectory;
    }

    public String getIsFaceSheet() {
        return isFaceSheet;
    }

    public void setIsFaceSheet(String isFaceSheet) {
        this.isFaceSheet = isFaceSheet;
    }

    public String getIsAccess() {
        return isAccess;
    }

    public void setIsAccess(String isAccess) {
        this.isAccess = isAccess;
    }
}
