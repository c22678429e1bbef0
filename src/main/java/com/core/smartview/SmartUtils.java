/*
 * Gives smart views their shared inflation and reflection helpers. inflateLayout records each
 * inflated root with its layout ID in viewLayoutMap, and getSmartView consumes that entry to build
 * a SmartPagerView, SmartAdapterView, SmartGroupView or plain SmartView around the view. Other
 * helpers read MappingLayout and MappingView annotations, flatten view trees into ID maps, and map
 * resource IDs to and from names through the app's generated R class by reflection.
 */
package com.core.smartview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.core.annotation.MappingLayout;
import com.core.annotation.MappingView;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SmartUtils 
 * @Description: 智能视图的辅助类
 */
public class SmartUtils {

	/**
	 * Static and shared by all callers; keys are view instances, each entry is added by
	 * inflateLayout and removed by getSmartView, so a view can be turned into a smart view once
	 * per inflation.
	 */
	protected static Map<View, Integer> viewLayoutMap;

	private static ArrayList<Class<?>> supportedTypes;
	
	static {
		// Primitive and boxed forms are listed separately, so int and Integer each have their own
		// index.
		supportedTypes = new ArrayList<Class<?>>();
		supportedTypes.add(String.class);
		supportedTypes.add(int.class);
		supportedTypes.add(Integer.class);
		supportedTypes.add(short.class);
		supportedTypes.add(Short.class);
		supportedTypes.add(long.class);
		supportedTypes.add(Long.class);
		supportedTypes.add(float.class);
		supportedTypes.add(Float.class);
		supportedTypes.add(double.class);
		supportedTypes.add(Double.class);
		supportedTypes.add(boolean.class);
		supportedTypes.add(Boolean.class);
		supportedTypes.add(char.class);
		supportedTypes.add(Character.class);
		supportedTypes.add(byte.class);
		supportedTypes.add(Byte.class);
		viewLayoutMap = new LinkedHashMap<View, Integer>();
	}
	
	protected static int getClassIndex(Class<?> dataType) {
		// Returns -1 for a type that is not in the list.
		return supportedTypes.indexOf(dataType);
	}
	
	protected static SmartView<?> getSmartView(Context context, View view, ISmartView.SmartLifeCircle lifeListener) {
		Integer layoutId = viewLayoutMap.get(view);
		// Views not produced by inflateLayout have no entry, and a view already converted has lost
		// its entry.
		if (layoutId == null) {
			throw new RuntimeException("使用SmartUtils.getSmartView必须先使用SmartUtils.inflateLayout实例化布局!");
		}else {
			viewLayoutMap.remove(view);
		}
		// ViewPager and AdapterView are both ViewGroups, so they must be tested before the general
		// ViewGroup case.
		if (view instanceof ViewPager) {//生成SmartPagerView
			SmartView<ViewPager> smartView = new SmartPagerView(context);
			smartView.mLayoutId = layoutId;
			if (lifeListener != null) {
				smartView.addLifeCricleListener(lifeListener);
			}
			ViewPager pagerView = (ViewPager) view;
			smartView.attachView(pagerView);
			return smartView;
		}else if (view instanceof AdapterView<?>) {//生成SmartAdapterView
			SmartView<AdapterView> smartView = new SmartAdapterView(context);
			smartView.mLayoutId = layoutId;
			if (lifeListener != null) {
				smartView.addLifeCricleListener(lifeListener);
			}
			AdapterView<?> adapterView = (AdapterView<?>) view;
			smartView.attachView(adapterView);
			return smartView;
		} else if (view instanceof ViewGroup) {//生成SmartGroupView
			SmartView<ViewGroup> smartView = new SmartGroupView(context);
			smartView.mLayoutId = layoutId;
			if (lifeListener != null) {
				smartView.addLifeCricleListener(lifeListener);
			}
			ViewGroup viewGroup = (ViewGroup) view;
			smartView.attachView(viewGroup);
			return smartView;
		} else {//生成SmartView
			SmartView<View> smartView = new SmartView<View>(context);
			smartView.mLayoutId = layoutId;
			if (lifeListener != null) {
				smartView.addLifeCricleListener(lifeListener);
			}
			smartView.attachView(view);
			return smartView;
		}
	}
	
	
	/**
	 * 实例化布局文件，但必须要求，为布局文件R.layout.xxx文件的跟布局配置一个ID
	 * @param layoutId 布局文件ID
	 * @return 实例化后的布局文件
	 */
	protected static View inflateLayout(int layoutId, Context context) {
		// With a null parent the layout root keeps whatever ID the layout file gives it; a root
		// without an ID reports -1 and is rejected below.
		View contentView = View.inflate(context, layoutId, null);
		int id = contentView.getId();
		if (id > 0) {
			viewLayoutMap.put(contentView, layoutId);
		}else {
			throw new RuntimeException("请为布局" + SmartUtils.getFieldNameByValueInR(context, layoutId) + "添加一个id属性!");
		}
		return contentView;
	}
	
