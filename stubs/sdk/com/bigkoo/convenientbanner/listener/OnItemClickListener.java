/*
 * Stand-in for ConvenientBanner 2.0.5 (a UI library no registry serves): a tap on a banner page,
 * with the page's position in the data list.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
