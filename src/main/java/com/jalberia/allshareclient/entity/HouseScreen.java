/*
 * Filter options payload: productSkuCityVo carries a list of areas and a list of attributes. Each
 * attribute has a name, a term flag and a list of selectable values. Areas and attribute values
 * each carry an isCheck flag, so the selection is stored on the beans themselves, next to their
 * ids.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 筛选条件: 区域和属性
 */
public class HouseScreen implements Serializable {
    /**
     * Everything hangs off this one object; while it is null, neither list can be read.
     */
    private ProductSkuCityVoBean productSkuCityVo;

    public ProductSkuCityVoBean getProductSkuCityVo() { return productSkuCityVo; }
    public void setProductSkuCityVo(ProductSkuCityVoBean productSkuCityVo) { this.productSkuCityVo = productSkuCityVo; }

    public static class ProductSkuCityVoBean implements Serializable {
        /**
         * Each area has an id and a name plus isCheck, which defaults to false.
         */
        private ArrayList<AreaListBean> areaList;
        private ArrayList<ProductAttributListBean> productAttributList;

        public ArrayList<AreaListBean> getAreaList() { return areaList; }
        public void setAreaList(ArrayList<AreaListBean> areaList) { this.areaList = areaList; }
        public ArrayList<ProductAttributListBean> getProductAttributList() { return productAttributList; }
        public void setProductAttributList(ArrayList<ProductAttributListBean> productAttributList) { this.productAttributList = productAttributList; }

        public static class AreaListBean implements Serializable {
            private String id;
            private String name;
            private boolean isCheck;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public boolean isCheck() { return isCheck; }
            public void setCheck(boolean check) { this.isCheck = check; }
        }

        public static class ProductAttributListBean implements Serializable {
            private String attributeName;
            /**
             * Held per attribute, not per value; defaults to false.
             */
            private boolean isTerm;
            private ArrayList<ProductAttributeValueBean> productAttributeValue;

            public String getAttributeName() { return attributeName; }
            public void setAttributeName(String attributeName) { this.attributeName = attributeName; }
            public boolean isTerm() { return isTerm; }
            public void setTerm(boolean term) { this.isTerm = term; }
            public ArrayList<ProductAttributeValueBean> getProductAttributeValue() { return productAttributeValue; }
            /**
             * Returns the stored list itself, so toggling isCheck on its items changes this bean.
             */
            public void setProductAttributeValue(ArrayList<ProductAttributeValueBean> productAttributeValue) { this.productAttributeValue = productAttributeValue; }

            /**
             * One selectable value of an attribute; it carries several id strings, kept exactly as
             * received.
             */
            public static class ProductAttributeValueBean implements Serializable {
                private String attributeValue;
                /**
                 * This class does not relate the four id strings to each other; none is derived
                 * from another.
                 */
                private String attributeValueId;
                private String productAttributeId;
                private String attributeId;
                private String valueId;
                /**
                 * Per-value selection flag, defaulting to false; the class does not limit how many
                 * values of one attribute can be checked.
                 */
                private boolean isCheck;

                public String getAttributeValue() { return attributeValue; }
                public void setAttributeValue(String attributeValue) { this.attributeValue = attributeValue; }
                public String getAttributeValueId() { return attributeValueId; }
                public void setAttributeValueId(String attributeValueId) { this.attributeValueId = attributeValueId; }
                public String getProductAttributeId() { return productAttributeId; }
                public void setProductAttributeId(String productAttributeId) { this.productAttributeId = productAttributeId; }
                public String getAttributeId() { return attributeId; }
                public void setAttributeId(String attributeId) { this.attributeId = attributeId; }
                public String getValueId() { return valueId; }
                public void setValueId(String valueId) { this.valueId = valueId; }
                public boolean isCheck() { return isCheck; }
                public void setCheck(boolean check) { this.isCheck = check; }
            }
        }
    }
}
