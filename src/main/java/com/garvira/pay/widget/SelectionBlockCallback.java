/*
 * An ActionMode.Callback whose onCreateActionMode returns false, which makes Android cancel the
 * text-selection action mode before any menu appears; the other callbacks do nothing.
 */
package com.garvira.pay.widget;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Refuses the text-selection action mode, so an InputEditText offers no copy or paste. */
public class SelectionBlockCallback implements ActionMode.Callback {
    final InputEditText editText;

    public SelectionBlockCallback(InputEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false here is what stops the mode from starting, so the prepare and click
        // callbacks are never reached.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
