/*
 * A RecyclerView that reports a long downward drag at the top as onRefresh and scrolling to the
 * last item as onLoadMore on a PullToRefreshListener. The refreshing and loadingMore flags block
 * repeat load-more calls until the owner calls setRefreshComplete or setLoadMoreComplete, and a
 * new refresh clears loadingMore. Load-more detection needs a LinearLayoutManager and an adapter.
 */
package com.jalberia.allshareclient.view.pulltorefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;

/**
 * 下拉刷新/上拉加载的RecyclerView: 在顶部下拉超过一段距离松手时刷新 (请求失败后可再拉),
 * 向下滑到最后一项时加载更多 (直到setLoadMoreComplete或再次刷新)
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private PullToRefreshListener listener;
    /**
     * Both features start enabled, and both in-progress flags start false.
     */
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    /**
     * The Y of the last ACTION_DOWN in view pixels, used to measure the drag on release.
     */
    private float downY;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires only while content scrolls down (dy > 0) and the last visible position
                // reaches the adapter's last index. For example, with 20 items, position 19
                // becoming visible fires once; loadingMore then blocks further calls until
                // setLoadMoreComplete or a refresh, and a running refresh blocks it too.
                if (dy > 0 && loadingMoreEnabled && !loadingMore && !refreshing && listener != null
                        && getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    /** 在dispatchTouchEvent里看手势: 按下落在可点的子项上时RecyclerView自己收不到ACTION_DOWN */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && pullRefreshEnabled && listener != null
                && !canScrollVertically(-1) && e.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            loadingMore = false;
            listener.onRefresh();
        }
        // The event is always passed on, so the drag still scrolls the list as usual.
        return super.dispatchTouchEvent(e);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Only clears the flag; this view draws no refresh indicator of its own.
     */
    public void setRefreshComplete() {
        refreshing = false;
    }

    public void setLoadMoreComplete() {
        loadingMore = false;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }
}
