/*
 * Shows the shop's location: initView sets the page title, and initDate centres the injected map
 * view on the LatLng passed in as the "point" extra.
 */
package com.beltara.o2o.newo2o.ui.shop;

import android.os.Message;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 地图：标出 "point"（店铺的经纬度）
 */
@ContentView(R.layout.activity_map)
public class MapActivity extends BaseActivity {
    @ViewInject(R.id.map_view)
    MapView mapView;

    @Override
    protected void initView() {
        initTitle("商家位置");
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // The cast throws ClassCastException if the "point" extra holds a Parcelable of any other
        // type.
        mapView.setCenter((LatLng) getIntent().getParcelableExtra("point"));
    }

    @Override
    protected void getMessage(Message msg, int what) {

    }
}
