/*
 * Shows one store package (set meal) and lets the user call the store, order, share, collect it,
 * or open the store, its comments or a map. initDate reads the goodsId, shopInfo and storeId
 * extras and asks ShopController for the package info. If a storeId extra is present, it also asks
 * for the store info; both requests pass the activity's handler and a request code. Replies come
 * back through getMessage, which parses the JSON into setMeal or shopInfo and fills the views.
 * Those entities, together with goodsId, storeId and isScoll, are the state that onclick reads, so
 * actions taken before a reply use their starting values.
 */
package com.beltara.o2o.newo2o.ui.shop;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.beltara.o2o.newo2o.entities.shop.ImgListEntity;
import com.beltara.o2o.newo2o.entities.shop.SetMealEntity;
import com.beltara.o2o.newo2o.entities.shop.ShopListEntity;
import com.beltara.o2o.newo2o.https.ShopController;
import com.beltara.o2o.newo2o.onekeyshare.ShareUtils;
import com.beltara.o2o.newo2o.ui.banner.GoodsBannerHolderView;
import com.beltara.o2o.newo2o.ui.order.OrderSubmitActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.MyScrollView;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.StringUtil;
import com.beltara.o2o.newo2o.utils.viewpagertransforms.ZoomOutSlideTransformer;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_package_detail)
public class PackageDetailActivity extends BaseActivity {

    @ViewInject(R.id.scrollView)
    MyScrollView scrollView;
    @ViewInject(R.id.layout_title)
    View layout_title;
    @ViewInject(R.id.banner)
    ConvenientBanner banner;
    @ViewInject(R.id.img_collection)
    ImageView img_collection;

