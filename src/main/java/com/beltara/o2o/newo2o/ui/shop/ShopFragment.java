/*
 * Shows a filterable, paged shop list beneath a three-tab drop-down menu for category, area and
 * sort order. Each popup list writes its choice into one shared request entity and then calls the
 * refresh layout's setRefesh. The layout's onRefresh and onLoad callbacks send the shop-list
 * request. Every server reply comes back through getMessage, keyed by its "what" code, and is
 * parsed from JSON into lists that the adapters share. Areas load in two stages: first the
 * top-level areas, then the sub-areas of the checked one. onResume re-applies the current city,
 * any keyword handed over from the home screen and the category chosen in MainActivity, then
 * refreshes.
 */
package com.beltara.o2o.newo2o.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.home.AreaEntity;
import com.beltara.o2o.newo2o.entities.require.GetShopListRequireEntity;
import com.beltara.o2o.newo2o.entities.shop.PopAllEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.https.HomeController;
import com.beltara.o2o.newo2o.https.ShopController;
import com.beltara.o2o.newo2o.interfaces.OnItemClickListener;
import com.beltara.o2o.newo2o.ui.home.SearchActivity;
import com.beltara.o2o.newo2o.ui.shop.adapter.AreaLeftAdapter;
import com.beltara.o2o.newo2o.ui.shop.adapter.AreaRightAdapter;
import com.beltara.o2o.newo2o.ui.shop.adapter.PopAllAdapter;
import com.beltara.o2o.newo2o.ui.shop.adapter.PopOrderAdapter;
import com.beltara.o2o.newo2o.ui.shop.adapter.ShopListAdapter;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.viewutils.DropDownMenu;
import com.beltara.o2o.newo2o.utils.viewutils.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * setEvent dereferences refreshLayout and mAdapter, and both are created inside initView through
 * initDropDownMenu, so initView has to run before setEvent.
 */
@ContentView(R.layout.fragment_shop)
public class ShopFragment extends BaseFragment implements RefreshLayout.OnRefreshListener {
    @ViewInject(R.id.dropDownMenu)
    private DropDownMenu mDropDownMenu;
    /**
     * Tab indexes follow this array: 0 is category, 1 is area and 2 is sort. setTabText(..., 0)
     * and setTabText(..., 1) depend on it, and so does the order in which initDropDownMenu adds
     * the popup views.
     */
    private String headers[] = {"全部分类", "全城", "智能排序"};

    /**
     * Filled by initAllShop, initDistanceView and initNoopsycheRank, in that order, so popup i
     * belongs under headers[i].
     */
    private List<View> popupViews = new ArrayList<>();

    private ListView listview_left_area, listview_right_area;
    private AreaLeftAdapter areaLeftAdapter;
    private AreaRightAdapter areaRightAdapter;
    private ListView popAllListView;
    private PopAllAdapter popAllAdapter;
    private ListView popOrderListView;
    private PopOrderAdapter popOrderAdapter;
    private ShopListAdapter mAdapter;
    private View mainView, popAll, popDistance, popOrder;
    private ListView lv_show_ranking;


    /**
     * The adapters hold these same list instances, so they are only cleared and refilled in place,
     * followed by notifyDataSetChanged, and never reassigned. areaLeft holds the top-level areas
     * with a "全城" entry at index 0; areaRight holds the sub-areas of the checked left entry.
     */
    private ArrayList<AreaEntity> areaLeft = new ArrayList<>();
    private ArrayList<AreaEntity> areaRight = new ArrayList<>();
    private ArrayList<PopAllEntity> popAllEntities = new ArrayList<>();
    private ArrayList<PopAllEntity> popOrderEntities = new ArrayList<>();

