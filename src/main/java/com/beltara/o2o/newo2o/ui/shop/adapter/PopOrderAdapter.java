/*
 * Adapter for the sort-order popup that adds nothing to PopAllAdapter, so its rows look and behave
 * identically.
 */
package com.beltara.o2o.newo2o.ui.shop.adapter;

import android.content.Context;

import com.beltara.o2o.newo2o.entities.shop.PopAllEntity;

import java.util.ArrayList;

/**
 * 智能排序：行与全部分类相同
 */
public class PopOrderAdapter extends PopAllAdapter {

    public PopOrderAdapter(Context context, ArrayList<PopAllEntity> result) {
        super(context, result);
    }
}
