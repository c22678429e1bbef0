/*
 * Stores one text value, map, and returns it unchanged; nothing here parses or validates it.
 */
package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;

/**
 * 钱包接口结果 (map为json字符串)
 */
public class CodeBean implements Serializable {
    private String map;

    public String getMap() { return map; }
    public void setMap(String map) { this.map = map; }
}
