/*
 * Declares an empty public class with no fields, methods or interfaces.
 */
package com.jalberia.allshareclient.entity;

public class NotifyCollectBean{
}