	/**
	 * 作用：获取类上配置的MappingView注解值
	 */
	protected static int getMappingViewAnnotation(Class<?> dataType) {
		MappingView mappingView = dataType.getAnnotation(MappingView.class);
		if (mappingView != null) {
			return mappingView.value();
		}
		// 0 signals that the class has no MappingView annotation.
		return 0;
	}
	
	/**
	 * @param viewId 要查找的Field对象对应的ID值!
	 * @param object 类实例
	 * @return 与值对应的MappingView注解的Field.
	 */
	protected static Field getMappingViewField(int viewId,
			Object object) {
		// Only fields declared on the object's own class are scanned, not inherited ones; the
		// first whose MappingView value equals viewId is returned, or null.
		for (Field field : object.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			MappingView inspectView = field
					.getAnnotation(MappingView.class);
			if (inspectView != null && inspectView.value() == viewId) {
				return field;
			}
		}
		return null;
	}

	/**
	 * 作用：获取类上配置的MappingLayout注解值,也就是布局文件ID
	 * @return 布局文件ID值
	 */
	protected static int getMappingLayoutAnnotation(Class<?> DataObject) {
		MappingLayout inspectView = DataObject.getAnnotation(MappingLayout.class);
		if (inspectView != null) {
			return inspectView.value();
		}
		return 0;
	}
	/**
	 * The field's own MappingLayout wins; for an ArrayList field the element class is looked up
	 * instead, and 0 is returned otherwise.
	 */
	protected static int getMappingLayoutAnnotation(Field field) {
		MappingLayout inspectLayout = null;
		inspectLayout = field.getAnnotation(MappingLayout.class);
		if (inspectLayout != null) {
			return inspectLayout.value();
		}else if (field.getType().equals(ArrayList.class)) {
			//如果Field为一个ArrayList数据类型，则查询ArrayList存储数据类型中是否存在inspectLayout
			Type type = field.getGenericType();
			Class<?> dataClass = null;
			if(type != null && type instanceof ParameterizedType){
				try {
					ParameterizedType parameterizedType = (ParameterizedType) type;
					// A Class type argument prints as "class " plus its name, so
					// ArrayList<com.x.Item> yields "com.x.Item" for Class.forName.
					String str = parameterizedType.getActualTypeArguments()[0].toString().replace("class ", "");
					dataClass = Class.forName(str);
				}catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
			return getMappingLayoutAnnotation(dataClass);
		}
		return 0;
	}
	
	protected static Field searchMappingViewAnnotationField(Class<?> dataClass) {
		MappingView viewInject = null;
		Field injectField = null;
		// Returns the first annotated field in the order getDeclaredFields reports them, or null
		// when none is annotated.
		for (Field field : dataClass.getDeclaredFields()) {
			field.setAccessible(true);
			viewInject = field.getAnnotation(MappingView.class);
			if (viewInject != null) {
				injectField = field;
				break;
			}
		}
		return injectField;
	}
	
	public static ArrayList<View> getAllChildView(View root) {
		ArrayList<View> viewList = new ArrayList<View>();
		if (root == null) {
			return viewList;
		}
		// A plain view, AdapterView or ViewPager is returned as a one-element list without
		// descending, so the items of lists and pagers are not collected.
		if (!(root instanceof ViewGroup)) {
			viewList.add(root);
			return viewList;
		}else {
			if (root instanceof AdapterView) {
				viewList.add(root);
				return viewList;
			}else if (root instanceof ViewPager) {
				viewList.add(root);
				return viewList;
			}
		}
		ViewGroup viewGroup = (ViewGroup) root;
		int count = viewGroup.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = viewGroup.getChildAt(i);
			viewList.add(child);
			if (child instanceof ViewGroup) {
				// Each child is added before its own descendants, giving a depth-first pre-order
				// list.
				viewList.addAll(getAllChildView((ViewGroup)child));
			}
		}
		return viewList;
	}

