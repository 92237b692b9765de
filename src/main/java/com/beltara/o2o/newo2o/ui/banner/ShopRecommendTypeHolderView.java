/*
 * Banner page holder for recommended shop types. Each page is a grid filled by a new
 * ShopTypeAdapter built from that page's list. A tapped cell is passed to the registered
 * OnItemShopClickListener together with the entity at that grid position. Without a registered
 * listener, taps do nothing.
 */
package com.beltara.o2o.newo2o.ui.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.entities.home.ShopTypeEntity;
import com.beltara.o2o.newo2o.interfaces.OnItemShopClickListener;

import java.util.ArrayList;

/**
 * 店铺搜索结果推荐分类条目adapter
 */
public class ShopRecommendTypeHolderView implements Holder<ArrayList<ShopTypeEntity>> {
    private GridView gridView;
    /**
     * Filled by setOnItemClick. It may stay null, because the click handler checks for null first.
     */
    OnItemShopClickListener onItemClickListener;

    private ShopTypeAdapter shopTypeAdapter;

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_shoptype_item_guidance, null);
        gridView = (GridView) view.findViewById(R.id.gv);
        return view;
    }

    @Override
    public void UpdateUI(Context context, int position, final ArrayList<ShopTypeEntity> data) {

        // A new adapter is built on every bind, so a recycled page shows the list it was last
        // given.
        shopTypeAdapter = new ShopTypeAdapter(data, context);
        gridView.setAdapter(shopTypeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // With no listener set, a tap is ignored instead of being forwarded.
                if (onItemClickListener != null) {
                    // The inner position shadows the page position and indexes the page's own
                    // list. For example, the first cell passes 0 and data.get(0).
                    onItemClickListener.onItemClick(view, position, data.get(position));
                }
            }
        });

    }

    /**
     * Returns this so registration can be chained onto construction. A later call replaces the
     * earlier listener.
     */
    public ShopRecommendTypeHolderView setOnItemClick(OnItemShopClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
