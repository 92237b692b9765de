/*
 * Checks mainland phone numbers against a precompiled pattern.
 */
package com.beltara.o2o.newo2o.utils;

import java.util.regex.Pattern;

/**
 * 通用校验。
 */
public class BaseUtils {

    private static final Pattern CHINA_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为大陆手机号：1 开头、第二位 3–9，共 11 位数字。
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // Null gives false. matches() needs the whole string to fit, so " 13812345678" with a
        // leading space fails.
        return phone != null && CHINA_PHONE.matcher(phone).matches();
    }
}
