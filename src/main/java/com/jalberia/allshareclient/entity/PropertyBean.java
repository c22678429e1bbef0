/*
 * Holds a list of category attributes, each with its own list of values, as plain mutable objects.
 * Getters hand back the stored ArrayList references, so adding to or removing from a returned list
 * changes the bean itself. The only logic is two toString methods: CarriageListBean prints its
 * fields followed by its value list, which ArrayList renders by calling each
 * ProductAttributeValueBean's toString, giving one nested line for logging. The isCheck flag on
 * each value is the only boolean and starts as false.
 */
package com.jalberia.allshareclient.entity;

import java.util.ArrayList;

/**
 * 发布商品分类属性
 */
public class PropertyBean {


    /**
     * Null until setCarriageList runs, so iterating what getCarriageList returns needs a null
     * check.
     */
    private ArrayList<CarriageListBean> carriageList;

    public ArrayList<CarriageListBean> getCarriageList() {
        return carriageList;
    }

    public void setCarriageList(ArrayList<CarriageListBean> carriageList) {
        this.carriageList = carriageList;
    }

    public static class CarriageListBean {


        /**
         * Unset strings concatenate as null; for example a bean with only attributeName set to
         * Size and an empty value list prints CarriageListBean{attributeName='Size',
         * categoryId='null', … productAttributeValue=[]}, while a null list prints
         * productAttributeValue=null.
         */
        @Override
        public String toString() {
            return "CarriageListBean{" +
                    "attributeName='" + attributeName + '\'' +
                    ", categoryId='" + categoryId + '\'' +
                    ", categoryName='" + categoryName + '\'' +
                    ", createdTime='" + createdTime + '\'' +
                    ", isExtend='" + isExtend + '\'' +
                    ", productAttributeId='" + productAttributeId + '\'' +
                    ", sort='" + sort + '\'' +
                    ", productAttributeValue=" + productAttributeValue +
                    '}';
        }

        private String attributeName;
        private String categoryId;
        private String categoryName;
        private String createdTime;
        private String isExtend;
        private String productAttributeId;
        /**
         * sort is a string and orders nothing here; compared as text "10" comes before "2", so it
         * has to be parsed before sorting numerically.
         */
        private String sort;
        /**
         * Stored by reference and kept in whatever order it was built; nothing in this class sorts
         * it.
         */
        private ArrayList<ProductAttributeValueBean> productAttributeValue;

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getIsExtend() {
            return isExtend;
        }

        public void setIsExtend(String isExtend) {
            this.isExtend = isExtend;
        }

        public String getProductAttributeId() {
            return productAttributeId;
        }

        public void setProductAttributeId(String productAttributeId) {
            this.productAttributeId = productAttributeId;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public ArrayList<ProductAttributeValueBean> getProductAttributeValue() {
            return productAttributeValue;
        }

        public void setProductAttributeValue(ArrayList<ProductAttributeValueBean> productAttributeValue) {
            this.productAttributeValue = productAttributeValue;
        }

        /**
         * Static nested class with no link to its parent CarriageListBean beyond the
         * productAttributeId and categoryId strings, which are not checked against the parent's
         * values.
         */
        public static class ProductAttributeValueBean {

            private String attributeValue;
            private String attributeValueId;
            private String categoryId;
            private String createdTime;
            private String productAttributeId;
            private String sort;

            /**
             * Starts as false and is the only field toString leaves out, so logged output does not
             * show it.
             */
            private boolean isCheck;

            /**
             * Several string fields here are printed without quotes, so for those a null and the
             * text "null" look the same in the output.
             */
            @Override
            public String toString() {
                return "ProductAttributeValueBean{" +
                        "attributeValue='" + attributeValue + '\'' +
                        ", attributeValueId=" + attributeValueId +
                        ", categoryId=" + categoryId +
                        ", createdTime='" + createdTime + '\'' +
                        ", productAttributeId=" + productAttributeId +
                        ", sort=" + sort +
                        '}';
            }

            /**
             * The field is named isCheck but the accessors are isCheck() and setCheck(), which
             * under JavaBean naming describe a boolean property called check.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getAttributeValue() {
                return attributeValue;
            }

            public void setAttributeValue(String attributeValue) {
                this.attributeValue = attributeValue;
            }

            public String getAttributeValueId() {
                return attributeValueId;
            }

            public void setAttributeValueId(String attributeValueId) {
                this.attributeValueId = attributeValueId;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public void setCreatedTime(String createdTime) {
                this.createdTime = createdTime;
            }

            public String getProductAttributeId() {
                return productAttributeId;
            }

            public void setProductAttributeId(String productAttributeId) {
                this.productAttributeId = productAttributeId;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
