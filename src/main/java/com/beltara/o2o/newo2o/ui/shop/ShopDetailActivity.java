/*
 * Shows one store's detail page. initDate reads the store id from the launching intent and, when
 * it is non-empty, sends three requests through ShopController. All three reuse one request
 * object: one asks for store info, and the other two ask for goods lists that differ only by goods
 * type. getMessage receives each reply as a JSON string and uses fastjson to fill the shared
 * fields shopInfo, voucherList and purchaseList, which drive the header views, rating, banner and
 * both list adapters. Click handlers read those same fields to open goods detail, comments, map,
 * 3D web view, payment, share and call actions, and scrolling fades in the title bar colour.
 */
package com.beltara.o2o.newo2o.ui.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.app.Constans;
import com.beltara.o2o.newo2o.entities.require.GetShopListRequireEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.entities.shop.StoreImagesEntity;
import com.beltara.o2o.newo2o.entities.shop.StoteGoodsEntity;
import com.beltara.o2o.newo2o.https.ShopController;
import com.beltara.o2o.newo2o.onekeyshare.ShareUtils;
import com.beltara.o2o.newo2o.ui.banner.ShopDetailBannerHolderView;
import com.beltara.o2o.newo2o.ui.home.WebViewActivity;
import com.beltara.o2o.newo2o.ui.order.OrderConfirmPaymentActivity;
import com.beltara.o2o.newo2o.ui.shop.adapter.ShopGoodsVoucherAdapter;
import com.beltara.o2o.newo2o.ui.shop.adapter.ShopGoodspurchaseAdapter;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.MyScrollView;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.viewpagertransforms.ZoomOutSlideTransformer;
import com.beltara.o2o.newo2o.utils.viewutils.NonScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 店铺详情
 */
