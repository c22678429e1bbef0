/*
 * Holds one current temperature reading inside a nested CurrentBean; temp_c stays a String, so
 * code that needs a number must parse it itself.
 */
package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 天气
 */
public class Weathers implements Serializable {
    private CurrentBean current;

    public CurrentBean getCurrent() { return current; }
    public void setCurrent(CurrentBean current) { this.current = current; }

    public static class CurrentBean implements Serializable {
        private String temp_c;

        public String getTemp_c() { return temp_c; }
        public void setTemp_c(String temp_c) { this.temp_c = temp_c; }
    }
}
