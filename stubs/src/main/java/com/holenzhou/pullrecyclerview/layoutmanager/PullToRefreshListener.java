package com.holenzhou.pullrecyclerview.layoutmanager;

/** Stand-in for the pull-to-refresh list library's listener (not served). */
public interface PullToRefreshListener {
    void onRefresh();

    void onLoadMore();
}
