/*
 * Builds one flat city list for a ListView from three sources, held in two parallel lists where
 * index i holds the group label and the city text of row i. initDate sets the location state, may
 * start a location request, loads the area list from the PrefUtils cache or the network, and then
 * calls setCities. The location callback and the area response each call setCities again, which
 * rebuilds both lists from scratch and refreshes the adapter. A tapped row returns its displayed
 * text as the result.
 */
package com.beltara.o2o.newo2o.citypicker;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.citypicker.model.LocateState;
import com.beltara.o2o.newo2o.citypicker.utils.PinyinUtils;
import com.beltara.o2o.newo2o.entities.home.AreaEntity;
import com.beltara.o2o.newo2o.https.HomeController;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择城市：定位城市、最近访问（"ingoreList"）、按拼音首字母分组的全部城市。
 * 点选后以 "picked_city" 返回。
 */
@ContentView(R.layout.activity_city_picker)
public class CityPickerActivity extends BaseActivity {
    @ViewInject(R.id.listview_city)
    ListView listview_city;
    /**
     * The adapter holds no data of its own and reads sections and cities on every call, so the two
     * lists must always have the same length.
     */
    private CityAdapter adapter = new CityAdapter();
    // 每一行的分组名和城市名，第 0 行为定位城市
    private ArrayList<String> sections = new ArrayList<>();
    private ArrayList<String> cities = new ArrayList<>();
    private List<AreaEntity> areaEntities = new ArrayList<>();
    /**
     * Starts as SUCCESS, so without location permission row 0 shows the saved area name from
     * PrefUtils and can be picked.
     */
    private int locateState = LocateState.SUCCESS;
    private String locatedCity;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // This is the same code 200001 that initDate passes to getArea. The raw JSON is cached
            // first, so later visits skip the request.
            case 200001:// 获取地区列表
                PrefUtils.getInstance().setAreaList((String) msg.obj);
                areaEntities = JSON.parseArray((String) msg.obj, AreaEntity.class);
                setCities();
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("选择城市");
        listview_city.setAdapter(adapter);
    }

    @Override
    protected void setEvent() {
        listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 正在定位或定位失败时，定位一行不可选
                if (position == 0 && locateState != LocateState.SUCCESS) {
                    return;
                }
                // The result is the row text itself, so a recent row returns its stored string and
                // row 0 returns locatedCity.
                setResult(RESULT_OK, new Intent().putExtra("picked_city", cities.get(position)));
                finish();
            }
        });
    }

    @Override
    protected void initDate() {
        locatedCity = PrefUtils.getInstance().getAreaName();
        // 有定位权限时重新定位一次
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Set before the request starts, so the setCities call at the end of this method
            // already shows the locating text in row 0.
            locateState = LocateState.LOCATING;
            final LocationClient locationClient = new LocationClient(context);
            locationClient.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    locationClient.stop();
                    // A null location, or one without a city, counts as a failure.
                    if (location != null && !TextUtils.isEmpty(location.getCity())) {
                        locatedCity = location.getCity();
                        locateState = LocateState.SUCCESS;
                    } else {
                        locateState = LocateState.FAILED;
                    }
                    // Rebuilds the rows so row 0 changes from the locating text to the city or the
                    // failure text.
                    setCities();
                }
            });
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            locationClient.setLocOption(option);
            locationClient.start();
        }
        // Without a cached list, the setCities call below shows only the location and recent rows
        // until the response reaches getMessage.
        if (TextUtils.isEmpty(PrefUtils.getInstance().getAreaList())) {
            HomeController.getInstance().getArea(handler, context, "2", "", 200001);
        } else {
            areaEntities = JSON.parseArray(PrefUtils.getInstance().getAreaList(), AreaEntity.class);
        }
        setCities();
    }

    /**
     * 依次排入定位城市、最近访问城市（MainFragment.saveArray 所存）和按首字母排序的全部城市
     */
    private void setCities() {
        // Both lists are cleared together and refilled in the same order, which keeps each section
        // label aligned with its city.
        sections.clear();
        cities.clear();
        sections.add("定位城市");
        if (locateState == LocateState.LOCATING) {
            cities.add("正在定位…");
        } else if (locateState == LocateState.FAILED) {
            cities.add("定位失败");
        } else {
            cities.add(locatedCity);
        }
        SharedPreferences sp = getSharedPreferences("ingoreList", MODE_PRIVATE);
        // Recent cities are stored as Status_size plus the keys Status_0 to Status_(size-1). A
        // missing key is skipped, so there can be fewer rows than the stored size.
        int size = sp.getInt("Status_size", 0);
        for (int i = 0; i < size; i++) {
            String city = sp.getString("Status_" + i, null);
            if (city != null) {
                sections.add("最近访问");
                cities.add(city);
            }
        }
        // 按首字母排序，同一字母内保持原有顺序
        Collections.sort(areaEntities, new Comparator<AreaEntity>() {
            @Override
            public int compare(AreaEntity a, AreaEntity b) {
                return PinyinUtils.getFirstLetter(a.getPinyin()).compareTo(PinyinUtils.getFirstLetter(b.getPinyin()));
            }
        });
        for (AreaEntity a : areaEntities) {
            // The same first-letter key is used for sorting and as the label, so equal keys end up
            // next to each other and form one group.
            sections.add(PinyinUtils.getFirstLetter(a.getPinyin()));
            cities.add(a.getName());
        }
        adapter.notifyDataSetChanged();
    }

    private class CityAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.viewholder_city_item, parent, false);
            TextView tv_letter = ViewHolder.get(view, R.id.tv_letter);
            TextView tv_name = ViewHolder.get(view, R.id.tv_name);
            // 每组的第一行显示分组名
            if (position == 0 || !sections.get(position).equals(sections.get(position - 1))) {
                tv_letter.setVisibility(View.VISIBLE);
                tv_letter.setText(sections.get(position));
            } else {
                tv_letter.setVisibility(View.GONE);
            }
            tv_name.setText(cities.get(position));
            return view;
        }
    }
}
