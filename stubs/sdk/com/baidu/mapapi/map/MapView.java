/*
 * Stand-in for the Baidu map view (a map service no registry serves): a plain renderer that
 * draws a background, a marker dot at the centre for the point given to setCenter, and the
 * point's coordinates under it. No tiles.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LatLng center;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 以该点为中心并标出 */
    public void setCenter(LatLng point) {
        center = point;
        invalidate();
    }

    public LatLng getCenter() {
        return center;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE4));
        if (center == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.rgb(0xE8, 0x38, 0x0D));
        canvas.drawCircle(cx, cy, 10 * density, paint);
        paint.setColor(Color.rgb(0x22, 0x22, 0x22));
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(String.format(Locale.US, "%.6f, %.6f", center.latitude, center.longitude),
                cx, cy + 32 * density, paint);
    }
}
