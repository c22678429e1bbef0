/*
 * Paged comment feed: page holds a list of entries, each with an author name and avatar, content,
 * an image field, a release time and an id. Every nested class is Serializable, so the whole tree
 * can be written as one object.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 头条点评
 */
public class AllCommentBean implements Serializable {
    /**
     * Null until set; reading entries goes through page and then list, and both can be null.
     */
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            private String content;
            private String dianpingId;
            private String headImg;
            /**
             * A single string holds the image field; this class does no splitting.
             */
            private String imgs;
            /**
             * Kept as a string; no date parsing is done here.
             */
            private String releaseTime;
            private String userName;

            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public String getDianpingId() { return dianpingId; }
            public void setDianpingId(String dianpingId) { this.dianpingId = dianpingId; }
            public String getHeadImg() { return headImg; }
            public void setHeadImg(String headImg) { this.headImg = headImg; }
            public String getImgs() { return imgs; }
            public void setImgs(String imgs) { this.imgs = imgs; }
            public String getReleaseTime() { return releaseTime; }
            public void setReleaseTime(String releaseTime) { this.releaseTime = releaseTime; }
            public String getUserName() { return userName; }
            public void setUserName(String userName) { this.userName = userName; }
        }
    }
}
