/*
 * Walks the home and shop tabs the way a user would: from MainActivity's tabs into the city
 * picker, search, scanner, shop list, shop and package details, and comments. Each step is checked
 * both on screen and in the in-process backend's state. Tests may first edit server.state() under
 * its lock, then call start, which launches MainActivity and waits until both home lists have
 * arrived. The private helpers read list rows by asking each list's own adapter for views, tap a
 * row once its label shows, hand a finished child's result back to its parent, and answer
 * permission requests the way the system does. All of this runs on the main looper that waitUntil
 * advances.
 */
package com.beltara.o2o.newo2o;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.beltara.o2o.newo2o.citypicker.CityPickerActivity;
import com.beltara.o2o.newo2o.entities.shop.SetMealEntity;
import com.beltara.o2o.newo2o.ui.home.CustomScanActivity;
import com.beltara.o2o.newo2o.ui.home.SearchActivity;
import com.beltara.o2o.newo2o.ui.home.ShopRecommendActivity;
import com.beltara.o2o.newo2o.ui.home.WebViewActivity;
import com.beltara.o2o.newo2o.ui.order.OrderConfirmPaymentActivity;
import com.beltara.o2o.newo2o.ui.order.OrderSubmitActivity;
import com.beltara.o2o.newo2o.ui.shop.MapActivity;
import com.beltara.o2o.newo2o.ui.shop.PackageDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.ShopFragment;
import com.beltara.o2o.newo2o.ui.shop.UserCommentActivity;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页和商家：从主界面的标签页开始，照用户的操作走，查看界面和后台。 */
public class HomeShopJobsTest extends AppTestBase {
    /**
     * The hotpot shop, which later asserts show is store 1, centred at 30.657, 104.081.
     */
    private static final String HOTPOT = "蜀香火锅(春熙路店)";
    /**
     * The shops of the Chengdu area, in the order the shop tab lists them before any sort or
     * filter.
     */
    private static final List<String> CHENGDU_SHOPS = Arrays.asList("川味小馆", HOTPOT, "星光KTV", "悦动健身", "花漾美甲", "锦城假日酒店", "车之友洗车美容");

    @Test
    public void homeLocatesTheCityAndShowsItsShopsAndGoods() throws Exception {
        MainActivity main = start();
        // With no location set, the home screen lands on Chengdu. The label keeps a trailing
        // space, and area id 7204 is stored in PrefUtils.
        assertEquals("成都市 ", text(main, R.id.layout_location));
        assertEquals("7204", PrefUtils.getInstance().getAreaId());
        // The recommended strip shows the first four Chengdu shops, in list order.
        assertEquals(Arrays.asList("川味小馆", HOTPOT, "星光KTV", "悦动健身"), recommended(main));
        ListView like = main.findViewById(R.id.lv_guess_like);
        assertEquals(Arrays.asList("招牌川菜双人餐", "双人精品火锅套餐", "小包欢唱3小时", "单次体验课", "精致洗车1次"),
                rows(like, R.id.tv_order_title));

        ((RecyclerView) main.findViewById(R.id.recycler_shop_remand)).getChildAt(1).performClick();
        // The second card, index 1, of the recommended strip opens the hotpot shop. waitText waits
        // until its detail has loaded that name.
        waitText(next(main, ShopDetailActivity.class), R.id.tv_shop_name, HOTPOT);
        // A tap on a guess-you-like row opens the package detail from the main screen, and the
        // package's store name must load as well.
        tap(like, R.id.tv_order_title, "小包欢唱3小时");
        PackageDetailActivity pkg = next(main, PackageDetailActivity.class);
        waitText(pkg, R.id.tv_name, "小包欢唱3小时");
        waitText(pkg, R.id.tv_store_name, "星光KTV");
    }

