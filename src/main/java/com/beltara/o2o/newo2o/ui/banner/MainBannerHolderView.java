/*
 * Banner page holder that shows local drawables. createView inflates the shared banner layout and
 * keeps its ImageView. UpdateUI then sets each page's drawable from an Integer resource id.
 */
package com.beltara.o2o.newo2o.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.beltara.o2o.newo2o.R;

/**
 * 首页头部轮播图adapter
 */
public class MainBannerHolderView implements Holder<Integer> {
    /**
     * Set in createView and read by UpdateUI, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_guidance, null);
        imageView = (ImageView) view.findViewById(R.id.item_guidance_image);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // data is treated as a drawable resource id and unboxed, so it must be non-null.
        imageView.setImageResource(data);
    }

    public static void setImageBitmap(Context context, String data, ImageView img) {
    }
}
