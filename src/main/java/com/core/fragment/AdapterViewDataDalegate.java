/*
 * Registers itself as the given AdapterView's scroll-change listener in the constructor, replacing
 * any listener set earlier, so that view's scroll events arrive at onScrollChange.
 */
package com.core.fragment;

import android.view.View;
import android.widget.AdapterView;

public class AdapterViewDataDalegate implements View.OnScrollChangeListener {

	private AdapterView<?> adapterView;

	public AdapterViewDataDalegate(AdapterView<?> adapterView) {
		this.adapterView = adapterView;
		this.adapterView.setOnScrollChangeListener(this);
	}

	@Override
	public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

	}
}
