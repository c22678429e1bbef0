package com.jalberia.allshareclient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * sp的工具类
 *
 */
public class CacheUtils {

	/**
	 * sp的名字
	 */
	private static String FILE_NAME = "flasherrands";
	/**
	 * This is cached in a static field by the first call of any method here. Every later call
	 * reuses it, whatever context that call passes.
	 */
	private static SharedPreferences sp;

	/**
	 * 保存boolean到SharedPreferences中
	 *
	 * @param context
	 * @param key     传入的键
	 * @param value   传入的boolean值
	 */
	public static void putBoolean(Context context, String key, boolean value) {
		// 保存数据其实就是在 /data/data/包名/的目录下面创建一个xml的文件
		if (sp == null) {
			sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
		}
		// commit() writes the file synchronously and blocks the calling thread until the write is
		// done.
		sp.edit().putBoolean(key, value).commit();
	}

	/**
	 * 从SharedPreferences中取boolean
	 *
	 * @param context
	 * @param key          需要取得的键
	 * @param defaultValue 默认的boolean值
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		// 保存数据其实就是在 /data/data/包名/的目录下面创建一个xml的文件
		if (sp == null) {
			sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
		}

		// The default value is returned when the key is missing. A key stored with a different
		// type makes SharedPreferences throw ClassCastException.
		return sp.getBoolean(key, defaultValue);
	}

	/**
	 * 保存String到SharedPreferences中
	 *
	 * @param context
	 * @param key     键
	 * @param value   String值
	 */
	public static void putString(Context context, String key, String value) {

		if (sp == null) {
			sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
		}
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 从SharedPreferences中取String
	 *
	 * @param context
	 * @param key          需要取得的键
	 * @param defaultValue 默认的String值
	 */
	public static String getString(Context context, String key, String defaultValue) {

		if (sp == null) {
			sp = context.getSharedPreferences(FILE_NAME, context.MODE_PRIVATE);
		}
		return sp.getString(key, defaultValue);
	}

}