	protected static Map<Integer, View> getAllChildViewMap(View root) {
		Map<Integer, View> viewMap = new LinkedHashMap<Integer, View>();
		ArrayList<View> viewList = getAllChildView(root);
		// The root is only in the list when it was not descended into, so the map is then empty.
		viewList.remove(root);
		for (View view : viewList) {
			// -1 is the ID of views without one; a repeated ID keeps its first position in the map
			// but takes the later view.
			if (view.getId() != -1) {
				viewMap.put(view.getId(), view);
			}
		}
		return viewMap;
	}
	
	protected static List<View> getAllAdapterViewInMap(Map<Integer, View> viewMap) {
		List<View> adViewList = new ArrayList<View>();
		for (View view : viewMap.values()) {
			// Picks out the views that getAllChildView stops at, so callers can handle them
			// separately.
			if (view instanceof AdapterView<?> || view instanceof ViewPager) {
				adViewList.add(view);
			}
		}
		return adViewList;
	}
	
	
	/**
	 * 根据字段名称获取对应的字段的值
	 * @param context 和SmartUtils中其他方法使用一样
	 * @param className 字段类名
	 * @param fieldName 字段名
	 * @return 字段值
	 */
	protected static int getResIdByFieldNameInR(Context context, String className, String fieldName) {
		Object object = null;
		int result = 0;
		try {
			String packageName = context.getPackageName();
			// Loads the app's R class from the package name and instantiates it to reach its
			// nested classes.
			Class<?> rClass = Class.forName(packageName + ".R");
			object = rClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (object == null) {
			return result;
		}else {
			for (Class<?> classZ : object.getClass().getDeclaredClasses()) {
				// Matches a nested class by simple name, so className "layout" with fieldName
				// "main" reads the static int R.layout.main; 0 is returned if the class or field
				// is not found.
				if (classZ.getSimpleName().equals(className)) {
					try {
						result = classZ.getDeclaredField(fieldName).getInt(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 根据字段的值获取资源的名字
	 * @param context 和SmartUtils中其他方法使用一样
	 * @param fieldValue 资源ID值
	 * @return 资源名字
	 */
	public static String getFieldNameByValueInR(Context context, int fieldValue) {
		try {
			String packageName = context.getPackageName();
			Class<?> rClassZ = Class.forName(packageName + ".R");
			Class<?>[] classesInR = rClassZ.getClasses();
			Class<?> idClass = null;
			// ID names are searched first and layout names second; the first field whose value
			// matches is returned, for example "R.id.pager".
			for (Class<?> classInR : classesInR) {
				if (classInR.getSimpleName().equals("id")) {
					idClass = classInR;
					break;
				}
			}
			for (Field field : idClass.getFields()) {
				int fieldValueToScan = field.getInt(null);
				if (fieldValue == fieldValueToScan) {
					return "R.id." + field.getName();
				}
			}
			Class<?> layoutClass = null;
			for (Class<?> classInR : classesInR) {
				if (classInR.getSimpleName().equals("layout")) {
					layoutClass = classInR;
					break;
				}
			}
			for (Field field : layoutClass.getFields()) {
				int fieldValueToScan = field.getInt(null);
				if (fieldValue == fieldValueToScan) {
					return "R.layout." + field.getName();
				}
			}
		} catch (Exception e) {
			// Any reflection failure is printed, and an empty name is returned, as also happens
			// when no field matches.
			e.printStackTrace();
		}
		return "";
	}
	}
