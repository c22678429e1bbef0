/*
 * Groups the filter criteria for a house search in a mutable holder: area, category, share amounts
 * and issues as text, the product source, and the chosen attribute values. Unlike PublishHouse it
 * is not Serializable, and every setter stores its value exactly as given.
 */
package com.jalberia.allshareclient.entity;

import com.jalberia.allshareclient.entity.HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean;

import java.util.ArrayList;

public class ScreenHouse {
	private String area;
	private String categoryId;
	private String categoryClass;
	private String shareAmounts;
	private String shareIssues;
	private String productSource;
	/**
	 * Holds ProductAttributeValueBean items nested in HouseScreen, not SelectBean. setSelects
	 * keeps the caller's list itself, and the field is null until set.
	 */
	private ArrayList<ProductAttributeValueBean> selects;
	
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryClass() {
		return categoryClass;
	}
	public void setCategoryClass(String categoryClass) {
		this.categoryClass = categoryClass;
	}
	public String getShareAmounts() {
		return shareAmounts;
	}
	public void setShareAmounts(String shareAmounts) {
		this.shareAmounts = shareAmounts;
	}
	public String getShareIssues() {
		return shareIssues;
	}
	public void setShareIssues(String shareIssues) {
		this.shareIssues = shareIssues;
	}
	public String getProductSource() {
		return productSource;
	}
	public void setProductSource(String productSource) {
		this.productSource = productSource;
	}
	public ArrayList<ProductAttributeValueBean> getSelects() {
		return selects;
	}
	public void setSelects(ArrayList<ProductAttributeValueBean> selects) {
		this.selects = selects;
	}
}
