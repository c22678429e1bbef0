/*
 * Favourites payload: page.list holds product items that inherit all the ClassifyListBean product
 * getters and setters and add two boolean flags for editing.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收藏的商品
 */
public class CollectionBean implements Serializable {
    private PageBean page;

    public PageBean getPage() { return page; }
    public void setPage(PageBean page) { this.page = page; }

    public static class PageBean implements Serializable {
        private ArrayList<ListBean> list;

        public ArrayList<ListBean> getList() { return list; }
        public void setList(ArrayList<ListBean> list) { this.list = list; }

        /** A favourite is a product list item with its edit state. */
        public static class ListBean extends ClassifyListBean.PageBean.ListBean {
            /**
             * Selection flag for a row in edit mode; defaults to false.
             */
            private boolean isCheck;
            /**
             * Marks a row as in edit mode; defaults to false and is independent of isCheck.
             */
            private boolean isEdit;

            public boolean isCheck() { return isCheck; }
            public void setCheck(boolean check) { this.isCheck = check; }
            public boolean isEdit() { return isEdit; }
            public void setEdit(boolean edit) { this.isEdit = edit; }
        }
    }
}
