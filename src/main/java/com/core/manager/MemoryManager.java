/*
 * Logs the heap limit, current heap size and free heap in megabytes, and returns the limit minus
 * the current heap size.
 */
package com.core.manager;

import com.core.utils.MyLog;

/**
 * 内存管理工具, 使用内存以防内存溢出OOM
 */
public class MemoryManager {

	/**
	 * 输出当前内存情况
	 * 
	 * @return 当前可用内存
	 */
	public static int showMem() {
		int maxMemery = (int) Runtime.getRuntime().maxMemory() / 1024 / 1024;
		int totalMemory = (int) Runtime.getRuntime().totalMemory() / 1024 / 1024;
		int freeMemory = (int) Runtime.getRuntime().freeMemory() / 1024 / 1024;
		MyLog.outInnerLogDetail("---> maxMemory=" + maxMemery + "M" + ",totalMemory=" + totalMemory + "M" + ",freeMemory=" + freeMemory + "M");
		// Free space inside the current heap is not counted: max 256 and total 40 give 216.
		int canUse = maxMemery - totalMemory;
		MyLog.outInnerLogDetail("当前可用内存:" + canUse + "Mb");
		return canUse;
	}
}
