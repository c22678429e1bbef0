/*
 * Public mutable pair of a result string and an integer pay type.
 */
package com.jalberia.allshareclient.entity.event;

public class NotifyPaySuccess {
    public String result;
    public int payType;
}
