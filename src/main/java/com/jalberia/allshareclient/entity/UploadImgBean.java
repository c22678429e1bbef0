/*
 * Wraps a list of upload results, each row holding one url string, in a serializable bean.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 多图上传结果
 */
public class UploadImgBean implements Serializable {
    private ArrayList<SysOssEntityListBean> sysOssEntityList;

    /**
     * Returns the stored ArrayList itself, not a copy, so edits made by a caller also change this
     * bean.
     */
    public ArrayList<SysOssEntityListBean> getSysOssEntityList() { return sysOssEntityList; }
    public void setSysOssEntityList(ArrayList<SysOssEntityListBean> sysOssEntityList) { this.sysOssEntityList = sysOssEntityList; }

    public static class SysOssEntityListBean implements Serializable {
        private String url;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
    }
}
