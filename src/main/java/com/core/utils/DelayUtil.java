/*
 * Runs a repeating loop on a Handler. Each tick checks canStop; if it returns false, the tick runs
 * doSomething, then valueAdded, then schedules the next tick after the same delay. Once canStop
 * returns true, doSomethingLast runs once and no further tick is scheduled. The public obj, arg
 * and int fields are free slots that subclasses can use for loop state.
 */
package com.core.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 未使用该基类以前，如果使用Handler布置倒计时，容易有以下bug. <br>
 * 1.布置的过程容易混乱，容易把等待时间布置错。 <br>
 * 2.多次布置容易出现计时混乱。 <br>
 *  <br>
 * <p>
 * 使用该基类容易避免以上的bug，<br>
 * 1.控制的时候直接通过起和止就好，不会出现多次start，代码管理有序。 
 * <p>
 * <br>
 * 基于以上的建议，可以使用该DelayUtil进行布置，而不必使用Handler直接匹配runnable<br>
 * 本延时类适用于需要延时或者周期请求接口，可以有参和无参数
 */
public abstract class DelayUtil extends Handler {
	public Object obj1;
	public Object obj2;
	public Object obj3;
	public int arg1;
	public int arg2;
	public int arg3;

	public int int1;
	public int int2;
	public int int3;

	/**
	 * 立刻开始执行该延迟时间runnable
	 */
	public void start() {
		start(0);
	}

	/**
	 * delayTime后开始执行runnable
	 * @param delayTime
	 */
	public  void start(int delayTime) {
		// The delay given here is reused for every later tick, and canStop is checked before the
		// first doSomething, so if it is already true only doSomethingLast runs; each call to
		// start schedules its own separate chain of ticks.
		this.sendMessageDelayed(Message.obtain(this, new Runnable() {
			@Override
			public void run() {
				if (!canStop()) {
					doSomething();
					valueAdded();
					start(delayTime);
				} else {
					doSomethingLast();
				}
			}
		}), delayTime);
	}

	/**
	 * 每一个工作周期完成后设置变量值的增长幅度。<br>
	 * start会将这个方法插入执行，这样就按判断是否结束-工作-改变参数-循环的顺序依次执行，结束时执行结束要执行的方法
	 */
	public abstract void valueAdded();
	/**
	 * 执行需要做的工作
	 */
	public abstract void doSomething();
	/**
	 * 判断是否已经可以结束
	 * @return
	 */
	public abstract boolean canStop();
	/**
	 * 执行结束时需要做的工作
	 */
	public abstract void doSomethingLast();

}
