/*
 * Landscape variant of the classic platform page: it requests landscape orientation on creation
 * and supplies a landscape cell adapter.
 */
package com.beltara.o2o.newo2o.onekeyshare.themes.classic.land;

import com.beltara.o2o.newo2o.onekeyshare.OnekeyShareThemeImpl;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPage;
import com.beltara.o2o.newo2o.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

	public PlatformPageLand(OnekeyShareThemeImpl impl) {
		super(impl);
	}

	public void onCreate() {
		// Orientation is requested before the base page's creation logic runs.
		requestLandscapeOrientation();
		super.onCreate();
	}

	/**
	 * The base page calls this factory to build its adapter, so overriding it is what makes the
	 * grid landscape.
	 */
	protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
		return new PlatformPageAdapterLand(this, cells);
	}

}
