/*
 * Copies the content behind a picked Uri into the app cache, so an upload can use a plain file
 * path.
 */
package com.beltara.o2o.newo2o.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 上传要文件路径：把选中的图片复制到缓存目录的 name 文件，读不出来时返回 null
     */
    public static String copyToCache(Context context, Uri uri, String name) {
        // An existing cache file with the same name is overwritten.
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // try-with-resources closes both streams before the caller receives the path, so the
            // file is fully written by then.
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write failure yields null instead of a path.
            return null;
        }
    }
}
