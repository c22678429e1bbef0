/*
 * Minimal settings that keep only the Context; every other value is null or 0, and text passes
 * through unchanged. With them, sendMessage requests the method name itself as the URL by GET or
 * POST, error and waiting images fall back to transparent drawables, and no loading dialog
 * appears.
 */
package com.core.engine.impl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.core.activity.BaseActivity;

public class DefaultBaseEngineSettings implements BaseActivity.BaseEngineSettings  {
	/**
	 * Returned by getContext and used for inflation, resources, the cache directory and
	 * broadcasts.
	 */
	private Context context;

	/**
	 * @param context 调用本方法的Activity中的context
	 * */
	public DefaultBaseEngineSettings(Context context) {
		this.context = context;
	}
	
	@Override
	public String getBaseUrl() {
		return null;
	}

	@Override
	public Class<?> getDeclareUrlPattenerClass() {
		return null;
	}

	@Override
	public int getRequestNoDataBitmapResource() {
		return 0;
	}

	@Override
	public int getRequestConnectTimeOutBitmapResource() {
		return 0;
	}

	@Override
	public int getRequestNoNetBitmapResource() {
		return 0;
	}

	@Override
	public int getRequestServerErrorBitmapResource() {
		return 0;
	}

	@Override
	public int getRequestWaitingBitmapResource() {
		return 0;
	}

	@Override
	public Dialog getLoadingDialog() {
		return null;
	}

	@Override
	public Handler getHandler() {
		// A Handler of the main looper, so callers on worker threads post to the UI thread.
		return new Handler(Looper.getMainLooper());
	}

	@Override
	public Context getContext() {
		return context;
	}
	
	@Override
	public String getUploadUrl() {
		return null;
	}

	@Override
	public String onPreParse(String originalContent) {
		return originalContent;
	}
	
	@Override
	public String getRequestUrl(String baseUrl, String defundUrl) {
		return defundUrl;
	}
}
