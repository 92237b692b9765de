/*
 * Hosts two collection pages, group-buy items and shops, in a ViewPager driven by a
 * CommonTabLayout. Each fragment is created with its collection type. Tab and pager stay in step
 * in both directions: selecting a tab moves the pager, and changing the page selects the matching
 * tab.
 */
package com.beltara.o2o.newo2o.ui.user;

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

/**
 * 我的收藏：收藏的团购（collType "2"）和收藏的商家（collType "1"）两个标签页。
 */
@ContentView(R.layout.activity_user_collection)
public class UserCollectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @ViewInject(R.id.tab_vp)
    private ViewPager mViewPager;
    /**
     * Tab titles. Index i here must match the fragment at index i in mFragments.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private FragmentStateAdapter adapter;

    @Override
    protected void initView() {
        initTitle("我的收藏");
        // 标题与页面按下标一一对应
        mTabEntities.add(new TabEntity("团购"));
        mTabEntities.add(new TabEntity("商家"));
        // setStatus returns the fragment, so it can be added in one step. "2" selects group-buy
        // items and "1" selects shops.
        mFragments.add(new UserCollectionItemFragment().setStatus("2"));
        mFragments.add(new UserCollectionShopFragment().setStatus("1"));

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
        // Together with onTabSelect, this keeps tab and page in step whether the user taps a tab
        // or swipes.
        mViewPager.addOnPageChangeListener(this);
        // Opens on page 0, the group-buy tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void getMessage(Message msg, int what) {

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
