package com.beltara.o2o.newo2o;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow leaves the tab indicators out of the TabWidget and calls the
 * tab-change listener even when the tab doesn't change, so MainActivity's listener (which selects
 * the tab again) recurses without end. These empty shadows replace it and its TabSpec's and let
 * the framework's TabHost run, as on a device (robolectric.properties names them).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
