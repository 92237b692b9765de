/*
 * Stand-in for ConvenientBanner 2.0.5 (a UI library no registry serves): one banner page's view
 * and how it shows its data.
 */
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
