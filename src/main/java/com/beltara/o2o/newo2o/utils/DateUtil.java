/*
 * Reformats server time strings by parsing them with the server pattern and printing them with a
 * display pattern. Both public methods go through format.
 */
package com.beltara.o2o.newo2o.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 后台时间（yyyy-MM-dd HH:mm:ss）的显示格式。解析不了的原样返回。
 */
public class DateUtil {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 只要日期：yyyy-MM-dd。
     */
    public static String getDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 日期和时间：yyyy-MM-dd HH:mm:ss。
     */
    public static String getDateHMS(String time) {
        return format(time, SERVER_FORMAT);
    }

    /**
     * Null returns null, and text that cannot be parsed comes back untouched. New formatters are
     * created on each call, so no formatter state is shared between calls.
     */
    private static String format(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA)
                    .format(new SimpleDateFormat(SERVER_FORMAT, Locale.CHINA).parse(time.trim()));
        } catch (ParseException e) {
            return time;
        }
    }
}
