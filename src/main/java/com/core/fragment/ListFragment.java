/*
 * Runs a paged list inside a fragment, with a footer TextView that shows the paging state.
 * Reaching the last row at rest raises currPage and calls loadMore; the subclass answers through
 * onNewDataComming, which builds a new adapter on page 1 or appends to the current one. An error
 * broadcast during a load steps the page back and shows the no-network hint. loadState is shared
 * by the footer, the scroll listener and the receiver.
 */
package com.core.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.core.activity.BaseActivity;

/**
 * 依附在Activity中的列表
 */
public abstract class ListFragment extends CenterFragment implements AbsListView.OnScrollListener {
	/** 底部加载到末尾的提示语 */
	private String[] hints = new String[] { "滑动到底部加载更多", "正在努力加载下一页数据...", "没有更多数据了!", "没有网络了!" };
	/**
	 * Paging state: -1 hidden/not started, 0 scroll hint, 1 loading, 2 no more data, 3 no network,
	 * 4 paging closed; 0 to 3 index hints.
	 */
	private int loadState = 0;
	private TextView footerView;
	private ListView listView;
	private BaseAdapter adapter;

	/**
	 * Clears the adapter and returns to page 1, so the next onNewDataComming builds a fresh
	 * adapter; openLoadMore also clears a sticky 2 or 4 state.
	 */
	protected void reset() {
		adapter = null;
		this.currPage = 1;
		openLoadMore();
	}

	/**
	 * 关闭加载更多
	 */
	protected void closeLoadMore() {
		// reset runs first because openLoadMore re-adds the listener and sets state -1; the
		// listener is then removed and state 4 is set, which stays until openLoadMore.
		reset();
		listView.setOnScrollListener(null);
		setFooterState(4);
	}

	/**
	 * 开启加载更多
	 */
	protected void openLoadMore() {
		// Assigned directly, not through setFooterState, because setFooterState ignores every call
		// while the state is 2 or 4.
		loadState = -1;
		setFooterState(loadState);
		listView.setOnScrollListener(this);
	}

	/**
	 * <pre>
	 * 知道了已经没有更多的数据，显示: 没有更多数据了!
	 * 只有当滚动到最底部,展示当前条目数不正常情况才可以调用
	 */
	protected void notifyNoMoreData() {
		setFooterState(2);
	}
	protected abstract View onCreateView(LayoutInflater inflat);
	protected abstract int getListViewId();
	@Override
	public <T> void onNewDataComming(T t) { // 添加
		// 若原先不存在Adapter或者是第一页,那么创建Adapter,然后添加这些数据到列表中
		if (adapter == null || currPage == 1) {
			// On page 1 the adapter is always replaced, so a refresh drops the earlier pages.
			adapter = createAdapter(t);
			// With no adapter, the list and the footer stay unchanged.
			if (adapter == null) return;
			listView.setAdapter(adapter);
			setFooterState(0); // 重置为滑动到底部加载下一页
			return;
		}
		// 把数据加到已存在的适配器中
		addDataToAdapter(t);
		adapter.notifyDataSetChanged();
		setFooterState(0);// 重置为滑动到底部加载下一页
	}
	/**
	 * 创建适配器,因为获取到数据时,你才知道有哪些条目
	 * @param t
	 * @return
	 */
	protected abstract BaseAdapter createAdapter(final Object t);

	protected void findViewFromView(View headerView) {}

	/**
	 * <pre>
	 * 本类已经处理好加载更多 条目头尾, 实现{@link #addDataToAdapter(Object)}
	 * 添加更多数据,再使用{@link #loadMore(int)} 通知加载更多
	 * */
	protected abstract void addDataToAdapter(final Object t);

	protected abstract void loadMore(int currPage);

	/**
	 * 以下显示在列表的顶部
	 */
	protected View onCreateHeaderView(LayoutInflater inflat) {
		return null;
	}

	/**
	 * 开启.加载下一页标志语
	 * 关闭.滑动到列表底部时触发加载更多
	 * @param state
	 */
	private void setFooterState(int state) {
		// States 2 and 4 are sticky: later calls, such as the setFooterState(0) after new data, do
		// nothing until openLoadMore.
		if(loadState == 4 || loadState == 2) return;
		loadState = state;
		if (state == -1 || state == 4) { // 隐藏<滑动到底部时加载下一页>,不支持加载更多
			footerView.setVisibility(View.GONE);
			return;
		}
		footerView.setVisibility(View.VISIBLE);
		if (listView == null) return;
		footerView.setText(hints[state]);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getAttachActivity().registerReceiver("com.framework.broadcast.error", new BaseActivity.OnBroadCastResultCallBack() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// 网络访问报错且加载更多状态还在加载中时才通知没有网络了!
				if (loadState == 1) {
					// Undoes the currPage++ made before loadMore, so the next scroll to the bottom
					// asks for the same page again.
					currPage--;
					setFooterState(3); // 没有网络了!
				}
			}
		});
		View view = onCreateView(inflater);
		// The layout from the subclass's onCreateView(inflater) must contain a ListView with
		// getListViewId().
		this.listView = ((ListView) view.findViewById(getListViewId()));
		listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		View headerView = onCreateHeaderView(inflater);
		if (headerView != null) {
			listView.addHeaderView(headerView);
			findViewFromView(headerView);
		}

		this.footerView = new TextView(getContext());
		// The footer row spans the width and is 50 pixels high.
		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
		footerView.setGravity(Gravity.CENTER);
		footerView.setVisibility(View.INVISIBLE);
		setFooterState(-1);
		listView.addFooterView(footerView);
		listView.setOnScrollListener(this);
        // Until createAdapter supplies one, a placeholder adapter with no items is set.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public int getCount() {
                return 0;
            }
        });
		// 不使用分割线
		setDivider(0, null);
		return view;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
	// 状态
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 不支持加载更多,或等待上一页加载中不能加载下一页,直接返回
		if (loadState == 1 || loadState == -1) return;
		// After notifyNoMoreData, scrolling never starts another load.
		if(loadState == 2) return;
		// 只有滚动到最后一个条目(含Footer)时才处理
		int lastVisiblePosition = listView.getLastVisiblePosition();
 		// getCount includes header and footer, so this passes only when the footer row is visible.
 		if (lastVisiblePosition != listView.getCount() - 1) return;
		switch (scrollState) {
		// State 1 is set first so that further scroll events return early until data or an error
		// arrives; from page 1 this calls loadMore(2).
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 滚动到了底部了!
			setFooterState(1); // 正在努力加载下一页数据...---设置 footerView 文本
			currPage++;
			loadMore(currPage);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: // 手指触摸滑动时
			setFooterState(0); // 滑动到底部加载下一页
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING: // 惯性滚动时
			break;
		}
	}
	protected void setDivider(int divideHeight, Drawable divider) {
		listView.setDivider(divider);
		listView.setDividerHeight(divideHeight);
	}
	/**
	 * 当前在第几页
	 */
	private int currPage = 1;

	protected int getCurrPage() {
		return currPage;
	}
	protected ListView getAdapterView() {
		return listView;
	}
	protected BaseAdapter getAdapter() {
		return adapter;
	}

}
