/*
 * Portrait variant of the classic platform page: it requests portrait orientation on creation and
 * supplies a portrait cell adapter.
 */
package com.beltara.o2o.newo2o.onekeyshare.themes.classic.port;

import com.beltara.o2o.newo2o.onekeyshare.OnekeyShareThemeImpl;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPage;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPagePort extends PlatformPage {

	public PlatformPagePort(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Orientation is requested before the base page's creation logic runs.
		requestPortraitOrientation();
		super.onCreate();
	}

	/**
	 * The base page calls this factory to build its adapter, so overriding it is what makes the
	 * grid portrait.
	 */
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterPort(this, cells);
	}
}
