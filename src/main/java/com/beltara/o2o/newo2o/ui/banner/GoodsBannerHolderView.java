/*
 * Banner page holder for goods images. createView inflates the shared banner layout and keeps its
 * ImageView. UpdateUI then loads each entry's image address into that view through the xUtils
 * image loader.
 */
package com.beltara.o2o.newo2o.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.shop.ImgListEntity;

import org.xutils.x;

/**
 * 商品详情顶部轮播图adapter
 */
public class GoodsBannerHolderView implements Holder<ImgListEntity> {
    /**
     * Set in createView and used by UpdateUI, so createView must run on this instance first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_guidance, null);
        imageView = (ImageView) view.findViewById(R.id.item_guidance_image);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, ImgListEntity data) {

        setImageBitmap(context,data,imageView);

    }

    /**
     * Static so other code can bind an entity's image the same way. data must be non-null because
     * getImage() is called on it.
     */
    public static void setImageBitmap(Context context,ImgListEntity data,ImageView img) {
        x.image().bind(img, data.getImage());

    }
}
