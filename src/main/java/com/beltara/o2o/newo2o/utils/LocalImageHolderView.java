/*
 * Builds the page view for a ConvenientBanner whose items are image URL strings. createView
 * inflates the page and keeps its ImageView in a field, and UpdateUI then loads that position's
 * URL into it. Each holder instance therefore serves one page, and UpdateUI needs createView to
 * have run first on the same instance.
 */
package com.beltara.o2o.newo2o.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.beltara.o2o.newo2o.R;

import org.xutils.x;

public class LocalImageHolderView implements Holder<String> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_guidance, null);
        imageView = (ImageView) rootView.findViewById(R.id.item_guidance_image);
        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        setImageBitmap(context,data,imageView);
    }


    public static void setImageBitmap(Context context, String url, ImageView imageView) {
        x.image().bind(imageView, url);
    }
}
