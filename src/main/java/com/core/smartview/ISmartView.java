/*
 * Defines the contract for wrappers around an Android view: get the wrapped content view and its
 * layout id, look up child wrappers and widgets by id, switch pull-to-refresh, read values by
 * anchor key, and start requests with $. SmartLifeCircle and SmartOnClickListener are callback
 * interfaces that implementations notify. RequectInfo describes one request: its anchor name,
 * parameter strings, expected result class and the SmartView that sent it. SmartAdapterView clones
 * a RequectInfo to build page and refresh requests without changing the one it keeps.
 */
package com.core.smartview;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

/**
 * T is the type of the wrapped content view, for example AdapterView or ViewGroup in the shown
 * subclasses; extending View.OnClickListener lets the wrapper itself be set as a click listener on
 * widgets.
 */
public interface ISmartView<T> extends View.OnClickListener {
    /**
     * Takes zero or more view ids through varargs; the listener receives only the clicked id, not
     * the View.
     */
    void setClick(SmartOnClickListener listener, int... viewId);

    /**
     * 添加生命周期监听器
     */
    void addLifeCricleListener(SmartLifeCircle lifeListener);

    /*获取ContentView*/
    public T getContentView();

    /*获取ContentView布局Id*/
    public int getContentLayoutId();

    /*根据子视图的id获取SmartView*/
    <T> T getSmartView(int viewId, Class<T> clazz);

    /*根据子视图Id获取View*/
    public <T> T getWidget(int viewId, Class<T> clazz);


    //下拉刷新
    void closePullToRefresh();

    void openPullToRefresh();

    SwipeRefreshLayout getSwipeRefreshLayout();

    /**
     * 获取视图
     *
     * @param id 视图id
     * @return 视图对象
     */
    public ListView getWidgetListView(int id);

    public TextView getWidgetTextView(int id);

    public ImageView getWidgetImageView(int id);

    public GridView getWidgetGridView(int id);

    public ViewPager getWidgetViewPager(int id);


    /*根据启动锚点获取int数据*/
    public int getFieldIntegerValue(String key);

    /*根据启动锚点获取float数据*/
    public float getFieldFloatValue(String key);

    /*根据启动锚点获取boolean数据*/
    public boolean getFieldBooleanValue(String key);

    /*根据启动锚点获取String数据*/
    public String getFieldStringValue(String key);

    /*根据启动锚点获取list数据*/
    public List<?> getFieldArrayValue(String key);

    public <T> T getFieldValue(String key, Class<T> clazz);

    /**
     * SmartFragment forwards its own $ calls here; the anchor name, parameter strings and result
     * class together describe the request, as RequectInfo records them.
     */
    public void $(String anchorName, String[] params, Class<?> classType);

    /**
     * SmartAdapterView's row adapter sets this to the row position before it binds each row.
     */
    int getIndex();

    public static interface SmartLifeCircle {
        /**
         * SmartAdapterView passes this value to callLiftCircle after it dispatches a list
         * response.
         */
        public static final int LIFE_CRICLE_VIEW_CREATED = 0;

        /**
         * SmartGroupView passes this value to callLiftCircle after it injects a bean's values into
         * its views.
         */
        public static final int LIFE_CRICLE_DATA_ATTACHED = 1;


        public void onViewCreated(ISmartView<? extends View> smartView);

        public void onDataAttached(ISmartView<? extends View> smartView);
    }

    public static interface SmartOnClickListener {
        public void onClick(int viewId);
    }

    //启动锚点,参数列表,请求返回的数据类型
    static class RequectInfo implements Cloneable {
        /**
         * The anchor name the request was started with.
         */
        private String fieldName;
        /**
         * For paged lists, SmartAdapterView requires the last entry to be an integer page number.
         */
        private String[] paramValues;
        private Class<?> dataClass;

        /**
         * Load-more sends the cloned request back through this sender, so the response reaches the
         * same wrapper.
         */
        private SmartView<?> sendReqSv;

        public RequectInfo(String fieldName, String[] paramValues, Class<?> dataClass) {
            super();
            this.fieldName = fieldName;
            this.paramValues = paramValues;
            this.dataClass = dataClass;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String[] getParamValues() {
            return paramValues;
        }

        public Class<?> getDataClass() {
            return dataClass;
        }

        public SmartView<?> getSendReqSv() {
            return sendReqSv;
        }

        public void setSendReqSv(SmartView<?> sendReqSv) {
            this.sendReqSv = sendReqSv;
        }

        @Override
        public String toString() {
            return "RequectInfo [fieldName=" + fieldName + ", paramValues=" + Arrays.toString(paramValues) + ", dataClass=" + dataClass + ", sendReqSv=" + sendReqSv + "]";
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Combines dataClass, the array's identity hash and fieldName; equals, by contrast,
            // looks only at dataClass and fieldName.
            result = prime * result + ((dataClass == null) ? 0 : dataClass.hashCode());
            result = prime * result + ((paramValues == null) ? 0 : paramValues.hashCode());
            result = prime * result + ((fieldName == null) ? 0 : fieldName.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            RequectInfo other = (RequectInfo) obj;
            // Equality ignores parameters and sender; SmartAdapterView needs both equals and
            // paramsEquals to be true before it treats a response as a refresh of the same
            // request.
            if (dataClass == null) {
                if (other.dataClass != null)
                    return false;
            } else if (!dataClass.equals(other.dataClass))
                return false;
            if (fieldName == null) {
                if (other.fieldName != null)
                    return false;
            } else if (!fieldName.equals(other.fieldName))
                return false;
            return true;
        }

        public boolean paramsEquals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            RequectInfo other = (RequectInfo) obj;

            // Arrays.equals compares element by element, so {"a","2"} equals a separate {"a","2"},
            // and two null arrays are equal.
            if (!Arrays.equals(paramValues, other.paramValues))
                return false;
            return true;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // The parameter array is copied, so changing the page in the copy leaves this object's
            // array untouched; the sender reference is shared, not copied.
            RequectInfo clone = new RequectInfo(this.fieldName, this.paramValues.clone(), this.dataClass);
            clone.setSendReqSv((SmartView<?>) this.sendReqSv);
            return clone;
        }
    }


}
