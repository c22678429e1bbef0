/*
 * Wraps an AdapterView so that list responses fill an inner adapter, and each row is bound through
 * its own SmartView. dispatchContent takes a response, checks whether it repeats the last request,
 * clears the list when the trailing page number is 0 or 1, and then appends the items. The row
 * layout comes from a mapping-layout annotation on the element class or on the bean field. While
 * load-more is open, stopping the scroll at the last position clones the last request, raises its
 * trailing page by one and resends it through the original sender. The footer text follows
 * loadMoreState, and an error broadcast turns a pending load into the no-network text.
 */
package com.core.smartview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.core.activity.BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link AdapterView}的视图包装对象
 *
 */
public class SmartAdapterView extends SmartView<AdapterView> implements AbsListView.OnScrollListener {

    /**
     * Built in the constructor and set on the view at the end of attachView; its data list also
     * becomes mData.
     */
    private SmartListAdapter adapter;
    /**
     * Layout inflated for each row; it must be non-zero before list data is attached, or
     * dispatchContent throws.
     */
    private int itemLayoutId;
    /**
     * The request whose response was dispatched last; load-more and refresh both start from a copy
     * of it.
     */
    protected RequectInfo mLastReqInfo;

    private TextView loadMoreView;
    /**
     * Holds one of the LOADMORE_STATE_* values, which also index the footer texts in
     * setLoadMoreState.
     */
    private int loadMoreState = LOADMORE_STATE_PULLTOLOAD;

    /**
     * Registers for the error broadcast so a pending load-more can show the no-network text,
     * through the activity, which unregisters it when it is destroyed. Not exported: the broadcast
     * comes from this app.
     */
    public SmartAdapterView(Context context) {
        super(context);
        adapter = new SmartListAdapter(context);
        getActivity().registerReceiver("com.framework.broadcast.error", receiver);
    }

    @Override
    protected void attachView(AdapterView mCurrentItemView) {
        super.attachView(mCurrentItemView);
        if (mCurrentItemView instanceof ListView) {
            ListView lv = (ListView) mCurrentItemView;
            // Keeps focusable widgets inside rows from taking focus away from the list items.
            lv.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // 标签中配置的布局作为ListView的头部
            if (lv.getTag() == null || TextUtils.isEmpty(lv.getTag().toString()))
                ;
            else {
                // The tag must have at least three "/" segments; for example
                // "res/layout/header.xml" gives idName "layout" and layoutName "header".
                String tagVal = lv.getTag().toString();
                String idName = tagVal.split("/")[1];
                String layoutName = tagVal.split("/")[2].split("\\.")[0];
                int resId = 0;
                try {
                    // If the lookup fails, resId stays 0 and the exception is only printed.
                    resId = SmartUtils.getResIdByFieldNameInR(context, idName, layoutName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                View view = SmartUtils.inflateLayout(resId, context);
                if (view != null) {
                    // The header gets its own SmartView with the first lifecycle listener, if
                    // there is one, and is stored under its layout id like the other child views.
                    SmartView<?> sv = SmartUtils.getSmartView(context, view, // rootView
                            null != mLifeListener && mLifeListener.size() > 0 ? mLifeListener.get(0) : null);
                    mChildSmartView.put(resId, sv);
                    // 返回根布局,直接添加进入父容器ListView
                    lv.addHeaderView((View) mChildSmartView.get(resId).getContentView());
                }
            }
        }
        // The header is added before setAdapter, which older ListView versions require.
        mContentView.setAdapter(adapter);
    }

    /**
     * 开启加载更多
     */
    public void openLoadMore() {

        // The footer TextView, 100 pixels high, is created only once; later calls reuse it.
        if (mContentView instanceof ListView && loadMoreView == null) {
            ListView listView = (ListView) mContentView;
            loadMoreView = new TextView(context);
            loadMoreView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.WRAP_CONTENT, 100));
            listView.addFooterView(loadMoreView);
        }
        // onScrollStateChanged runs only after this registration, so load-more is inactive until
        // openLoadMore is called.
        loadMoreView.setVisibility(View.VISIBLE);
        ((ListView) mContentView).setOnScrollListener(this);
    }

