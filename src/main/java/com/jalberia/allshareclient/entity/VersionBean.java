/*
 * Wraps one AppVersionListBean holding a version's name, description, download url, package size
 * and number, with both types Serializable.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 版本信息
 */
public class VersionBean implements Serializable {
    /**
     * Stays null until setAppVersionList runs, so getAppVersionList needs a null check before its
     * fields are read.
     */
    private AppVersionListBean appVersionList;

    public AppVersionListBean getAppVersionList() { return appVersionList; }
    public void setAppVersionList(AppVersionListBean appVersionList) { this.appVersionList = appVersionList; }

    public static class AppVersionListBean implements Serializable {
        private String versionName;
        private String describe;
        private String url;
        private String packageSize;
        /**
         * versionNum is the only primitive field: when never set it reads as 0, not null, so a
         * missing value looks like version 0 to any comparison.
         */
        private int versionNum;

        public String getVersionName() { return versionName; }
        public void setVersionName(String versionName) { this.versionName = versionName; }
        public String getDescribe() { return describe; }
        public void setDescribe(String describe) { this.describe = describe; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getPackageSize() { return packageSize; }
        public void setPackageSize(String packageSize) { this.packageSize = packageSize; }
        public int getVersionNum() { return versionNum; }
        public void setVersionNum(int versionNum) { this.versionNum = versionNum; }
    }
}