    @Test
    public void pickedCityReloadsHomeAndTheShopTab() throws Exception {
        // Moving shop 2 (川味小馆) into area 7205 before start gives Mianyang exactly one shop and one
        // goods item to show after the city change.
        moveShop2ToMianyang();
        MainActivity main = start();
        ShopFragment shops = shopTab(main);
        // A Chengdu business district is picked first. This sets up the later check that changing
        // city drops that filter.
        tap(listIn(menu(shops, 1), R.id.listview_right_area), R.id.tv_area, "春熙路");
        waitShops(shops, HOTPOT);

        tab(main, 0);
        CityPickerActivity picker = openPicker(main);
        ListView cities = picker.findViewById(R.id.listview_city);
        // The city list starts with the located city, then the recently visited ones, then the
        // lettered sections. That is why 北京 and 成都 each appear twice.
        assertEquals(Arrays.asList("成都", "北京", "北京", "成都", "重庆", "广州", "绵阳", "上海"), rows(cities, R.id.tv_name));
        assertEquals(Arrays.asList("定位城市", "最近访问", "B", "C"), rows(cities, R.id.tv_letter).subList(0, 4));
        tap(cities, R.id.tv_name, "绵阳");
        // The picker finishes with a result, and back hands it to the main screen as the system
        // would.
        back(main, picker);
        // Both home lists must reload for the new area before the location label and area id are
        // checked.
        waitUntil("绵阳的两个列表", () -> recommended(main).equals(Arrays.asList("川味小馆"))
                && rows(main.findViewById(R.id.lv_guess_like), R.id.tv_order_title).equals(Arrays.asList("招牌川菜双人餐")));
        assertEquals("绵阳 ", text(main, R.id.layout_location));
        assertEquals("7205", PrefUtils.getInstance().getAreaId());

        // 商家页跟着换城市，成都的商圈不再筛选
        tab(main, 1);
        // The shop tab reloads too. It now lists only the shop moved to Mianyang, even though a
        // Chengdu district had been picked.
        waitShops(shops, "川味小馆");
        // The area menu tab reads 全城 again, so no business district filter remains.
        assertEquals("全城", menuText(shops, 1));
        tab(main, 0);
        // Rows 1 and 2 are the recent cities, and the new pick sits at the front.
        assertEquals(Arrays.asList("绵阳", "北京"), rows(openPicker(main).findViewById(R.id.listview_city), R.id.tv_name).subList(1, 3));
        // 再次打开应用，最近访问的城市还在
        assertEquals(Arrays.asList("绵阳", "北京"), rows(openPicker(start()).findViewById(R.id.listview_city), R.id.tv_name).subList(1, 3));
    }

    @Test
    public void categoryTilesFilterTheShopTabAndTheRecommendedList() throws Exception {
        MainActivity main = start();
        // A category tile on the home page switches to the shop tab with that category applied, so
        // shopFragment is used rather than shopTab.
        tap(tiles(main), R.id.tv_name, "餐饮美食");
        ShopFragment shops = shopFragment(main);
        waitShops(shops, "川味小馆", HOTPOT);
        // Menu tab 0 shows the chosen category's name in place of its default label.
        assertEquals("餐饮美食", menuText(shops, 0));

        tab(main, 0);
        // The "more" button beside the recommended strip opens the full recommended list.
        click(main, R.id.btn_shop_recommend_more);
        ShopRecommendActivity rec = next(main, ShopRecommendActivity.class);
        ListView list = rec.findViewById(R.id.listview);
        waitUntil("推荐商家", () -> rows(list, R.id.tv_title).equals(Arrays.asList("川味小馆", HOTPOT, "星光KTV", "悦动健身")));
        // popAllEntities is read by reflection so the tile tap below waits until the category
        // table exists. Without that wait the tap could land before the categories load.
        waitUntil("分类表", () -> !ReflectionHelpers.<List<?>>getField(rec, "popAllEntities").isEmpty()); // 分类表与商家表同时请求
        tap(tiles(rec), R.id.tv_name, "休闲娱乐");
        waitUntil("休闲娱乐", () -> rows(list, R.id.tv_title).equals(Arrays.asList("星光KTV")));
        tap(list, R.id.tv_title, "星光KTV");
        // The shop id is passed as the string extra storeId.
        assertEquals("3", next(rec, ShopDetailActivity.class).getIntent().getStringExtra("storeId"));
    }

    @Test
    public void keywordFromHomeOrTheShopTabFiltersTheShops() throws Exception {
        MainActivity main = start();
        // The search bar starts SearchActivity. search then types the word, sends it, and relays
        // the result to the main screen, which shows the shop tab for that keyword.
        click(main, R.id.layout_search);
        search(main, "火锅");
        ShopFragment shops = shopFragment(main);
        waitShops(shops, HOTPOT);
        // The keyword stays visible in the shop tab's search field.
        assertEquals("火锅", ((TextView) shops.getView().findViewById(R.id.textView)).getText().toString());

        click(shops.getView().findViewById(R.id.layout_search));
        // Searching again from the shop tab returns the new keyword and replaces the filter.
        assertEquals("美甲", search(main, "美甲"));
        waitShops(shops, "花漾美甲");
        // Search history is stored as a JSON array string with the newest word first.
        assertEquals("[\"美甲\",\"火锅\"]", PrefUtils.getInstance().getSearchDate());
    }

