package com.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解URL常量: 访问的设置
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AccessSettings {
    /**
     * 是否显示加载对话框
     */
    boolean hasDialog();

    /**
     * 是否持久化(缓存到文件)
     */
    boolean persistence();

    /**
     * 是否强制刷新(不先读缓存)
     */
    boolean mandatoryRefresh();

    /**
     * 1:GET 2:POST, 参见Constants.METHOD_*
     */
    int accessMethod();
}
