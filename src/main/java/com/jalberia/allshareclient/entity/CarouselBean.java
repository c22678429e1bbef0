/*
 * Home carousel payload: a list of banners, each pairing an image address with a link address.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 首页轮播图
 */
public class CarouselBean implements Serializable {
    private ArrayList<BannersBean> banners;

    /**
     * Returns the stored list itself, not a copy, so edits to it change this bean.
     */
    public ArrayList<BannersBean> getBanners() { return banners; }
    public void setBanners(ArrayList<BannersBean> banners) { this.banners = banners; }

    public static class BannersBean implements Serializable {
        /**
         * Both addresses are plain strings; this class does no validation or parsing.
         */
        private String imgUrl;
        private String linkUrl;

        public String getImgUrl() { return imgUrl; }
        public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
        public String getLinkUrl() { return linkUrl; }
        public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }
    }
}
