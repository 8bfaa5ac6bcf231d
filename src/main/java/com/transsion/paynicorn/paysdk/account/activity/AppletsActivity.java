/*
 * Hosts three tabbed service lists in a ViewPager under a sliding tab strip. A search icon in the
 * title bar opens the search screen through SearchClickListener. initData creates the fragments
 * and gives each one the same ApiViewModel. TabPagerAdapter serves the fragments and their titles
 * by index from the shared fragments list and the titleResIds array.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.paynicorn.paysdk.account.fragment.ApplectsFragment;
import com.transsion.paynicorn.paysdk.account.fragment.CollectionAppFragment;
import com.transsion.paynicorn.paysdk.account.fragment.MyApplectsFragment;
import com.transsion.paynicorn.paysdk.account.viewmodel.ApiViewModel;

import java.util.ArrayList;

public class AppletsActivity extends BaseVMActivity implements OnTabSelectListener {
    private ApiViewModel viewModel;
    private ViewPager viewPager;
    /**
     * Positions here must line up with titleResIds: index 0, 1 and 2 give the recent, mine and all
     * tabs.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private SlidingTabLayout tabLayout;
    private ImageView searchButton;
    private final int[] titleResIds = {R.string.belvavan_service_recent, R.string.belvavan_service_mine, R.string.belvavan_services_all};
    private TabPagerAdapter pagerAdapter;

    @Override
    public boolean shouldObserveState() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_applets;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_services);
    }

    @Override
    public void initData() {
        // The list is cleared first so that a second call does not stack duplicate fragments
        // behind the same three titles.
        fragments.clear();
        // Reads the viewModel field set in getViewModel; if this ran before getViewModel, the
        // fragments would receive null.
        fragments.add(MyApplectsFragment.newInstance(viewModel));
        fragments.add(CollectionAppFragment.newInstance(viewModel));
        fragments.add(ApplectsFragment.newInstance(viewModel));
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // With three pages, a limit of two keeps all of them alive from any position, so switching
        // tabs does not rebuild a fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip builds its tabs from the pager adapter's count and titles, which is why
        // the adapter is set before this call.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tabLayout = findViewById(R.id.tl_3);
        viewPager = findViewById(R.id.vp);
        searchButton = findViewById(R.id.back_view_right);
        searchButton.setImageResource(R.mipmap.ic_search);
        // The listener holds this activity so that it can start the search screen from it.
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    @Override
    public BaseViewModel getViewModel() {
        viewModel = new ApiViewModel();
        return viewModel;
    }

    @Override
    public void setRefreshing2(boolean show) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public void onTabSelect(int position) {
        Toast.makeText(this, "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(this, "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position past the array's three entries would throw, so any added fragment needs a
            // matching title.
            return getString(titleResIds[position]);
        }
    }
}
