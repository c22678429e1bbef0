/*
 * Turns a URL constant's value into a server request and hands it to getBean, which is inherited
 * from BaseEngineSupport. Each access overload first looks up the public static field of the
 * settings' getDeclareUrlPattenerClass whose value equals the given string. It then reads the
 * parameter names from that field's AccessParameterNames annotation, pairs them in order with the
 * caller's values in a RequestParam, and calls getBean. accessQuietly skips the lookup and the
 * annotations and sends the value as given. The settings passed to the constructor are the only
 * state held, and getSettings returns them.
 */
package com.core.engine.impl;

import com.core.activity.BaseActivity;
import com.core.annotation.AccessParameterNames;
import com.core.annotation.AccessSettings;
import com.core.engine.BaseEngine;
import com.core.net.RequestParam;

import java.lang.reflect.Field;

public class ServerDataAccesser extends BaseEngineSupport {

	private BaseActivity.BaseEngineSettings settings;

	public ServerDataAccesser(BaseActivity.BaseEngineSettings settings) {
		this.settings = settings;
	}

	@Override
	public BaseActivity.BaseEngineSettings getSettings() {
		return settings;
	}

	/**
	 * Reads each public field statically with get(null) and compares its toString with value,
	 * returning the first match in getFields order. Any exception during the scan is printed and
	 * ends the scan, for example a field holding null, whose toString throws, or an instance
	 * field. The method then reaches the final throw, as it does when nothing matches, so it never
	 * returns null.
	 */
	public Field getFieldNameByValueInDeclareUrlPattenerClass(String value) {
		try {
			Field[] fields = settings.getDeclareUrlPattenerClass().getFields();
			for (Field f : fields) {
				if (f.get(null).toString().equals(value)) {
					return f;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		throw new RuntimeException("没有在" + settings.getDeclareUrlPattenerClass().getName() + "中"
			+ "找到属性值为" + value + "的字段!");
	}

	/**
	 * Unlike access, value goes to getBean as it is, with no field lookup and no annotations read,
	 * so the caller must build param and pass the real URL; the 1 is the same GET code that access
	 * derives from Method.GET.
	 */
	public <T> void accessQuietly(RequestParam param, String value,
		Class<T> dataClass, BaseEngine.DataCallBack<T> callBack) {
		//不显示加载窗口,不持久化,强制刷新,GET方式
		getBean(param, false, false, true, 1, callBack,
			value, dataClass);
	}

	/**
	 * Options come from the arguments rather than from AccessSettings. Only Method.GET maps to
	 * code 1; POST and null both map to 2. For a field annotated with names {"page","size"} and
	 * values {"1","20"}, the request carries page=1 and size=20.
	 */
	public <T> void access(String value, boolean hasDialog,
		boolean persistence,
		boolean mandatoryRefresh, Method method, final String[] paramsValues,
		Class<T> dataClass, BaseEngine.DataCallBack<T> callBack) {

		//找到带有AccessParameterNames注解的URL常量
		Field f = getFieldNameByValueInDeclareUrlPattenerClass(value);
		AccessParameterNames accessParameterNames = f.getAnnotation(AccessParameterNames.class);
		if (accessParameterNames == null || accessParameterNames.value() == null) {
			throw new RuntimeException("not found AccessParameterNames from given field,please check class["
				+ settings.getDeclareUrlPattenerClass() + "]field["
				+ f.getName() + "]");
		}
		final String[] paramsNames = accessParameterNames.value();
		if (accessParameterNames == null || accessParameterNames.value() == null) {
			throw new RuntimeException("not found AccessSettings from given field,please check class["
				+ settings.getDeclareUrlPattenerClass() + "]field["
				+ f.getName() + "]");
		}
		/**
		 * 构建请求参数对象(RequestParam)
		 */
		RequestParam requestParam;
		// With no values the request has no parameters, even if the annotation declares names.
		if (paramsValues == null || paramsValues.length == 0) {
			requestParam = null;
		} else {
			// Names and values are matched by position, so the counts must be equal: two names
			// with three values throws here before any request is made.
			if (paramsNames == null || paramsNames.length == 0 || paramsNames.length != paramsValues.length) {
				throw new RuntimeException("request parameter names No corresponding with given paramsValues"
					+ ",because parameter names array size is "
					+ paramsNames.length
					+ ",but parameter values array size is "
					+ paramsValues.length);
			}
			requestParam = RequestParam.getInstance();
			for (int i = 0; i < paramsNames.length; i++) {
				requestParam.putParam(paramsNames[i], paramsValues[i]);
			}
		}
		try {
			// Re-reading the field yields the same string the lookup matched on. Exceptions from
			// getBean are printed and swallowed here, while the four-argument overload rethrows
			// them.
			getBean(requestParam, hasDialog,
				persistence, mandatoryRefresh,
				method == Method.GET ? 1 : 2,
				callBack, f.get(null).toString(), dataClass);
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Every request option comes from the field's AccessSettings annotation, which is required.
	 * accessMethod is passed in the slot that the other overload fills with 1 or 2.
	 */
	public <T> void access(String value, final String[] paramsValues, Class<T> dataClass, BaseEngine.DataCallBack<T> callBack) {
		//找到带有AccessParameterNames注解的URL常量
		Field f = getFieldNameByValueInDeclareUrlPattenerClass(value);
		AccessParameterNames accessParameterNames = f.getAnnotation(AccessParameterNames.class);
		if (accessParameterNames == null || accessParameterNames.value() == null) {
			throw new RuntimeException("not found AccessParameterNames from given field,please check class["
				+ settings.getDeclareUrlPattenerClass() + "]field["
				+ f.getName() + "]");
		}
		final String[] paramsNames = accessParameterNames.value();
		AccessSettings accessSettings = f.getAnnotation(AccessSettings.class);
		if (accessSettings == null) {
			throw new RuntimeException("not found AccessSettings from given field,please check class["
				+ settings.getDeclareUrlPattenerClass() + "]field["
				+ f.getName() + "]");
		}
		/**
		 * 构建请求参数对象(RequestParam)
		 */
		RequestParam requestParam;
		if (paramsValues == null || paramsValues.length == 0) {
			requestParam = null;
		} else {
			if (paramsNames == null || paramsNames.length == 0 || paramsNames.length != paramsValues.length) {
				throw new RuntimeException("request parameter names No corresponding with given paramsValues"
					+ ",because parameter names array size is "
					+ paramsNames.length
					+ ",but parameter values array size is "
					+ paramsValues.length);
			}
			requestParam = RequestParam.getInstance();
			for (int i = 0; i < paramsNames.length; i++) {
				requestParam.putParam(paramsNames[i], paramsValues[i]);
			}
		}

		try {
			getBean(requestParam, accessSettings.hasDialog(),
				accessSettings.persistence(), accessSettings.mandatoryRefresh(),
				accessSettings.accessMethod(),
				callBack, f.get(null).toString(), dataClass);
		} catch (Exception e) {
			// Wrapped and rethrown so that a failed request reaches the caller instead of being
			// lost.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Only GET is tested by name, so any other constant is sent as code 2.
	 */
	public enum Method {GET, POST}

	;


}
