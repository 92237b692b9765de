/*
 * Callback for a tap on a list item, given the tapped view and position.
 */
package com.beltara.o2o.newo2o.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
