/*
 * Binds a data object, fetched through the host activity's data accesser, onto a view tree, and
 * routes each data request to the SmartView whose content view matches the request's bean class.
 * attachView stores the content view, fires the view-created callback, and may wrap the view in a
 * SwipeRefreshLayout. It also builds one child SmartView for each adapter view found beneath it,
 * keyed by view id. Calls to $ go through dispatchRequest, which either issues the request here or
 * hands it to the children in turn. Returned data flows through dispatchContent into InjectValues,
 * which reads bean values through reflected getters and writes them to TextViews and ImageViews.
 */
package com.core.smartview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.core.activity.BaseActivity;
import com.core.annotation.MappingView;
import com.core.engine.BaseEngine;
import com.core.utils.ImageUtils;
import com.core.utils.MyLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SmartView<T> implements ISmartView<T> {

	protected Context context;
	protected View mCurrentItemView; // 当前正在操作的item
	protected Object mItemData; // 当前正在操作的数据
	protected Object mData;
	protected T mContentView; // 这个SmartView管理的主视图
	protected int mLayoutId;
	/**
	 * Created lazily inside attachView, and only when refreshEnabled is already true at attach
	 * time; otherwise it stays null and the open/close/refresh methods only touch the flag or
	 * return.
	 */
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Position reported by getIndex; stays 0 unless setIndex is called.
	 */
	protected int mInAdapterIndex = 0;
	/**
	 * Keyed by child view id in insertion order, so dispatchRequest tries children in the order
	 * attachView found them; a repeated id replaces the earlier child.
	 */
	protected Map<Integer, SmartView<?>> mChildSmartView = new LinkedHashMap<Integer, SmartView<?>>();
	protected SmartOnClickListener mListener;
	protected boolean refreshEnabled = false;
	protected List<SmartLifeCircle> mLifeListener;

	public SmartView(Context context) {
		this.context = context;
		// getActivity casts context unchecked for the handler, data accesser and settings, so the
		// type is enforced here once.
		if (!(context instanceof BaseActivity)) {
			throw new RuntimeException("使用SmartView务必使其附加到" + BaseActivity.class.getName() + "中!");
		}
	}

	protected BaseActivity getActivity() {
		return (BaseActivity) context;
	}

	@SuppressWarnings("unchecked")
	protected void callLiftCircle(int object) {
		if (null == mLifeListener || mLifeListener.size() == 0) {
			return;
		}
		switch (object) {
		case 0:
			for (SmartLifeCircle circle : mLifeListener) {
				circle.onViewCreated((ISmartView<? extends View>) this);
			}
			break;
		case 1:
			for (SmartLifeCircle circle : mLifeListener) {
				circle.onDataAttached((ISmartView<? extends View>) this);
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings({ "unchecked" })
	protected void attachView(T contentView) {
		this.mContentView = contentView;
		// Listeners are told before the refresh wrap and before child SmartViews exist, so
		// mChildSmartView is still empty during onViewCreated.
		callLiftCircle(0);
		if (refreshEnabled) {
			// The wrap runs later on the activity handler; by then the content view must have a
			// parent that is a ViewGroup, or the cast and getParent use below fail.
			getActivity().getHandler().post(new Runnable() {

				@Override
				public void run() {
					if (swipeRefreshLayout == null) {
						View v = (View) mContentView;
						swipeRefreshLayout = new SwipeRefreshLayout(context);
						ViewGroup.LayoutParams params = v.getLayoutParams();
						swipeRefreshLayout.setLayoutParams(params);
						ViewGroup parent = (ViewGroup) v.getParent();
						int index = 0;
						// Finds the content view's slot so the refresh layout takes the same
						// position among its siblings.
						for (int i = 0; i < parent.getChildCount(); i++) {
							View va = parent.getChildAt(i);
							if (va == v) {
								index = i;
								break;
							}
						}
						// The view is detached first because a view can have only one parent;
						// swipeRefreshLayout.addView(v) would fail while v is still in parent.
						parent.removeView(v);
						parent.addView(swipeRefreshLayout, index);
						swipeRefreshLayout.addView(v);
						swipeRefreshLayout.setColorSchemeColors(Color.GREEN, Color.GREEN, Color.GREEN, Color.GREEN);
					}
				}
			});
		}

		// Every adapter view under the content view gets its own child SmartView, recorded against
		// this layout id; only the first lifecycle listener is handed down to the children.
		List<View> allChildView = SmartUtils.getAllAdapterViewInMap(SmartUtils.getAllChildViewMap((View) mContentView));
		for (View child : allChildView) {
			SmartUtils.viewLayoutMap.put(child, mLayoutId);
			SmartView<?> smartView = SmartUtils.getSmartView(context, child,
					(mLifeListener != null && mLifeListener.size() > 0) ? mLifeListener.get(0) : null);
			mChildSmartView.put(child.getId(), smartView);
		}
	}

	protected void dispatchContent(RequectInfo reqInfo, Object data) {
		// For this base class the whole content view is the item view, so widget lookups and
		// binding search the full tree.
		mCurrentItemView = (View) mContentView;
		mItemData = data;
		InjectValues();
	}

	@Override
	public int getIndex() {
		return mInAdapterIndex;
	}

	public void setIndex(int index) {
		this.mInAdapterIndex = index;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getSmartView(int resId, Class<T> clazz) {
		SmartView<?> smartView = mChildSmartView.get(resId);
		if (smartView == null)
			throw new RuntimeException("没有找到id=" + SmartUtils.getFieldNameByValueInR(context, resId) + "的SmartView!请检查id是否正确!");
		if (smartView.getClass() != clazz) {
			throw new RuntimeException("id=" + SmartUtils.getFieldNameByValueInR(context, resId) + "的SmartView类型是:"
					+ smartView.getClass().getName() + ",与传递的参数类型是:" + clazz.getName() + "不一致!请检查clazz参数!");
		}
		return (T) smartView;
	}

	@Override
	public void onClick(View view) {
		if (mListener != null) {
			mListener.onClick(view.getId());
		}
	}

	@Override
	public void setClick(SmartOnClickListener listener, int... resid) {
		// The listener is stored even with no ids; ids are searched in mCurrentItemView, which in
		// this class only dispatchContent sets, so this needs data to have arrived first.
		this.mListener = listener;
		if (resid == null || resid.length == 0)
			return;
		for (int id : resid) {
			View view = mCurrentItemView.findViewById(id);
			if (view == null) {
				throw new RuntimeException("没有找到" + SmartUtils.getFieldNameByValueInR(context, id) + "的视图,请检查setClick(int... resid)方法参数!");
			}
			view.setOnClickListener(this);
		}
	}

	@Override
	public void $(String valueStr, String[] argsStr, Class<?> clazz) {
		RequectInfo reqInfo = new RequectInfo(valueStr, argsStr, clazz);
		dispatchRequest(reqInfo);
	}

	public void $(RequectInfo reqInfo) {
		dispatchRequest(reqInfo);
	}

	/**
	 * A reload request reissues the same RequectInfo. Loading uses getLoadingView, which is null
	 * here unless overridden. String results are dropped; any other result records this SmartView
	 * as sender and is bound through dispatchContent.
	 */
	protected void doRequest(final RequectInfo b) {
		getActivity().getDataAccesser().access(b.getFieldName(), b.getParamValues(), b.getDataClass(),
				new BaseEngine.DataCallBack() {

					@Override
					public void onReloadData() {
						super.onReloadData();
						SmartView.this.doRequest(b);
					}

					@Override
					public void onLoadingData() {
						bindLoadViews(SmartView.this.getLoadingView(b.getDataClass()));
					}

					@Override
					public void onNewDataComming(Object data) {
						if (data.getClass() == String.class) {
							return;
						}
						// The sender stored here is what handlerRefreshRequest resends from when
						// the user pulls to refresh.
						b.setSendReqSv(SmartView.this);
						SmartView.this.dispatchContent(b, data);
					}

					@Override
					public void onNoNetWork() {
						super.onNoNetWork();
					}

					@Override
					public void onConnectionTimeOut() {
						super.onConnectionTimeOut();
					}

					@Override
					public void onServerError() {
						super.onServerError();
					}

				});
	}

	protected boolean canMappingBeanClassToContentView(Class<?> clazz) {
		// Matches when the id in the bean class's MappingView annotation equals the content view's
		// own id.
		return SmartUtils.getMappingViewAnnotation(clazz) == ((View) mContentView).getId();
	}

	/**
	 * String-class requests are never routed; the first SmartView that receives one sends it.
	 * Otherwise routing is depth-first: this view, then each child subtree in map order. It
	 * returns false when no SmartView in the subtree matches, and then nothing is sent.
	 */
	protected boolean dispatchRequest(final RequectInfo b) {
		if (b.getDataClass() == String.class) { // 不需要数据映射绑定 直接返回
			doRequest(b);
			return true;
		}
		// 当前顶级view映射到的MappingView的id 与 传递请求进来的目标view的id相同 请求操作由该SmartView来进行
		if (canMappingBeanClassToContentView(b.getDataClass())) {
			doRequest(b);
			return true;
		} else {
			for (SmartView<?> sv : mChildSmartView.values()) {
				boolean dispatch = sv.dispatchRequest(b);
				if (dispatch) {
					return true;
				} else {
					continue;
				}
			}
		}
		return false;
	}

	// 停止刷新动画，下拉刷新时由发起请求的SmartView重新发送该请求
	protected void handlerRefreshRequest(final RequectInfo b) {
		if (swipeRefreshLayout == null)
			return;
		// Each call stops the spinner and replaces the listener, so a later pull resends the
		// latest request through its sender's $, which re-enters dispatchRequest.
		swipeRefreshLayout.setRefreshing(false);
		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				b.getSendReqSv().$(b);
			}
		});
	}

	@Override
	public T getContentView() {
		return mContentView;
	}

	@Override
	public int getContentLayoutId() {
		return mLayoutId;
	}

	@Override
	public void openPullToRefresh() {
		// Calling this before attachView is what causes the refresh wrap to be created.
		this.refreshEnabled = true;
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setEnabled(true);
		}
	}

	@Override
	public void closePullToRefresh() {
		this.refreshEnabled = false;
		if (swipeRefreshLayout != null) {
			swipeRefreshLayout.setEnabled(false);
		}
	}

	@Override
	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return this.swipeRefreshLayout;
	}
	

	@Override
	public TextView getWidgetTextView(int resId) {
		return getWidget(resId, TextView.class);
	}

	@Override
	public ImageView getWidgetImageView(int resId) {
		return getWidget(resId, ImageView.class);
	}

	@Override
	public ListView getWidgetListView(int resId) {
		return getWidget(resId, ListView.class);
	}

	@Override
	public GridView getWidgetGridView(int resId) {
		return getWidget(resId, GridView.class);
	}

	@Override
	public ViewPager getWidgetViewPager(int resId) {
		return getWidget(resId, ViewPager.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <C> C getWidget(int resId, Class<C> clazz) {
		// Unchecked cast: a wrong clazz surfaces as ClassCastException at the caller's assignment,
		// and a missing id returns null.
		return (C) mCurrentItemView.findViewById(resId);
	}

	@Override
	public String getFieldStringValue(String fieldName) {
		return getFieldValue(fieldName, String.class);
	}

	@Override
	public int getFieldIntegerValue(String fieldName) {
		return getFieldValue(fieldName, int.class);
	}

	@Override
	public float getFieldFloatValue(String fieldName) {
		return getFieldValue(fieldName, float.class);
	}

	@Override
	public boolean getFieldBooleanValue(String fieldName) {
		return getFieldValue(fieldName, boolean.class);
	}

	@Override
	public List<?> getFieldArrayValue(String fieldName) {
		return getFieldValue(fieldName, List.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getFieldValue(String fieldName, Class<T> clazz) {
		// 字段名为空时返回整个数据对象
		if (TextUtils.isEmpty(fieldName)) {
			return (T) mItemData;
		}
		// A dotted path walks getters in order. For example, "user.home_city" calls getUser() on
		// the item, then getHomeCity() on that result.
		String[] fieldsArray = fieldName.split("\\.");
		if (fieldsArray.length == 1) {
			return (T) invokeGetter(mItemData, fieldName);
		}
		Object obj = mItemData;
		for (String key : fieldsArray) {
			obj = invokeGetter(obj, key);
		}
		return (T) obj;
	}

	/**
	 * Converts an underscore key to camel case and prefixes get. For example, "home_city" becomes
	 * "homeCity" and then "getHomeCity". Only public no-argument methods are found. A missing
	 * method throws, while any other invocation failure leaves the result null.
	 */
	private static Object invokeGetter(Object obj, String key) {
		StringBuffer buffer = new StringBuffer(key);
		// The length is re-read each pass because each replace shortens the buffer by one
		// character.
		for (int i = 0; i < buffer.toString().length(); i++) {
			if (buffer.charAt(i) == '_') {
				buffer = buffer.replace(i, i + 2, String.valueOf(buffer.charAt(i + 1)).toUpperCase());
			}
		}
		String getter = buffer.toString();
		getter = "get" + String.valueOf(getter.charAt(0)).toUpperCase() + getter.substring(1);
		Object result = null;
		try {
			result = obj.getClass().getMethod(getter).invoke(obj);
		} catch (Exception e) {
			if (e instanceof NoSuchMethodException) {
				throw new RuntimeException("没有在" + obj.getClass().getName() + "的实例中找到" + key + "!");
			}
		}
		return result;
	}

	protected void InjectValues() {
		// When the item itself is a known leaf type, it is bound whole: to the first non-ViewGroup
		// descendant if there is one, else to the item view itself.
		if (SmartUtils.getClassIndex(mItemData.getClass()) != -1) {
			if (mCurrentItemView instanceof ViewGroup) {
				ArrayList<View> allChildView = SmartUtils.getAllChildView(mCurrentItemView);
				if (allChildView.size() > 0) {
					for (View v : allChildView) {
						if (!(v instanceof ViewGroup)) {
							bindValue(v, mItemData);
							return;
						}
					}
					bindValue(mCurrentItemView, mItemData);
				} else {
					bindValue(mCurrentItemView, mItemData);
				}
			} else {
				bindValue(mCurrentItemView, mItemData);
			}
			return;
		}
		// Otherwise every MappingView-annotated leaf field, including those in nested field types,
		// is bound to the view whose id the annotation names; views not found are logged and
		// skipped.
		Map<Field, String> allFields = collectMappingFields(mItemData.getClass());
		Iterator<Entry<Field, String>> it = allFields.entrySet().iterator();
		while (it.hasNext()) {
			Entry<Field, String> en = it.next();
			Field field = en.getKey();
			String className = en.getValue();
			MappingView annontation = field.getAnnotation(MappingView.class);
			int resid = annontation.value();
			View view = mCurrentItemView.findViewById(resid);
			if (view == null) {
				MyLog.outInnerLogDetail(getClass().getName() + ":InjectValues()没有找到"
						+ SmartUtils.getFieldNameByValueInR(context, resid) + "的视图,配置的映射字段(" + className + "." + field.getName() + ")");
				continue;
			}
			// The owning class name is reduced to a path relative to the item's class. For item
			// a.B with owner a.B$C, "$C" becomes ".C", then ".C.name" is trimmed to "C.name"; an
			// owner not nested in the item, such as x.C or a.A$C, gives its own simple name "C".
			// Each segment is then passed to invokeGetter as a key.
			String simpleName = className.replace(mItemData.getClass().getName(), "").replace('$', '.');
			if (!className.startsWith(mItemData.getClass().getName() + "$"))
				simpleName = className.substring(Math.max(className.lastIndexOf('.'), className.lastIndexOf('$')) + 1);
			String fullName = simpleName + "." + field.getName();
			if (fullName.startsWith(".")) {
				fullName = fullName.substring(1);
			}
			// Fields declared directly on the item class are read by their bare name.
			if (className.equals(mItemData.getClass().getName())) {
				fullName = field.getName();
			}
			bindValue(view, getFieldValue(fullName, Object.class).toString());
		}
	}

	/**
	 * Only TextView and ImageView are handled; other view types are left unchanged.
	 */
	private void bindValue(View v, Object value) {
		if (v instanceof TextView) {
			// Values starting with "R." are read as resource references of the form R.type.name.
			if (value.toString().trim().startsWith("R.")) {
				// For example, "R.string.title" gives type "string" and name "title", which
				// resolve to a resource id.
				String type = value.toString().split("\\.")[1];
				String fieldName = value.toString().split("\\.")[2];
				int resid = SmartUtils.getResIdByFieldNameInR(context, type, fieldName);
				((TextView) v).setText(resid);
			} else {
				((TextView) v).setText(value.toString());
			}
		} else if (v instanceof ImageView) {
			if (value.toString().trim().startsWith("R.")) {
				String type = value.toString().split("\\.")[1];
				String fieldName = value.toString().split("\\.")[2];
				int resid = SmartUtils.getResIdByFieldNameInR(context, type, fieldName);
				((ImageView) v).setImageResource(resid);
			} else {
				// Quotes and backslashes are stripped. Paths not starting with http are joined to
				// the base URL with exactly one slash, so base "B/" with "/a.png" or "a.png" both
				// give "B/a.png".
				String url = value.toString().replaceAll("\"", "").replaceAll("\\\\", "");
				if (!url.startsWith("http")) {
					String baseUrl = ((BaseActivity) context).getDataEngineSettings().getBaseUrl();
					if (baseUrl.endsWith("/")) {
						baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
					}
					String imgPath = "";
					if (url.startsWith("/")) {
						imgPath = baseUrl.concat(url);
					} else {
						imgPath = baseUrl.concat("/").concat(url);
					}
					url = imgPath;
				}
				ImageUtils.getInstance(context).setImage((ImageView) v, url);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Map<Field, String> collectMappingFields(Class<?> clazz) {
		Map<Field, String> fields = new LinkedHashMap<Field, String>();
		// Only fields declared on this class are read; inherited fields are not searched.
		Field[] declaredFields = clazz.getDeclaredFields();
		for (Field field : declaredFields) {
			field.setAccessible(true);
			Class<?> type = null;
			type = field.getType();
			// Known leaf types are kept only when they carry @MappingView. Every other field type
			// is searched recursively, except ArrayList and enum types, so list contents are never mapped. A type
			// that references itself recurses without end.
			if (SmartUtils.getClassIndex(type) != -1) {
				MappingView mappingView = field.getAnnotation(MappingView.class);
				if (mappingView != null) {
					// The declaring class name is stored so InjectValues can rebuild the getter
					// path from the item down to this field.
					fields.put(field, clazz.getName());
				}
			} else {
				if (!field.getType().equals(ArrayList.class) && !type.isEnum()) {
					fields.putAll(collectMappingFields(type));
				}
			}
		}
		return fields;
	}

	@Override
	public void addLifeCricleListener(SmartLifeCircle listener) {
		if (mLifeListener == null) {
			mLifeListener = new ArrayList<ISmartView.SmartLifeCircle>();
		}
		mLifeListener.add(listener);
	}

	/**
	 * Hook used by the loading callback in doRequest; this class supplies no loading view.
	 */
	protected View getLoadingView(Class<?> clazz) {
		return null;
	}

}
