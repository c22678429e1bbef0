/*
 * TickView calls this after its checked state really changes, passing the new state.
 */
package com.jalberia.allshareclient.view.tickview;

public interface OnCheckedChangeListener {
    void onCheckedChanged(TickView view, boolean isCheck);
}
