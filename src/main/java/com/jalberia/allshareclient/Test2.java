/*
 * Demo program that splits a comma-separated list of names, removes duplicates through a HashSet
 * and prints the result.
 */
package com.jalberia.allshareclient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class Test2 {

    public static void main(String[] args) {
        String result ="新网域名注册新网企业邮箱,新网云安全,新网网站建设,新网服务市场,新网云主机, 新网云, 新网数据迁移, 新网官网, 新网箭头云, 新网建站,"
                + "新网空间,新网域名,新网云服务,新网云服务器,北京新网数码信息技术有限公司, 新网全球邮, 新网主机, 新网, 新网服务器, 新网虚拟主机, 新网ssl," +
                "新网主机,新网建站,新网全球邮,新网云主机,新网服务市场,新网云服务器,新网,新网云服务,新网域名,新网网站建设,新网服务器,新网箭头云,新网官网,新网虚拟主机,新网空间,新网域名注册,数据迁移";
        // trim only strips the ends of the whole string, so entries such as " 新网云" keep their
        // leading space and count as different from "新网云".
        result = result.trim(); //去除字符串首尾的空格
        //分割字符串
        String[] results = result.split(",");
        //将字符数组转为List集合
        List<String> resultAsList = Arrays.asList(results);
        //构造一个HashSet对象：利用了HashSet元素不能重复的特点
        HashSet<String> hashSet = new HashSet<String>(resultAsList);
        //创建ArrayList对象，提供hashSet集合作为参数
        ArrayList resultNew = new ArrayList(hashSet);

        // HashSet keeps no order, so the printed list order differs from the input order.
        System.out.println("去除重复数据后的集合:"+resultNew);
    }

}
