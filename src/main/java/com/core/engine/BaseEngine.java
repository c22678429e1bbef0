/*
 * Defines an engine contract: request result codes, a list of primitive and wrapper types, and
 * callback classes for request outcomes. DataCallBack keeps one BindViewState per bound view and
 * stores each view's state as an Integer tag under a fixed key, so the state persists on the view
 * itself. The callback binds views, changes their state, and can switch every bound view's loading
 * panel to a no-data display. The expected order is bindLoadViews, then state changes or
 * notifyNoData, then resetLoadViews before binding other views.
 */
package com.core.engine;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnevik.framwork.R;
import com.core.activity.BaseActivity;
import com.core.net.CustomMultipartEntity;
import com.core.net.RequestParam;
import com.core.utils.MyLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 引擎基类
 */
public interface BaseEngine
{

	// 请求返回成功
	public static final int RESULT_OK = 1;
	// 请求返回没有数据
	public static final int RESULT_NO_DATA = 2;
	// 请求返回连接超时
	public static final int RESULT_CONNECTION_TIMEOUT = 3;
	// 请求返回,没有网络连接
	public static final int RESULT_NO_NETWORK = 4;
	// 加载的时候
	public static final int LODING = 0;
	// 基本的数据类型
	public static List<Class<?>> baseTypes =
			Arrays.asList(String.class, short.class, Short.class, int.class, Integer.class, long.class, Long.class,
			              float.class, Float.class, double.class, Double.class, boolean.class, Boolean.class,
			              char.class, Character.class, byte.class, Byte.class);

	/**
	 * Every hook has an empty body, so a subclass overrides only the failures it cares about.
	 */
	abstract class CallBack
	{
		/**
		 * 服务器有错误返回时调用
		 */
		public void onServerError()
		{

		}

		/**
		 * 连接超时时调用
		 */
		public void onConnectionTimeOut()
		{

		}

		/**
		 * 没有连接到任何网络是调用
		 */
		public void onNoNetWork()
		{

		}

	}

	abstract class DataCallBack<T> extends CallBack
	{
		/**
		 * Static, so every DataCallBack instance reads and writes view state under this same tag
		 * key.
		 */
		private static int viewTagKey = R.id.rl_loading;

		/**
		 * bindLoadViews fills only contentView and state; the widget fields must be set before
		 * notifyNoData dereferences them.
		 */
		public static class BindViewState
		{
			public static final int STATE_INIT = 0;
			public static final int STATE_NO_NET = 1;
			public static final int STATE_CONNECTION_TIME_OUT = 2;
			public static final int STATE_SERVER_ERROR = 3;
			public static final int STATE_DATA_COMMING = 4;
			public static final int STATE_NO_DATA = 5;
			// 与之关联的View
			public View contentView;
			// 当前的状态
			public int state;
			public FrameLayout container;
			public RelativeLayout rl_loading;
			public RelativeLayout rl_content;
			public ImageView iv_loading;
			public TextView tv_desc;
			public FrameLayout fl_reload;
			public ProgressBar pb_reload;
			public Button btn_reload;

			/**
			 * Once data has arrived, the state can change only to no-data. For example, from state
			 * 4, changeState(2) returns with state and tag unchanged, while changeState(5) stores
			 * 5. From any other state, every transition is accepted.
			 */
			public void changeState(int nextState)
			{
				// 当data已经请求到之后，只能再切换到无数据状态
				if (this.state == STATE_DATA_COMMING
						&& nextState != STATE_NO_DATA)
				{
					return;
				}
				this.state = nextState;
				// Mirrors the state onto the view so that a later bindLoadViews on the same view
				// starts from it.
				contentView.setTag(viewTagKey, this.state);
			}
		}

		/**
		 * Null until bindLoadViews succeeds, and set back to null by resetLoadViews.
		 */
		private List<BindViewState> bindViews;

		/*************************** 自定义的回调 ***************************/
		/**
		 * 当有新的数据获得的时候调用
		 * 
		 * @param data
		 */
		public abstract void onNewDataComming(T data);

		/**
		 * 重新加载数据时调用
		 */
		public void onReloadData()
		{

		}

