/*
 * Holds a house listing as a mutable, serializable set of fields. Nearly all of them are strings,
 * including prices, rates, counts and yes/no flags. Each field has a plain getter and setter with
 * no checks. The exceptions are setRetailValue, setShareAmount and setSalvageValue, which trim
 * their input and remove every comma before storing it. Attribute choices live in the selects list
 * of SelectBean objects, which are also serializable. Nothing ties the fields together or requires
 * a call order, and any field not set stays null, or 0 for the two numeric fields.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishHouse implements Serializable{
	private String acreage;
	private String addressStr;
	private String actualPayMonthly;
	

	private String imgsUrl;
	private String categoryId;
	private String productTitle;
	private String categoryClass;
	private String productCount;
	private String productSource;
	private String description;
	private String isBuy;
	private String retailValue;
	private String shareIssue;
	private String yieldRate;
	private String shareAmount;
	private String salvageValue;
	private String rutrenValue;
	private String buyValue;
	private String comprehensiveRental;
	private String productId;
	
	private String isDeadline;
	private String isSevenDayReturn;
	private String isGuarantee;
	private String buyEconomize;
	/**
	 * A primitive float, so it reads 0.0 until set rather than null, and an unset value cannot be
	 * told apart from a real zero.
	 */
	private float guaranteeProportion;
	/**
	 * A primitive int that defaults to 0 until set; unlike the string fields it has no null state.
	 */
	private int shareGoldenDress;
	
	private String province;
	private String city;
	private String area;		//地址
	private String addressInfo;
	
	private String isInvoice;
	private String invoiceType;
	
	
	/**
	 * List of attribute choices for the listing, which stays null until setSelects is called.
	 */
	private ArrayList<SelectBean> selects;

	public String getImgsUrl() {
		return imgsUrl;
	}

	public void setImgsUrl(String imgsUrl) {
		this.imgsUrl = imgsUrl;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getCategoryClass() {
		return categoryClass;
	}

	public void setCategoryClass(String categoryClass) {
		this.categoryClass = categoryClass;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductSource() {
		return productSource;
	}

	public void setProductSource(String productSource) {
		this.productSource = productSource;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsBuy() {
		return isBuy;
	}

	public void setIsBuy(String isBuy) {
		this.isBuy = isBuy;
	}

	public String getRetailValue() {
		return retailValue;
	}

	public void setRetailValue(String retailValue) {
		// Normalises the amount before storing it. For input " 12,500 ", trim gives "12,500" and
		// replaceAll drops the comma, so getRetailValue returns "12500". A null argument throws
		// NullPointerException at toString and leaves the old value unchanged. Only commas are
		// removed, so other separators or currency signs pass through.
		this.retailValue = retailValue.toString().trim().replaceAll(",", "");
	}

	public String getShareIssue() {
		return shareIssue;
	}

	public void setShareIssue(String shareIssue) {
		this.shareIssue = shareIssue;
	}

	public String getYieldRate() {
		return yieldRate;
	}

	public void setYieldRate(String yieldRate) {
		this.yieldRate = yieldRate;
	}

	public String getShareAmount() {
		return shareAmount;
	}

	public void setShareAmount(String shareAmount) {
		// Same normalisation as setRetailValue: "1,000,000" is stored as "1000000", and null
		// throws NullPointerException before the field changes.
		this.shareAmount = shareAmount.toString().trim().replaceAll(",", "");
	}

	public String getSalvageValue() {
		return salvageValue;
	}

	public void setSalvageValue(String salvageValue) {
		// Trims and strips commas like the other amount setters, so " 3,200" becomes "3200", and
		// null input throws NullPointerException.
		this.salvageValue = salvageValue.toString().trim().replaceAll(",", "");
	}

	public String getRutrenValue() {
		return rutrenValue;
	}

	public void setRutrenValue(String rutrenValue) {
		this.rutrenValue = rutrenValue;
	}

	public String getBuyValue() {
		return buyValue;
	}

	public void setBuyValue(String buyValue) {
		// Stored as given, without the trimming and comma stripping that the retail, share amount
		// and salvage setters apply, so comma-grouped text stays as it is.
		this.buyValue = buyValue;
	}

	public String getComprehensiveRental() {
		return comprehensiveRental;
	}

	public void setComprehensiveRental(String comprehensiveRental) {
		this.comprehensiveRental = comprehensiveRental;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getIsDeadline() {
		return isDeadline;
	}

	public void setIsDeadline(String isDeadline) {
		this.isDeadline = isDeadline;
	}

	public String getIsSevenDayReturn() {
		return isSevenDayReturn;
	}

	public void setIsSevenDayReturn(String isSevenDayReturn) {
		this.isSevenDayReturn = isSevenDayReturn;
	}

	public String getIsGuarantee() {
		return isGuarantee;
	}

	public void setIsGuarantee(String isGuarantee) {
		this.isGuarantee = isGuarantee;
	}

	public float getGuaranteeProportion() {
		return guaranteeProportion;
	}

	public void setGuaranteeProportion(float guaranteeProportion) {
		this.guaranteeProportion = guaranteeProportion;
	}

	public ArrayList<SelectBean> getSelects() {
		return selects;
	}

	public void setSelects(ArrayList<SelectBean> selects) {
		// Keeps the caller's list object itself, so later changes to that list show through
		// getSelects; null is accepted.
		this.selects = selects;
	}

	public String getAcreage() {
		return acreage;
	}

	public void setAcreage(String acreage) {
		this.acreage = acreage;
	}

	public String getAddressStr() {
		return addressStr;
	}

	public void setAddressStr(String addressStr) {
		this.addressStr = addressStr;
	}

	public int getShareGoldenDress() {
		return shareGoldenDress;
	}

	public void setShareGoldenDress(int shareGoldenDress) {
		this.shareGoldenDress = shareGoldenDress;
	}

	public String getActualPayMonthly() {
		return actualPayMonthly;
	}

	public void setActualPayMonthly(String actualPayMonthly) {
		this.actualPayMonthly = actualPayMonthly;
	}

	public String getBuyEconomize() {
		return buyEconomize;
	}

	public void setBuyEconomize(String buyEconomize) {
		this.buyEconomize = buyEconomize;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getIsInvoice() {
		return isInvoice;
	}

	public void setIsInvoice(String isInvoice) {
		this.isInvoice = isInvoice;
	}

	public String getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(String invoiceType) {
		this.invoiceType = invoiceType;
	}

}
