/*
 * Shows the user's orders as five tabs, each backed by its own MyOrderItemFragment created with a
 * status string from "1" to "5" and paged in a ViewPager under a CommonTabLayout. initView pairs
 * tab labels and page fragments by list index, so both lists must be filled in the same order and
 * kept the same length. Tab clicks move the pager and pager swipes move the tab strip, keeping
 * both on the same index. On each resume without a stored user id a login prompt appears, and
 * declining it switches the host's tab to "home".
 */
package com.beltara.o2o.newo2o.ui.order;

import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.beltara.o2o.newo2o.MainActivity;
import com.beltara.o2o.newo2o.R;
import com.beltara.o2o.newo2o.adapter.FragmentStateAdapter;
import com.beltara.o2o.newo2o.app.BaseFragment;
import com.beltara.o2o.newo2o.entities.TabEntity;
import com.beltara.o2o.newo2o.ui.user.LoginActivity;
import com.beltara.o2o.newo2o.utils.AlertDialog;
import com.beltara.o2o.newo2o.utils.PrefUtils;
import com.beltara.o2o.newo2o.utils.tablayout.CommonTabLayout;
import com.beltara.o2o.newo2o.utils.tablayout.listener.CustomTabEntity;
import com.beltara.o2o.newo2o.utils.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_order)
public class OrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    @ViewInject(R.id.tab_vp)
    private ViewPager mViewPager;

    private FragmentStateAdapter adapter;

    @ViewInject(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Tab labels; entry i titles page i of mFragments.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MainActivity mainActivity;

    @Override
    protected void getMessage(Message msg, int type) {

    }

    @Override
    protected void initView(View view) {

        mTabEntities.add(new TabEntity("全部"));
        mTabEntities.add(new TabEntity("待付款"));
        mTabEntities.add(new TabEntity("待使用"));
        mTabEntities.add(new TabEntity("待评价"));
        mTabEntities.add(new TabEntity("退款/售后"));

        // The status string is the only difference between the five pages: index 0 gets "1" and
        // index 4 gets "5".
        mFragments.add(new MyOrderItemFragment().setStatus("1"));
        mFragments.add(new MyOrderItemFragment().setStatus("2"));
        mFragments.add(new MyOrderItemFragment().setStatus("3"));
        mFragments.add(new MyOrderItemFragment().setStatus("4"));
        mFragments.add(new MyOrderItemFragment().setStatus("5"));
        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter = new FragmentStateAdapter(getChildFragmentManager(),mFragments);
        mViewPager.setAdapter(adapter);


        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clicking tab 2 shows page 2, and onPageSelected then calls setCurrentTab(2) with
                // the same index.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(this);

        // Starts on the first tab.
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void setEvent() {

    }

    @Override
    protected void initData() {
        // Cached so the login dialog's decline branch can reach the host's fragmentTabHost; the
        // cast means this fragment assumes it is hosted by MainActivity.
        mainActivity =(MainActivity)getActivity();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The check repeats on each resume, so coming back from LoginActivity without logging in
        // shows the prompt again.
        if(TextUtils.isEmpty(PrefUtils.getInstance().getUserId())){
            new AlertDialog(context, "提示", "请登录！",new AlertDialog.OnDialogButtonClickListener() {
                @Override
                public void onDialogButtonClick(int requestCode, boolean isPositive) {
                    if (isPositive) {
                        startActivity(new Intent(context, LoginActivity.class));
                    } else {
                        // Requires mainActivity to have been set by initData before the dialog is
                        // answered.
                        mainActivity.fragmentTabHost.onTabChanged("home");
                    }
                }
            }).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors swipes into the tab strip.
        mTabLayout.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
