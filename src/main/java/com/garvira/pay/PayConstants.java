/*
 * Holds one mutable, process-wide string that starts empty until some code assigns it.
 */
package com.garvira.pay;

public class PayConstants {
	public static String sharedValue = "";
}
