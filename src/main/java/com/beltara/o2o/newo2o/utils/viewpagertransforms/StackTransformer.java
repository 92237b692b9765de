/*
 * Gives ViewPager a stacked page-turn effect.
 */
package com.beltara.o2o.newo2o.utils.viewpagertransforms;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 叠放翻页：当前页正常滑走，下一页停在原地被它揭开。
 */
public class StackTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Offsetting by minus width times position cancels the pager's own shift; for example, 0.5
        // on a 1080px page gives -540.
        page.setTranslationX(position < 0 ? 0f : -page.getWidth() * position);
    }
}
