/*
 * Holds one url String, which is null until setUrl is called.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 单图上传结果
 */
public class OneImgBean implements Serializable {
    private String url;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
