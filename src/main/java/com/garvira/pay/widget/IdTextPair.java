/*
 * Holds an id and a text, set once in the constructor and read through getters, along with the
 * PsdEditText it was made for.
 */
package com.garvira.pay.widget;

class IdTextPair {

	final PsdEditText editText;

	public IdTextPair(PsdEditText editText, Integer id, String text) {
		this.editText = editText;
		this.id = id;
		this.text = text;
	}

	private Integer id;

	private String text;

	public Integer getId() {
		return id;
	}

	public String getText() {
		return text;
	}

}
