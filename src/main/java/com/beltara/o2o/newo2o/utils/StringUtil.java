/*
 * Provides a blank-string check and phone-number masking.
 */
package com.beltara.o2o.newo2o.utils;

/**
 * 字符串工具。
 */
public class StringUtil {

    /**
     * null、空串或只有空白时为 true。
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 手机号中间四位打码：13812345678 → 138****5678。不足 11 位时原样返回。
     */
    public static String changePhoneNum(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        // Only the characters at indices 3 to 6 are masked, and longer input keeps its whole tail.
        // For example, "138123456789" gives "138****56789".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
