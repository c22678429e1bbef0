/*
 * Tests whether a password is an all-digit string of at least six characters that forms one of
 * three patterns. The patterns are: every digit the same, each digit one higher than the last, or
 * equal pairs rising by one. Each outcome prints a message to standard output and returns whether
 * a pattern matched.
 */
package com.jalberia.allshareclient.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordUtils {
    /**
     * 判断验证  至少6位数字
     * 同号，
     * 连号
     * 双连号
     *
     * @param password
     */
    public static boolean check(String password) {
        String result = "不符合要求。";
        // password must be non-null, since length() on null throws.
        long length = password.length();
        boolean check = false;
        // 判断6
        if (length < 6 || !check2(password)) {
            System.out.println(result);
            return false;
        }

        final char[] cs = password.toCharArray();
        // 判断 同号 (同位)
        boolean tongHao = true;
        // Compares neighbouring characters by char code. In "666666" every difference is 0, so it
        // returns true.
        for (int i = 0; i < cs.length - 1; i++) {
            if (cs[i + 1] - cs[i] != 0) {
                //不是同号
                tongHao = false;
                break;
            }
        }
        result = length + "位同号" + password;
        if (tongHao) {
            System.out.println(result);
            return true;
        }
        // 判断连号 (连位)
        boolean lianHao = true;
        // "123456" returns true. "987654" fails because its differences are -1, and "789012" fails
        // at the step from 9 to 0.
        for (int i = 0; i < cs.length - 1; i++) {
            if (cs[i + 1] - cs[i] != 1) {
                // 不是连号
                lianHao = false;
                break;
            }
        }
        result = length + "位连号" + password;
        if (lianHao) {
            System.out.println(result);
            return true;
        }
        // 判断双连号 (双连位)
        // 当长度是奇数直接排除掉
        if (cs.length % 2 == 0) {
            boolean shuangLain = true;
            // Every window of three must be "same then +1" or "+1 then same". For "112233" the
            // windows 112, 122, 223 and 233 all pass, so it returns true. The windows do not fix
            // where pairs start, so "122334" also passes.
            for (int i = 0; i < cs.length - 2; i++) {
                // 每三个相邻字符须为“同号后接连号”或“连号后接同号”
                if (!(
                        // 第一个字符与第二个字符一样
                        (cs[i + 1] - cs[i] == 0
                                // 并且
                                &&
                                // 第三个字符比第二个字符大1
                                cs[i + 2] - cs[i + 1] == 1
                        )
                                // 或者
                                ||
                                (cs[i + 1] - cs[i] == 1
                                        // 并且
                                        &&
                                        cs[i + 2] - cs[i + 1] == 0)

                )) {
                    shuangLain = false;
                    break;
                }
            }
            result = shuangLain ? length + "位双连号" + password : "不符合要求。";
            check = shuangLain;
        } else {
            // 是奇数不符合要求
            result = "不符合要求。";
        }
        System.out.println(result);
        return check;
    }

    /**
     * 正则：判断是否是数字
     */
    public static boolean check2(String char2) {
        // matches() requires the whole string to be digits, and "" fails because \d+ needs at
        // least one digit.
        Pattern compile = Pattern.compile("\\d+");
        Matcher m = compile.matcher(char2);
        return m.matches();
    }
}
