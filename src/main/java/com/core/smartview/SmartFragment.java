/*
 * Fragment base: onCreateView inflates loadLayout(), wraps the root in a SmartView with this
 * fragment as its lifecycle listener, and returns its content view. initData calls loadData, where
 * subclasses start requests with $, and $ is passed on to that wrapper.
 */
package com.core.smartview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.fragment.CenterFragment;

/**
 * Fragment包装对象
 */
public abstract class SmartFragment extends CenterFragment implements ISmartView.SmartLifeCircle {

    private SmartView<?> smartView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局
        View contentView = SmartUtils.inflateLayout(loadLayout(), getContext());
        smartView = SmartUtils.getSmartView(getContext(), contentView, this);
        return (View) smartView.getContentView();
    }


    public abstract int loadLayout();

    public abstract void loadData();


    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        loadData();
    }

    @Override
    protected void findView() {

    }

    @Override
    public <T> void onNewDataComming(T reqAnchorVal) {
    }

    /**
     * smartView is set only in onCreateView, so $ works only after the view has been created.
     */
    public void $(String anchorName, String[] params, Class<?> dataClass) {
        smartView.$(anchorName, params, dataClass);
    }

}
