/*
 * Models a logged-in user as an outer bean that holds a single UsersBean with profile, status,
 * card and payment fields, all kept as Strings. Both types implement Serializable. The nested type
 * needs this because serializing the outer bean also writes the object its users field points to.
 * Nothing validates or converts the values; every field starts null and changes only through its
 * setter.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 登录用户
 */
public class UserBean implements Serializable {
    /**
     * Stays null until setUsers is called, so callers of getUsers must handle a missing nested
     * object.
     */
    private UsersBean users;

    public UsersBean getUsers() { return users; }
    public void setUsers(UsersBean users) { this.users = users; }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping a field makes earlier serialized copies fail to read back.
     */
    public static class UsersBean implements Serializable {
        private String userId;
        private String username;
        private String nickname;
        private String headUrl;
        private String userDesc;
        private String userNum;
        private String mobile;
        /**
         * userType, certificationStatus and walletStatus are held as text, so any comparison on
         * them is a String comparison; no allowed values are enforced here.
         */
        private String userType;
        private String certificationStatus;
        private String walletStatus;
        /**
         * addressId is only an identifier string; this bean holds no address object of its own.
         */
        private String addressId;
        private String cardNum;
        private String cardType;
        private String reservedPhone;
        private String payPassword;
        private String salt;

        public String getUserId() { return userId; }
        public void setUserId(String userId) { this.userId = userId; }
        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getHeadUrl() { return headUrl; }
        public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
        public String getUserDesc() { return userDesc; }
        public void setUserDesc(String userDesc) { this.userDesc = userDesc; }
        public String getUserNum() { return userNum; }
        public void setUserNum(String userNum) { this.userNum = userNum; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getUserType() { return userType; }
        public void setUserType(String userType) { this.userType = userType; }
        public String getCertificationStatus() { return certificationStatus; }
        public void setCertificationStatus(String certificationStatus) { this.certificationStatus = certificationStatus; }
        public String getWalletStatus() { return walletStatus; }
        public void setWalletStatus(String walletStatus) { this.walletStatus = walletStatus; }
        public String getAddressId() { return addressId; }
        public void setAddressId(String addressId) { this.addressId = addressId; }
        public String getCardNum() { return cardNum; }
        public void setCardNum(String cardNum) { this.cardNum = cardNum; }
        public String getCardType() { return cardType; }
        public void setCardType(String cardType) { this.cardType = cardType; }
        public String getReservedPhone() { return reservedPhone; }
        public void setReservedPhone(String reservedPhone) { this.reservedPhone = reservedPhone; }
        public String getPayPassword() { return payPassword; }
        public void setPayPassword(String payPassword) { this.payPassword = payPassword; }
        public String getSalt() { return salt; }
        public void setSalt(String salt) { this.salt = salt; }
    }
}
