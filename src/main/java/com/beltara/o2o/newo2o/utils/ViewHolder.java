/*
 * Caches the child views of each row in a SparseArray stored as the row view's tag, so each id is
 * searched only once per row.
 */
package com.beltara.o2o.newo2o.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * 列表行里子控件的缓存：按 id 查找一次，之后从行视图的 tag 里取。
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unused or already this cache; any other tag object makes the cast
        // fail.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<View>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        // A missing id stores null, so it is searched again on the next call.
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
