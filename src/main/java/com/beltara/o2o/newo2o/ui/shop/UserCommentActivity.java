/*
 * Shows a store's user comments in three tabs ("全部", "晒图", "最新"), each backed by a
 * UserCommentItemFragment with status "1", "2" or "4". A tab click moves the ViewPager, and a page
 * swipe moves the tab highlight through onPageSelected, so the two stay in step. The store and
 * goods ids are read from the launching intent into protected fields.
 */
package com.beltara.o2o.newo2o.ui.shop;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.adapter.FragmentStateAdapter;
import com.beltara.o2o.newo2o.app.BaseActivity;
import com.beltara.o2o.newo2o.entities.TabEntity;
import com.beltara.o2o.newo2o.utils.tablayout.CommonTabLayout;
import com.beltara.o2o.newo2o.utils.tablayout.listener.CustomTabEntity;
import com.beltara.o2o.newo2o.utils.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_comment)
public class UserCommentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @ViewInject(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @ViewInject(R.id.tab_vp)
    private ViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentStateAdapter adapter;
    /**
     * These stay "" unless initDate finds a storeId extra.
     */
    protected String goodsId = "";
    protected String storeId = "";

    @Override
    protected void initView() {
        initTitle("用户评论");
        // Tab i pairs with fragment i, so both lists must keep the same order and length.
        mTabEntities.add(new TabEntity("全部"));
        mTabEntities.add(new TabEntity("晒图"));
        mTabEntities.add(new TabEntity("最新"));

        mFragments.add(new UserCommentItemFragment().setStatus("1"));
        mFragments.add(new UserCommentItemFragment().setStatus("2"));
        mFragments.add(new UserCommentItemFragment().setStatus("4"));

        adapter = new FragmentStateAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);

        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // This listener makes swipes update the selected tab, the reverse of the tab-select
        // listener above.
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {
        // goodsId is read only when storeId is present; if the goodsId extra is absent,
        // getStringExtra returns null.
        if (getIntent().hasExtra("storeId")) {
            storeId = getIntent().getStringExtra("storeId");
            goodsId = getIntent().getStringExtra("goodsId");
        }
    }

    @Override
    protected void getMessage(Message message, int what) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mTabLayout.setCurrentTab(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
