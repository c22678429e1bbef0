package com.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解URL常量: 从本地json文件(在getModelProtocalPackage()所指的包中)获取数据
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MappingLocalJson {
    /**
     * json文件名
     */
    String value();

    /**
     * 是否使用本地数据
     */
    boolean useLocalData();
}
