package com.jalberia.allshareclient.view.pulltorefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;

/**
 * 下拉刷新/上拉加载的RecyclerView: 在顶部下拉超过一段距离松手时刷新, 滑到最后一项时加载更多
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private PullToRefreshListener listener;
    private boolean pullRefreshEnabled = true, loadingMoreEnabled = true, refreshing, loadingMore;
    private float downY = -1;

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
                if (dy > 0 && loadingMoreEnabled && !loadingMore && !refreshing && listener != null
                        && getLayoutManager() instanceof LinearLayoutManager && getAdapter() != null
                        && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1) {
                    loadingMore = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
        } else if (e.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            float pulled = e.getY() - downY;
            downY = -1;
            if (pullRefreshEnabled && !refreshing && listener != null && !canScrollVertically(-1)
                    && pulled > 80 * getResources().getDisplayMetrics().density) {
                refreshing = true;
                listener.onRefresh();
            }
        }
        return super.onTouchEvent(e);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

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
