/*
 * Holds a flat ArrayList of ListBean entries, unlike the paged beans in this package, where the
 * list sits under a page object. Each entry carries an id, two time strings and two int fields,
 * plus one nested ProductBean with identifying and image fields. Every class is a mutable holder
 * implementing Serializable, so the list, its entries and their products travel together through
 * standard serialization.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 线下看房
 */
public class LineBellowBean implements Serializable {
    /**
     * Null until setList runs. setList stores the given reference without copying, so later edits
     * to that list show through getList().
     */
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() { return list; }
    public void setList(ArrayList<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private String id;
        /**
         * deadline and preset_time are kept as raw Strings, so any date comparison must parse them
         * first and allow for null.
         */
        private String deadline;
        private String preset_time;
        /**
         * status and period are primitive ints, so an entry that never had them set reports 0. The
         * String fields such as deadline report null instead.
         */
        private int status;
        private int period;
        private ProductBean product;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getDeadline() { return deadline; }
        public void setDeadline(String deadline) { this.deadline = deadline; }
        public String getPreset_time() { return preset_time; }
        public void setPreset_time(String preset_time) { this.preset_time = preset_time; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
        public int getPeriod() { return period; }
        public void setPeriod(int period) { this.period = period; }
        public ProductBean getProduct() { return product; }
        public void setProduct(ProductBean product) { this.product = product; }

        public static class ProductBean implements Serializable {
            private String product_id;
            private String product_no;
            private String product_title;
            private String category_id;
            private String head_img;

            public String getProduct_id() { return product_id; }
            public void setProduct_id(String product_id) { this.product_id = product_id; }
            public String getProduct_no() { return product_no; }
            public void setProduct_no(String product_no) { this.product_no = product_no; }
            public String getProduct_title() { return product_title; }
            public void setProduct_title(String product_title) { this.product_title = product_title; }
            public String getCategory_id() { return category_id; }
            public void setCategory_id(String category_id) { this.category_id = category_id; }
            public String getHead_img() { return head_img; }
            public void setHead_img(String head_img) { this.head_img = head_img; }
        }
    }
}