    @Test
    public void scanAsksForTheCameraAndOpensTheScannedPage() throws Exception {
        MainActivity main = start();
        // answerPermission looks only at the last request, so the location request made at start
        // is answered before the camera one is raised.
        answerPermission(main, Manifest.permission.ACCESS_COARSE_LOCATION, false); // 启动时问的定位
        click(main, R.id.img_scan);
        answerPermission(main, Manifest.permission.CAMERA, false);
        // A denied camera permission ends in a dialog instead of opening the scanner.
        assertEquals("您未开启摄像权限，请在权限管理里开启相应权限", dialogMessage());

        click(main, R.id.img_scan);
        // Once granted, the same tap goes on to start CustomScanActivity.
        answerPermission(main, Manifest.permission.CAMERA, true);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CustomScanActivity.class.getName(), scan.getComponent().getClassName());
        String url = server.baseUrl() + "/H5/Store/PrePayDescription?id=1";
        // The scanner's result is fed back as the system would, with the scanned text carried in
        // the zxing result extra.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, url));
        WebViewActivity web = next(main, WebViewActivity.class);
        // The web screen loads exactly the scanned URL.
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void shopListPagesFiltersAndOpensAShop() throws Exception {
        // Twenty-five copies of shop 4, with ids 100 to 124, push the list past one page. The lock
        // keeps the server from reading the list while it changes.
        synchronized (server.state()) {
            for (int i = 0; i < 25; i++) {
                server.state().shops.add(((JSONObject) server.state().shop("4").clone()).fluentPut("id", 100 + i).fluentPut("name", "连锁酒店" + i));
            }
        }
        MainActivity main = start();
        ShopFragment shops = shopTab(main);
        ListView list = shops.getView().findViewById(R.id.lv_show_ranking);
        // The first page holds 20 rows.
        waitUntil("第一页", () -> shops(shops).size() == 20);
        assertEquals(CHENGDU_SHOPS.subList(0, 6), shops(shops).subList(0, 6));
        // Selecting row 19, the last loaded row, makes the list ask for the next page. 32 rows is
        // all of them: the 7 original shops plus the 25 copies, so the second page brings 12.
        list.setSelection(19);
        waitUntil("第二页", () -> shops(shops).size() == 32);
        assertEquals("车之友洗车美容", shops(shops).get(31));

        ListView types = listIn(menu(shops, 0), R.id.listview);
        // The category list starts with 全部, and it must have loaded before a category can be
        // tapped.
        waitUntil("分类", () -> rows(types, R.id.tv_name).subList(0, 3).equals(Arrays.asList("全部", "餐饮美食", "休闲娱乐")));
        tap(types, R.id.tv_name, "餐饮美食");
        waitShops(shops, "川味小馆", HOTPOT);
        tap(list, R.id.tv_title, HOTPOT);
        ShopDetailActivity shop = next(main, ShopDetailActivity.class);
        // The hotpot shop goes out as storeId "1".
        assertEquals("1", shop.getIntent().getStringExtra("storeId"));
        waitText(shop, R.id.tv_shop_name, HOTPOT);
    }

