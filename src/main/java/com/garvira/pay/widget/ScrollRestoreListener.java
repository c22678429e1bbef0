/*
 * When a popup closes, scrolls the PsdEditText's contentView back by the recorded scrollOffset and
 * resets it to 0; an offset of 120 scrolls by -120.
 */
package com.garvira.pay.widget;

import android.widget.PopupWindow;

class ScrollRestoreListener implements PopupWindow.OnDismissListener {

	final PsdEditText editText;

	ScrollRestoreListener(PsdEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onDismiss() {
		int offset = editText.scrollOffset;
		if (offset > 0) {
			editText.scrollOffset = 0;
			if (editText.contentView != null) {
				editText.contentView.scrollBy(0, -offset);
			}
		}
	}

}
