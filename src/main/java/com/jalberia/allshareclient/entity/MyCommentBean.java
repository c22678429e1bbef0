/*
 * Declares an empty class with no fields or methods.
 */
package com.jalberia.allshareclient.entity;

public class MyCommentBean {}