    public void closeLoadMore() {
        ((ListView) mContentView).removeFooterView(loadMoreView);
        ((ListView) mContentView).setOnScrollListener(null);
    }

    /**
     * 松开加载更多
     */
    public static final int LOADMORE_STATE_PULLTOLOAD = 0;
    /**
     * 正在加载更多
     */
    public static final int LOADMORE_STATE_LOADING = 1;
    /**
     * 加载完毕
     */
    public static final int LOADMORE_STATE_LOADED = 2;
    /**
     * 数据已经全部加载
     */
    public static final int LOADMORE_STATE_NOMOREDATA = 3;
    /**
     * 加载请求遇见问题
     */
    public static final int LOADMORE_STATE_NO_NET = 4;

    // 松开加载更多
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // LOADING and NOMOREDATA block a new load, while LOADED, PULLTOLOAD and NO_NET allow
        // another attempt.
        if (loadMoreState == LOADMORE_STATE_LOADING || loadMoreState == LOADMORE_STATE_NOMOREDATA) {
            // 正在加载 or 没有更多数据
            return;
        }
        // For a ListView, the count includes header and footer views: with 20 rows plus the footer
        // the count is 21, so the load starts only when position 20, the footer, is visible.
        int lastIndex = mContentView.getLastVisiblePosition();
        int adapterLastItemCount = mContentView.getCount() - 1;
        if (lastIndex == adapterLastItemCount) {// 当最后一个可见位置为
            // 适配器中最后一个位置
            switch (scrollState) {
                // ---只在停止滚动时候走一次
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // 手指松开进行加载
                    if (null == mLastReqInfo)
                        break;
                    // 设置加载更多状态为 【正在加载】
                    setLoadMoreState(LOADMORE_STATE_LOADING);
                    // -------执行加载
                    // 访问服务器的request对象只能是克隆所得对象,避免对lastReqInfo中的数据修改
                    RequectInfo reqOther = null;
                    try {
                        // Needs a previous response; while mLastReqInfo is null no request is
                        // sent.
                        reqOther = (RequectInfo) mLastReqInfo.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    // reqOther中的页码需要加一
                    String[] paramValues = reqOther.getParamValues();
                    // The page must be the last parameter; an empty parameter list or a
                    // non-integer last entry throws a RuntimeException.
                    if (null == paramValues || paramValues.length == 0) {
                        throw new RuntimeException("使用loadMore时,参数列表的参数个数必须大于等于1,并且务必将页码放在参数列表的最后一位!");
                    }
                    String pageStr = paramValues[paramValues.length - 1];
                    int pageNumber;
                    try {
                        pageNumber = Integer.parseInt(pageStr);
                    } catch (NumberFormatException e) {
                        throw new RuntimeException("使用loadMore时,页码务必放在参数列表的最后一位!");
                    }
                    // Parameters {"cat","2"} become {"cat","3"} in the clone, while mLastReqInfo
                    // keeps "2".
                    paramValues[paramValues.length - 1] = String.valueOf(pageNumber + 1);

                    // Because the page differs, paramsEquals will be false when this response
                    // reaches dispatchContent, so its items are appended.
                    reqOther.getSendReqSv().$(reqOther);

                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // 手指拖动时提示松开加载
                    setLoadMoreState(LOADMORE_STATE_PULLTOLOAD);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    private void setLoadMoreState(int state) {
        loadMoreState = state;
        if (null == loadMoreView)
            return;
        // The state is used as an index, so only values 0 to 4 are valid.
        String[] strs = new String[]{"松开加载更多", "正在加载下一页数据...", "加载完毕!", "没有更多数据啦!", "没有网络了"};
        loadMoreView.setText(strs[state]);
    }

    // 取参数列表最后一位的页码,没有时返回Integer.MIN_VALUE
    private static int getPageNumber(final RequectInfo info) {
        String[] paramValues = info.getParamValues();
        if (null == paramValues || paramValues.length == 0)
            return Integer.MIN_VALUE;
        String pageStr = paramValues[paramValues.length - 1];
        int pageNumber = 0;
        try {
            pageNumber = Integer.parseInt(pageStr);
        } catch (NumberFormatException e) {
            pageNumber = Integer.MIN_VALUE;
        }
        return pageNumber;
    }

    @Override
    protected void handlerRefreshRequest(RequectInfo info) {
        // When refresh is disabled, the base class is not given a refresh request.
        if (!refreshEnabled)
            return;
        // 下拉刷新时使用最后一个请求对象,但是页码此刻加入为首页,加载首页视图数据
        RequectInfo refreshReq = null;
        try {
            // The clone keeps mLastReqInfo's page unchanged; if the last parameter is not an
            // integer, the copy is passed on without any change.
            refreshReq = (RequectInfo) info.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        int pageNumber = getPageNumber(refreshReq);
        if (pageNumber > Integer.MIN_VALUE) {
            String[] paramValues = refreshReq.getParamValues();
            // For example, {"cat","3"} becomes {"cat","1"}.
            paramValues[paramValues.length - 1] = "1";
        }
        super.handlerRefreshRequest(refreshReq);
    }

    @Override
    protected void dispatchContent(RequectInfo info, Object t) {
        // A null response is ignored, leaving mLastReqInfo and the list as they were.
        if (null == t)
            return;
        boolean isRefresh = false;
        // Only the same anchor name, data class and parameters count as a refresh; attachData then
        // removes the previous batch, so reloading the same page replaces its rows instead of
        // duplicating them.
        if (info.equals(mLastReqInfo) && info.paramsEquals(mLastReqInfo)) {// 相同请求,刷新
            isRefresh = true;
        }
        // Recorded before attaching, so later load-more and refresh build on this request.
        mLastReqInfo = info;

        int pageNumber = getPageNumber(info);
        // Page "1", which refresh always sends, starts the list over; pages 2 and up append, and
        // when there is no numeric page nothing is cleared.
        if (pageNumber == 0 || pageNumber == 1) {// 开始新一轮的刷新,清空之前的数据
            adapter.data.clear();
        }
        Class<?> dataClass = t.getClass();
        // Only a response whose class is exactly ArrayList takes this branch; any other type is
        // searched for an annotated field.
        if (dataClass.equals(ArrayList.class)) {
            ArrayList list = (ArrayList) t;
            if (list.size() > 0) {
                // The first element's class annotation overrides itemLayoutId; an empty list keeps
                // the previous id.
                int mappingLayoutAnnotation = SmartUtils.getMappingLayoutAnnotation(list.get(0).getClass());
                if (0 != mappingLayoutAnnotation)
                    itemLayoutId = mappingLayoutAnnotation;
            }

            if (0 != itemLayoutId)
                ;
            else {
                throw new RuntimeException("没有发现id=" + SmartUtils.getFieldNameByValueInR(context, mContentView.getId()) + "配置的MapiingLayout注解!");
            }

            // adapter附加数据
            adapter.attachData(info, itemLayoutId, (List<Object>) t, isRefresh);
            // 父类SmartView下拉刷新视图
            handlerRefreshRequest(info);
        } else {// 解析javabean中的注解
            // 先找到MappingViewAnnotation注解的字段
            Field dataField = SmartUtils.searchMappingViewAnnotationField(dataClass);

            if (null == dataField) {
                return;
            }
            try {
                // mData now points at the bean's list instead of the adapter's list.
                mData = dataField.get(t);
                itemLayoutId = SmartUtils.getMappingLayoutAnnotation(dataField);
                if (0 != itemLayoutId)
                    ;
                else {
                    throw new RuntimeException("请给" + dataField.getName() + "字段配置MapiingLayout注解!");
                }
                // adapter附加数据
                adapter.attachData(info, itemLayoutId, (List<Object>) mData, isRefresh);
            } catch (Exception e) {
                // Exceptions here, including the missing-annotation RuntimeException, are only
                // printed, so the refresh handler and the callback still run.
                e.printStackTrace();
            }
            // 父类SmartView下拉刷新视图
            handlerRefreshRequest(info);
        }
        // Fires after every response that reaches this point, in both branches.
        callLiftCircle(SmartLifeCircle.LIFE_CRICLE_VIEW_CREATED);
    }

    /**
     * SmartGroupView calls this from the field annotation before dispatching; an annotation on the
     * element class still overrides it in dispatchContent.
     */
    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    /**
     * Only a LOADING state reacts to the broadcast; every other state is left as it is.
     */
    private BaseActivity.OnBroadCastResultCallBack receiver = new BaseActivity.OnBroadCastResultCallBack() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loadMoreState == LOADMORE_STATE_LOADING) {
                setLoadMoreState(LOADMORE_STATE_NO_NET);
            }
        }
    };

    /**
     * Holds the rows collected across pages; getView binds each row's item through that row's
     * SmartView.
     */
    public class SmartListAdapter extends BaseAdapter {

        private List<Object> data = new ArrayList<Object>();
        private Context context;

        // 附加数据后,依然保持数据相关信息
        private RequectInfo requestInfo;
        private int itemLayoutId;
        /**
         * The last batch attached, kept so that a refresh can remove it.
         */
        private List<Object> attachedData;

        @SuppressWarnings("unchecked")
        public SmartListAdapter(Context context) {
            this.context = context;
            // The outer mData points at this list until the bean branch replaces it.
            mData = data; // 直接绑定ListView适配器数据
        }

        /**
         * 附加数据
         *
         * @param attachedData
         * @param itemLayoutId 每个条目使用的布局
         * @param isRefresh
         */
        public void attachData(RequectInfo requestInfo, int itemLayoutId, List<Object> attachedData, boolean isRefresh) {
            this.requestInfo = requestInfo;
            this.itemLayoutId = itemLayoutId;
            // 刷新操作
            if (isRefresh) {
                // removeAll drops every element equal to any element of the last batch, including
                // equal items from earlier pages.
                data.removeAll(this.attachedData);
            }
            data.addAll(attachedData);
            this.attachedData = attachedData;
            notifyDataSetChanged();

            // An empty batch sets NOMOREDATA, which stops further load-more; a non-empty batch
            // sets LOADED.
            if (attachedData.size() > 0)
                ;
            else {
                setLoadMoreState(LOADMORE_STATE_NOMOREDATA);
                return;
            }
            // 设置加载更多为加载完毕状态
            setLoadMoreState(LOADMORE_STATE_LOADED);
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            SmartView sv = null;
            // 每个条目对应一个SmartView,而不是子类AdapterView!!!
            // 因为每个条目结构和功能相同!
            if (null == convertView) {
                convertView = SmartUtils.inflateLayout(itemLayoutId, context);
                // 获取SmartView
                sv = SmartUtils.getSmartView(context, convertView, // rootView
                        null != mLifeListener && mLifeListener.size() > 0 ? mLifeListener.get(0) : null);
            } else {
                sv = (SmartView) convertView.getTag();
            }

            // The row's SmartView can return this position through getIndex.
            sv.setIndex(position); // index
            // 返回根布局Item
            convertView = (View) sv.getContentView();
            convertView.setTag(sv);
            // These outer fields always reflect the row bound most recently.
            mCurrentItemView = convertView;
            mItemData = data.get(position);
            // sv分发属性到控件上
            sv.dispatchContent(requestInfo, data.get(position));
            return convertView;
        }
    }
}
