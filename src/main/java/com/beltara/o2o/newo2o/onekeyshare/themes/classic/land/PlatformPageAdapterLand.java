/*
 * Landscape grid adapter that only sets the share panel to six columns and leaves all binding to
 * the base class.
 */
package com.beltara.o2o.newo2o.onekeyshare.themes.classic.land;

import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPage;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏平台页的格子：每行 6 格
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumnCount() {
        // PlatformPage passes this to GridView.setNumColumns, so 12 cells fill exactly two rows.
        return 6;
    }
}
