/*
 * Shrinks and fades ViewPager pages as they move away from the center.
 */
package com.beltara.o2o.newo2o.utils.viewpagertransforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 缩小滑动翻页：离开中间的页逐渐缩小、变淡。
 */
public class ZoomOutSlideTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page width away are hidden.
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        int width = page.getWidth();
        int height = page.getHeight();
        // Scale never drops below 0.85; for example, position 0.1 gives 0.9.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float vertMargin = height * (1 - scale) / 2;
        float horzMargin = width * (1 - scale) / 2;
        page.setPivotY(height / 2f);
        // Shifts the shrunk page back toward the center, corrected by half the vertical margin.
        page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85–1 onto alpha 0.5–1, so position 0.1 gives 0.5 + (0.05 / 0.15) × 0.5 ≈
        // 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
