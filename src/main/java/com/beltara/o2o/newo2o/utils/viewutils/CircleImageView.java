/*
 * Draws whatever the ImageView would normally paint into an offscreen bitmap, then paints that
 * bitmap through a shader inside the largest circle that fits the view. The bitmap, its canvas and
 * the paint's shader are reused across draws and rebuilt only when the view size changes.
 */
package com.beltara.o2o.newo2o.utils.viewutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把 ImageView 本来要画的内容（任何 Drawable，包括 Glide 渐显用的 TransitionDrawable）
 * 先画到离屏位图，再按内切圆画出来。
 */
public class CircleImageView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn without a drawable, or before layout has given the view a size.
        if (getDrawable() == null || w == 0 || h == 0) {
            return;
        }
        // The shader is bound to this bitmap, so it must be replaced together with it.
        if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
            paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing the bitmap first stops the previous frame from showing through transparent
        // areas.
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);
        // The radius is half the shorter side; for example, 120×80 gives a circle of radius 40
        // centered at (60, 40).
        canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
    }
}
