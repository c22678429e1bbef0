/*
 * Runs network requests for an engine and drives the loading, error and content views bound to a
 * callback. getBean wraps each bound content view in an inflated loading layout. If a per-request
 * cache file is allowed and present, it delivers the bean read from it on a background thread. It
 * then calls sendMessage, whose AsyncTask fetches the JSON off the UI thread and hands it back in
 * onPostExecute. The string callback inside getBean parses, caches and forwards the bean, or
 * switches the views to an error state, and error bodies go through doError. Subclasses supply the
 * URLs, images, dialog, handler and context through getSettings.
 */
package com.core.engine.impl;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.activity.BaseActivity;
import com.core.engine.BaseEngine;
import com.core.engine.BaseEngine.DataCallBack.BindViewState;
import com.core.manager.StorageManager;
import com.core.model.Error;
import com.core.net.CustomMultipartEntity;
import com.core.net.HttpClientUtil;
import com.core.net.RequestParam;
import com.core.smartview.SmartUtils;
import com.core.utils.DensityUtil;
import com.core.utils.Md5Utils;
import com.core.utils.MyLog;
import com.easyjson.EasyJson;
import com.talnevik.framwork.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

/**
 * Only getSettings is left abstract; nearly every method here dereferences its result, so a
 * subclass must return non-null settings.
 */
public abstract class BaseEngineSupport implements BaseEngine {