    @Test
    public void shopDetailShowsTheShopAndItsActionsWork() throws Exception {
        login();
        // CALL_PHONE is granted up front, so confirming the call leads straight to an ACTION_CALL
        // intent with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = start();
        ShopFragment shops = shopTab(main);
        ShopDetailActivity shop = openShop(main, shops, HOTPOT);
        assertEquals("成都市锦江区春熙路南段18号", text(shop, R.id.tv_shop_address));
        assertEquals("营业时间：10:00-23:00", text(shop, R.id.tv_business_time));
        assertEquals("4.5(2人评) ￥88/人", text(shop, R.id.tv_average_price));
        assertEquals("8.5折", text(shop, R.id.tv_predisc));
        ConvenientBanner<?> banner = shop.findViewById(R.id.banner);
        ImageView picture = banner.getViewPager().getChildAt(0).findViewById(R.id.item_guidance_image);
        // The first banner page must show the same pixels as the backend's picture for that path.
        // isServedPicture checks both routes by which the image loader may have decoded it.
        waitUntil("店铺图片", () -> picture.getDrawable() instanceof BitmapDrawable
                && isServedPicture(((BitmapDrawable) picture.getDrawable()).getBitmap(), "/img/shop1_1.png"));
        waitUntil("代金券和套餐", () -> rows(shop.findViewById(R.id.listview_voucher), R.id.tv_bulk_name).equals(Arrays.asList("100元代金券"))
                && rows(shop.findViewById(R.id.listview_purchase), R.id.tv_bulk_name).equals(Arrays.asList("双人精品火锅套餐", "四人欢聚火锅套餐")));
        // The hotpot shop has no 3D view, so that entry stays hidden.
        assertEquals(View.GONE, shop.findViewById(R.id.tv_shop_3d).getVisibility());

        // Each collection tap is checked twice: the icon must change, and the backend's
        // collections must gain or lose the entry for a shop (baseType 1, id 1).
        click(shop, R.id.layout_collection);
        waitIcon(shop, R.mipmap.ic_top_collection_p);
        assertTrue(collected("1", "1"));
        click(shop, R.id.layout_collection);
        waitIcon(shop, R.mipmap.ic_top_collection);
        assertFalse(collected("1", "1"));

        click(shop, R.id.btn_call_phone);
        assertEquals("是否拨打电话?", dialogMessage());
        // Confirming the call dialog starts a direct call to the shop's number.
        answer(true);
        Intent call = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:028-86660001", call.getDataString());
        click(shop, R.id.tv_shop_address);
        // The address opens the map centred on the shop's coordinates.
        assertPoint(next(shop, MapActivity.class), 30.657, 104.081);
        // The copied share link carries the shop id and the logged-in member's id as shareId.
        assertEquals("http://www.shop-share.example/h5pay/seller_page?id=1&shareId=1001", shareAndCopy(shop));
        click(shop, R.id.layout_evaluate);
        Intent comments = next(shop, UserCommentActivity.class).getIntent();
        assertEquals("1", comments.getStringExtra("storeId"));
        // Comments opened from a shop carry goodsId "0" beside the store id.
        assertEquals("0", comments.getStringExtra("goodsId"));
        click(shop, R.id.layout_discount_pay);
        Intent pay = next(shop, OrderConfirmPaymentActivity.class).getIntent();
        assertEquals(HOTPOT, pay.getStringExtra("storeName"));
        // The discount pay screen receives 8.5折 as the factor 0.85. The default of 1 would only
        // show if the extra were absent.
        assertEquals(0.85, pay.getDoubleExtra("predisc", 1), 1e-9);

        // 有 3D 全景、不收优惠买单的店
        ShopDetailActivity ktv = openShop(main, shops, "星光KTV");
        assertEquals(View.GONE, ktv.findViewById(R.id.layout_discount_pay).getVisibility());
        click(ktv, R.id.tv_shop_3d);
        WebViewActivity web = next(ktv, WebViewActivity.class);
        assertEquals("3D全景", text(web, R.id.et_column_name));
        // The 3D page loads the backend image URL for that shop, under the column title 3D全景.
        assertEquals(server.baseUrl() + "/img/vr_3.png", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void packageDetailShowsTheGoodsAndItsActionsWork() throws Exception {
        login();
        MainActivity main = start();
        ShopDetailActivity shop = openShop(main, shopTab(main), HOTPOT);
        ListView purchases = shop.findViewById(R.id.listview_purchase);
        // Both packages must be listed before one of them is tapped.
        waitUntil("套餐", () -> rows(purchases, R.id.tv_bulk_name).size() == 2);
        tap(purchases, R.id.tv_bulk_name, "双人精品火锅套餐");
        PackageDetailActivity pkg = next(shop, PackageDetailActivity.class);
        waitText(pkg, R.id.tv_name, "双人精品火锅套餐");
        assertEquals("168.0", text(pkg, R.id.tv_current_price));
        assertEquals("门市价228.0元", text(pkg, R.id.tv_origin_price));
        assertEquals("已销售856", text(pkg, R.id.tv_sold_number));
        assertEquals("5.0分", text(pkg, R.id.tv_scoring));
        assertEquals("1人评价", text(pkg, R.id.tv_evaluated));
        assertEquals("成都市锦江区春熙路南段18号", text(pkg, R.id.tv_address));
        // The package description reaches the WebView as HTML data through loadDataWithBaseURL,
        // not as a URL.
        assertTrue(shadowOf((WebView) pkg.findViewById(R.id.wv_package)).getLastLoadDataWithBaseURL().data.contains("牛油锅底"));
        waitText(pkg, R.id.tv_store_name, HOTPOT);
        assertEquals("1.72 Km", text(pkg, R.id.tv_distance));

        click(pkg, R.id.layout_collection);
        waitIcon(pkg, R.mipmap.ic_top_collection_p);
        // Collecting goods stores baseType 2 with the goods id 102.
        assertTrue(collected("2", "102"));
        // The goods share link carries the member id, the store id and the goods id.
        assertEquals("http://www.shop.example/h5pay/goods_page?shareId=1001&sId=1&id=102", shareAndCopy(pkg));
        click(pkg, R.id.layout_shop_address);
        assertPoint(next(pkg, MapActivity.class), 30.657, 104.081);
        click(pkg, R.id.layout_comment);
        assertEquals("102", next(pkg, UserCommentActivity.class).getIntent().getStringExtra("goodsId"));
        click(pkg, R.id.tv_store_name);
        assertEquals("1", next(pkg, ShopDetailActivity.class).getIntent().getStringExtra("storeId"));
        click(pkg, R.id.tv_buy_immediately);
        // The chosen package goes to the order screen as a Parcelable under Set_Meal, and the
        // package screen finishes itself.
        SetMealEntity meal = next(pkg, OrderSubmitActivity.class).getIntent().getParcelableExtra("Set_Meal");
        assertEquals("双人精品火锅套餐", meal.getName());
        assertTrue(pkg.isFinishing());
    }

    @Test
    public void commentsShowInTabsAndPage() throws Exception {
        // Twenty-five extra reviews for store 1 and goods 101, each with an empty image list, push
        // the comment list past one page.
        synchronized (server.state()) {
            for (int i = 0; i < 25; i++) {
                server.state().reviews.add(new JSONObject().fluentPut("Id", 100 + i).fluentPut("StoreId", 1).fluentPut("GroupGoodsId", 101)
                        .fluentPut("DPPoint", 3).fluentPut("DPContent", "评价" + i).fluentPut("DPTime", "2026-06-01 10:00:00")
                        .fluentPut("DPUserName", "用户" + i).fluentPut("IsHide", 0).fluentPut("DPImgList", new JSONArray()));
            }
        }
        MainActivity main = start();
        ShopDetailActivity shop = openShop(main, shopTab(main), HOTPOT);
        click(shop, R.id.layout_evaluate);
        UserCommentActivity comments = next(shop, UserCommentActivity.class);
        assertEquals("用户评论", text(comments, R.id.et_column_name));
        RecyclerView all = commentList(comments, 0);
        // Rows are counted without the refresh header and footer. The first page holds 20.
        waitUntil("第一页点评", () -> commentRows(all, R.id.tv_commend_content).size() == 20);
        assertEquals("锅底很香，毛肚新鲜，服务也热情。", commentRows(all, R.id.tv_commend_content).get(0));
        // The reviewer's phone number is shown masked.
        assertEquals("139****1111", commentRows(all, R.id.tv_nick_name).get(0));
        assertEquals("蜀香火锅 : 感谢支持，欢迎再来！", commentRows(all, R.id.tv_commend_reply).get(0));
        RecyclerView.Adapter adapter = all.getAdapter(); // 复用的行换成没有头像的点评，头像清掉
        // One holder is bound first to row 1, which has an avatar to load, and then to row 20, one
        // of the reviews added above. This stands for a recycled row, and the leftover avatar must
        // be cleared.
        RecyclerView.ViewHolder row = adapter.createViewHolder(all, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        ImageView face = row.itemView.findViewById(R.id.img);
        waitUntil("头像", () -> face.getDrawable() != null);
        adapter.bindViewHolder(row, 20);
        assertNull(face.getDrawable());
        // 27 rows means the second page added 7 to the first 20.
        waitUntil("第二页点评", () -> { // 划到底，没加载就再划
            all.smoothScrollToPosition(all.getAdapter().getItemCount() - 1);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return commentRows(all, R.id.tv_commend_content).size() == 27;
        });

        ((ViewGroup) comments.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // The second tab lists only reviews with pictures, and just one qualifies.
        RecyclerView photos = commentList(comments, 1);
        waitUntil("晒图", () -> commentRows(photos, R.id.tv_commend_content).equals(Arrays.asList("锅底很香，毛肚新鲜，服务也热情。")));
    }

    // ---------- 规则和分支 ----------

    @Test
    public void shopFiltersSortNarrowByAreaAndClear_andAKeywordMayMatchNothing() throws Exception {
        MainActivity main = start();
        ShopFragment shops = shopTab(main);
        waitShops(shops, CHENGDU_SHOPS.toArray(new String[0]));
        // 消费最低 reorders all seven shops by spend. The category picked next narrows that sorted
        // list without undoing the sort.
        tap(listIn(menu(shops, 2), R.id.listview), R.id.tv_name, "消费最低");
        waitShops(shops, "川味小馆", "车之友洗车美容", HOTPOT, "花漾美甲", "星光KTV", "悦动健身", "锦城假日酒店");
        tap(listIn(menu(shops, 0), R.id.listview), R.id.tv_name, "餐饮美食");
        waitShops(shops, "川味小馆", HOTPOT);

        View area = menu(shops, 1);
        ListView left = listIn(area, R.id.listview_left_area), right = listIn(area, R.id.listview_right_area);
        // The left list holds the districts, with 全城 first. Picking one loads its business
        // districts into the right list.
        waitUntil("区", () -> rows(left, R.id.tv_area).equals(Arrays.asList("全城", "锦江区", "青羊区", "武侯区", "成华区")));
        tap(left, R.id.tv_area, "青羊区");
        waitUntil("青羊区的商圈", () -> rows(right, R.id.tv_area).equals(Arrays.asList("宽窄巷子", "人民公园", "骡马市")));
        tap(right, R.id.tv_area, "宽窄巷子");
        waitShops(shops, "川味小馆");
        assertEquals("宽窄巷子", menuText(shops, 1));
        // 全城 removes the area filter but keeps the category one.
        tap(listIn(menu(shops, 1), R.id.listview_left_area), R.id.tv_area, "全城");
        waitShops(shops, "川味小馆", HOTPOT);
        // 全部 removes the category filter. The tab label returns to 全部分类 and the sort order stays.
        tap(listIn(menu(shops, 0), R.id.listview), R.id.tv_name, "全部");
        waitShops(shops, "川味小馆", "车之友洗车美容", HOTPOT, "花漾美甲", "星光KTV", "悦动健身", "锦城假日酒店");
        assertEquals("全部分类", menuText(shops, 0));

        click(shops.getView().findViewById(R.id.layout_search));
        search(main, "潜水");
        // A keyword with no match leaves the list empty, yet the keyword stays shown. waitShops
        // with no names waits for an empty list.
        waitShops(shops);
        assertEquals("潜水", ((TextView) shops.getView().findViewById(R.id.textView)).getText().toString());
    }

    @Test
    public void locatedCityIsMatchedToItsAreaByName() throws Exception {
        moveShop2ToMianyang();
        // The located position is set through the baidu.location property as latitude, longitude
        // and city name. Clearing it in finally keeps other tests on the default location.
        System.setProperty("baidu.location", "31.4679,104.6796,绵阳市");
        try {
            MainActivity main = start();
            // The located name 绵阳市 must map to area 7205 by name, so both home lists and the shop
            // tab hold only the Mianyang shop.
            assertEquals("绵阳市 ", text(main, R.id.layout_location));
            assertEquals("7205", PrefUtils.getInstance().getAreaId());
            assertEquals(Arrays.asList("川味小馆"), recommended(main));
            assertEquals(Arrays.asList("招牌川菜双人餐"), rows(main.findViewById(R.id.lv_guess_like), R.id.tv_order_title));
            waitShops(shopTab(main), "川味小馆");
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    // ---------- 帮手 ----------

    /** 打开应用：首页定位后推荐商家和猜你喜欢都已到 */
    private static MainActivity start() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Both home lists fill only after the location and area are known, so a non-empty pair is
        // the sign that start-up has settled.
        waitUntil("首页列表", () -> !recommended(main).isEmpty() && !rows(main.findViewById(R.id.lv_guess_like), R.id.tv_order_title).isEmpty());
        return main;
    }

    private static void moveShop2ToMianyang() {
        synchronized (server.state()) {
            // _city is the backend's area field for a shop, and the lock keeps the server thread
            // from reading it mid-change.
            server.state().shop("2").put("_city", "7205");
        }
    }

    private static void tab(MainActivity main, int index) {
        main.fragmentTabHost.getTabWidget().getChildTabViewAt(index).performClick();
        // Idling the looper lets the tab switch take effect before anything is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShopFragment shopTab(MainActivity main) throws Exception {
        tab(main, 1);
        return shopFragment(main);
    }

    /** 商家标签页，等列表到了 */
    private static ShopFragment shopFragment(MainActivity main) throws Exception {
        // The shop tab's fragment, tagged "shop", only exists once its tab has been shown, so it
        // is waited for before being cast.
        waitUntil("商家页", () -> main.getSupportFragmentManager().findFragmentByTag("shop") != null);
        ShopFragment shops = (ShopFragment) main.getSupportFragmentManager().findFragmentByTag("shop");
        waitUntil("商家列表", () -> !shops(shops).isEmpty());
        return shops;
    }

    private static List<String> shops(ShopFragment shops) {
        // Shop names as the list's adapter builds them, including rows not laid out.
        return rows(shops.getView().findViewById(R.id.lv_show_ranking), R.id.tv_title);
    }

    private static void waitShops(ShopFragment shops, String... names) throws Exception {
        // The list must equal the names exactly and in order. With no names, it waits for an empty
        // list.
        waitUntil("商家 " + Arrays.toString(names), () -> shops(shops).equals(Arrays.asList(names)));
    }

    /** 图片就是后台给这个地址的图片，按图片自己的格式解码来比 */
    private static boolean isServedPicture(Bitmap shown, String path) throws IOException {
        byte[] served;
        // The picture is fetched again from the backend, and the raw bytes are decoded with the
        // shown bitmap's own config so sameAs compares pixels rather than formats.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            served = in.readAllBytes();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = shown.getConfig();
        if (shown.sameAs(BitmapFactory.decodeByteArray(served, 0, served.length, options))) {
            return true;
        }
        // xUtils 也从它的缩略图缓存取图：那份是按 RGB_565 解码后存成的 PNG
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ByteArrayOutputStream thumb = new ByteArrayOutputStream();
        BitmapFactory.decodeByteArray(served, 0, served.length, options).compress(Bitmap.CompressFormat.PNG, 80, thumb);
        options.inPreferredConfig = shown.getConfig();
        return shown.sameAs(BitmapFactory.decodeByteArray(thumb.toByteArray(), 0, thumb.size(), options));
    }

    private static ShopDetailActivity openShop(MainActivity main, ShopFragment shops, String name) throws Exception {
        // Opening a shop waits for its detail to load the same name, so callers get a filled
        // screen.
        tap(shops.getView().findViewById(R.id.lv_show_ranking), R.id.tv_title, name);
        ShopDetailActivity shop = next(main, ShopDetailActivity.class);
        waitText(shop, R.id.tv_shop_name, name);
        return shop;
    }

    /** 点开下拉菜单的第 index 个标签，得到它弹出的视图 */
    private static View menu(ShopFragment shops, int index) {
        // Clicking tab index opens its popup. The popups sit in tab order inside the third child
        // of the menu's third child, so the same index picks the one just opened.
        ViewGroup menu = shops.getView().findViewById(R.id.dropDownMenu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(index).performClick();
        return ((ViewGroup) ((ViewGroup) menu.getChildAt(2)).getChildAt(2)).getChildAt(index);
    }

    private static String menuText(ShopFragment shops, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) shops.getView().findViewById(R.id.dropDownMenu)).getChildAt(0);
        // A tab's label is the first child of that tab in the menu's tab bar.
        return ((TextView) ((ViewGroup) tabs.getChildAt(index)).getChildAt(0)).getText().toString();
    }

    private static ListView listIn(View view, int id) {
        return view.findViewById(id);
    }

    private static AdapterView<?> tiles(Activity activity) {
        // Category tiles are read from the grid on the first page of the category banner, on the
        // home page and the recommended screen alike.
        return ((ConvenientBanner<?>) activity.findViewById(R.id.shop_type_layout)).getViewPager().getChildAt(0).findViewById(R.id.gv);
    }

    /** 首页的推荐商家（横向列表）各行的店名 */
    private static List<String> recommended(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recycler_shop_remand);
        // Every item in the adapter is read, not just the cards currently laid out in the
        // horizontal strip.
        return holderTexts(list, list.getAdapter(), 0, list.getAdapter().getItemCount(), R.id.tv_name);
    }

    /** 点评页第 page 个标签的列表 */
    private static RecyclerView commentList(UserCommentActivity comments, int page) throws Exception {
        // Each tab's fragment appears only once added, so the list waits until the fragment at
        // index page exists.
        waitUntil("点评页 " + page, () -> comments.getSupportFragmentManager().getFragments().size() > page);
        return comments.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recycle_view);
    }

    /** 点评各行（去掉刷新头和页脚） */
    private static List<String> commentRows(RecyclerView list, int id) {
        // Position 0 is the refresh header and the last position is the footer, so only the range
        // between them is read.
        return holderTexts(list, list.getAdapter(), 1, list.getAdapter().getItemCount() - 1, id);
    }

    @SuppressWarnings("unchecked")
    private static List<String> holderTexts(RecyclerView list, RecyclerView.Adapter adapter, int from, int to, int id) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < to; i++) {
            // Each row is created and bound through the adapter itself, so positions that were
            // never laid out are read too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** 列表各行里 id 那个文字（行由列表自己的 Adapter 做出） */
    private static List<String> rows(AdapterView<?> list, int id) {
        List<String> out = new ArrayList<>();
        // A list with no adapter yet counts as empty, so callers keep waiting instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView view = list.getAdapter().getView(i, null, list).findViewById(id);
            // Rows without the given id, such as section headers, are skipped.
            if (view != null) {
                out.add(view.getText().toString());
            }
        }
        return out;
    }

    /** 等到有一行显示 label，点它 */
    private static void tap(AdapterView<?> list, int id, String label) throws Exception {
        // One-element arrays let the lambda hand the matching row and its position back out.
        View[] row = new View[1];
        int[] at = new int[1];
        waitUntil("一行 " + label, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                row[0] = list.getAdapter().getView(i, null, list);
                at[0] = i;
                TextView view = row[0].findViewById(id);
                if (view != null && label.equals(view.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
        // A row with a layout_item view handles its own clicks, so that view gets the tap.
        // Otherwise the tap goes through the list's item-click listener with the row's position
        // and id.
        View item = row[0].findViewById(R.id.layout_item);
        if (item != null) {
            item.performClick();
        } else {
            list.performItemClick(row[0], at[0], list.getAdapter().getItemId(at[0]));
        }
    }

    /** 搜索页（已由上一步打开）输入关键字并发送，结果交回主界面；返回所带的关键字 */
    private static String search(MainActivity main, String word) {
        SearchActivity search = next(main, SearchActivity.class);
        type(search, R.id.et_search, word);
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        back(main, search);
        // The keyword is read back from the result the search screen set.
        return shadowOf(search).getResultIntent().getStringExtra("searchData");
    }

    private static CityPickerActivity openPicker(MainActivity main) throws Exception {
        click(main, R.id.layout_location);
        return next(main, CityPickerActivity.class);
    }

    /** child 结束后把它的结果交给打开它的 parent */
    private static void back(Activity parent, Activity child) {
        // The child must have finished itself before its result counts.
        assertTrue(child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        // The result is delivered against the child's own starting intent, matching the request
        // the parent made.
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** 用户回答最近的权限请求，由系统交回界面 */
    private static void answerPermission(Activity activity, String permission, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the first requested permission is checked, and one answer is sent back for it.
        assertEquals(permission, request.requestedPermissions[0]);
        if (granted) {
            // Granting at the app level as well keeps later permission checks in line with the
            // answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // The answer uses the intent extras and request-permissions prefix that Activity's result
        // dispatch expects, so the screen's onRequestPermissionsResult runs with the chosen
        // outcome.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
    }

    /** 点分享，面板上点“复制链接”，返回剪贴板里的链接 */
    private static String shareAndCopy(Activity activity) throws Exception {
        click(activity, R.id.iv_share);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        AdapterView<?> grid = panel.findViewById(R.id.share_grid);
        // The share panel offers exactly two cells, in this order.
        assertEquals(Arrays.asList("微信", "复制链接"), rows(grid, R.id.share_cell_label));
        tap(grid, R.id.share_cell_label, "复制链接");
        // Copying closes the panel, and the link is then read from the system clipboard.
        assertFalse(panel.isShowing());
        return ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    private static void assertPoint(MapActivity map, double lat, double lng) {
        // The point is the centre of the map view, compared at a tolerance of 1e-9.
        LatLng point = ((MapView) map.findViewById(R.id.map_view)).getCenter();
        assertEquals(lat, point.latitude, 1e-9);
        assertEquals(lng, point.longitude, 1e-9);
    }

    private static void waitIcon(Activity activity, int icon) throws Exception {
        ImageView view = activity.findViewById(R.id.img_collection);
        // The icon is told apart by the resource it was created from.
        waitUntil("收藏图标", () -> shadowOf(view.getDrawable()).getCreatedFromResId() == icon);
    }

    /** 后台里会员 1001 是否收藏了它（baseType 1 商家，2 商品） */
    private static boolean collected(String type, String id) {
        synchronized (server.state()) {
            for (JSONObject c : server.state().collections) {
                // Member 1001 is the one login() signs in. baseType and baseId are compared as
                // strings.
                if ("1001".equals(c.getString("userId")) && type.equals(c.getString("baseType")) && id.equals(c.getString("baseId"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
