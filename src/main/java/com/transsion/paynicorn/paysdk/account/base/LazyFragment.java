/*
 * Each page builds its views and data in onViewCreated, then follows the view model's state
 * through the view's lifecycle, so observation ends when the view is destroyed; the StateView
 * hooks do nothing unless a page overrides them.
 */
package com.transsion.paynicorn.paysdk.account.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the pages in a pager: builds the page from getLayoutId, calls initView and initData, and
 * runs lazyLoad the first time the page is resumed. The view model's state goes to the StateView
 * hooks.
 */
public abstract class LazyFragment extends Fragment implements BaseViewModel.StateView {
    /**
     * Set once and never reset, so a page whose view is rebuilt later does not call lazyLoad
     * again.
     */
    public boolean loaded;

    public abstract int getLayoutId();

    public abstract BaseViewModel getViewModel();

    public abstract void initView(View contentView);

    public abstract void initData();

    public abstract void lazyLoad();

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment adds the view itself, so it is inflated against the container's layout
        // params without being attached.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        // Observation starts after initData, and only when the page returns a view model.
        BaseViewModel viewModel = getViewModel();
        if (viewModel != null) {
            viewModel.observeState(getViewLifecycleOwner(), this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
    }

    @Override
    public void setRefreshing2(boolean refreshing) {
    }

    @Override
    public void showStateView(boolean succeeded, boolean dataEmpty, boolean hasMore) {
    }

    @Override
    public void showRefreshing(boolean show) {
    }

    @Override
    public void onRetry() {
    }
}
