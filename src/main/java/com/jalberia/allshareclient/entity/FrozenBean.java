package com.jalberia.allshareclient.entity;

import java.io.Serializable;

/**
 * 冻结金额 (总额在msg中返回)
 */
public class FrozenBean implements Serializable {
}
