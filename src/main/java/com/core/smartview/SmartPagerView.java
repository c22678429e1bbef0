/*
 * Builds ViewPager pages from data requests and loaded data. doRequest adds one page per request
 * whose data class carries MappingLayout, and dispatchContent either adds one page per element of
 * an ArrayList or hands single data to the first requesting page of that class. The adapter
 * inflates each page lazily in instantiateItem and sends the page's stored request at that point.
 * A polling observer watches for a registered page whose pageIndex equals the selected index, then
 * posts the listener callbacks through getActivity().getHandler().
 */
package com.core.smartview;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SmartPagerView extends SmartView<ViewPager> {

	/**paage加载完成或改变事件监听者*/
	PageDataLoadListener pageDataListener;
	/**item 布局文件ID*/
	private int itemLayoutId;
	SmartViewPagerAdapter pagerAdapter;
	/**页面改变或页面数据加载完成，监视者*/
	private DataObserver<Integer, PageInfo> pageObserver = new DataObserver<Integer, PageInfo>() {
		@Override
		public final void onDataMatched(final PageInfo obseverble) {
			getActivity().getHandler().post(new Runnable() {
				@Override
				public void run() {
					if (pageDataListener != null) {
						// The last page is judged against the page count when the post runs, so
						// pages added later move it; with three pages, index 2 fires
						// onLastPageDataCompleted and then onCurrentPageDataCompleted.
						if (obseverble.pageIndex == pagerAdapter.getCount() - 1) {
							pageDataListener.onLastPageDataCompleted((SmartView<? extends View>) obseverble.smartView);
						}
						pageDataListener.onCurrentPageDataCompleted((SmartView<? extends View>) obseverble.smartView);
					}
				}
			});
		}
	};
	
	public SmartPagerView(Context context) {
		super(context);
		pagerAdapter = new SmartViewPagerAdapter(context);
		// The page-change listener is only installed later in attachView, so index 0 is watched
		// from construction and reported once its page registers.
		pageObserver.searchAndNotify(0);
	}

	@Override
	protected void attachView( ViewPager contentView) {
		super.attachView(contentView);
		// The adapter must already exist here, which the constructor guarantees because it creates
		// the adapter before attachView can be called.
		mContentView.setAdapter(pagerAdapter);
		mContentView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// Each selection starts a new polling thread for that index. The thread ends when a
				// page with that index has been registered, or when a later selection starts another.
				pageObserver.searchAndNotify(arg0);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * <视图以及加载成功前<br>
	 * 使用此方法更新<针对指定DataObject控件>的Loading状态!
	 * @param dataClass 数据类型
	 * @return LoadingView
	 */
	@Override
	protected View getLoadingView(Class<?> dataClass) {
		// The page is found by the exact data class of its request; the first such page wins.
		SmartView<?> smartView = PageInfo.findSmartView(dataClass, pagerAdapter.pages);
		View rootView = (View) smartView.getContentView();
		//页面原布局在instantiateItem中被设置为此固定ID
		return rootView.findViewById(999999);
	}
	
	@Override
	protected void doRequest(ISmartView.RequectInfo reqInfo) {
		//在ViewPager doRequest时，根据DataObject获取Class中的MappingLayout注解的布局文件.
		int layoutId = SmartUtils.getMappingLayoutAnnotation(reqInfo.getDataClass());
		// A return of 0 means the data class has no MappingLayout annotation.
		if (layoutId != 0) {
			// A known request goes straight to the base implementation; a new one only becomes a
			// page, and its request is sent later by instantiateItem.
			if (pagerAdapter.containsPage(reqInfo)) {
				superDoRequest(reqInfo);
			}else {
				PageInfo pageInfo = new PageInfo();
				pageInfo.layoutId = layoutId;
				pageInfo.reqInfo = reqInfo;
				pagerAdapter.addPage(pageInfo);
			}
		} else {
			throw new RuntimeException("请为id=" + 
				SmartUtils.getFieldNameByValueInR(context, mContentView.getId()) + "配置MappingLayout注解!");
		}
	}

	/**
	 * Lets the inner adapter reach the base doRequest without passing through the page-creating
	 * override above.
	 */
	protected void superDoRequest(ISmartView.RequectInfo reqInfo) {
		super.doRequest(reqInfo);
	}
	
	@Override
	protected void dispatchContent(ISmartView.RequectInfo reqInfo, Object data) {
		if (data == null) {
			return;
		}
		Class<?> dataClass = data.getClass();
		// Only an exact ArrayList is split into pages; any other List falls to the single-data
		// branch.
		if (dataClass.equals(ArrayList.class)) {//总是用一个List数据填充ViewPager
			//根据加载的是否是List类型，进行分页
			ArrayList<?> dataList = (ArrayList<?>) data;
			if (dataList.size() > 0) {
				// Only the first element's class sets the layout; without an annotation the
				// earlier itemLayoutId, for example one from setItemLayoutId, is kept.
				int layoutId = SmartUtils.getMappingLayoutAnnotation(dataList.get(0).getClass());
				if (layoutId != 0) {
					itemLayoutId = layoutId;
				}
			}
			// An empty list still throws here when no layout was ever set; with a layout it
			// returns at the size check below.
			if (itemLayoutId == 0) {
				throw new RuntimeException("没有发现id=" + SmartUtils.getFieldNameByValueInR(context, mContentView.getId()) + "配置的MapiingLayout注解!");
			}else {
				List<?> datas = (List<?>) data;
				if (datas.size() == 0) {
					return;
				}
				// Indices continue after existing pages: with two pages, a three-element list
				// becomes pages 2, 3 and 4.
				for (Object obj : datas) {
					PageInfo pageInfo = new PageInfo();
					pageInfo.layoutId = itemLayoutId;
					pageInfo.reqInfo = null;
					pageInfo.pageData = obj;
					pagerAdapter.addPage(pageInfo);
				}
			}
		}else {//如果是单个的数据，填充第一个数据类型相同的页面
			// Pages made from list elements have no reqInfo and are skipped, so single data only
			// reaches pages created by doRequest.
			for (PageInfo pageInfo : pagerAdapter.pages) {
				if (pageInfo.reqInfo != null ) {
					if (pageInfo.reqInfo.getDataClass() == dataClass) {
						// smartView is null before instantiateItem runs and again after destroyItem.
						// The page then keeps the data, and instantiateItem sends the request again.
						if (pageInfo.smartView != null) {
							pageInfo.smartView.dispatchContent(reqInfo, data);
						}
						pageInfo.pageData = data;
						// Registering makes this page visible to the polling search, which lets
						// the completion callbacks fire for its index.
						pageObserver.register(pageInfo);
						return;
					}
				}
			}
		}
	}
	
	protected void setItemLayoutId(int itemLayout) {
		this.itemLayoutId = itemLayout;
	}

	/**
	 * @return ViewPager页面数量
	 */
	public int getPageCount() {
		return pagerAdapter.getCount();
	}

	/**
	 * @return 当前选中的页面
	 */
	public int getCurrentItem() {
		return mContentView.getCurrentItem();
	}

	/**
	 * <ViewPager页面加载数据监听事件<br>
	 * @param listener 监听事件
	 */
	public void setDataLoadListener(PageDataLoadListener listener) {
		this.pageDataListener = listener;
	}
	
	/**
	 * ViewPager页面加载监听器 <显示当前页面>
	 */
	public static abstract class PageDataLoadListenerImpl implements PageDataLoadListener {

		@Override
		public abstract void onCurrentPageDataCompleted(SmartView<? extends View> currentPageView);

		@Override
		public void onLastPageDataCompleted(SmartView<? extends View> lastPageView) {
			
		}
		
	}
	
	/**
	 * ViewPager页面加载监听器
	 */
	public static interface PageDataLoadListener {
		public void onCurrentPageDataCompleted(SmartView<? extends View> currentPageView);
		public void onLastPageDataCompleted(SmartView<? extends View> lastPageView);
	}
	
	interface DataObseverble<K>{
		boolean matches(K data);
	}
	/**数据监控器*/
	abstract class DataObserver<K, G extends DataObseverble<K>> {

		private ArrayList<G> observables;
		/**
		 * Written by the thread calling searchAndNotify and read by every polling thread, so
		 * volatile lets a running loop see a newer search and stop.
		 */
		private volatile int searchGeneration;
		
		private DataObserver() {
			observables = new ArrayList<G>();
		}

		public final void searchAndNotify(final K data) {
			final int generation = ++searchGeneration;
			new Thread(new Runnable() {
				@Override
				public void run() {
					// There is no timeout, but a later search ends this one, so only the latest key
					// keeps a thread alive. The list is read under its lock, as register adds to it
					// from the UI thread.
					while (generation == searchGeneration) {
						synchronized (observables) {
							for (G obseverble : observables) {
								if (obseverble.matches(data)) {
									// Called while the list lock is still held, so register on
									// another thread waits until the callback returns.
									onDataMatched(obseverble);
									return;
								}
							}
						}
						// Polls every 100 ms until a match is found or the search is superseded.
						SystemClock.sleep(100);
					}
				}
			}).start();
		}
		
		public abstract void onDataMatched(G obseverble);

		public final void register(G obseverble) {
			synchronized (observables) {
				observables.add(obseverble);
			}
		}
	}
	static class PageInfo implements DataObseverble<Integer>{
		/**ViewPager当前分页指数!*/
		int pageIndex;
		/**Layout文件ID*/
		int layoutId;
		/**页面对应的请求对象*/
		ISmartView.RequectInfo reqInfo;
		/**页面加载完成后获取的data!*/
		Object pageData;
		/**每个页面实例化一个SmartView实例*/
		SmartView<?> smartView;
		@Override
		public final boolean matches(Integer data) {
			// Matches by position, so a page registered before the search starts is still found on
			// the first pass.
			return pageIndex == data;
		}

		/**
		 * Returns null when no page has that request class, and also returns the page's null
		 * smartView when the page is not currently instantiated.
		 */
		public static SmartView<?> findSmartView(Class<?> DataObject, List<PageInfo> list) {
			for (PageInfo pageInfo : list) {
				if (pageInfo.reqInfo != null && pageInfo.reqInfo.getDataClass() == DataObject) {
					return pageInfo.smartView;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return "PageInfo [pageIndex=" + pageIndex + ", mLayoutId=" + layoutId + ", mReqInfo=" + reqInfo
					 + ", mPageData=" + pageData + ", mSmartView=" + smartView + "]";
		}
		
	}
	public class SmartViewPagerAdapter extends PagerAdapter {

		private List<PageInfo> pages;
		private Context context;

		public SmartViewPagerAdapter(Context context) {
			pages = new ArrayList<PageInfo>();
			this.context = context; 
		}

		public void addPage(PageInfo pageInfo) {
			pages.add(pageInfo);
			// PageInfo does not override equals, so indexOf finds this instance at the end of the
			// list, giving size minus one.
			pageInfo.pageIndex = pages.indexOf(pageInfo);
			// Tells the ViewPager to read the new count so the page can be shown.
			notifyDataSetChanged();
		}

		public boolean containsPage(ISmartView.RequectInfo reqInfo) {
			for (PageInfo pageInfo : pages) {
				// Pages filled from list data have a null reqInfo, so the given request is compared
				// against it.
				if (reqInfo.equals(pageInfo.reqInfo)) {
					return true;
				}
			}
			return false;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PageInfo pageInfo = pages.get(position);
			//为了不额外生成一个ID，将LinearLayout的ID设置成了每一个pageView的ID.
			ViewGroup vPager = null;
			SmartView<?> smartView = null;
			if (pageInfo.reqInfo != null) {//如果<页面信息>中包含了reqInfo的话，则说明此pageInfo需要请求数据!
				View contentView = SmartUtils.inflateLayout(pageInfo.layoutId, context);
				// The wrapper takes the layout root's ID so lookups by that ID still find the
				// page, while the inner root gets the fixed ID that getLoadingView searches for.
				int linearId = contentView.getId();
				// getSmartView is called with the wrapper, so the map entry moves from the
				// inflated root to the wrapper.
				SmartUtils.viewLayoutMap.remove(contentView);
				contentView.setId(999999);
				vPager = new LinearLayout(context);
				vPager.setId(linearId);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				vPager.addView(contentView, params);
				SmartUtils.viewLayoutMap.put(vPager, pageInfo.layoutId);
				// Each page shares only the first lifecycle listener of this pager, if any.
				smartView = SmartUtils.getSmartView(context, vPager, (mLifeListener != null && mLifeListener.size() > 0) ? mLifeListener.get(0) : null);
				pageInfo.smartView = smartView;
				// The request is sent after smartView is set, so a reply that dispatchContent
				// routes to this page can reach its view.
				superDoRequest(pageInfo.reqInfo);
			}else {
				View itemView = SmartUtils.inflateLayout(pageInfo.layoutId, context);
				smartView = SmartUtils.getSmartView(context, itemView, (mLifeListener != null && mLifeListener.size() > 0) ? mLifeListener.get(0) : null);
				pageInfo.smartView = smartView;
				// List pages already hold their data, so it is dispatched at once and the page
				// registered for completion without any request.
				mItemData = pageInfo.pageData;
				smartView.dispatchContent(pageInfo.reqInfo, mItemData);
				pageObserver.register(pageInfo);
			}
			smartView.setIndex(position);
			View contentView = (View) smartView.getContentView();
			container.addView(contentView);
			// The returned view is the page key; isViewFromObject accepts only this same instance.
			return contentView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Only the view reference is cleared; pageData and reqInfo stay so the page can be
			// rebuilt on the next instantiateItem.
			pages.get(position).smartView = null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