	/**
	 * The four arguments reach the AsyncTask as an Object array ordered methodName, methodvalues,
	 * requestType, callBack, and requestData reads them back by those indexes, so the order passed
	 * to execute must match.
	 */
	@Override
	/**
	 * @param methodName
	 *            调用的方法的名称
	 * @param methodvalues
	 *            传递的参数
	 * @param requestType
	 *            请求类型
	 * */
	public void sendMessage(String methodName, RequestParam methodvalues,
			int requestType, boolean showLoadingDialog,
			com.core.engine.BaseEngine.DataCallBack<String> callBack) {
		new AsyncTask() {
			// Assigned on the background thread by requestData and read in onPostExecute;
			// AsyncTask runs doInBackground before onPostExecute, so it is set by the time it is
			// read.
			private DataCallBack<String> dataCallBack;

			@Override
			protected void onPreExecute() {
				// Runs on the UI thread before the request; the dialog opens only when asked for,
				// present and not already showing.
				showLoadingDialog(BaseEngineSupport.this,showLoadingDialog);
			}

			@Override
			protected Object doInBackground(Object... params) {
				return requestData(params);
			}


			@Override
			protected void onPostExecute(Object result) {
				String json = (String) result;
				// The dialog is dismissed before the JSON is dispatched, so the callbacks run with
				// it hidden.
				if (getSettings().getLoadingDialog()!= null
						&& getSettings().getLoadingDialog().isShowing()) {
					dismissLoadingDialog(BaseEngineSupport.this);
				}
				MyLog.outLogDetailWarning("获取的json：" + json);
				/**
				 * 先通过json数据判断服务器端是否返回错误信息
				 * */
				if (isErrorResponse(json)) {
					// An error body such as {"response":"error",...} is mapped onto Error and
					// routed by its code in doError instead of reaching onNewDataComming.
					Error error = (Error) EasyJson
							.getJavaBean(json, Error.class);

					doError(error, dataCallBack);
				} else {
					// Any response isErrorResponse does not flag, including text that is not JSON
					// at all, arrives here as a raw string.
					dataCallBack.onNewDataComming(json);
				}
			}

			/**
			 * 获得数据的方法
			 * */
			private String requestData(Object[] params) {
				// Index 3 is the callback passed to execute; it is read before any network work so
				// onPostExecute and the transport calls below can use it.
				dataCallBack = (DataCallBack<String>) params[3];
				/**
				 * 获取数据
				 * */
				HttpClientUtil httpClientUtil = HttpClientUtil.getInstance(getSettings().getContext());
				String json = "";
				String netUrlString = params[0].toString();
				// getRequestUrl joins the base URL and the method name; with
				// DefaultBaseEngineSettings it returns the method name unchanged, so that name
				// must then be a complete URL.
				netUrlString = getSettings().getRequestUrl(getSettings().getBaseUrl(),netUrlString);
				try {
					// With no URL pattern class the url is requested directly with the asked method.
					if (getSettings().getDeclareUrlPattenerClass() == null) {
						// A null RequestParam sends no parameters.
						Map<String, String> data = null == params[1] ? null : ((RequestParam)params[1]).getData();
						// requestType 1 selects GET and any other value POST; only sendPost
						// receives the callback.
						return "1".equals(params[2].toString()) ? httpClientUtil.sendGet(netUrlString, data) : httpClientUtil.sendPost(netUrlString, data, dataCallBack);
					}
					// With a pattern class set, HttpClientUtil.getData receives the class, base
					// URL, full URL, parameters, numeric request type and callback, and performs
					// the request itself.
					json = httpClientUtil.getData(getSettings().getDeclareUrlPattenerClass(),getSettings().getBaseUrl(),netUrlString,params[1] == null?null:((RequestParam)params[1]).getData(),Integer.parseInt(params[2].toString()),dataCallBack);
					return json;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				return json;
			}

		}.execute(methodName, methodvalues, requestType, callBack);
	}

	  /**
	   * Copies the stream into memory in 100-byte chunks until read reports end of stream; for a
	   * 250-byte stream the loop writes 100, 100 and 50 bytes. An IOException stops the copy and
	   * the bytes read so far are returned. The stream is not closed here.
	   */
	  public byte[] inputToByteArr(InputStream is) {		  
		  ByteArrayOutputStream bos = new ByteArrayOutputStream();
		  byte[] buffer = new byte[100];//100字节的缓冲区
		  int len=0;
		  try {
			while((len=is.read(buffer, 0, buffer.length))>0){
				  bos.write(buffer, 0, len);
			  }
		} catch (IOException e) {
			e.printStackTrace();
		}
		  return bos.toByteArray();
	  }

	/**
	 * 获取tag与指定id的名称相同的控件
	 * */
	private static View findTaggedChildView(ArrayList<View> allChildView,
			int defId) {
		// Finds the R.id field whose value equals defId, then returns the first view whose tag
		// text equals that field's name, so views are matched by a tag such as "rl_content" rather
		// than by their id. Returns null when nothing matches or reflection fails.
		try {
			for (Field itemField : R.id.class.getFields()) {
				if (defId == itemField.getInt(null)) {
					for (View childView : allChildView) {
						if (childView.getTag() != null
								&& childView.getTag().toString()
										.equals(itemField.getName())) {
							return childView;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param container
	 *            数据加载布局的容器
	 * @param bindViewState
	 *            保存数据加载布局中的控件的对象
	 * */
	private void setupLoadingViews(FrameLayout container,
			BindViewState bindViewState) {
		// Each lookup yields null if no view carries that tag, and the styling below requires
		// btn_reload and tv_desc to be found.
		ArrayList<View> allChildView = SmartUtils.getAllChildView(container);
		// getBean later inserts this container into the content view's parent.
		bindViewState.container = container;
		bindViewState.rl_content = (RelativeLayout) findTaggedChildView(allChildView, R.id.rl_content);
		bindViewState.rl_loading = (RelativeLayout) findTaggedChildView(allChildView, R.id.rl_loading);
		bindViewState.iv_loading = (ImageView) findTaggedChildView(allChildView, R.id.iv_loading);
		bindViewState.tv_desc = (TextView) findTaggedChildView(allChildView, R.id.tv_desc);
		bindViewState.fl_reload = (FrameLayout) findTaggedChildView(allChildView, R.id.fl_reload);
		bindViewState.btn_reload = (Button) findTaggedChildView(allChildView, R.id.btn_reload);
		bindViewState.pb_reload = (ProgressBar) findTaggedChildView(allChildView, R.id.pb_reload);
		
		//处理按钮的状态
		Button btn = bindViewState.btn_reload;
		// A 1 dp border and a 5 dp corner radius, converted to pixels for the device density.
		int bw = DensityUtil.dip2px(getSettings().getContext(), 1.0f);//边框宽度
		int cr = DensityUtil.dip2px(getSettings().getContext(), 5.0f);//圆角半径
		int btn_border_color_normal = Color.parseColor("#aaaaaa");//普通状态按钮边框颜色
		int btn_border_color_pressed = Color.parseColor("#999999");//按下状态按钮边框颜色
		int btn_color_normal = Color.parseColor("#f4f4f4");//普通状态按钮颜色
		int btn_color_pressed = Color.parseColor("#efeff4");//按下状态按钮颜色
		GradientDrawable btn_gdd_normal = new GradientDrawable();//用来生成按钮普通状态的背景
		btn_gdd_normal.setColor(btn_color_normal);
		btn_gdd_normal.setCornerRadius(cr);
		btn_gdd_normal.setStroke(bw, btn_border_color_normal);
		GradientDrawable btn_gdd_pressed = new GradientDrawable();//用来生成按钮按下状态的背景
		btn_gdd_pressed.setColor(btn_color_pressed);
		btn_gdd_pressed.setCornerRadius(cr);
		btn_gdd_pressed.setStroke(bw, btn_border_color_pressed);
		StateListDrawable btn_sld = new StateListDrawable();//用来设定按钮的背景，添加了状态改变响应
		// StateListDrawable uses the first entry whose states match, so the not-pressed entry
		// added first covers normal use and the pressed one applies only while the button is held.
		btn_sld.addState(new int[] { -android.R.attr.state_pressed },btn_gdd_normal);
		btn_sld.addState(new int[] { android.R.attr.state_pressed }, btn_gdd_pressed);
		btn.setBackground(btn_sld);
		bindViewState.btn_reload.setTextColor(Color.parseColor("#aaaaaa"));
		bindViewState.tv_desc.setTextColor(Color.parseColor("#cccccc"));
	}
	
	/**
	 * 
	 * 显示进度的状态
	 */
	private static void showLoadingStates(List<BindViewState> bindViewStates){
		if (bindViewStates == null||bindViewStates.size() == 0) {
			return;
		}
		// Only error, no-data and initial states change the views: error and no-data show the
		// message with a progress bar in the reload area and hide the reload button, while the
		// initial state shows only the loading image. Other states leave the views as they are.
		for (int i = 0; i < bindViewStates.size(); i++) {
			BindViewState bindViewState = bindViewStates.get(i);
			if (bindViewState == null) {
				continue;
			}
			switch (bindViewState.state) {
			case BindViewState.STATE_NO_NET:
			case BindViewState.STATE_CONNECTION_TIME_OUT:
			case BindViewState.STATE_SERVER_ERROR:
			case BindViewState.STATE_NO_DATA:
				MyLog.outInnerLogDetail("显示进度隐藏按钮");
				bindViewState.rl_content.setVisibility(View.GONE);
				bindViewState.rl_loading.setVisibility(View.VISIBLE);
				bindViewState.tv_desc.setVisibility(View.VISIBLE);
				bindViewState.fl_reload.setVisibility(View.VISIBLE);
				bindViewState.pb_reload.setVisibility(View.VISIBLE);
				bindViewState.btn_reload.setVisibility(View.GONE);
				break;
			case BindViewState.STATE_INIT:
				MyLog.outInnerLogDetail("显示加载图");
				bindViewState.rl_content.setVisibility(View.GONE);
				bindViewState.rl_loading.setVisibility(View.VISIBLE);
				bindViewState.tv_desc.setVisibility(View.GONE);
				bindViewState.fl_reload.setVisibility(View.GONE);
				break;
			}
		}
	}
	
	/**
	 * @param type
	 *            错误的类型，0(无网络)，1（连接超时），其他(服务器出错)
	 * */
	private static void setErrorStates(BaseEngineSupport engine,List bindViewStates, int type) {
		if (bindViewStates == null||bindViewStates.size() == 0) {
			return;
		}
		for (int i = 0; i < bindViewStates.size(); i++) {
			BindViewState bindViewState = (BindViewState) bindViewStates.get(i);
			if (bindViewState == null) {
				continue;
			}
			bindViewState.btn_reload.setText("重新加载");
			Drawable drawable = null;
			ImageView iv = bindViewState.iv_loading;
			int draId = 0;
			int state = 0;
			// type picks the message, image and state: 0 is no network, 1 is connection timeout,
			// and any other value, such as the 3 that getBean passes, is server error.
			switch (type) {
			case 0:
				draId = engine.getSettings().getRequestNoNetBitmapResource();
				bindViewState.tv_desc.setText("非常抱歉,好像没网咯!");
				state = BindViewState.STATE_NO_NET;
				break;
			case 1:
				bindViewState.tv_desc.setText("非常抱歉,网络不太稳定哦!");
				draId = engine.getSettings().getRequestConnectTimeOutBitmapResource();
				state = BindViewState.STATE_CONNECTION_TIME_OUT;
				break;
			default:
				bindViewState.tv_desc.setText("非常抱歉,服务器出现问题啦,工程狮已经在赶来的路上...");
				draId = engine.getSettings().getRequestServerErrorBitmapResource();
				state = BindViewState.STATE_SERVER_ERROR;
				break;
			}
			bindViewState.changeState(state);
			// An image id of 0 means none is configured, so a transparent drawable keeps the
			// ImageView empty; an AnimationDrawable is started so it plays.
			if (draId == 0) {
				drawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
			} else {
				drawable = engine.getSettings().getContext().getResources().getDrawable(draId);
			}
			iv.setImageDrawable(drawable);
			iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
			MyLog.outInnerLogDetail("隐藏进度显示按钮");
			// The reload button now replaces the progress bar, the reverse of what
			// showLoadingStates does for error states.
			bindViewState.rl_content.setVisibility(View.GONE);
			bindViewState.rl_loading.setVisibility(View.VISIBLE);
			bindViewState.tv_desc.setVisibility(View.VISIBLE);
			bindViewState.fl_reload.setVisibility(View.VISIBLE);
			bindViewState.pb_reload.setVisibility(View.GONE);
			bindViewState.btn_reload.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 
	 * 显示内容的状态
	 */
	private static void showContentStates(List bindViewStates){
		if (bindViewStates == null||bindViewStates.size() == 0) {
			return;
		}
		// Each non-null binding shows its content, hides the loading layer and is marked
		// STATE_DATA_COMMING.
		for (int i = 0; i < bindViewStates.size(); i++) {
			BindViewState bindViewState = (BindViewState) bindViewStates.get(i);
			if (bindViewStates.get(i) == null) {
				continue;
			}
			bindViewState = (BindViewState) bindViewStates.get(i);
			MyLog.outInnerLogDetail("显示内容");
			bindViewState.rl_content.setVisibility(View.VISIBLE);
			bindViewState.rl_loading.setVisibility(View.GONE);
			bindViewState.changeState(BindViewState.STATE_DATA_COMMING);
		}
	}

	/**
	 * Order of work: loading views are prepared and shown, then a cached bean is delivered from a
	 * background thread if caching is on and the file exists. The network request is sent either
	 * way. The fresh bean is delivered when caching is off, when it differs from the cached one,
	 * or unparsed when the bean class is String.
	 */
	@Override
	public <T> void getBean(final RequestParam params,
			final boolean showLoadingDialog, final boolean save,
			final boolean noCache,final int type,final DataCallBack<T> callBack, final String methodName,
			final Class<T> beanClass) {
		//==========================================================================
		//处理进度的状态
		List<BindViewState> bindViewStates = null;
		if (callBack != null) {			
			callBack.onLoadingData();
			bindViewStates = callBack.getBindViews();
			if (bindViewStates != null && bindViewStates.size() != 0) {
				for (int j = 0; j < bindViewStates.size(); j++) {
					BindViewState bindViewState = bindViewStates.get(j);
					if (bindViewState == null) {
						continue;
					}
					
					// contentView must already be attached, because its parent receives the
					// loading container in its place.
					ViewGroup content = (ViewGroup) bindViewState.contentView.getParent();//用来添加进度图
					ViewGroup parentViewGroup = (ViewGroup) content.getParent();//用来获取容器
					boolean loadingSeted = false;
					// The view counts as already wrapped when its parent is a RelativeLayout
					// tagged rl_content inside a FrameLayout tagged
					// fl_framework_data_loading_contatiner, the nesting the block below produces
					// when layout_loading.xml tags its root that way; this stops repeated getBean
					// calls from wrapping it twice.
					if (bindViewState.contentView.getParent() instanceof RelativeLayout
							&& content.getTag() != null&& content.getTag().equals("rl_content")
							&& parentViewGroup != null
							&& parentViewGroup instanceof FrameLayout
							&& parentViewGroup.getTag() != null
							&& ((FrameLayout) parentViewGroup).getTag().equals(
					"fl_framework_data_loading_contatiner")) {
						loadingSeted = true;
					}
					if (!loadingSeted) {
						ViewGroup parent = (ViewGroup) bindViewState.contentView.getParent();
						ViewGroup.LayoutParams lp = bindViewState.contentView.getLayoutParams();
						//通过xml来生成数据加载布局
						LayoutInflater inflater = LayoutInflater.from(getSettings().getContext());
						try {
							// The layout is read as bytes from the class path and handed through
							// reflection to the platform's internal XmlBlock, whose parser
							// LayoutInflater can inflate without an R.layout resource. Any failure
							// is printed and leaves the binding's view fields unset.
							InputStream resourceAsStream = BaseEngineSupport.this.getClass().getClassLoader().getResourceAsStream("com/core/xml/"+"layout_loading.xml");
							byte[] byteArr = inputToByteArr(resourceAsStream);
							Class  blockClass =  Class.forName("android.content.res.XmlBlock");
							Constructor blockConstructor = blockClass.getDeclaredConstructor(new Class[]{byte[].class});
							blockConstructor.setAccessible(true);
							Object block = blockConstructor.newInstance(new Object[]{byteArr});
							Method method = blockClass.getDeclaredMethod("newParser", new Class[]{});
							method.setAccessible(true);
							XmlPullParser parser = (XmlPullParser) method.invoke(block, new Object[]{});
							FrameLayout frameLayout = (FrameLayout)inflater.inflate(parser,null);
							setupLoadingViews(frameLayout, bindViewState);
						} catch (Exception e) {
							e.printStackTrace();
						}
						FrameLayout pro_fl = bindViewState.container;
						int childIndex = 0;
						// Finds the content view's position so the container takes its exact
						// place; if it is not found, index 0 is used.
						for (int k = 0; k < parent.getChildCount(); k++) {
							if (parent.getChildAt(k) == bindViewState.contentView) {
								childIndex = k;
								break;
							}
						}
						// A view can have only one parent, so it is detached before going into
						// rl_content. Its old layout params go to the container, and it fills
						// rl_content with MATCH_PARENT (-1) both ways.
						parent.removeView(bindViewState.contentView);
						parent.addView(pro_fl,childIndex,lp);
						bindViewState.rl_content.addView(bindViewState.contentView,new RelativeLayout.LayoutParams(-1, -1));
						ImageView iv = bindViewState.iv_loading;
						// Same rule as the error images: an id of 0 gives a transparent drawable.
						int draId = getSettings().getRequestWaitingBitmapResource();
				        Drawable drawable = null;
				        if (draId == 0) {
							drawable = new ColorDrawable(android.graphics.Color.TRANSPARENT);
						}else{
					        drawable = getSettings().getContext().getResources().getDrawable(draId);
						}
				        iv.setImageDrawable(drawable);
				        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				        if (drawable instanceof AnimationDrawable) {
							((AnimationDrawable)drawable).start();
						}
				        // Set only when the view is first wrapped; the rewrap branch below rebinds
				        // the view fields but leaves this listener as it was.
				        bindViewState.btn_reload.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								callBack.onReloadData();
							}
						});
					}else{
						MyLog.outInnerLogDetail("-------------已经设置过了-------------------");
						// The container is the grandparent of contentView, so the fields are
						// rebound from the existing layout and the button styling is applied
						// again.
						setupLoadingViews((FrameLayout)bindViewState.contentView.getParent().getParent(), bindViewState);
					}
				}
			}
			// Runs after every binding is wrapped and switches them to their loading look.
			showLoadingStates(bindViewStates);
		}
		// 缓存文件夹
		File cacheDir = StorageManager.getCacheDir(getSettings().getContext(),"/.cache/data");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// 文件名
		String fileNamePrefix = methodName.replace(":", "%colon%").replace("/", "%slash%");
		// The file name is the method name made path-safe plus the MD5 of the parameter map's
		// text; for methodName "a/b:c" the prefix is "a%slash%b%colon%c". Calls with the same
		// method and parameter text share one file.
		String dataFileName = fileNamePrefix + Md5Utils.getMd5(params == null?"":params.getData().toString());
		final File cacheFile = new File(cacheDir, dataFileName);
		if (!noCache) {
			if (cacheFile.exists()) {
				final List<BindViewState> bindViewStates1 = bindViewStates;
				// The cached bean is read off the UI thread and delivered through the settings
				// Handler; the network request below is sent without waiting for it.
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							final T finalResBean = EasyJson.readBean(beanClass,cacheFile);
							// The Runnable becomes the message's callback, so handling the message
							// runs it on the Handler's thread, where the views can be changed.
							Message msg = Message.obtain(getSettings().getHandler(), new Runnable() {
								public void run() {
									// 回调
									if (callBack != null&&finalResBean != null) {
										MyLog.outInnerLogDetail("返回本地实体!!!\n" + finalResBean);
										showContentStates(bindViewStates1);
										callBack.onNewDataComming(finalResBean);
									}
									dismissLoadingDialog(BaseEngineSupport.this);
								}
							});
							// 负责解析数据的线程需要关闭对话框
							dismissLoadingDialog(BaseEngineSupport.this);
							getSettings().getHandler().sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
							// A corrupt cache file is deleted; the network request below still runs
							// and delivers the fresh bean.
							cacheFile.delete();
						}
					}
				}.start();
			}
		}
		// bindViewStates is assigned twice, so the anonymous callback below needs this final copy.
		final List<BindViewState> bindViewStates1 = bindViewStates;
		sendMessage(methodName, params, type, showLoadingDialog,new DataCallBack<String>() {
			@Override
			public void onFileUploading(
					CustomMultipartEntity.ProgressInfo progress) {
				if (callBack != null) {
					// Progress is posted to the settings Handler before reaching the caller's
					// callback.
					getSettings().getHandler().post(new Runnable() {
						@Override
						public void run() {
							callBack.onFileUploading(progress);
						}
					});
				}
			}
			
			public void onNewDataComming(String json) {
				/**
				 * 缓存到文件中---NoCache节点开始(那么如果请求数据出错了，缓存文件并不会更新)
				 * */
				T responseBean = null;

				// 预解析
				json = getSettings().onPreParse(json);
				// After onPreParse lets the settings rewrite the raw text, String beans skip
				// parsing, caching and showContentStates, and the text goes straight to the
				// callback.
				if (beanClass.equals(String.class)) {
					if (callBack != null) {
						callBack.onNewDataComming((T) json);
					}
					return;
				}
				// 预解析完成==========================
				responseBean = EasyJson.getJavaBean(json, beanClass);
				final T finalResBean = responseBean;
				// With caching off, the bean is written only when save is set and is always
				// delivered.
				if (noCache) {// 不需要缓存
					if (save) {// 但是需要保存
						MyLog.outInnerLogDetail("存储实体！\n" + finalResBean);
						if (cacheFile != null) {
							EasyJson.writeBean(finalResBean, cacheFile);
						}
					}
					// 回调
					if (callBack != null) {
						showContentStates(bindViewStates1);
						callBack.onNewDataComming(finalResBean);
					}
				} else {
					boolean same = false;//用来判断此次从实体是否和保存的实体相同
					try {
						// Uses the bean's own equals against the copy stored in cacheFile; a
						// missing or unreadable file leaves same false, so the fresh bean is
						// delivered. A bean class that keeps Object's identity equals never
						// matches, so it is written and delivered every time.
						same = finalResBean.equals(EasyJson.readBean(beanClass,cacheFile));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An unchanged bean is neither rewritten nor delivered again; the cached copy
					// was delivered by the reader thread above.
					if (!same) {// 不相同
						if (save) {
							MyLog.outInnerLogDetail("存储实体！\n" + finalResBean);
							if (cacheFile != null) {
								EasyJson.writeBean(finalResBean, cacheFile);
							}
						}
						if (callBack != null) {
							showContentStates(bindViewStates1);
							callBack.onNewDataComming(finalResBean);
						}
					}
				}
			}

			@Override
			public void onNoNetWork() {
				super.onNoNetWork();
				// Switches every binding to the no-network view before the caller is told.
				setErrorStates(BaseEngineSupport.this,bindViewStates1, 0);
				if (callBack != null) {
					callBack.onNoNetWork();
				}
			}

			@Override
			public void onConnectionTimeOut() {
				super.onConnectionTimeOut();
				setErrorStates(BaseEngineSupport.this,bindViewStates1,
						1);
				if (callBack != null) {
					callBack.onConnectionTimeOut();
				}
			}

			@Override
			public void onServerError() {
				super.onServerError();
				// 3 serves only as a value other than 0 or 1, so setErrorStates shows the
				// server-error look.
				setErrorStates(BaseEngineSupport.this,bindViewStates1, 3);
				if (callBack != null) {
					callBack.onServerError();
				}
			}
		});
	}

	/**
	 * Opens the settings dialog only when requested and not already showing; a null dialog means
	 * none appears.
	 */
	private static void showLoadingDialog(BaseEngineSupport engine, boolean showLoadingDialog) {
		if (showLoadingDialog) {
			if (engine.getSettings().getLoadingDialog() != null
					&& !engine.getSettings().getLoadingDialog().isShowing()) {
				engine.getSettings().getLoadingDialog().show();
			}
		}
	}

	/**
	 * Does nothing when no dialog is set or it is already hidden; called from onPostExecute and
	 * from the cache path.
	 */
	private static void dismissLoadingDialog(BaseEngineSupport engine) {
		if (engine.getSettings().getLoadingDialog() != null
				&& engine.getSettings().getLoadingDialog().isShowing()) {
			engine.getSettings().getLoadingDialog().dismiss();
		}
	}

	/**
	 * True only for a JSON object whose response value equals the string error, as in
	 * {"response":"error"}; a missing key or unparsable text makes JSONObject throw, which gives
	 * false.
	 */
	private static boolean isErrorResponse(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			if (jobj.get("response").equals("error")) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	public void doError(Error error, com.core.engine.BaseEngine.CallBack callBack) {
		// Every code other than 0 and 1 is an HTTP status and reaches onServerError; the error
		// broadcast is sent too.
		switch (error.getError().getCode()) {
		case 0:
			callBack.onNoNetWork();
			break;
		case 1:
			callBack.onConnectionTimeOut();
			break;
		case 404:
		case 500://服务器端出现错误会在此进行回调
		default:
			MyLog.outInnerLogDetail("doError"+error.getError().getCode());
			callBack.onServerError();
			break;
		}
		// Receivers of com.framework.broadcast.error get the same Error under the extra key error,
		// sent after the callback has run.
		Intent intent = new Intent();
		intent.setAction("com.framework.broadcast.error");
		intent.putExtra("error", error);
		getSettings().getContext().sendBroadcast(intent);
	}

	/***
	 * 此方法必须由子类进行实现
	 * 
	 * @return 网络访问的设置
	 */
	public abstract BaseActivity.BaseEngineSettings getSettings();
}
