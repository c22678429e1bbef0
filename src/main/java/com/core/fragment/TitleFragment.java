/*
 * A BaseFragment base with an empty initData and a changeTitleText that changes nothing and
 * returns this.
 */
package com.core.fragment;

import android.os.Bundle;

/**
 * 单独作为App雏形～
 * 
 */
public abstract class TitleFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
    protected void initData() {

	}
 
	protected BaseFragment changeTitleText(String title) {
		return this;
	}
}
