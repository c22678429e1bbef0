/*
 * Callback contract for the countdown: periodic ticks with the remaining milliseconds, then a
 * finish notice.
 */
package com.garvira.pay.util;

/**
 * 倒计时回调
 */
public interface CountdownListener {

    void onCountdownFinished();

    void onCountdownTick(long millisUntilFinished);

}
