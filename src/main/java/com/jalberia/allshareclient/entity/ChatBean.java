/*
 * Chat payload: customerList holds entries, each with a sender id and avatar, the message text and
 * type, and a reply text with its reply status.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 客服/私信消息
 */
public class ChatBean implements Serializable {
    private ArrayList<CustomerListBean> customerList;

    /**
     * Returns the stored list itself, so callers that add to it change this bean.
     */
    public ArrayList<CustomerListBean> getCustomerList() { return customerList; }
    public void setCustomerList(ArrayList<CustomerListBean> customerList) { this.customerList = customerList; }

    public static class CustomerListBean implements Serializable {
        private String headUrl;
        private String messageContent;
        /**
         * A string rather than an enum; this class puts no limit on its values.
         */
        private String messageType;
        /**
         * Reply fields share an entry with the message, so one item carries both.
         */
        private String revertContent;
        private String revertStatus;
        /**
         * A string id, so comparing it with another id needs equals, not ==.
         */
        private String sendUserId;

        public String getHeadUrl() { return headUrl; }
        public void setHeadUrl(String headUrl) { this.headUrl = headUrl; }
        public String getMessageContent() { return messageContent; }
        public void setMessageContent(String messageContent) { this.messageContent = messageContent; }
        public String getMessageType() { return messageType; }
        public void setMessageType(String messageType) { this.messageType = messageType; }
        public String getRevertContent() { return revertContent; }
        public void setRevertContent(String revertContent) { this.revertContent = revertContent; }
        public String getRevertStatus() { return revertStatus; }
        public void setRevertStatus(String revertStatus) { this.revertStatus = revertStatus; }
        public String getSendUserId() { return sendUserId; }
        public void setSendUserId(String sendUserId) { this.sendUserId = sendUserId; }
    }
}
