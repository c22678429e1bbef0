/*
 * Unchecked exception that PayHelper throws for invalid constructor arguments.
 */
package com.core.pay;

public class PayException extends RuntimeException{

	public PayException(String str) {
		super(str);
	}

}
