/*
 * Serializable record of one attribute paired with one chosen value, each with an id and a name;
 * PublishHouse keeps a list of them.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

public class SelectBean implements Serializable {
	/**
	 * Every field, including isExtend and isDefined, is a plain String with no checks or defaults,
	 * so unset values read as null.
	 */
	private String isExtend;
	private String attributeName;
	private String isDefined;
	private String valueId;
	private String valueName;
	private String attributeId;

	public String getIsExtend() {
		return isExtend;
	}

	public void setIsExtend(String isExtend) {
		this.isExtend = isExtend;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getIsDefined() {
		return isDefined;
	}

	public void setIsDefined(String isDefined) {
		this.isDefined = isDefined;
	}

	public String getValueId() {
		return valueId;
	}

	public void setValueId(String valueId) {
		this.valueId = valueId;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public String getAttributeId() {
		return attributeId;
	}

	public void setAttributeId(String attributeId) {
		this.attributeId = attributeId;
	}

}
