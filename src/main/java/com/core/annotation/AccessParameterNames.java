/*
 * Marks a URL constant field with the request parameter names, matched to the parameter values by
 * position.
 */
package com.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解URL常量: 请求参数的名称, 按位置与参数值对应
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AccessParameterNames {
    String[] value();
}
