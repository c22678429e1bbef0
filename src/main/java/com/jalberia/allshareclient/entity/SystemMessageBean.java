/*
 * Carries a page of message list rows as three nested serializable types: the outer bean holds a
 * PageBean, which holds an ArrayList of ListBean rows. Reaching a row means going through
 * getPage() and then getList(), and either one returns null if it was never set.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 系统消息列表
 */
public class SystemMessageBean implements Serializable {
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String id;
            private String messageId;
            private String messageTitle;
            private String createdTime;
            /**
             * isRead is kept as a String, not a boolean, so any check on it compares text; nothing
             * here parses it or limits its values.
             */
            private String isRead;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getMessageId() { return messageId; }
            public void setMessageId(String messageId) { this.messageId = messageId; }
            public String getMessageTitle() { return messageTitle; }
            public void setMessageTitle(String messageTitle) { this.messageTitle = messageTitle; }
            public String getCreatedTime() { return createdTime; }
            public void setCreatedTime(String createdTime) { this.createdTime = createdTime; }
            public String getIsRead() { return isRead; }
            public void setIsRead(String isRead) { this.isRead = isRead; }
        }
    }
}
