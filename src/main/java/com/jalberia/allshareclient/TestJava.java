/*
 * Console exercise in basic Java: boxing and casts, post-increment, substring, narrowing
 * conversions, a maximum search, and reading five integers from standard input.
 */
package com.jalberia.allshareclient;

import java.util.Scanner;

public class TestJava {
    /**
     * Java 基本语法练习
     */
    public static void main(String args[])
    {
        Object c=35;
        int e=35;
        // c holds a boxed Integer; its text "35" is parsed back to 35, while the cast in the print
        // below unboxes it directly.
        int f=Integer.valueOf(c.toString());
        System.out.println(f);
        System.out.println(((int) c));
        System.out.println(e);
        int k=1;
        // Post-increment yields the old value: kk is 1 and k becomes 2.
        int kk=k++;
        System.out.println(kk);
        String aa="abcdef";
        // Characters 4 through 8 give "sky i"; print adds no newline, so the next output continues
        // on the same line.
        System.out.print("The sky is blue!".substring(4, 9));

        double floatData = -8.125;
        // Casting to long truncates toward zero: -8.125 becomes -8.
        long intData = (long) floatData;
        System.out.println("c=" + intData);
        // 130 is outside the byte range, so it wraps to 130 - 256 = -126.
        byte byteData = (byte) 130;
        System.out.println("d=" + byteData);
        
        /**
         * 求最大值：
         */
        int data[]={18,25,7,36,13,2,89,63};
        int max=0;
        for (int i = 0; i < data.length; i++) {
            // The first pass seeds max with data[0]; for this array max ends as 89.
            if(i==0){  
                max=data[0];
            }  
            if(data[i]>max){  
                max=data[i];  
            }  
        }  
        System.out.println("请输入五个数："); 
        Scanner scan = new Scanner(System.in);
        int[] b = new int[5];//定义存5个数的数组  
        for (int i = 0; i < b.length; i++) {//循环输入  
            // nextInt throws InputMismatchException if a token is not an integer.
            b[i] = scan.nextInt();  
        }  
        for (int i = 0; i < b.length; i++) {  
            System.out.println("b[" + i + "]" + "=" + b[i]);  
        }  
    }
}
