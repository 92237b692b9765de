/*
 * Lists recommended shops for the user's city in pages of 20, with a swipeable grid of category
 * tiles above the list that filters it. initDate fills the shared request entity, builds the tile
 * pages, asks HomeController for the category list and starts a refresh. Results come back through
 * getMessage on the handler: the category list fills a name-to-id table, and shop pages either
 * replace or extend shopListEntities. Tapping a tile looks its name up in that table, sets the
 * request's big type, and refreshes; tapping a shop opens its detail screen.
 */
package com.beltara.o2o.newo2o.ui.home;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.home.ShopTypeEntity;
import com.beltara.o2o.newo2o.entities.require.GetShopListRequireEntity;
import com.beltara.o2o.newo2o.entities.shop.PopAllEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.https.HomeController;
import com.beltara.o2o.newo2o.https.ShopController;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.interfaces.OnItemShopClickListener;
import com.beltara.o2o.newo2o.ui.banner.ShopRecommendTypeHolderView;
import com.beltara.o2o.newo2o.ui.shop.ShopDetailActivity;
import com.beltara.o2o.newo2o.ui.shop.adapter.ShopListAdapter;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_shop_recommend)
public class ShopRecommendActivity extends BaseActivity implements RefreshLayout.OnRefreshListener {

    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.rl_refresh)
    RefreshLayout refreshLayout;
    private ShopListAdapter mAdapter;
    @ViewInject(R.id.shop_type_layout)
    ConvenientBanner shop_type_layout;
    /**
     * Flat list of the twelve category tiles; setShopTypeLayout splits it into shopTypes.
     */
    private ArrayList<ShopTypeEntity> allShopTypes = new ArrayList<>();
    /**
     * Tile pages for the banner, each holding up to eight entries.
     */
    private ArrayList<ArrayList<ShopTypeEntity>> shopTypes = new ArrayList<>();
    private ArrayList<ShopListEntity> shopListEntities = new ArrayList<>();
    /**
     * One request object reused for every shop list call; initDate, tile taps, onRefresh and
     * onLoad each mutate it, so every request sends the current city, filter and page.
     */
    GetShopListRequireEntity requreEntity = new GetShopListRequireEntity();
    /**
     * Category table from the server used to turn a tile name into a type id; filled only when the
     * QueryGoodsTypeList_Code message arrives.
     */
    private ArrayList<PopAllEntity> popAllEntities = new ArrayList<>();
    /**
     * Must stay in step with the "20" page size string sent in onRefresh, since onLoad compares
     * the list size with this field.
     */
    private int pageSize = 20;
    /**
     * One-based page counter; reset in onRefresh, raised in onLoad, lowered again when a requested
     * page comes back empty.
     */
    private int pageIndex = 1;

    @Override
    protected void getMessage(Message message, int what) {
        switch (what) {
            // Codes 996 and 998 are handled the same way: stop both indicators, empty the list and
            // show the message text.
            case 996:
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                shopListEntities.clear();
                mAdapter.notifyDataSetChanged();
                showShortToast((String) message.obj, context);
                break;
            case 998:
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                shopListEntities.clear();
                mAdapter.notifyDataSetChanged();
                showShortToast((String) message.obj, context);
                break;
            // The "全部" entry with an empty id is appended even when the response is empty, so the
            // matching tile always finds an id and clears the type filter.
            case Constans.QueryGoodsTypeList_Code:
                popAllEntities.clear();
                if (!TextUtils.isEmpty((String) message.obj)) {
                    popAllEntities.addAll(JSON.parseArray((String) message.obj, PopAllEntity.class));
                }
                popAllEntities.add(new PopAllEntity("全部", ""));
                break;
            // A refresh replaces the whole list; an empty body leaves it empty.
            case Constans.LISTVIEW_REFRESH:
                refreshLayout.setRefreshing(false);
                shopListEntities.clear();
                if (!TextUtils.isEmpty((String) message.obj)) {
                    shopListEntities.addAll(JSON.parseArray((String) message.obj, ShopListEntity.class));
                }
                mAdapter.notifyDataSetChanged();
                break;
            // A load appends; if the page is null or empty the increment from onLoad is undone,
            // e.g. pageIndex goes 2 and back to 1, so the next load asks for page 2 again.
            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                List<ShopListEntity> nextPage = JSON.parseArray((String) message.obj, ShopListEntity.class);
                if (nextPage == null || nextPage.size() == 0) {
                    pageIndex--;
                } else {
                    shopListEntities.addAll(nextPage);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void initView() {
        initTitle("名店推荐");
        mAdapter = new ShopListAdapter(context, shopListEntities);
        listview.setAdapter(mAdapter);
    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The shop id is passed as a string by concatenating it with an empty string.
                startActivity(new Intent(context, ShopDetailActivity.class).putExtra("storeId", shopListEntities.get(position).getId() + ""));
            }
        });
    }

    @Override
    protected void initDate() {
        // Filters are set before the first request; the category request is asynchronous, so a
        // tile tapped before its reply finds no match and keeps the previous big type.
        requreEntity.setCityId(PrefUtils.getInstance().getAreaId());
        requreEntity.setIsRec("1");
        setShopTypeLayout();
        HomeController.getInstance().queryGoodsTypeList(handler, context, "0");
        refreshLayout.setRefesh();
    }

    private void setShopTypeLayout() {
        allShopTypes.clear();
        allShopTypes.add(new ShopTypeEntity("餐饮美食", R.mipmap.ic_function_01));
        allShopTypes.add(new ShopTypeEntity("休闲娱乐", R.mipmap.ic_function_04));
        allShopTypes.add(new ShopTypeEntity("酒店", R.mipmap.ic_function_06));
        allShopTypes.add(new ShopTypeEntity("我爱我车", R.mipmap.ic_function_05));
        allShopTypes.add(new ShopTypeEntity("家装建材", R.mipmap.ic_function_10));
        allShopTypes.add(new ShopTypeEntity("结婚服务", R.mipmap.ic_function_07));
        allShopTypes.add(new ShopTypeEntity("购物", R.mipmap.ic_function_08));
        allShopTypes.add(new ShopTypeEntity("生活服务", R.mipmap.ic_function_03));
        allShopTypes.add(new ShopTypeEntity("运动健身", R.mipmap.ic_function_02));
        allShopTypes.add(new ShopTypeEntity("丽人", R.mipmap.ic_function_11));
        allShopTypes.add(new ShopTypeEntity("旅游/周边游", R.mipmap.ic_function_09));
        allShopTypes.add(new ShopTypeEntity("全部", R.mipmap.ic_function_12));
        // Split the types into pages of 8
        for (int i = 0; i < allShopTypes.size(); i++) {
            // With twelve tiles, indexes 0 to 7 open and fill page 0 and indexes 8 to 11 open page
            // 1 (8 / 8 = 1), giving pages of eight and four.
            if (i % 8 == 0) {
                shopTypes.add(new ArrayList<ShopTypeEntity>());
            }
            shopTypes.get(i / 8).add(allShopTypes.get(i));
        }
        // Looping is off, so swiping stops at the first and last tile page.
        shop_type_layout.setCanLoop(false);
        shop_type_layout.setPages(new CBViewHolderCreator<ShopRecommendTypeHolderView>() {
            @Override
            public ShopRecommendTypeHolderView createHolder() {
                return new ShopRecommendTypeHolderView().setOnItemClick(new OnItemShopClickListener() {
                    @Override
                    public void onItemClick(View view, int position, ShopTypeEntity shopTypeEntity) {
                        // Matching is by display name, so tile names must equal the server's
                        // category names; with no match bigType keeps its earlier value.
                        for (int i = 0; i < popAllEntities.size(); i++) {
                            if (shopTypeEntity.getName().equals(popAllEntities.get(i).getName())) {
                                requreEntity.setBigType(popAllEntities.get(i).getId());
                                break;
                            }
                        }
                        // Reloads from page one using the updated filter.
                        refreshLayout.setRefesh();
                    }


                });
            }
        }, shopTypes)
                .setPageIndicator(new int[]{R.mipmap.ic_dot, R.mipmap.ic_dot_p})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).getViewPager();
    }

    @Override
    public void onRefresh() {
        // The counter and the request both restart at page one before the list is replaced.
        pageIndex = 1;
        requreEntity.setPageIndex("1");
        requreEntity.setPageSize("20");
        ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // Fewer items than a page means the last page is already shown, e.g. 13 shops stop here
        // without a request, while 20 shops ask for page 2.
        if (shopListEntities.size() < pageSize) {
            refreshLayout.setLoading(false);
        } else {
            pageIndex++;
            requreEntity.setPageIndex(pageIndex + "");
            ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.LISTVIEW_DOWNLOAD);
        }
    }
}
