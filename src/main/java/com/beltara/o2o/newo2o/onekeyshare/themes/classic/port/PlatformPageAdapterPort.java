/*
 * Portrait grid adapter that only sets the share panel to four columns and leaves all binding to
 * the base class.
 */
package com.beltara.o2o.newo2o.onekeyshare.themes.classic.port;

import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPage;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 竖屏平台页的格子：每行 4 格
 */
public class PlatformPageAdapterPort extends PlatformPageAdapter {

    public PlatformPageAdapterPort(PlatformPage page, ArrayList<Object> cells) {
        super(page, cells);
    }

    @Override
    public int getColumnCount() {
        // With 6 cells this gives one full row of 4 and a second row of 2.
        return 4;
    }
}
