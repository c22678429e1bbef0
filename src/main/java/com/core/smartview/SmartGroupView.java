/*
 * Wraps a ViewGroup. dispatchContent stores the bean, injects its values into this view's widgets
 * and fires DATA_ATTACHED. Then, for each child SmartView, it finds the bean field mapped to that
 * child's key and dispatches the field's value to it, first giving adapter and pager children that
 * field's layout annotation as their row layout.
 */
package com.core.smartview;

import android.content.Context;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * ViewGroup类型View的包装
 *
 *         //子类不应接受任何请求绑定到父视图上: 已经重写了canMappingBeanClassToContentView
 */
public class SmartGroupView extends SmartView<ViewGroup> {

    public SmartGroupView(Context context) {
        super(context);
    }

    @Override
    protected boolean canMappingBeanClassToContentView(Class<?> beanClass) {
        // A bean class is accepted only when its mapping-layout annotation equals this view's
        // layout id.
        return SmartUtils.getMappingLayoutAnnotation(beanClass) == mLayoutId;
    }

    @Override
    protected void attachView(ViewGroup mCurrentItemView) {
        // Stored before super.attachView, so the field is already set while the base class
        // attaches the view.
        this.mCurrentItemView = mCurrentItemView;
        super.attachView(mCurrentItemView);
    }

    @Override
    protected void dispatchContent(RequectInfo info, Object t) {
        if (null == t)
            return;
        mData = t;
        mItemData = t;
        InjectValues();
        callLiftCircle(SmartLifeCircle.LIFE_CRICLE_DATA_ATTACHED);

        // 子类解析i注解
        Set<Integer> keySet = mChildSmartView.keySet();
        // Keys with no mapped field are skipped; if reading the field fails, data stays null, and
        // the shown dispatchContent versions ignore a null value.
        for (Integer key : keySet) {
            //在数据中找到和子标签同key的数据字段
            Field mappingViewAnnotationField = SmartUtils.getMappingViewField(key, t);
            if (null == mappingViewAnnotationField) {
                continue;
            }
            int itemLayoutId = SmartUtils.getMappingLayoutAnnotation(mappingViewAnnotationField);
            Object data = null;
            try {
                data = mappingViewAnnotationField.get(this.mData);
                System.out.println();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //特殊处理下,如果子控件为AdapterView类型的或ViewPager,那么需要装饰的标签为itemLayout!
            if (mChildSmartView.get(key) instanceof SmartAdapterView) {
                ((SmartAdapterView) mChildSmartView.get(key)).setItemLayoutId(itemLayoutId);
            } else if (mChildSmartView.get(key) instanceof SmartPagerView) {
                ((SmartPagerView) mChildSmartView.get(key)).setItemLayoutId(itemLayoutId);
            }

            mChildSmartView.get(key).dispatchContent(info, data);
        }

    }

}