		/**
		 * 当没有数据的时候手动调用
		 * 
		 * @param at
		 */
		@SuppressWarnings("deprecation")
		public void notifyNoData(BaseActivity at)
		{
			if (bindViews == null || bindViews.size() == 0)
			{
				return;
			}

			for (BindViewState it : bindViews)
			{
				// STATE_NO_DATA is always accepted by changeState, even after data has arrived.
				it.changeState(BindViewState.STATE_NO_DATA);
				it.rl_content.setVisibility(View.GONE);
				it.rl_loading.setVisibility(View.VISIBLE);
				it.tv_desc.setVisibility(View.VISIBLE);
				it.fl_reload.setVisibility(View.VISIBLE);
				it.pb_reload.setVisibility(View.GONE);
				it.btn_reload.setVisibility(View.VISIBLE);
				it.btn_reload.setText("刷新一下");
				/********* 切换无数据图片 *********/
				Drawable background = null;
				int id = at.getDataEngineSettings().getRequestNoDataBitmapResource();
				// An id of 0 means no no-data image is configured, so a fully transparent
				// ColorDrawable(0) is used instead.
				if (id == 0)
				{
					background = new ColorDrawable(0);
				}
				else
				{
					background = at.getResources().getDrawable(id);
				}
				it.iv_loading.setImageDrawable(background);
				it.iv_loading.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// 动画
				if (background instanceof AnimationDrawable)
				{
					((AnimationDrawable) background).start();
				}
				it.tv_desc.setText("没有获取到您想要的内容唉!");

			}

		}

		/**
		 * 正在从本地或是网络获取数据时会触发该方法
		 */
		public void onLoadingData()
		{

		}

		/**
		 * 当上传的时候时候调用
		 * 
		 * @param info
		 */
		public void onFileUploading(CustomMultipartEntity.ProgressInfo info)
		{

		}

		/*************************** Class内部的需要调用的 ***************************/
		/**
		 * 取消关联在某个view之上的状态
		 */
		public void resetLoadViews()
		{
			if (bindViews != null && bindViews.size() > 0)
			{
				for (BindViewState it : bindViews)
				{
					// Writing STATE_INIT back to the tag keeps a later binding from inheriting the
					// old state.
					it.contentView.setTag(viewTagKey, BindViewState.STATE_INIT);
				}
			}
			bindViews = null;
		}

		/**
		 * 绑定需要显示加载状态的 View
		 * 
		 * @param loadingViews
		 *            在等待访问网络时需要产生加载效果的控件
		 */
		public void bindLoadViews(View... loadingViews)
		{
			if (loadingViews == null || loadingViews.length == 0)
			{
				return;
			}
			// Covers a call that passes a single null view, which arrives as a one-element array.
			if (loadingViews != null && loadingViews.length == 1
					&& loadingViews[0] == null)
			{
				return;
			}

			// A second bind while views are still bound is ignored; call resetLoadViews first to
			// bind other views.
			if (bindViews != null && bindViews.size() > 0)
			{
				return;
			}
			bindViews = new ArrayList<BindViewState>();
			for (View v : loadingViews)
			{
				BindViewState bvs = new BindViewState();
				// Restores the state stored by an earlier binding; without a tag, state stays 0,
				// which is STATE_INIT.
				if (v.getTag(viewTagKey) != null)
				{
					bvs.state = (Integer) v.getTag(viewTagKey);
					MyLog.outInnerLogDetail("tag:"+bvs.state);
				}
				bvs.contentView = v;
				bindViews.add(bvs);
			}
		}

		/**
		 * 获取绑定的加载视图
		 * 
		 * @return
		 */
		public List<BindViewState> getBindViews()
		{
			// Returns the live internal list, not a copy, and it may be null.
			return this.bindViews;
		}
	}

	public void sendMessage(final String message, final RequestParam param, final int msWaitTime,
	                        final boolean ignoreNetworkState, final DataCallBack<String> dataCallBack);

	/**
	 * 获取一个具体的bean
	 * 
	 * @param msWaitTime
	 *            等待时间
	 * @param clz
	 *            具体的类型
	 * @param uniqueTag
	 *            唯一标识
	 * @param dataCallBack
	 *            监听
	 */
	public <T> void getBean(final RequestParam param,
	                             final boolean isMsg,
			final boolean ignoreNetworkState, final boolean needCache,
			final int msWaitTime, final DataCallBack<T> dataCallBack,
			final String uniqueTag, final Class<T> clz);

}