@ContentView(R.layout.activity_shop_detail)
public class ShopDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title_name)
    private TextView tv_title_name;
    @ViewInject(R.id.banner)
    ConvenientBanner banner;
    @ViewInject(R.id.listview_voucher)
    NonScrollListView listview_voucher;
    @ViewInject(R.id.listview_purchase)
    NonScrollListView listview_purchase;
    @ViewInject(R.id.tv_shop_name)
    TextView tv_shop_name;
    @ViewInject(R.id.tv_shop_address)
    TextView tv_shop_address;
    @ViewInject(R.id.tv_business_time)
    TextView tv_business_time;
    @ViewInject(R.id.tv_shop_3d)
    TextView tv_shop_3d;
    @ViewInject(R.id.tv_average_price)
    TextView tv_average_price;
    @ViewInject(R.id.tv_predisc)
    TextView tv_predisc;
    @ViewInject(R.id.rating_bar)
    AppCompatRatingBar rating_bar;
    @ViewInject(R.id.layout_discount_pay)
    View layout_discount_pay;
    @ViewInject(R.id.img_collection)
    ImageView img_collection;
    @ViewInject(R.id.btn_call_phone)
    ImageButton btn_call_phone;
    @ViewInject(R.id.scrollView)
    MyScrollView scrollView;
    @ViewInject(R.id.layout_title)
    View layout_title;

    /**
     * Replaced by each GET_STORE reply. Until then it is the empty entity from initDate, and that
     * object is what click handlers and outgoing intents carry.
     */
    ShopListEntity shopInfo;
    /**
     * A single request object used by all three fetches. getVoucherList and getGroupPurchaseList
     * each overwrite its goods type, so after initDate it holds "1".
     */
    GetShopListRequireEntity requireEntity;

    /**
     * Keeps its empty default when the intent has no storeId extra, and in that case initDate
     * sends no requests.
     */
    String storeId = "";
    /**
     * Fraction of full price taken from store info, defaulting to 1. It is shown in tenths and
     * passed to the payment screen.
     */
    double predisc = 1;
    /**
     * Starts as the discount-pay label and is replaced by the store name once GET_STORE arrives.
     * It is sent to the payment screen.
     */
    String storeName = "优惠买单";

    ShopGoodsVoucherAdapter voucherAdapter;
    /**
     * The adapter is built around this same list instance, so later replies only clear and refill
     * it in place.
     */
    List<StoteGoodsEntity> voucherList = new ArrayList<>();

    ShopGoodspurchaseAdapter purchaseAdapter;
    List<StoteGoodsEntity> purchaseList = new ArrayList<>();

    /**
     * Results come back through the handler keyed by the request codes passed in the get* methods:
     * GET_STORE store info, QUERY_GROUP_GOODS_VOUCHER_LIST vouchers,
     * QUERY_GROUP_GOODS_PURCHASE_LIST group purchases, SetColl_Code collect toggle. msg.obj is the
     * JSON string body.
     */
    @Override
    protected void getMessage(Message msg, int what) {
        // The three data cases skip parsing when the body is null or empty, while the SetColl_Code
        // case does not read the body at all.
        switch (what) {
            // 代金券列表
            case Constans.QUERY_GROUP_GOODS_VOUCHER_LIST:
                // Clearing happens even when the body is empty, but the adapter is only created or
                // notified when the body is non-empty.
                voucherList.clear();
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    // fastjson turns the JSON array string into entities, which are appended to
                    // the list object the adapter already holds.
                    voucherList.addAll(JSON.parseArray((String) msg.obj, StoteGoodsEntity.class));
                    setVoucherDatas(voucherList);
                }
                break;

            // 团购列表
            case Constans.QUERY_GROUP_GOODS_PURCHASE_LIST:
                purchaseList.clear();
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    purchaseList.addAll(JSON.parseArray((String) msg.obj, StoteGoodsEntity.class));
                    setPurchaseDatas(purchaseList);
                }
                break;

            // 店铺信息
            case Constans.GET_STORE:
                if (!StringUtil.isNullOrEmpty((String) msg.obj)) {
                    // Each reply swaps in a new shopInfo, and every view below is refreshed from
                    // that new object.
                    shopInfo = JSON.parseObject((String) msg.obj, ShopListEntity.class);

                    tv_shop_name.setText(shopInfo.getName());
                    storeName = shopInfo.getName();
                    tv_shop_address.setText(shopInfo.getAddress());

                    // An average below 0.5, including 0 for a store with no ratings, shows five
                    // stars on the bar. The text line below still prints the real value, so 0.3
                    // prints as "0.3".
                    if (shopInfo.getAvg_point() < 0.5){
                        rating_bar.setRating(5);
                    } else {
                        rating_bar.setRating((float) shopInfo.getAvg_point());
                    }
                    // The average is printed with one decimal, so 4.46 becomes "4.5". The review
                    // count and the per-person reference price follow it.
                    tv_average_price.setText(String.format("%.1f", shopInfo.getAvg_point()) + "(" + shopInfo.getDpcount() + "人评)"
                            + " ￥" + shopInfo.getRefavgprice() + "/人");

                    predisc = shopInfo.getPredisc();
                    // predisc is a fraction of full price, and multiplying by 10 gives discount
                    // notation. For example, 0.85 becomes "8.5折", and the default 1 becomes
                    // "10.0折".
                    tv_predisc.setText(String.format("%.1f", predisc * 10) + "折");

                    tv_business_time.setText("营业时间：" + shopInfo.getBusiness_time());
                    // Any non-zero isprepay shows the discount-pay row, and 0 hides it.
                    if (shopInfo.getIsprepay() != 0) {
                        layout_discount_pay.setVisibility(View.VISIBLE);
                    } else {
                        layout_discount_pay.setVisibility(View.GONE);
                    }

                    // Concatenating with "" turns getIscoll into text, whatever its type. Only the
                    // exact string "1" counts as collected, and this also resets isScoll for the
                    // SetColl_Code toggling.
                    if (("" + shopInfo.getIscoll()).equals("1")) {
                        isScoll = true;
                        img_collection.setImageResource(R.mipmap.ic_top_collection_p);
                    } else {
                        isScoll = false;
                        img_collection.setImageResource(R.mipmap.ic_top_collection);
                    }

                    // The banner is only built for a non-null image list. An empty list is still
                    // passed on to it.
                    if(shopInfo.getStore_images()!=null) {
                        setBanner(shopInfo.getStore_images());
                    }

                    // Reveals the 3D entry when the store has a non-empty 3D URL, which its click
                    // handler then opens.
                    if(!TextUtils.isEmpty(shopInfo.getC3dvr_url())){
                        tv_shop_3d.setVisibility(View.VISIBLE);
                    }
                }
                break;

            // 收藏、取消收藏
            case Constans.SetColl_Code:
                // The icon flips on every SetColl_Code result, so isScoll must already match the
                // state set from store info (GET_STORE), or icon and state drift apart.
                if (isScoll) {
                    isScoll = false;
                    img_collection.setImageResource(R.mipmap.ic_top_collection);
                } else {
                    isScoll = true;
                    img_collection.setImageResource(R.mipmap.ic_top_collection_p);
                }
                break;
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setEvent() {
        // position indexes straight into voucherList, the list the adapter holds. The goods id,
        // storeId and the current shopInfo go to the package detail screen.
        listview_voucher.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, PackageDetailActivity.class)
                        .putExtra("goodsId", "" + voucherList.get(position).getId())
                        .putExtra("storeId", "" + storeId)
                        .putExtra("shopInfo", shopInfo));
            }
        });

        // Works like the voucher click handler but reads purchaseList.
        listview_purchase.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(context, PackageDetailActivity.class)
                        .putExtra("goodsId", "" + purchaseList.get(position).getId())
                        .putExtra("storeId", "" + storeId)
                        .putExtra("shopInfo", shopInfo));
            }
        });

        // ScrollView 滑动监听
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The alpha is scaled to the 0..255 colour range. For example, t = 115 gives 0.5
                // and a = 127, so the title bar is half opaque.
                float alpha = calculateAlpha(t);
                int a = (int) (alpha * 255);
                layout_title.setBackgroundColor(Color.argb(a, 0xff, 0x50, 0x5a));
            }
        });
    }

    /**
     * Linear fade over the first 230 units of vertical scroll. Below 0 it returns 0, above 230 it
     * returns 1, and otherwise t/230, so t = 230 gives exactly 1.
     */
    private float calculateAlpha(int t) {
        int minDist = 0, maxDist = 230;
        if (t > maxDist) {
            return 1f;
        } else if (t < minDist) {
            return 0f;
        } else {
            return t / (float) maxDist;
        }
    }

    @Override
    protected void initDate() {
        // The title text is blanked, and the store name appears in tv_shop_name once loaded.
        tv_title_name.setText("");
        // Starts with an empty entity so handlers that read shopInfo have an object before the
        // GET_STORE response arrives.
        shopInfo = new ShopListEntity();
        requireEntity = new GetShopListRequireEntity();

        // Without a storeId extra, the field keeps its empty default and nothing is loaded.
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getStringExtra("storeId");
        }

        if (!TextUtils.isEmpty(storeId)) {
            requireEntity.setStoreId(storeId);

            // Each reply case in getMessage updates only its own fields and views, so the three
            // results do not depend on one another.
            getStoreInfo();
            getVoucherList();
            getGroupPurchaseList();
        }
    }

    @Event({R.id.iv_back, R.id.layout_collection, R.id.layout_evaluate, R.id.iv_share ,
            R.id.btn_call_phone,R.id.tv_shop_address, R.id.tv_shop_3d,R.id.layout_discount_pay})
    private void onclick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.iv_back:
                finish();
                break;
            // 评价
            case R.id.layout_evaluate:
                startActivity(new Intent(context, UserCommentActivity.class)
                        .putExtra("storeId", storeId)
                        .putExtra("goodsId", "0"));
                break;
            // 分享
            case R.id.iv_share:
                // Uses the first store image as the share picture when one exists, and an empty
                // image string otherwise. The share link carries the store id and the current user
                // id from PrefUtils.
                if(shopInfo.getStore_images() == null || shopInfo.getStore_images().size()<=0){
                    new ShareUtils(context,
                            "http://www.shop-share.example/h5pay/seller_page?id=" + storeId + "&shareId=" + PrefUtils.getInstance().getUserId(),
                            shopInfo.getName(), shopInfo.getBrief(), "").showShare();
                }else {
                    new ShareUtils(context,
                            "http://www.shop-share.example/h5pay/seller_page?id=" + storeId + "&shareId=" + PrefUtils.getInstance().getUserId(),
                            shopInfo.getName(), shopInfo.getBrief(), shopInfo.getStore_images().get(0).getImage()).showShare();
                }
                break;

            // 收藏 取消收藏
            case R.id.layout_collection:
                // Always sends "1"; the displayed state is flipped locally when SetColl_Code comes
                // back.
                ShopController.getInstance().setColl(handler, context, "" + storeId, "1");
                break;

            // 3d 720
            case R.id.tv_shop_3d:
                Intent intent = new Intent(context, WebViewActivity.class);
                // Prefixing with "" turns a null URL into the text "null" rather than a null
                // extra.
                intent.putExtra("url", "" + shopInfo.getC3dvr_url());
                intent.putExtra("shopInfo", shopInfo);
                intent.putExtra("storeId", storeId);
                intent.putExtra("3D", "3D");
                startActivity(intent);
                break;

            case R.id.tv_shop_address:
                // Baidu's LatLng takes latitude first, so ypoint is used as latitude and xpoint as
                // longitude.
                LatLng point = new LatLng(shopInfo.getYpoint(), shopInfo.getXpoint());
                startActivity(new Intent(context, MapActivity.class)
                        .putExtra("point", point));
                break;

            case R.id.btn_call_phone:
                new AlertDialog(context, "提示", "是否拨打电话?", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // Without CALL_PHONE permission, this opens the app's settings page if
                            // the system says a rationale should be shown, and otherwise makes the
                            // runtime permission request. With the permission granted, it dials
                            // directly.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                if (ActivityCompat.shouldShowRequestPermissionRationale(ShopDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                                    Intent settingsIntent = new Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    settingsIntent.setData(uri );
                                    startActivity( settingsIntent);
                                } else {
                                    ActivityCompat.requestPermissions(ShopDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // ACTION_CALL places the call at once rather than opening the
                                // dialer, which is why it sits behind the permission check. The
                                // number comes from shopInfo, so it is empty before GET_STORE
                                // arrives.
                                intent.setData( Uri.parse("tel:" + shopInfo.getTel() ) );
                                startActivity(intent);
                            }
                        }
                    }
                }).show();
                break;

            // 优惠买单
            case R.id.layout_discount_pay:
                // If store info has not arrived yet, predisc and storeName still hold their
                // defaults of 1 and the discount-pay label.
                startActivity(new Intent(context, OrderConfirmPaymentActivity.class)
                        .putExtra("storeId", storeId)
                        .putExtra("predisc", predisc)
                        .putExtra("storeName", storeName));
                break;
        }
    }
    /**
     * Request code handed to requestPermissions for the phone permission.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 0x01;

    /**
     * banner
     */
    private void setBanner(List<StoreImagesEntity> imgListEntities) {
        // Pages loop, and each one is built by ShopDetailBannerHolderView from an image entity,
        // with a zoom-out slide transition between pages.
        banner.setCanLoop(true);
        banner.setPages(new CBViewHolderCreator<ShopDetailBannerHolderView>() {
            @Override
            public ShopDetailBannerHolderView createHolder() {
                return new ShopDetailBannerHolderView();
            }
        }, imgListEntities)
                .setPageTransformer(new ZoomOutSlideTransformer())
                .getViewPager();
    }

    /**
     * Collected state shown by the icon. It is set from each GET_STORE reply and flipped on each
     * SetColl_Code reply.
     */
    private boolean isScoll = false;

    /**
     * 店铺信息
     */
    private void getStoreInfo() {
        // Sets the store id again, so the request carries the current id whenever this is called.
        requireEntity.setStoreId(storeId);
        ShopController.getInstance().getStoreInfo(handler, context, requireEntity, Constans.GET_STORE);
    }

    /**
     * 代金券
     */
    private void getVoucherList() {
        requireEntity.setStoreId(storeId);
        // Goods type "2" is sent for this request, and the request code routes its reply to the
        // voucher case.
        requireEntity.setGoodsType("2");
        ShopController.getInstance().getGroupGoodsList(handler, context, requireEntity, Constans.QUERY_GROUP_GOODS_VOUCHER_LIST);
    }

    /**
     * 团购
     */
    private void getGroupPurchaseList() {
        requireEntity.setStoreId(storeId);
        // Goods type "1" is sent here, and the reply is routed to the group-purchase case.
        requireEntity.setGoodsType("1");
        ShopController.getInstance().getGroupGoodsList(handler, context, requireEntity, Constans.QUERY_GROUP_GOODS_PURCHASE_LIST);
    }

    /**
     * 代金券适配器
     */
    private void setVoucherDatas(List<StoteGoodsEntity> items) {
        // The adapter is created once, around voucherList itself. Later calls find the list
        // already refilled in place, so a notify is enough.
        if (voucherAdapter == null) {
            voucherAdapter = new ShopGoodsVoucherAdapter(context, items);
            listview_voucher.setAdapter(voucherAdapter);
        } else {
            voucherAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 团购适配器
     */
    private void setPurchaseDatas(List<StoteGoodsEntity> items) {
        // Same pattern as setVoucherDatas: the adapter is built once around purchaseList, and
        // later calls only notify.
        if (purchaseAdapter == null) {
            purchaseAdapter = new ShopGoodspurchaseAdapter(context, items);
            listview_purchase.setAdapter(purchaseAdapter);
        } else {
            purchaseAdapter.notifyDataSetChanged();
        }
    }
}
