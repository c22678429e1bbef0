/*
 * Collects request parameters in insertion order and renders them as a URL query string;
 * HttpClientUtil also uses the package-level encode for its GET queries.
 */
package com.core.net;

import com.core.utils.MyLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestParam {

	/**
	 * Insertion order is kept, so parameters appear in the URL in the order they were put.
	 */
	private Map<String, String> params = new LinkedHashMap<String, String>();

	private RequestParam() {
		super();
	}
	
	public static RequestParam getInstance(){
		return new RequestParam();
	}
	
	public final String getRequestUrl(String url){
		StringBuffer param = new StringBuffer();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			param.append(encode(entry.getKey()));
			param.append("=");
			param.append(encode(entry.getValue()));
			param.append("&");
		}
		if (param.length() > 0) {
			// Appends with "&" when the url already has a query, otherwise with "?". Keys and
			// values are URL encoded as UTF-8.
			url = url+(url.contains("?")?"&":"?")+ param.substring(0, param.length()-1);
		}
		MyLog.outInnerLogDetail("请求的url"+url);
		return url ;
	}
	
	static String encode(String s) {
		try {
			// A null key or value is encoded as the text "null".
			return URLEncoder.encode(String.valueOf(s), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(s);
		}
	}

	/**
	 * Returns the live map, so changes made through it affect later URLs.
	 */
	public final Map<String, String> getData() {
		return params;
	}

	public final void setData(Map<String, String> data) {
		this.params = data;
	}
	
	public final RequestParam putParam(String key,String value){
		params.put(key, value);
		return this ;
	}
	
	public final String getParam(String key){
		return params.get(key);
	}
	
	@Override
	public final String toString() {
		return params.toString();
	}

}
