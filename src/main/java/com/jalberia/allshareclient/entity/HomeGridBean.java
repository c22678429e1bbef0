/*
 * Groups an int image, text and id as public mutable fields.
 */
package com.jalberia.allshareclient.entity;

public class HomeGridBean {
    public int image;

    public String text;
    public String id;
}
