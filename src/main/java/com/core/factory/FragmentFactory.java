/*
 * Keeps one cache of fragment instances per activity in static maps, so it lives as long as the
 * process. Each activity has two parallel indexes, one keyed by Class and one by fully qualified
 * class name. getFragment(Context, Class) creates fragments on demand and records them in both,
 * and addFragment registers an existing instance the same way. removeFragment drops one class or a
 * whole activity, and clear empties everything. The paths that add entries cast the Context to
 * BaseActivity, so callers must pass a BaseActivity there.
 */
package com.core.factory;

import android.app.Activity;
import android.content.Context;

import com.core.activity.BaseActivity;
import com.core.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class FragmentFactory {

	/**
	 * 存储Class对应的Fragment对象
	 */
	private static HashMap<BaseActivity, HashMap<Class<?>, BaseFragment>> fragmentsByClass =
		new HashMap<BaseActivity, HashMap<Class<?>, BaseFragment>>();

	/**
	 * 存储ClassName对应的Fragment对象
	 */
	private static HashMap<BaseActivity, HashMap<String, BaseFragment>> fragmentsByName =
		new HashMap<BaseActivity, HashMap<String, BaseFragment>>();

	/**
	 * Returns the cached instance for fragClazz, or else builds one with its no-argument
	 * constructor and records it under both the class and its name. If construction fails the
	 * error is printed, nothing is cached and null is returned.
	 */
	public static <T extends BaseFragment> T getFragment(Context activity, Class<T> fragClazz) {
		while (!fragmentsByClass.containsKey(activity)) {
			fragmentsByClass.put((BaseActivity) activity, new HashMap<Class<?>, BaseFragment>());
			fragmentsByName.put((BaseActivity) activity, new HashMap<String, BaseFragment>());
		}
		HashMap<Class<?>, BaseFragment> fs = fragmentsByClass.get(activity);
		HashMap<String, BaseFragment> fs2 = fragmentsByName.get(activity);
		if (fs == null) {
			fragmentsByClass.put((BaseActivity) activity, new HashMap<Class<?>, BaseFragment>());
		}
		if (fs2 == null) {
			fragmentsByName.put((BaseActivity) activity, new HashMap<String, BaseFragment>());
		}
		// A second call with the same class for the same activity returns the very same instance.
		if (fs.containsKey(fragClazz)) {
			return (T) fs.get(fragClazz);
		} else {
			try {
				BaseFragment fragment = fragClazz.newInstance();
				fs.put(fragClazz, fragment);
				fs2.put(fragClazz.getName(), fragment);
				return (T) fragment;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void clear() {
		fragmentsByClass.clear();
		fragmentsByName.clear();
	}

	/**
	 * The key is the fully qualified name from Class.getName, for example "com.app.HomeFragment",
	 * not the simple name. It returns null when the activity has no entry or the name is unknown.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseFragment> T getFragment(
		Context activity, String className) {
		if (fragmentsByName.get(activity) == null) {
			return null;
		}
		return (T) fragmentsByName.get(activity).get(className);
	}

	/**
	 * Replaces any instance already stored for clazz in both indexes, keeping the two maps
	 * pointing at the same fragment.
	 */
	public static void addFragment(Context activity, Class<?> clazz, BaseFragment frag) {
		HashMap<Class<?>, BaseFragment> fs = fragmentsByClass.get(activity);
		HashMap<String, BaseFragment> fs2 = fragmentsByName.get(activity);
		if (fs == null) {
			fragmentsByClass.put((BaseActivity) activity, new HashMap<Class<?>, BaseFragment>());
		}
		if (fs2 == null) {
			fragmentsByName.put((BaseActivity) activity, new HashMap<String, BaseFragment>());
		}
		fragmentsByClass.get(activity).put(clazz, frag);
		fragmentsByName.get(activity).put(clazz.getName(), frag);
	}

	/**
	 * Only the class index is consulted; an activity with no entry yields false.
	 */
	public static boolean hasFragment(Context activity, Class<?> clazz) {
		HashMap<Class<?>, BaseFragment> fs = fragmentsByClass.get(activity);
		if (fs == null) {
			return false;
		}
		if (fs.containsKey(clazz)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Drops both indexes for the activity, so the next getFragment call for it builds fresh
	 * instances.
	 */
	public static void removeFragment(Activity activity) {
		if (fragmentsByClass.containsKey(activity)) {
			fragmentsByClass.remove(activity);
		}
		if (fragmentsByName.containsKey(activity)) {
			fragmentsByName.remove(activity);
		}
	}

	/**
	 * Removes the class key and its getName key, which must match the form used when the fragment
	 * was added.
	 */
	public static void removeFragment(Activity activity, Class<?> clazz) {
		if (fragmentsByClass.containsKey(activity)
			&& fragmentsByClass.get(activity) != null
			&& fragmentsByClass.get(activity).containsKey(clazz)) {
			fragmentsByClass.get(activity).remove(clazz);
		}
		if (fragmentsByName.containsKey(activity)
			&& fragmentsByName.get(activity) != null
			&& fragmentsByName.get(activity).containsKey(clazz.getName())) {
			fragmentsByName.get(activity).remove(clazz.getName());
		}
	}

	/**
	 * Gathers the fragments of all activities; the order follows HashMap iteration and is not
	 * defined.
	 */
	public static ArrayList<BaseFragment> getAllFragments() {
		ArrayList<BaseFragment> result = new ArrayList<BaseFragment>();
		Set<BaseActivity> keys = fragmentsByClass.keySet();
		for (BaseActivity b : keys) {
			HashMap<Class<?>, BaseFragment> map = fragmentsByClass.get(b);
			for (Class<?> cl : map.keySet()) {
				result.add(map.get(cl));
			}
		}
		return result;
	}

	/**
	 * target must already have an entry: with none, the map lookup returns null and iterating it
	 * throws NullPointerException.
	 */
	public static ArrayList<BaseFragment> getFragments(Context target) {
		ArrayList<BaseFragment> result = new ArrayList<BaseFragment>();
		HashMap<Class<?>, BaseFragment> map = fragmentsByClass.get(target);
		for (Class<?> cl : map.keySet()) {
			result.add(map.get(cl));
		}
		return result;
	}

}
