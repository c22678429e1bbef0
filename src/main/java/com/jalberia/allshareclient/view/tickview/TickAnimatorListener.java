/*
 * Hooks TickView calls around switching to checked, plus an abstract adapter with empty bodies so
 * a caller can override just one of them.
 */
package com.jalberia.allshareclient.view.tickview;

public interface TickAnimatorListener {
    void onAnimationStart(TickView tickView);

    void onAnimationEnd(TickView tickView);

    abstract class TickAnimatorListenerAdapter implements TickAnimatorListener {
        @Override
        public void onAnimationStart(TickView tickView) {
        }

        @Override
        public void onAnimationEnd(TickView tickView) {
        }
    }
}
