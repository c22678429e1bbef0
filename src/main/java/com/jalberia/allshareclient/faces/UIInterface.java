/*
 * Declares the hooks an implementing screen supplies: view, listener and data setup, click
 * handling, and its layout resource id.
 */
package com.jalberia.allshareclient.faces;

import android.view.View;

public interface UIInterface {

    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化Listener
     */
    void initListener();

    /**
     * 初始化Data
     */
    void initData();

    /**
     * 设置点击事件
     */
    void processClick(View v);

    /**
     * @return 返回布局的资源id
     */
    int getLayoutId();
}
