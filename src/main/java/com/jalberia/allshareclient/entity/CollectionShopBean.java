/*
 * Followed-shop payload: list holds shops, each with a user id, nickname, avatar, user type and
 * certification status, plus the boolean flags isCheck and isEdit.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关注的店铺
 */
public class CollectionShopBean implements Serializable {
    /**
     * Not paged, unlike the favourite products in CollectionBean; the list sits directly on the
     * root.
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String userId;
        private String nickname;
        private String headUrl;
        /**
         * Type and certification status are strings; this class does not map them to meanings.
         */
        private String userType;
        private String certificationStatus;
        /**
         * Both flags default to false and are not tied together; setting isEdit does not touch
         * isCheck.
         */
        private boolean isCheck;
        private boolean isEdit;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadUrl() { return headUrl; }
        public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
        public String getUserType() { return userType; }
        public void setUserType(String userType) { this.userType = userType; }
        public String getCertificationStatus() { return certificationStatus; }
        public void setCertificationStatus(String certificationStatus) { this.certificationStatus = certificationStatus; }
        public boolean isCheck() { return isCheck; }
        public void setCheck(boolean check) { this.isCheck = check; }
        public boolean isEdit() { return isEdit; }
        public void setEdit(boolean edit) { this.isEdit = edit; }
    }
}
