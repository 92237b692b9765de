/*
 * Maps a pinyin string to an index heading taken from its first character.
 */
package com.beltara.o2o.newo2o.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 提取大写字母
 */

public class PinyinUtils {

    /**
     * Null or empty input gives 定位. A leading letter is upper-cased, so beijing gives B, and a
     * leading 1 gives 热门. Anything else, including 0, gives 定位.
     */
    public static String getFirstLetter(String pinyin) {

        if (TextUtils.isEmpty(pinyin)) {
            return "定位";
        }
        String chat = pinyin.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(chat).matches()) {
            return chat.toUpperCase();
        }else {
            if ("0".equals(chat)){
                return "定位";
            }else if ("1".equals(chat)){
                return "热门";
            }

            return "定位";
        }
    }
}
