package com.jalberia.allshareclient.entity.pay;

import java.io.Serializable;

/**
 * 实名认证
 */
public class IdAuthentication implements Serializable {
}
