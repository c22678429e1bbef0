/*
 * Holds TickView's two optional listeners. Each setter returns this so calls chain, and TickView
 * reads the package-private fields directly.
 */
package com.jalberia.allshareclient.view.tickview;

/** TickView 的监听设置, 可链式调用 */
public class TickViewConfig {
    /**
     * Null means no callback of that kind.
     */
    OnCheckedChangeListener onCheckedChangeListener;
    TickAnimatorListener tickAnimatorListener;

    public TickViewConfig setOnCheckedChangeListener(OnCheckedChangeListener l) {
        onCheckedChangeListener = l;
        return this;
    }

    public TickViewConfig setTickAnimatorListener(TickAnimatorListener l) {
        tickAnimatorListener = l;
        return this;
    }
}
