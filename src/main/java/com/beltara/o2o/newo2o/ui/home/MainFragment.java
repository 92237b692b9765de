/*
 * Home screen fragment. It builds a fixed banner and category grid, loads recommended shops and a
 * "guess you like" list for one city, and keeps that city in step with a location fix or a city
 * the user picks. Network replies come back through the inherited handler into getMessage.
 * getMessage clears and refills the same lists that initView handed to the adapters, so those
 * lists are never replaced. initData loads the area list into areaEntities, because the location
 * listener and onActivityResult look up the city id there before they request shops. Recently
 * picked cities are stored in SharedPreferences through loadArray and saveArray. Category tiles
 * and search results switch to the "shop" tab through fields on MainActivity.
 */
package com.beltara.o2o.newo2o.ui.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.zxing.integration.android.IntentIntegrator;
import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.citypicker.CityPickerActivity;
import com.beltara.o2o.newo2o.entities.home.AreaEntity;
import com.beltara.o2o.newo2o.entities.home.ShopTypeEntity;
import com.beltara.o2o.newo2o.entities.require.GetShopListRequireEntity;
import com.beltara.o2o.newo2o.entities.shop.PopAllEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.entities.shop.StoteGoodsEntity;
import com.beltara.o2o.newo2o.https.HomeController;
import com.beltara.o2o.newo2o.https.ShopController;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.interfaces.OnItemShopClickListener;
import com.beltara.o2o.newo2o.ui.banner.MainBannerHolderView;
import com.beltara.o2o.newo2o.ui.banner.MainShopTypeHolderView;
import com.beltara.o2o.newo2o.ui.home.adapter.HomeGuessLikeAdapter;
import com.beltara.o2o.newo2o.ui.home.adapter.HomeShopRecommendAdapter;
import com.beltara.o2o.newo2o.ui.shop.PackageDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.viewpagertransforms.StackTransformer;
import com.beltara.o2o.newo2o.utils.viewutils.NonScrollListView;
import com.beltara.o2o.newo2o.utils.viewutils.ObservableSwipRefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_main)
public class MainFragment extends BaseFragment{
    /**
     * Swipe-refresh container whose vertical scroll offset sets the alpha of the title bar in
     * setEvent.
     */
    @ViewInject(R.id.recycle_view)
    ObservableSwipRefreshLayout recycle_view;
    @ViewInject(R.id.layout_location)
    TextView tv_location;
    @ViewInject(R.id.layout_title)
    View layout_title;
    @ViewInject(R.id.banner)
    ConvenientBanner banner;
    @ViewInject(R.id.img_scan)
    ImageView img_scan;
    @ViewInject(R.id.recycler_shop_remand)
    RecyclerView shopRecommendRv;
    /**
     * Holds the same shopListEntities list, so getMessage only has to notify it after refilling.
     */
    private HomeShopRecommendAdapter homeShopRecommendAdapter;
    /**
     * Second ConvenientBanner, used as a pager of category tiles with up to eight tiles per page.
     */
    @ViewInject(R.id.shop_type_layout)
    ConvenientBanner shop_type_layout;
    @ViewInject(R.id.lv_guess_like)
    NonScrollListView lv_guess_like;
    private HomeGuessLikeAdapter homeGuessLikeAdapter;

    /**
     * Drawable ids for the top banner, rebuilt on each call to setBanner.
     */
    private ArrayList<Integer> Images = new ArrayList<Integer>();          // banner图片
    private ArrayList<ShopTypeEntity> allShopTypes = new ArrayList<ShopTypeEntity>();           // 店铺分类图标
    /**
     * allShopTypes split into pages of eight; the twelve tiles give one page of 8 and one page of
     * 4.
     */
    private ArrayList<ArrayList<ShopTypeEntity>> shopTypes = new ArrayList<ArrayList<ShopTypeEntity>>();