    @ViewInject(R.id.rating_bar)
    AppCompatRatingBar rating_bar;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_scoring)
    TextView tv_scoring;
    @ViewInject(R.id.tv_evaluated)
    TextView tv_evaluated;
    @ViewInject(R.id.tv_sold_number)
    TextView tv_sold_number;

    @ViewInject(R.id.tv_origin_price)
    TextView tv_origin_price;
    @ViewInject(R.id.tv_current_price)
    TextView tv_current_price;
    @ViewInject(R.id.tv_voucher)
    TextView tv_voucher;

    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_distance)
    TextView tv_distance;
    @ViewInject(R.id.wv_buyrule)
    WebView wv_buyrule;
    @ViewInject(R.id.wv_package)
    WebView wv_package;
    @ViewInject(R.id.tv_title_name)
    private TextView tv_title_name;
    @ViewInject(R.id.tv_store_name)
    TextView tv_store_name;
    /**
     * Stays empty when the intent has no goodsId, and the package request is then sent with an
     * empty id.
     */
    String goodsId = "";
    /**
     * Both entities start non-null and empty, so the null checks in onclick pass even before any
     * reply has arrived; a reply later replaces the object.
     */
    SetMealEntity setMeal = new SetMealEntity();
    ShopListEntity shopInfo = new ShopListEntity();
    GetShopListRequireEntity requireEntity;
    String storeId = "";
    /**
     * Mirrors whether the package is collected: set from iscoll on each package reply and flipped
     * on each SetColl_Code reply.
     */
    private boolean isScoll = false;

    @Override
    protected void getMessage(Message message, int what) {
        // Each code matches the request code given to ShopController: GET_GROUP_GOODS_INFO is
        // package info and GET_STORE is store info. SetColl_Code arrives after a collect request.
        switch (what) {
            case Constans.GET_GROUP_GOODS_INFO:
                // A null or empty reply leaves the previous entity and views unchanged.
                if (!StringUtil.isNullOrEmpty((String) message.obj)) {
                    setMeal = JSON.parseObject((String) message.obj, SetMealEntity.class);
                    tv_name.setText(setMeal.getName());
                    // The same average score drives both the star bar and the score text below.
                    rating_bar.setRating((float) setMeal.getDpavg());
                    tv_current_price.setText("" + setMeal.getCurrent_price());
                    // Both the voucher label and the original-price label show the store price in
                    // yuan.
                    tv_voucher.setText("门市价" + setMeal.getOrigin_price() + "元");
                    tv_origin_price.setText("门市价" + setMeal.getOrigin_price() + "元");
                    tv_sold_number.setText("已销售" + String.valueOf(setMeal.getBuy_count()));
                    tv_scoring.setText(setMeal.getDpavg() + "分");
                    tv_evaluated.setText(setMeal.getDpcount() + "人评价");
                    tv_address.setText(setMeal.getAddress());
                    if (setMeal.getImgList() != null) {
                        setBanner(setMeal.getImgList());
                    }
                    // Concatenating with an empty string lets the check work whether iscoll holds
                    // a number or a string; only a value printing as 1 counts as collected, and
                    // anything else, including null, counts as not collected.
                    if (("" + setMeal.getIscoll()).equals("1")) {
                        isScoll = true;
                        img_collection.setImageResource(R.mipmap.ic_top_collection_p);
                    } else {
                        isScoll = false;
                        img_collection.setImageResource(R.mipmap.ic_top_collection);
                    }
                    // The HTML text is rendered directly with no base URL. Only wv_package gets
                    // the JavaScript and file settings from setCustomClient; wv_buyrule keeps its
                    // defaults.
                    if (!StringUtil.isNullOrEmpty(setMeal.getRemark()))
                        wv_package.loadDataWithBaseURL(null, setMeal.getRemark().replaceAll("\"", "\\\""), "text/html", "utf-8", null);
                    if (!StringUtil.isNullOrEmpty(setMeal.getBuyrule()))
                        wv_buyrule.loadDataWithBaseURL(null, setMeal.getBuyrule().replaceAll("\"", "\\\""), "text/html", "utf-8", null);
                }

                break;
            case Constans.GET_STORE:
                if (!StringUtil.isNullOrEmpty((String) message.obj)) {
                    shopInfo = JSON.parseObject((String) message.obj, ShopListEntity.class);
                    tv_store_name.setText(shopInfo.getName());
                    // Distances above 1 are treated as kilometres with two decimals, e.g. 1.5
                    // gives "1.50 Km". Anything up to 1 is converted and truncated to metres, e.g.
                    // 0.75 gives "750 m" and exactly 1 gives "1000 m".
                    double distans = shopInfo.getDistance();
                    if (distans > 1) {
                        tv_distance.setText(String.format("%.2f", distans) + " Km");
                    } else {
                        tv_distance.setText((int) (distans * 1000) + " m");
                    }

                }
                break;
            case Constans.SetColl_Code:
                // The icon flips without reading the reply's contents, so each reply to a collect
                // request toggles the local state once.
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
        // Configures only wv_package.
        setCustomClient();
    }

    @Override
    protected void setEvent() {
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // The alpha ramps from 0 to 255 with scroll depth while the color stays fixed; for
                // example, t = 115 gives 0.5 × 255 = 127.5, truncated to 127.
                int alpha = (int) (calculateAlpha(t) * 255);
                layout_title.setBackgroundColor(Color.argb(alpha, 255, 80, 90));
            }
        });
    }

    // 高度是230
    private float calculateAlpha(int scrollY) {
        // Gives a linear ramp between 0 and maxDist: negative offsets return 0, and 230 or more
        // returns 1 (230 itself gives 230/230).
        int minDist = 0;
        int maxDist = 230;
        if (scrollY > maxDist) {
            return 1.0f;
        } else if (scrollY < minDist) {
            return 0f;
        } else {
            return (float) scrollY / maxDist;
        }
    }

    @Override
    protected void initDate() {
        tv_title_name.setText("套餐详情");
        // Must be created before getGoodsInfo, which writes the goods id into it. The store
        // request below reuses the same object, so it carries that goods id as well as the
        // storeId.
        requireEntity = new GetShopListRequireEntity();
        if (getIntent().hasExtra("goodsId")) {
            goodsId = getIntent().getStringExtra("goodsId");
        }
        getGoodsInfo();
        // A shopInfo extra supplies storeId. A storeId extra then overrides it and also fetches
        // the store, whose GET_STORE reply replaces shopInfo.
        if (getIntent().hasExtra("shopInfo")) {
            shopInfo = getIntent().getParcelableExtra("shopInfo");
            storeId = shopInfo.getId() + "";
        }
        // Without either extra, storeId stays empty and the store, comments and call actions use
        // an empty id or an empty shopInfo.
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getStringExtra("storeId");
            requireEntity.setStoreId(storeId);
            ShopController.getInstance().getStoreInfo(handler, context, requireEntity, Constans.GET_STORE);
        }

    }

    /**
     * Only clicks on the listed ids are routed here by xUtils; every case in the switch is one of
     * them.
     */
    @Event({R.id.btn_phone, R.id.iv_back, R.id.layout_comment, R.id.layout_shop_address, R.id.tv_buy_immediately, R.id.tv_store_name, R.id.iv_share, R.id.layout_collection})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_store_name:
                startActivity(new Intent(context, ShopDetailActivity.class).putExtra("storeId", "" + storeId));
                break;
            case R.id.btn_phone:// 打电话
                new AlertDialog(context, "提示", "是否拨打电话?", new AlertDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if (isPositive) {
                            // If the permission is missing, the user is sent to the app's settings
                            // page when a rationale should be shown, and the permission is
                            // requested otherwise. Neither branch places a call, so the user has
                            // to tap again once the permission is granted.
                            if (ContextCompat.checkSelfPermission(context,
                                    Manifest.permission.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {

                                if (ActivityCompat.shouldShowRequestPermissionRationale(PackageDetailActivity.this,
                                        Manifest.permission.CALL_PHONE)) {
                                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    ActivityCompat.requestPermissions(PackageDetailActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE}, Constans.MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // The number comes from shopInfo, which holds the shopInfo extra
                                // until a GET_STORE reply replaces it.
                                intent.setData(Uri.parse("tel:" + shopInfo.getTel()));
                                startActivity(intent);
                            }
                        }
                    }
                }).show();
                break;
            case R.id.tv_buy_immediately:
                if (setMeal != null && shopInfo != null) {
                    // Both entities travel as extras, and the activity finishes so Back from the
                    // order screen does not return here.
                    startActivity(new Intent(context, OrderSubmitActivity.class).putExtra("Set_Meal", setMeal).putExtra("shopInfo", shopInfo));
                    finish();
                }
                break;
            case R.id.layout_comment:
                startActivity(new Intent(context, UserCommentActivity.class).putExtra("storeId", storeId).putExtra("goodsId", goodsId));
                break;
            case R.id.layout_shop_address:
                if (shopInfo != null) {
                    // LatLng takes latitude first, so ypoint is passed as latitude and xpoint as
                    // longitude.
                    LatLng point = new LatLng(shopInfo.getYpoint(),shopInfo.getXpoint());
                    startActivity(new Intent(context, MapActivity.class).putExtra("point",point));
                }

                break;
            case R.id.iv_share:
                if (setMeal != null && shopInfo != null) {
                    // The share link combines the current user id, the store id and the goods id;
                    // the title, text and image come from setMeal, so sharing before the package
                    // reply uses empty values.
                    ShareUtils share = new ShareUtils(context, "http://www.shop.example/h5pay/goods_page?shareId=" + PrefUtils.getInstance().getUserId() + "&sId=" + shopInfo.getId() + "&id=" + goodsId, setMeal.getName(), setMeal.getBrief(), setMeal.getIcon());
                    share.showShare();
                }
                break;
            case R.id.layout_collection:
                // The same call is made whether the package is currently collected or not; the
                // SetColl_Code reply then flips the icon and isScoll.
                ShopController.getInstance().setColl(handler, context, goodsId + "", "2");
                break;
        }
    }


    private void setBanner(List<ImgListEntity> imgListEntities) {
        // Pages advance every 3000 ms and loop, with one GoodsBannerHolderView built per image
        // entity.
        banner.startTurning(3000);
        banner.setCanLoop(true);
        banner.setPages(
                new CBViewHolderCreator<GoodsBannerHolderView>() {
                    @Override
                    public GoodsBannerHolderView createHolder() {
                        return new GoodsBannerHolderView();
                    }
                }, imgListEntities)
                .setPageTransformer(new ZoomOutSlideTransformer()).getViewPager();
    }

    private void getGoodsInfo() {
        requireEntity.setId(goodsId);
        ShopController.getInstance().getGroupGoodsInfo(handler, context, requireEntity, Constans.GET_GROUP_GOODS_INFO);
    }


    public void setCustomClient() {
        WebSettings webSettings = wv_package.getSettings();
        // JavaScript and file access are enabled only for wv_package.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLightTouchEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        wv_package.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            super.onPageFinished(view, url);
                                        }

                                        @Override
                                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                            super.onPageStarted(view, url, favicon);
                                        }

                                        // Returning true keeps taps on links inside the package
                                        // HTML from navigating anywhere, so the view stays on the
                                        // loaded content.
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            return true;
                                        }

                                        @Override
                                        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                                            // This and the remaining callbacks only call super, so
                                            // the WebView's default handling applies.
                                            super.onReceivedSslError(view, handler, error);
                                        }

                                        @Override
                                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                            super.onReceivedError(view, errorCode, description, failingUrl);
                                        }
                                    }
        );
        wv_package.setWebChromeClient(new WebChromeClient() {
                                          @Override
                                          public void onProgressChanged(WebView view, int newProgress) {
                                              super.onProgressChanged(view, newProgress);
                                          }
                                      }

        );

    }
}
