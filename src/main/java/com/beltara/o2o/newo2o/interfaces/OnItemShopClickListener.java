/*
 * Callback for a tap on a shop-type cell, with its position and entity.
 */
package com.beltara.o2o.newo2o.interfaces;

import android.view.View;

import com.beltara.o2o.newo2o.entities.home.ShopTypeEntity;

public interface OnItemShopClickListener {
    void onItemClick(View v, int position, ShopTypeEntity data);
}
