/*
 * Routes engine callbacks to overridable hooks, keyed by request index. getCallBack lazily creates
 * and caches one DataCallBack per index in callBacks. Each callback sends an event to the hook
 * without an index when it serves the default index, and to the indexed hook otherwise.
 * resetLoadViews, bindLoadViews and notifyNoData look up the cached callback, so getCallBack must
 * already have run for that index. onDestroy empties the cache.
 */
package com.core.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import com.core.activity.BaseActivity;
import com.core.engine.BaseEngine;
import com.core.net.CustomMultipartEntity;
import com.core.utils.MyLog;

public abstract class CenterFragment extends BaseFragment {

	/**
	 * A negative constant, so the default request's key can never equal REQUEST_INDEX_1 to
	 * REQUEST_INDEX_9.
	 */
	private int defaultRequestIndex = -19920207;

	/**
	 * 缓存DataCallBack的集合
	 */
	private SparseArray<BaseEngine.DataCallBack<?>> callBacks = new SparseArray<>();

	protected static final int REQUEST_INDEX_1 = 1,
		REQUEST_INDEX_2 = 2,
		REQUEST_INDEX_3 = 3,
		REQUEST_INDEX_4 = 4,
		REQUEST_INDEX_5 = 5,
		REQUEST_INDEX_6 = 6,
		REQUEST_INDEX_7 = 7,
		REQUEST_INDEX_8 = 8,
		REQUEST_INDEX_9 = 9;

	protected final <T> BaseEngine.DataCallBack<T> getCallBack(Class<T> clazz) {
		return getCallBack(defaultRequestIndex, clazz);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		callBacks.clear();
	}

	@SuppressWarnings("unchecked")
	protected final <T> BaseEngine.DataCallBack<T> getCallBack(final int requestIndex, Class<T> clazz) {
		if (this.callBacks.get(requestIndex) != null) {
			return (BaseEngine.DataCallBack<T>) this.callBacks.get(requestIndex);
		} else {
			this.callBacks.put(requestIndex, new BaseEngine.DataCallBack<T>() {
				@Override
				public void notifyNoData(BaseActivity activity) {
					super.notifyNoData(activity);
				}

				@Override
				public void bindLoadViews(View... trueView) {
					super.bindLoadViews(trueView);
				}

				@Override
				public void resetLoadViews() {
					super.resetLoadViews();
				}

				@Override
				public void onReloadData() {
					// For index 2 this calls onReloadData(2). For the default index it calls
					// onReloadData(), which comes back to onReloadData(int) and so to initData.
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onReloadData();
					} else {
						CenterFragment.this.onReloadData(requestIndex);
					}
				}

				@Override
				public void onLoadingData() {
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onLoadingData();
					} else {
						CenterFragment.this.onLoadingData(requestIndex);
					}
				}

				@Override
				public void onNewDataComming(T data) {
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onNewDataComming(data);
					} else {
						CenterFragment.this.onNewDataComming(requestIndex, data);
					}
				}

				@Override
				public void onNoNetWork() {
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onNoNetWork();
					} else {
						CenterFragment.this.onNoNetWork(requestIndex);
					}
				}

				@Override
				public void onConnectionTimeOut() {
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onConnectionTimeOut();
					} else {
						CenterFragment.this.onConnectionTimeOut(requestIndex);
					}
				}

				@Override
				public void onServerError() {
					MyLog.outInnerLogDetail("onServerError");
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onServerError();
					} else {
						CenterFragment.this.onServerError(requestIndex);
					}
				}

				@Override
				public void onFileUploading(CustomMultipartEntity.ProgressInfo info) {
					if (requestIndex == CenterFragment.this.defaultRequestIndex) {
						CenterFragment.this.onFileUploading(info);
					} else {
						CenterFragment.this.onFileUploading(requestIndex, info);
					}
				}
			});
			return (BaseEngine.DataCallBack<T>) this.callBacks.get(requestIndex);
		}
	}

	/**
	 * Declared final so subclasses cannot replace onCreate; setup belongs in the abstract hooks.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 还原界面上绑定的加载数据更多等View
	 */
	public void resetLoadViews() {
		resetLoadViews(defaultRequestIndex);
	}

	/**
	 * callBacks.get returns null for an index that getCallBack never created, and the call then
	 * throws NullPointerException; the same holds for bindLoadViews and notifyNoData.
	 */
	public void resetLoadViews(int requestIndex) {
		callBacks.get(requestIndex).resetLoadViews();
	}

	public void bindLoadViews(View... trueView) {
		bindLoadViews(defaultRequestIndex, trueView);
	}

	public void bindLoadViews(int requestIndex, View... trueView) {
		callBacks.get(requestIndex).bindLoadViews(trueView);
	}

	public void notifyNoData() {
		notifyNoData(defaultRequestIndex);
	}

	public void notifyNoData(int requestIndex) {
		callBacks.get(requestIndex)
			.notifyNoData(getAttachActivity());
	}

	public void onReloadData() {
		onReloadData(defaultRequestIndex);
	}

	/**
	 * The index is ignored, so a reload for any request index re-runs the whole initData.
	 */
	public void onReloadData(int requestIndex) {
		// The overlay's reload button lands here: by default the data is loaded again.
		initData();
	}

	/**
	 * 当网络状态产生变更,并且判断处于关闭状态
	 */
	public void onNetWorkClose() {
	}

	public void onConnectionTimeOut(int requestIndex) {
	}

	public void onConnectionTimeOut() {
	}

	/*
	 * 当有网状态吧,但是没有收到数据时的默认处理,比如显示等待界面
	 */
	public void onLoadingData(int requestIndex) {
	}

	public void onLoadingData() {
	}

	/**
	 * 当网络状态产生变更,并且判断处于恢复状态
	 */
	public void onNetWorkRestore() {
	}

	/**
	 * 默认请求的数据到达时回调
	 */
	public abstract <T> void onNewDataComming(T data);

	/**
	 * Empty by default: a subclass that uses REQUEST_INDEX_n must override it, because only
	 * default-index data reaches the abstract onNewDataComming.
	 */
	public <T> void onNewDataComming(int requestIndex, T data) {

	}

	public void onServerError(int requestIndex) {
	}

	public void onServerError() {
	}

	public void onNoNetWork() {
	}

	public void onNoNetWork(int requestIndex) {
	}

	public void onFileUploading(CustomMultipartEntity.ProgressInfo info) {
	}

	public void onFileUploading(int requestIndex, CustomMultipartEntity.ProgressInfo info) {
	}

}