    private LinearLayoutManager layoutManagerRecommend;             // 推荐店铺列表
    private ArrayList<ShopListEntity> shopListEntities = new ArrayList<ShopListEntity>();  // 商家列表
    /**
     * One request object is reused for every shop-list call: initData sets its paging and
     * recommend flags once, and the city id changes whenever a city is resolved.
     */
    GetShopListRequireEntity requreEntity=new GetShopListRequireEntity(); //  获取商家列表请求数据基类
    /**
     * Sent as strings with every guess-like request; nothing in this class changes either value.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    /**
     * Guess-like items; shared with homeGuessLikeAdapter and read by position in the list click
     * listener.
     */
    private ArrayList<StoteGoodsEntity> result=new ArrayList<StoteGoodsEntity>();
    /**
     * Regions used to turn a city name into an area id by substring matching in either direction.
     */
    private ArrayList<AreaEntity> areaEntities=new ArrayList<AreaEntity>();

    /**
     * In-memory copy of the persisted recent-city list; loadArray reloads it before every change.
     */
    List<String> recentlyCitylist = new ArrayList<String>();//近期城市集合
    MainActivity mainActivity;

    LocationClient mLocClient;
    /**
     * Registered with mLocClient in initData, so each location result runs onReceiveLocation.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private double mCurrentLat;
    private double mCurrentLon;
    /**
     * Server categories plus a trailing "全部" entry; category tiles are matched against these names
     * to find an id.
     */
    private ArrayList<PopAllEntity> popAllEntities = new ArrayList<PopAllEntity>();
    @Override
    protected void getMessage(Message msg, int what) {
        // Each "what" code identifies a request. 10001 is a picked city, 11111 the guess-like
        // list, QueryStoreList_Code recommended shops, QueryGoodsTypeList_Code all categories,
        // and GetRegionList_Code_2 the area list.
        switch (what){
            // Reloads from prefs first, so the check works on the stored list. Example: with 3
            // stored cities and a new one, addcity becomes the picked city and is inserted at the
            // front, giving 4. A stored entry equal to the city, or a null entry, returns early
            // and nothing is saved.
            case 10001:
                String city = (String) msg.obj;
                String addcity = null;
                loadArray(recentlyCitylist);
                if(recentlyCitylist.size()<8&&recentlyCitylist.size()!=0){
                    for (int i = 0; i < recentlyCitylist.size(); i++) {
                        String oldcity=recentlyCitylist.get(i);
                        if (oldcity==null || oldcity.equals(city)) {
                            return;
                        } else {
                            addcity=city;
                        }
                    }
                    recentlyCitylist.add(0, addcity);
                }else{
                    for (int i = 0; i < recentlyCitylist.size(); i++) {
                        String oldcity=recentlyCitylist.get(i);
                        if (oldcity.equals(city)) {
                            return;
                        } else {
                            addcity=city;
                        }
                    }
                    recentlyCitylist.add(0, addcity);
                    recentlyCitylist.remove(8);
                }
                // Reached only when a city was added, because both duplicate checks return before
                // this line.
                saveArray(recentlyCitylist);
                break;
            case 11111:
                // Cleared before parsing, so an empty reply leaves the guess-like list empty.
                result.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    result.addAll(JSON.parseArray((String) msg.obj, StoteGoodsEntity.class));
                }
                homeGuessLikeAdapter.notifyDataSetChanged();
                break;
            case Constans.QueryStoreList_Code:
                shopListEntities.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    shopListEntities.addAll(JSON.parseArray((String) msg.obj, ShopListEntity.class));
                }
                    homeShopRecommendAdapter.notifyDataSetChanged();
                break;
            // The parsed categories are not shown here; the category tile click handler reads
            // them.
            case Constans.QueryGoodsTypeList_Code:    // 查询全部分类
                popAllEntities.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    popAllEntities.addAll(JSON.parseArray((String) msg.obj,PopAllEntity.class));
                }
                // Appended after the server entries with an empty id, so the "全部" tile matches it
                // by name.
                popAllEntities.add(new PopAllEntity("全部",""));
                break;
            case Constans.GetRegionList_Code_2:// 获取地区列表
                areaEntities.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    areaEntities.addAll(JSON.parseArray((String) msg.obj,AreaEntity.class));
                }
                // The raw JSON is cached so that the next initData can parse it without a request;
                // an empty reply is stored as empty, so the next start requests the list again.
                PrefUtils.getInstance().setAreaList((String) msg.obj);
                // 定位结果可能先于地区列表到达（那时匹配不到城市，定位已停止），列表到了再定位一次
                mLocClient.start();
                break;
        }
    }
    /**
     * Reads the count under "Status_size" and then each "Status_i" entry into the given list,
     * replacing what it held. With no stored count the list ends up empty, and a missing entry is
     * added as null.
     */
    public void loadArray(List<String> list) {
        SharedPreferences prefs = context.getSharedPreferences("ingoreList", context.MODE_PRIVATE);
        list.clear();
        int size = prefs.getInt("Status_size", 0);

        for (int i = 0; i < size; i++) {
            list.add(prefs.getString("Status_" + i, null));
        }
    }




    @Override
    protected void initView(View v) {
        recycle_view.setColorSchemeColors(context.getResources().getColor(R.color.themcolor));
        // Kept for the category tiles and the search result, which set fields on the activity and
        // switch its tab.
        mainActivity = (MainActivity) getActivity();

        // 推荐商家列表适配
        layoutManagerRecommend = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
        // Horizontal, so recommended shops scroll sideways inside the vertical page.
        shopRecommendRv.setLayoutManager(layoutManagerRecommend);
        homeShopRecommendAdapter = new HomeShopRecommendAdapter();
        homeShopRecommendAdapter.setDatas(shopListEntities);
        shopRecommendRv.setAdapter(homeShopRecommendAdapter);

        // 猜你喜欢列表适配
        homeGuessLikeAdapter = new HomeGuessLikeAdapter(context);
        homeGuessLikeAdapter.setResult(result);
        // NonScrollListView lets the list sit inside the scrolling page instead of scrolling on
        // its own.
        lv_guess_like.setAdapter(homeGuessLikeAdapter);
    }

    @Override
    protected void setEvent() {
        // 推荐商家列表监听
        homeShopRecommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                startActivity(new Intent(context, ShopDetailActivity.class).putExtra("storeId",""+shopListEntities.get(position+1).getId()));
            }
        });
        // 猜你喜欢列表监听
        lv_guess_like.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // goodsId is sent as a string; storeId is passed exactly as getStoreId returns it.
                startActivity(new Intent(context, PackageDetailActivity.class).putExtra("goodsId",""+result.get(position).getId())
                        .putExtra("storeId",result.get(position).getStoreId()));
            }
        });
        //整个下拉刷新
        recycle_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture only ends the spinner; no data is reloaded.
                recycle_view.setRefreshing(false);

            }
        });
        //设置顶部渐变操作
        recycle_view.setOnScrollChangedCallback(new ObservableSwipRefreshLayout.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // 随滚动距离改变alpha
                int alpha = (int) (calculateAlpha(t) * 255); // t 为滚动距离
                 layout_title.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            }
        });
    }

    /**
     * Maps scroll distance linearly from 0 at 0 px to 1 at 230 px, held at 1 beyond 230 and at 0
     * for negative values.
     */
    private float calculateAlpha(int scrollY) {
        int minDist =0;
        int maxDist =230;
        if (scrollY > maxDist) {
            return 1;
        } else if (scrollY < minDist) {
            return 0;
        } else {
            return ((float) scrollY) / maxDist;
        }
    }
    @Override
    protected void initData() {
        setBanner();
        setShopTypeLayout();
        // The categories are requested first; getMessage fills popAllEntities, which the category
        // tiles need.
        HomeController.getInstance().queryGoodsTypeList(handler, context, "0");
        // Page index and size "0" ask for all recommended shops in one reply.
        requreEntity.setPageIndex("0");//分页
        requreEntity.setPageSize("0");//全部
        requreEntity.setIsRec("1");//是否推荐：1推荐
        // The area list has to be in areaEntities before a location fix or a picked city arrives,
        // because both look up the city id there. When no list is cached yet, it is requested and
        // stored later by message GetRegionList_Code_2.
        if (!TextUtils.isEmpty(PrefUtils.getInstance().getAreaList())) {
            areaEntities.clear();
            areaEntities.addAll(JSON.parseArray(PrefUtils.getInstance().getAreaList(),AreaEntity.class));
            // The stored city name is matched by substring either way, so a name with or without a
            // suffix still finds its area. The first match wins, and its exact name replaces the
            // stored one.
            String city=PrefUtils.getInstance().getAreaName();
            tv_location.setText(city + " ");
            for (AreaEntity a : areaEntities) {
                if (a.getName().contains(city) || city.contains(a.getName())) {
                    PrefUtils.getInstance().setAreaId(a.getId());
                    PrefUtils.getInstance().setAreaName(a.getName());
                    break;
                }
            }
        }else {
            // When this reply arrives, getMessage caches it and starts location again, so a fix
            // can then find its area.
            HomeController.getInstance().getArea(handler,context,"2","",Constans.GetRegionList_Code_2);
        }
        // The id may come from an earlier run; the location-failure branch requests data with the
        // stored id.
        requreEntity.setCityId(PrefUtils.getInstance().getAreaId());
        // Set again so the label shows the name as normalised by the matching loop above.
        tv_location.setText(PrefUtils.getInstance().getAreaName() + " ");
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener); //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);//发起定位请求的间隔时间，0 为只定位一次
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        // Asks for a single fix (scan span 0); the result goes to MyLocationListenner.
        mLocClient.start();
        // The stored recent cities are kept; "北京" is the first entry only while none is stored.
        loadArray(recentlyCitylist);
        if (recentlyCitylist.isEmpty()) {
            recentlyCitylist.add("北京");
        }
        // Saved even when unchanged, so a first run persists the default entry.
        saveArray(recentlyCitylist);
    }
    /**
     * 顶部banner的设置
     */
    private void setBanner() {
        // Cleared so a repeated call does not append the four images again; the loop body runs
        // once.
        Images.clear();
        for (int i = 0; i < 1; i++) {
            Images.add(R.mipmap.banner_01);
            Images.add(R.mipmap.banner_02);
            Images.add(R.mipmap.banner_03);
            Images.add(R.mipmap.banner_04);
        }
        // Pages turn automatically every 3000 ms and wrap from the last page to the first.
        banner.startTurning(3000);
        banner.setCanLoop(true);
        //banner初始化
        banner.setPages(new CBViewHolderCreator<MainBannerHolderView>() {
            @Override
            public MainBannerHolderView createHolder() {
                return new MainBannerHolderView();
            }
        }, Images)       //设置指示器其他资源图片
        .setPageIndicator(new int[]{R.mipmap.banner_dot, R.mipmap.banner_dot_p}) // 设置指示器
        .setPageTransformer(new StackTransformer())    // 翻页动画
        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).getViewPager()       //设置指示器的方向
        .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {               // item点击监听器
            // Banner taps are accepted but do nothing.
            @Override
            public void onItemClick(int pos) {
            }
        });
    }

    /**
     * banner下店铺分类
     */
    private void setShopTypeLayout() {
        allShopTypes.clear();
        shopTypes.clear();
        allShopTypes.add(new ShopTypeEntity("餐饮美食",R.mipmap.ic_function_01));
        allShopTypes.add(new ShopTypeEntity("休闲娱乐",R.mipmap.ic_function_04));
        allShopTypes.add(new ShopTypeEntity("酒店",R.mipmap.ic_function_06));
        allShopTypes.add(new ShopTypeEntity("我爱我车",R.mipmap.ic_function_05));
        allShopTypes.add(new ShopTypeEntity("家装建材",R.mipmap.ic_function_10));
        allShopTypes.add(new ShopTypeEntity("结婚服务",R.mipmap.ic_function_07));
        allShopTypes.add(new ShopTypeEntity("购物",R.mipmap.ic_function_08));
        allShopTypes.add(new ShopTypeEntity("生活服务",R.mipmap.ic_function_03));
        allShopTypes.add(new ShopTypeEntity("运动健身",R.mipmap.ic_function_02));
        allShopTypes.add(new ShopTypeEntity("丽人",R.mipmap.ic_function_11));
        allShopTypes.add(new ShopTypeEntity("旅游/周边游",R.mipmap.ic_function_09));
        allShopTypes.add(new ShopTypeEntity("全部",R.mipmap.ic_function_12));

        // A new page starts at every index divisible by 8, and i/8 selects the page: indices 0–7
        // go to page 0 and 8–11 to page 1.
        for (int i=0;i<allShopTypes.size();i++){
            if(i%8 ==0){
                shopTypes.add(new ArrayList<ShopTypeEntity>());
            }
            shopTypes.get(i/8).add(allShopTypes.get(i));
        }
        // No looping, so swiping stops at the first and last category pages.
        shop_type_layout.setCanLoop(false);
        //banner初始化
        shop_type_layout.setPages(new CBViewHolderCreator<MainShopTypeHolderView>() {
            @Override
            public MainShopTypeHolderView createHolder() {
                return new MainShopTypeHolderView().setOnItemClick(new OnItemShopClickListener() {
                    @Override
                    public void onItemClick(View view, int position, ShopTypeEntity shopTypeEntity) {
                        // Tiles are matched to categories by exact name against the list filled by
                        // message QueryGoodsTypeList_Code. If no name matches, bigType and
                        // bigTypeName keep their old values, but the tab still switches to "shop".
                        for(int i=0;i<popAllEntities.size();i++){
                            // Exact, case-sensitive name match against the server categories,
                            // unlike the substring match used for cities.
                            if(shopTypeEntity.getName().equals(popAllEntities.get(i).getName())){
                                mainActivity.bigType = popAllEntities.get(i).getId();
                                mainActivity.bigTypeName = popAllEntities.get(i).getName();
                                break;
                            }
                        }
                        // The tab switches even when no category matched.
                        mainActivity.fragmentTabHost.onTabChanged("shop");
                    }
                }) ;
            }
        }, shopTypes)       //设置指示器其他资源图片
                .setPageIndicator(new int[]{R.mipmap.ic_dot, R.mipmap.ic_dot_p}) // 设置指示器
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).getViewPager() ;     //设置指示器的方向
    }
    /**
     * 监听事件
     * @param view
     */
    @Event({R.id.layout_search,R.id.btn_shop_recommend_more,R.id.layout_location,R.id.img_scan})
    private void onclick(View view){
        // xUtils routes clicks on the four ids listed in @Event to this method.
        switch (view.getId()){
            case R.id.layout_search://搜索界面
                // The search text comes back in onActivityResult under REQUEST_CODE_SEARCH.
                startActivityForResult(new Intent(context, SearchActivity.class), Constans.REQUEST_CODE_SEARCH);
                break;
            case R.id.btn_shop_recommend_more:
                startActivity(new Intent(context,ShopRecommendActivity.class));
                break;
            case  R.id.layout_location:
                // The picked city comes back in onActivityResult as the "picked_city" extra.
                startActivityForResult(new Intent(context,CityPickerActivity.class), Constans.REQUEST_CODE_PICK_CITY);
                break;
            case R.id.img_scan://扫码
                // Camera access needs a runtime grant from Android 6.0 (M) on; older versions
                // grant it at install.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code CAMERA_OK must match the case in onRequestPermissionsResult,
                        // where the scan is started or a dialog is shown.
                        requestPermissions(new String[]{Manifest.permission.CAMERA},
                                Constans.CAMERA_OK);
                    } else {
                        toScan();
                    }
                } else {
                    toScan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a ZXing scan from the host activity with the custom capture screen, all barcode
     * formats, no beep and a saved barcode image. Because IntentIntegrator is built from the
     * activity, the scan result goes to the activity's onActivityResult rather than this
     * fragment's.
     */
    private void toScan() {
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setCaptureActivity(CustomScanActivity.class);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);
        integrator.setPrompt("将二维码放入框中，自动扫描");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setBarcodeImageEnabled(true);
        integrator.setOrientationLocked(false);
        integrator.initiateScan();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constans.CAMERA_OK: {
                // An empty grantResults array, as when the request is cancelled, is handled as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意
                    toScan();
                } else {//拒绝
                    new AlertDialog(context, "提示", "您未开启摄像权限，请在权限管理里开启相应权限").show();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked city is posted as message 10001 so that getMessage updates the recent-city
        // list. The first area whose name contains the city, or is contained in it, gives the id
        // for the shop and guess-like requests. If no area matches, only the label changes and the
        // stored id stays as it was.
        if (requestCode == Constans.REQUEST_CODE_PICK_CITY && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String city = data.getStringExtra("picked_city");
                Message message = handler.obtainMessage();
                message.what = 10001;
                message.obj = city;
                message.sendToTarget();
                tv_location.setText(city + " ");
                for (AreaEntity a : areaEntities) {
                    if (a.getName().contains(city) || city.contains(a.getName())) {
                        PrefUtils.getInstance().setAreaId(a.getId());
                        PrefUtils.getInstance().setAreaName(a.getName());
                        requreEntity.setCityId(a.getId());
                        ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.QueryStoreList_Code);
                        HomeController.getInstance().getLikeList(handler, context, pageSize + "", pageIndex + "", a.getId(), 11111);
                        return;
                    }
                }
            }
        }
        // The search text is stored for the shop tab. An empty search is stored as the literal
        // "EMPTY", so the shop tab can tell it apart from having no search.
        if (requestCode == Constans.REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String searchData=data.getStringExtra("searchData");
                System.out.println("searchData"+searchData);
                PrefUtils.getInstance().setHomeSearchData(searchData);
                if(TextUtils.isEmpty(searchData)){
                    PrefUtils.getInstance().setHomeSearchData("EMPTY");
                }
                mainActivity.fragmentTabHost.onTabChanged("shop");
        }
        }
    }

    /**
     * Handles the single fix requested in initData, and also the fix that follows each restart
     * when the area list arrives.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Returns before stop() is called, so the client is left running.
            if (location == null){
                return;
            }
            // 66 为离线定位结果
            if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation || location.getLocType() == 66) {
                // 此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果
                // 以下只列举部分获取经纬度相关（常用）的结果信息

                // 获取纬度信息
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                String city = location.getCity();//城市信息
                // Coordinates are stored as decimal strings in bd09ll, the coordinate type set in
                // initData.
                PrefUtils.getInstance().setLon(mCurrentLon + "");
                PrefUtils.getInstance().setLat(mCurrentLat + "");

                if (!TextUtils.isEmpty(city)) {
                    // The raw city name is stored first; a matching area below then overwrites it
                    // with the area's exact name.
                    PrefUtils.getInstance().setAreaName(city);
                    tv_location.setText(city + " ");// 设置定位的城市
                    // The first matching area sets the id, requests shops and guess-like items,
                    // stops location and returns.
                    for (AreaEntity a : areaEntities) {
                        if (a.getName().contains(city) || city.contains(a.getName())) {
                            PrefUtils.getInstance().setAreaId(a.getId());
                            PrefUtils.getInstance().setAreaName(a.getName());
                            requreEntity.setCityId(a.getId());
                            ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.QueryStoreList_Code);
                            HomeController.getInstance().getLikeList(handler, context, pageSize + "", pageIndex + "", a.getId(), 11111);
                            mLocClient.stop();
                            return;
                        }
                    }
                }
            } else {// 都定位失败
                // On a failed fix, data is still loaded, using the city id saved from an earlier
                // run or from initData.
                ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.QueryStoreList_Code);
                HomeController.getInstance().getLikeList(handler, context, pageSize + "", pageIndex + "", PrefUtils.getInstance().getAreaId(), 11111);
            }
            // Also reached when the city is empty or matches no area; in that case no data is
            // requested, and a later area-list reply starts location again.
            mLocClient.stop();
        }
    }


    /**
     * Writes the count and then each entry under "Status_i", and commit reports success as a
     * boolean. Keys past the new count are left in place, but loadArray reads only "Status_size"
     * entries, so they are never read back.
     */
    public boolean saveArray(List<String> list) {
        SharedPreferences sp = context.getSharedPreferences("ingoreList", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Status_size", list.size());
        for (int i = 0; i < list.size(); i++) {
            editor.remove("Status_" + i);
            editor.putString("Status_" + i, list.get(i));
        }
        return editor.commit();
    }
}
