/*
 * Transforms loaded bitmaps for Glide. Each image is center-cropped to the target size, then drawn
 * into a second bitmap as a rounded rectangle through a shader. getId keys Glide's cache by class
 * name and rounded radius.
 */
package com.beltara.o2o.newo2o.utils.viewutils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 图片变换：按目标大小居中裁剪，再切成 4dp 圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context) {
        super(context);
        // The radius is 4dp at the system display density, for example 8px at density 2.
        radius = Resources.getSystem().getDisplayMetrics().density * 4;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // No reusable bitmap is passed to centerCrop.
        Bitmap source = TransformationUtils.centerCrop(null, toTransform, outWidth, outHeight);
        // Reuses a pooled bitmap of the same size when one is available, and otherwise allocates a
        // new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The cropped image is painted only within the rounded-rectangle shape, so the 4dp corners
        // are cut.
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // A change in radius produces a different id, so differently rounded results are cached
        // separately.
        return getClass().getName() + Math.round(radius);
    }
}
