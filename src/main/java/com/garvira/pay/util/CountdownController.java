/*
 * Wraps a 60-second timer that ticks every half second. start clears a ready flag and finishing
 * sets it again, and ticks and the finish are passed on to one listener.
 */
package com.garvira.pay.util;

/**
 * 60 秒倒计时控制
 */
public class CountdownController {

    boolean ready = true;
    CountdownListener listener = null;
    private CountdownTimerImpl timer = new CountdownTimerImpl(this);

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void start() {
        ready = false;
        timer.start();

    }

    /**
     * onFinish is called by hand because cancel stops the timer's own callbacks. This returns
     * ready to true and tells the listener before it is dropped.
     */
    public void cancel() {
        timer.cancel();
        timer.onFinish();
        listener = null;
    }
}