    RefreshLayout refreshLayout;
    /**
     * One request object shared by every filter, the search and paging; each change edits it and
     * then refreshes, so earlier filters stay in force until they are explicitly cleared.
     */
    GetShopListRequireEntity requreEntity = new GetShopListRequireEntity();
    private ArrayList<ShopListEntity> shopListEntities = new ArrayList<>();
    MainActivity mainActivity;
    /**
     * The city id that the area lists were last loaded for; onResume compares it with the stored
     * preference to detect a city change.
     */
    private String currentArea = "";
    private String currentSearch = "";
    @ViewInject(R.id.textView)
    TextView tv_search;

    @Override
    protected void getMessage(Message msg, int what) {
        switch (what) {
            // Server areas are loaded first with parent "0"; a non-empty result triggers the
            // AreaRight load of sub-areas.
            case Constans.AreaLeft://左侧区域
                areaLeft.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    areaLeft.addAll(JSON.parseArray((String) msg.obj, AreaEntity.class));
                }

                if (areaLeft != null && areaLeft.size() > 0) {
                    // Index 0 becomes the whole-city choice handled by position 0 in the left
                    // click listener, and the first server area moves to index 1. For example, a
                    // reply [A, B] becomes [全城, A, B]; A is checked and A's sub-areas are
                    // requested.
                    areaLeft.add(0, new AreaEntity("全城"));
                    areaLeft.get(1).setChecked(true);
                    HomeController.getInstance().queryAreaList(handler, context, areaLeft.get(1).getAreaId(), PrefUtils.getInstance().getAreaId(), Constans.AreaRight);
                }

                areaLeftAdapter.notifyDataSetChanged();
                break;
            case Constans.AreaRight://右侧区域
                areaRight.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    areaRight.addAll(JSON.parseArray((String) msg.obj, AreaEntity.class));
                }
                areaRightAdapter.notifyDataSetChanged();
                break;
            case Constans.QueryGoodsTypeList_Code://分类
                // "全部" is re-added at index 0 because the category click listener treats position
                // 0 as "all categories". The reply replaces the local placeholders, and onResume
                // re-checks the matching entry by name.
                popAllEntities.clear();
                popAllEntities.add(new PopAllEntity("全部", true));
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    popAllEntities.addAll(JSON.parseArray((String) msg.obj, PopAllEntity.class));
                }
                popAllAdapter.notifyDataSetChanged();
                break;
            case Constans.LISTVIEW_REFRESH:
                // A refresh reply is page 1, so it replaces the list instead of appending to it.
                refreshLayout.setRefreshing(false);
                shopListEntities.clear();
                if (!TextUtils.isEmpty((String) msg.obj)) {
                    shopListEntities.addAll(JSON.parseArray((String) msg.obj, ShopListEntity.class));
                }
                mAdapter.notifyDataSetChanged();
                break;
            case Constans.LISTVIEW_DOWNLOAD:
                refreshLayout.setLoading(false);
                List<ShopListEntity> nextPage = JSON.parseArray((String) msg.obj, ShopListEntity.class);
                // An empty or absent page undoes the increment made in onLoad, so the next load
                // asks for the same page again. For example, if page 3 comes back empty, pageIndex
                // returns to 2.
                if (nextPage == null || nextPage.size() == 0) {
                    pageIndex--;
                    break;
                }
                shopListEntities.addAll(nextPage);
                mAdapter.notifyDataSetChanged();
                break;
            // Either code stops both spinners, empties the list and shows msg.obj as a toast.
            case 998:
            case 996:
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                shopListEntities.clear();
                mAdapter.notifyDataSetChanged();
                showShortToast((String) msg.obj, context);
                break;
        }
    }


    @Override
    protected void initView(View view) {
        // The cast throws ClassCastException unless the host is MainActivity; its bigType and
        // bigTypeName fields carry the category across onResume.
        mainActivity = (MainActivity) getActivity();
        initDropDownMenu();

    }

    @Override
    protected void setEvent() {
        refreshLayout.setRefreshListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position indexes shopListEntities, the same list the adapter displays; the id is
                // sent as a string.
                startActivity(new Intent(context, ShopDetailActivity.class).putExtra("storeId", shopListEntities.get(position).getId() + ""));
            }
        });
    }

    @Override
    protected void initData() {
        requreEntity.setCityId(PrefUtils.getInstance().getAreaId());
        currentArea = PrefUtils.getInstance().getAreaId();
        // Parent "0" asks for the top-level areas of the current city; the reply arrives as
        // AreaLeft.
        HomeController.getInstance().queryAreaList(handler, context, "0", PrefUtils.getInstance().getAreaId(), Constans.AreaLeft);
        HomeController.getInstance().queryGoodsTypeList(handler, context, "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a city change, clear both area lists, drop the area filters, reset tab 1 to "全城",
        // refresh, and reload the top-level areas for the new city.
        if (!currentArea.equals(PrefUtils.getInstance().getAreaId())) {
            areaLeft.clear();
            areaRight.clear();
            areaLeftAdapter.notifyDataSetChanged();
            areaRightAdapter.notifyDataSetChanged();
            requreEntity.setCityId(PrefUtils.getInstance().getAreaId());
            requreEntity.setInBigArea("");
            requreEntity.setInSmallArea("");
            mDropDownMenu.setTabText("全城", 1);
            refreshLayout.setRefesh();
            HomeController.getInstance().queryAreaList(handler, context, "0", PrefUtils.getInstance().getAreaId(), Constans.AreaLeft);
            currentArea = PrefUtils.getInstance().getAreaId();
        }

        // The home screen hands a keyword over through preferences. "EMPTY" means clear the
        // keyword. The preference is blanked after reading so that the handoff is applied only
        // once.
        if (!TextUtils.isEmpty(PrefUtils.getInstance().getHomeSearchDate())) {
            currentSearch = PrefUtils.getInstance().getHomeSearchDate();
            if (currentSearch.equals("EMPTY")) {
                currentSearch = "";
            } else {
                requreEntity.setKeyWord(PrefUtils.getInstance().getHomeSearchDate());
            }
            PrefUtils.getInstance().setHomeSearchData("");
            refreshKeyWord();
        }


        // A category picked in MainActivity sets bigType and the tab 0 label and checks the entry
        // whose name matches. With no category, the filter and the label go back to "all".
        if (!TextUtils.isEmpty(mainActivity.bigType)) {
            requreEntity.setBigType(mainActivity.bigType);
            mDropDownMenu.setTabText(mainActivity.bigTypeName, 0);
            for (int j = 0; j < popAllEntities.size(); j++) {
                if (popAllEntities.get(j).getName().equals(mainActivity.bigTypeName)) {
                    popAllEntities.get(j).setChecked(true);
                } else {
                    popAllEntities.get(j).setChecked(false);
                }
            }
            popAllAdapter.notifyDataSetChanged();
        } else {
            mDropDownMenu.setTabText("全部分类", 0);
            requreEntity.setBigType("");
        }
        // Each resume reloads the list so that it reflects the filters re-applied above.
        refreshLayout.setRefesh();
    }

    /**
     * All popups must be built before setDropDownMenu, which takes popupViews and mainView.
     */
    private void initDropDownMenu() {
        initMainView();
        initAllShop();
        initDistanceView();
        initNoopsycheRank();

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, mainView);
        mDropDownMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }



    private void initMainView() {
        // mainView is the content under the menu; refreshLayout and the list both come from this
        // layout.
        mainView = LayoutInflater.from(context).inflate(R.layout.contentview_shop_list, null);
        lv_show_ranking = (ListView) mainView.findViewById(R.id.lv_show_ranking);
        refreshLayout = (RefreshLayout) mainView.findViewById(R.id.rl_refresh);
        mAdapter = new ShopListAdapter(context,shopListEntities);
        lv_show_ranking.setAdapter(mAdapter);
    }

    private void initAllShop() {
        popAll = LayoutInflater.from(context).inflate(R.layout.contentview_pop_all, null);
        popAllListView = (ListView) popAll.findViewById(R.id.listview);
        popAllAdapter = new PopAllAdapter(context, popAllEntities);
        popAllListView.setAdapter(popAllAdapter);
        popupViews.add(popAll);

        // Local placeholders shown until the category list response (QueryGoodsTypeList_Code)
        // replaces them.
        popAllEntities.add(new PopAllEntity("全部", true));
        popAllEntities.add(new PopAllEntity("美食"));
        popAllEntities.add(new PopAllEntity("酒店"));
        popAllEntities.add(new PopAllEntity("电影"));
        popAllEntities.add(new PopAllEntity("休闲娱乐"));
        popAllEntities.add(new PopAllEntity("生活服务"));
        popAllEntities.add(new PopAllEntity("丽人旅游"));
        popAllAdapter.notifyDataSetChanged();
        popAllListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 clears the category in both the request and MainActivity, so onResume
                // also sees no category. Other positions send the entry's id as bigType. smallType
                // is cleared in both branches.
                if (position == 0) {
                    mainActivity.bigType = "";
                    requreEntity.setBigType("");
                    requreEntity.setSmallType("");
                    mainActivity.bigTypeName = "全部分类";
                    mDropDownMenu.setTabText("全部分类");
                } else {
                    requreEntity.setBigType(popAllEntities.get(position).getId());
                    requreEntity.setSmallType("");
                    mainActivity.bigType = popAllEntities.get(position).getId();
                    mainActivity.bigTypeName = popAllEntities.get(position).getName();
                    mDropDownMenu.setTabText(popAllEntities.get(position).getName());
                }
                refreshLayout.setRefesh();
                mDropDownMenu.closeMenu();
                // Single selection: every entry is unchecked, then only the clicked one is
                // checked.
                for (int j = 0; j < popAllEntities.size(); j++) {
                    popAllEntities.get(j).setChecked(false);
                }

                popAllEntities.get(position).setChecked(true);
                popAllAdapter.notifyDataSetChanged();
            }
        });


    }

    private void initDistanceView() {
        popDistance = LayoutInflater.from(context).inflate(R.layout.contentview_pop_dstns, null);
        listview_left_area = (ListView) popDistance.findViewById(R.id.listview_left_area);
        listview_right_area = (ListView) popDistance.findViewById(R.id.listview_right_area);
        areaLeftAdapter = new AreaLeftAdapter(context, areaLeft);
        listview_left_area.setAdapter(areaLeftAdapter);
        areaRightAdapter = new AreaRightAdapter(context, areaRight);
        listview_right_area.setAdapter(areaRightAdapter);
        popupViews.add(popDistance);


        listview_left_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 ("全城") removes both area filters and refreshes at once. Any other
                // position only loads its sub-areas and moves the check; the filter changes only
                // when a sub-area is picked on the right.
                if (position == 0) {
                    mDropDownMenu.setTabText(areaLeft.get(position).getName());
                    requreEntity.setInBigArea("");
                    requreEntity.setInSmallArea("");
                    refreshLayout.setRefesh();
                    mDropDownMenu.setTabText("全城");
                    mDropDownMenu.closeMenu();
                } else {
                    HomeController.getInstance().queryAreaList(handler, context, areaLeft.get(position).getAreaId(), PrefUtils.getInstance().getAreaId(), Constans.AreaRight);
                    for (int j = 0; j < areaLeft.size(); j++) {
                        areaLeft.get(j).setChecked(false);
                    }

                    areaLeft.get(position).setChecked(true);
                    areaLeftAdapter.notifyDataSetChanged();
                }
            }
        });


        listview_right_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Single selection in the right list, as on the left.
                for (int j = 0; j < areaRight.size(); j++) {
                    areaRight.get(j).setChecked(false);
                }

                areaRight.get(position).setChecked(true);
                areaRightAdapter.notifyDataSetChanged();
                mDropDownMenu.setTabText(areaRight.get(position).getAreaName());
                // A sub-area sets both levels. For example, sub-area X under area A sends
                // inBigArea = A's id and inSmallArea = X's id.
                requreEntity.setInBigArea(areaRight.get(position).getParentId());
                requreEntity.setInSmallArea(areaRight.get(position).getAreaId());
                refreshLayout.setRefesh();
                mDropDownMenu.closeMenu();
            }
        });


    }



    private void initNoopsycheRank() {
        popOrder = LayoutInflater.from(context).inflate(R.layout.contentview_pop_order, null);
        popOrderListView = (ListView) popOrder.findViewById(R.id.listview);
        popOrderAdapter = new PopOrderAdapter(context, popOrderEntities);
        popOrderListView.setAdapter(popOrderAdapter);
        popupViews.add(popOrder);

        // The list order defines the sort codes, because the click listener sends the position.
        // "智能排序" sends "0", "离我最近" sends "1", and so on up to "最新上线", which sends "5".
        popOrderEntities.add(new PopAllEntity("智能排序", true));
        popOrderEntities.add(new PopAllEntity("离我最近"));
        popOrderEntities.add(new PopAllEntity("消费最低"));
        popOrderEntities.add(new PopAllEntity("好评优先"));
        popOrderEntities.add(new PopAllEntity("销量最高"));
        popOrderEntities.add(new PopAllEntity("最新上线"));
        popOrderAdapter.notifyDataSetChanged();
        popOrderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                requreEntity.setSortBy(position + "");
                mDropDownMenu.setTabText(popOrderEntities.get(position).getName());
                for (int j = 0; j < popOrderEntities.size(); j++) {
                    popOrderEntities.get(j).setChecked(false);
                }

                popOrderEntities.get(position).setChecked(true);
                popOrderAdapter.notifyDataSetChanged();
                mDropDownMenu.closeMenu();
                refreshLayout.setRefesh();
            }
        });
    }

    /**
     * pageSize is both the page size requested and the threshold onLoad uses to decide whether
     * more pages can exist.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 with 20 items, and its reply replaces the list.
        pageIndex = 1;
        requreEntity.setPageIndex(pageIndex + "");
        pageSize = 20;
        requreEntity.setPageSize(pageSize + "");
        ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.LISTVIEW_REFRESH);
    }

    @Override
    public void onLoad() {
        // More pages are requested only while at least one full page is loaded. For example, 15
        // items stop loading at once; 45 items request page 4, and an empty reply rolls pageIndex
        // back in getMessage.
        if (shopListEntities.size() >= pageSize) {
            pageIndex++;
            requreEntity.setPageIndex(pageIndex + "");
            ShopController.getInstance().getShopList(handler, context, requreEntity, Constans.LISTVIEW_DOWNLOAD);
        } else {
            refreshLayout.setLoading(false);
        }
    }

    /**
     * xUtils binds this click handler to the layout_search view; the result returns through
     * onActivityResult with REQUEST_CODE_SEARCH.
     */
    @Event(R.id.layout_search)
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.layout_search:
                startActivityForResult(new Intent(context, SearchActivity.class), Constans.REQUEST_CODE_SEARCH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Constans.REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // getStringExtra can return null here; refreshKeyWord then shows the hint, because
                // TextUtils.isEmpty treats null as empty.
                currentSearch = data.getStringExtra("searchData");
                refreshKeyWord();
            }
        }
    }

    /**
     * Writes the keyword into the request, shows either the hint in text89 or the keyword in
     * text22 in the search box, then reloads the list.
     */
    private void refreshKeyWord() {
        System.out.println("searchData" + currentSearch);
        requreEntity.setKeyWord(currentSearch);
        if (TextUtils.isEmpty(currentSearch)) {
            tv_search.setText("输入商家名、品类或商圈");
            tv_search.setTextColor(context.getResources().getColor(R.color.text89));
        } else {
            tv_search.setText(currentSearch);
            tv_search.setTextColor(context.getResources().getColor(R.color.text22));
        }
        refreshLayout.setRefesh();
    }
}
