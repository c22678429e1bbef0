/*
 * Carries a single public, mutable category id string, which is null until assigned.
 */
package com.jalberia.allshareclient.entity.event;

public class PublishScreenBean {
    public String categoryId;
}
