/*
 * Carries a result, a state string and an int position, all public and mutable.
 */
package com.jalberia.allshareclient.entity.event;

public class NotifyRefreshBean {
    public String result;
    public int position;
    public String state;

}
