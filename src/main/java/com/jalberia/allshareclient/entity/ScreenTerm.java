/*
 * Public-field holder of an id and a list of id/text Type entries.
 */
package com.jalberia.allshareclient.entity;

import java.util.ArrayList;

public class ScreenTerm {
    public String id;
    public ArrayList<Type> types;
    public static class Type {
        public String id;
        public String text;
    }
}
