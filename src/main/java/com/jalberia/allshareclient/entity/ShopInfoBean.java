/*
 * Holds three counters and a follow flag as Strings, one UsersEntityBean with profile fields, and
 * an ArrayList of CategoryProductInfoListBean groups. Each group pairs a categoryName with a list
 * whose item type is reused from ClassifyListBean.PageBean.ListBean. Changes to that nested type
 * therefore also change what these groups carry. All classes here are mutable Serializable holders
 * with no logic.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 店铺信息
 */
public class ShopInfoBean implements Serializable {
    /**
     * The three counts are Strings, so numeric use means calling Integer.parseInt, which throws
     * NumberFormatException on null or non-digit text.
     */
    private String commentCount;
    private String complainCount;
    private String shareCount;
    /**
     * isFollow is free text, so checks must use equals, and a null value means it was never set.
     */
    private String isFollow;
    private UsersEntityBean usersEntity;
    private ArrayList<CategoryProductInfoListBean> categoryProductInfoList;

    public String getCommentCount() { return commentCount; }
    public void setCommentCount(String commentCount) { this.commentCount = commentCount; }
    public String getComplainCount() { return complainCount; }
    public void setComplainCount(String complainCount) { this.complainCount = complainCount; }
    public String getShareCount() { return shareCount; }
    public void setShareCount(String shareCount) { this.shareCount = shareCount; }
    public String getIsFollow() { return isFollow; }
    public void setIsFollow(String isFollow) { this.isFollow = isFollow; }
    public UsersEntityBean getUsersEntity() { return usersEntity; }
    public void setUsersEntity(UsersEntityBean usersEntity) { this.usersEntity = usersEntity; }
    public ArrayList<CategoryProductInfoListBean> getCategoryProductInfoList() { return categoryProductInfoList; }
    public void setCategoryProductInfoList(ArrayList<CategoryProductInfoListBean> categoryProductInfoList) { this.categoryProductInfoList = categoryProductInfoList; }

    public static class UsersEntityBean implements Serializable {
        private String nickname;
        private String headUrl;
        private String userDesc;
        private String userNum;
        private String userType;
        /**
         * userType and certificationStatus are plain Strings with no checking. Compare them with
         * equals and allow for null.
         */
        private String certificationStatus;

        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadUrl() { return headUrl; }
        public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
        public String getUserDesc() { return userDesc; }
        public void setUserDesc(String userDesc) { this.userDesc = userDesc; }
        public String getUserNum() { return userNum; }
        public void setUserNum(String userNum) { this.userNum = userNum; }
        public String getUserType() { return userType; }
        public void setUserType(String userType) { this.userType = userType; }
        public String getCertificationStatus() { return certificationStatus; }
        public void setCertificationStatus(String certificationStatus) { this.certificationStatus = certificationStatus; }
    }

    public static class CategoryProductInfoListBean implements Serializable {
        private String categoryName;
        /**
         * Serializing this group also serializes each ClassifyListBean.PageBean.ListBean item.
         * That type must stay Serializable, or writing the group throws NotSerializableException
         * at runtime.
         */
        private ArrayList<ClassifyListBean.PageBean.ListBean> productList;

        public String getCategoryName() { return categoryName; }
        public void setCategoryName(String categoryName) { this.categoryName = categoryName; }
        public ArrayList<ClassifyListBean.PageBean.ListBean> getProductList() { return productList; }
        public void setProductList(ArrayList<ClassifyListBean.PageBean.ListBean> productList) { this.productList = productList; }
    }
}
