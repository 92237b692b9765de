package com.beltara.o2o.newo2o;

import android.widget.TabWidget;

import com.beltara.o2o.newo2o.ui.splash.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppStartTest extends AppTestBase {

    @Test
    public void splashLeadsToTheFourTabs() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, null);
        settle(100);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        MainActivity main = next(splash, MainActivity.class);
        TabWidget tabs = main.fragmentTabHost.getTabWidget();
        assertEquals(4, tabs.getTabCount());
    }
}
