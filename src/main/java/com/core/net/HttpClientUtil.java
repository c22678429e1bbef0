/*
 * Sends HTTP requests through one shared instance and returns response bodies as strings, turning
 * failures into JSON error strings instead of exceptions. getData is the main entry point. It
 * matches the request path against static string fields of a response class. When the matched
 * field carries MappingLocalJson with useLocalData set, it serves a bundled JSON resource through
 * getJson; otherwise it calls sendGet or sendPost. Both of those build a fresh client from
 * getHttpClient, which picks a proxy from NetworkUtil on every call. The context stored through
 * getInstance drives both the network checks and the resource lookup.
 */
package com.core.net;

import android.content.Context;
import android.text.TextUtils;

import com.core.activity.BaseActivity;
import com.core.activity.Constants;
import com.core.annotation.MappingLocalJson;
import com.core.engine.BaseEngine;
import com.core.utils.MyLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * Only one instance exists, because the constructor is private; callers obtain it through
 * getInstance.
 */
public class HttpClientUtil {

	private static HttpClientUtil sharedInstance;
	/**
	 * Used for the network check on every request, and cast to BaseActivity by getJson, so it must
	 * be a BaseActivity whenever local JSON is served.
	 */
	private Context context ;
	
	/**
	 * Static headers set on every GET and POST built here; they are shared, so a change affects
	 * all later requests.
	 */
	private static Header[] defaultHeaders  ;
	
	
	private HttpClientUtil(Context context) {
		this.context = context ;
	}
	
	/**
	 * Builds a new client on each call with HTTP/1.1, UTF-8 content, expect-continue, a 30 s wait
	 * for a pooled connection and a 30 s socket timeout, over a thread-safe manager that registers
	 * plain port 80 and SSL port 443.
	 */
	private HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		HttpProtocolParams.setUseExpectContinue(params, true);
		ConnManagerParams.setTimeout(params, 30 * 1000L);
		HttpConnectionParams.setSoTimeout(params, 30 * 1000);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory .getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory .getSocketFactory(), 443));
		ThreadSafeClientConnManager threadSafeClientConnManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		HttpClient httpClient = new DefaultHttpClient(threadSafeClientConnManager,new BasicHttpParams());
		// try to use proxy to connect to host
		int connectType = NetworkUtil.checkNetwork(context);
		// A network type of 3 together with a non-empty NetworkUtil.PROXY_IP routes through that
		// proxy; in any other case the proxy parameter is set to null, so connections go direct.
		if ((connectType == 3) && (NetworkUtil.PROXY_IP != null) && (!NetworkUtil.PROXY_IP.equals(""))) {
			HttpHost mProxy = new HttpHost(NetworkUtil.PROXY_IP,NetworkUtil.PROXY_PORT);
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,mProxy);
		} else {
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,null);
		}
		return httpClient;
	}

	/**
	 * Creates the instance on the first call with whatever context is given. Later calls replace
	 * the stored context only when a BaseActivity is passed, so other context types never displace
	 * the current activity.
	 */
	synchronized public static HttpClientUtil getInstance(Context context) {
		if (sharedInstance == null) {
			sharedInstance = new HttpClientUtil(context);
		} else if (context instanceof BaseActivity) {
			sharedInstance.context = context;
		}
		return sharedInstance;
	}
	
	/**
	 * Synchronized on the shared instance, so only one getData call runs at a time. Returns the
	 * local JSON, the response body or an error JSON; a method other than 1 (GET) or 2 (POST)
	 * returns an empty string.
	 */
	synchronized public String getData(Class<?> responseMessageClass,String host,String url,Map<String, String> param,int method ,BaseEngine.DataCallBack<?> callBack){
		Field[] fields = responseMessageClass.getDeclaredFields();
		List<String> entries = new ArrayList<String>();
		String path = url.replaceAll(host, "");
		path = path.startsWith("/")?path.substring(1):path;
		String[] urls = path.split("/");
		for (int i = 0; i < urls.length; i++) {
			String key = urls[i];
			entries.add(key.split("\\?")[0]);
		}
		Field deField = null;
		for (Field field : fields) {
			field.setAccessible(true);
			String mappingUrl = null;
			try {
				// Fields are read as static (null receiver); a field whose read fails or holds
				// null is skipped.
				mappingUrl = field.get(null).toString();
				mappingUrl = mappingUrl.startsWith("/")?mappingUrl.substring(1):mappingUrl;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(mappingUrl == null)continue;
			String[] cUrls = mappingUrl.split("/");
			//能够作比较的字符的个数
			int count = 0 ;
			// Compares segment by segment from the start, so a mapping matches when it is a prefix
			// of the request path: "/api/user" gives [api, user], both segments equal, count 2
			// matches. A mapping with more segments than the path never counts a match. The first
			// matching field in declaration order wins.
			for (int i = 0; i < cUrls.length; i++) {
				if(cUrls.length>entries.size())continue;
				String rentryUrl = cUrls[i].trim();
				String entryUrl = entries.get(i).trim();
				if(rentryUrl.equals(entryUrl)){
					count++;
				}
			}
			if(count == cUrls.length){
				deField = field ;
				break ;
			}
		}
		MappingLocalJson jsons = null ;
		if(deField!=null){
			jsons = deField.getAnnotation(MappingLocalJson.class);
		}
		// 判断此url是否需要从json中获取
		boolean useJson = jsons!=null?jsons.useLocalData():false ;
		// With useLocalData set, no network request is made, and the annotation value names the
		// resource that getJson loads.
		if(useJson){
			String jsonName = jsons.value();
			return getJson(jsonName);
		}
		
		String data = "" ;
		switch (method) {
		case 1:
			data = sendGet(url,param);
			break;
		case 2:
			data = sendPost(url,param,callBack);
			break;
		}
		return data;
	}
	
	/**
	 * Despite its name, host is the full request URL, and the parameters are appended to it as a
	 * query string. Returns the body on status 200, or an error JSON whose code is 0 for no
	 * network, 1 for any exception, or otherwise the HTTP status.
	 */
	public String sendGet(String host ,Map<String, String> param) {

		int code = 0;
		code = NetworkUtil.checkNetwork(context);
		if (code == 0) {
			return new String(
					"{\"response\":\"error\",\"error\":{\"text\":\"没有网络啦!\",\"code\":0}}");
		}

		MyLog.outInnerLogDetail("请求的主机:"+host);
		MyLog.outInnerLogDetail("请求的参数:"+(param==null?"":param.toString()));
		
		String urlParam = "" ;
		
		if (param != null && param.size() > 0) {
			StringBuffer paramsStr = new StringBuffer() ;
			if(!host.contains("?")){
				paramsStr.append("?");
			}else{
				paramsStr.append("&");
			}
			for (Map.Entry<String, String> entry : param.entrySet()) {
				paramsStr.append(RequestParam.encode(entry.getKey()));
				paramsStr.append("=");
				paramsStr.append(RequestParam.encode(entry.getValue()));
				paramsStr.append("&");
			}
			// Drops the trailing "&". Keys and values are URL encoded as UTF-8.
			urlParam = paramsStr.substring(0, paramsStr.length()-1);
		}
		urlParam = host + urlParam;
		
		MyLog.outInnerLogDetail("请求的url:"+urlParam);
		

		HttpGet httpRequest = new HttpGet(urlParam);
		// 设置头信息
		httpRequest.setHeaders(defaultHeaders);
		// 设置超时30秒
		httpRequest.setParams(setConnectionTimeOut(30000));
		
		try {
			HttpResponse httpResponse = getHttpClient().execute(httpRequest);
			String responseStr = null ;
			if(httpResponse!=null && httpResponse.getStatusLine().getStatusCode() == 200){
				responseStr = EntityUtils.toString(httpResponse.getEntity(),
						Constants.ENCODING);
			}else{
				String errorText = "" ;
				if(httpResponse!=null){
					int errorCode = httpResponse.getStatusLine().getStatusCode() ;
	        		// A status of 500 or above, or 400 to 499, gets descriptive text. Any other
	        		// non-200 status, such as 301, leaves the text empty but still reports that
	        		// status as the code.
	        		if(errorCode>=500){
	        			errorText = "服务器内部出现错误!code="+errorCode ;
	        		}else if(errorCode>=400){
	        			errorText = "客户端请求错误!code="+errorCode ;
	        		}
	        		
					responseStr = new StringBuffer().append(
							"{\"response\":\"error\",\"error\":{\"text\":\""+errorText+"\",\"code\":"+errorCode+"}}")
							.toString();
				}else{
					responseStr = "{\"response\":\"error\",\"error\":{\"text\":\"没有网络啦!\",\"code\":0}}";
				}
			}
			return responseStr;
		} catch (Exception e) {
			e.printStackTrace();
			MyLog.outInnerLogDetail(e.getMessage());
			// Timeouts and every other thrown exception map to code 1.
			return "{\"response\":\"error\",\"error\":{\"text\":\"连接超时!\",\"code\":1}}";
		}

	}
	
	/**
	 * Loads a classpath resource under the model package from the settings. Dots become slashes
	 * and edge slashes are trimmed, so "com.app.model." becomes "com/app/model" and the file is
	 * read from "com/app/model/" plus jsonName. The context must be a BaseActivity.
	 */
	public String getJson(String jsonName){
		InputStreamReader reader = null ;
		char [] buffer = null  ;
		String pack = null ;
		StringBuffer sb = null ;
		try {
			pack = ((BaseActivity)context).getSettings().getModelProtocalPackage() ;
			if(pack == null)throw new RuntimeException("model protocal package must be not null,please check your BaseActivity Settings!");
			pack = pack.replaceAll("\\.", "/");
			pack = pack.startsWith("/")?pack.substring(1, pack.length()):pack ;
			pack = pack.endsWith("/")?pack.substring(0, pack.length()-1):pack ;
			MyLog.outInnerLogDetail("json所在的路径:"+pack);
			// A missing resource yields a null stream, which the NullPointerException handler
			// below turns into a RuntimeException naming the file and the package.
			reader = new InputStreamReader(this.getClass().getClassLoader().getResourceAsStream(pack+"/"+jsonName),"utf-8") ;
			buffer = new char[8096] ;
			sb = new StringBuffer() ;
			// Reads chunks of up to 8096 chars until the end of the stream, closing the reader
			// there.
			while(true){
				int len = reader.read(buffer);
				if(len == -1){
					reader.close();
					break ;
				}
				String s = new String(buffer,0,len);
				sb.append(s);
			}
		} catch(NullPointerException e){
			e.printStackTrace();
			throw new RuntimeException("could't find "+jsonName+" in "+pack+",please check your BaseActivity Settings!");
		}catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	/**
	 * Posts params as multipart form data. The entity is created lazily, so a null or empty map
	 * sends no body. Error handling and the JSON error strings match sendGet.
	 */
	public String sendPost(String host,Map<String, String> param,final BaseEngine.DataCallBack<?> callback) {

		int code = 0;
		code = NetworkUtil.checkNetwork(context);
		if (code == 0) {
			return new String(
					"{\"response\":\"error\",\"error\":{\"text\":\"没有网络啦!\",\"code\":0}}");
		}

		MyLog.outInnerLogDetail("请求的主机:"+host);
		MyLog.outInnerLogDetail("请求的参数:"+(param==null?"":param.toString()));
		
		HttpPost httpRequest = new HttpPost(host);
		// 设置头信息
		httpRequest.setHeaders(defaultHeaders);
		// 设置超时30秒
		httpRequest.setParams(setConnectionTimeOut(30000));
		
		CustomMultipartEntity multipartEntity = null ;
		
		if (param != null && param.size() > 0) {
			for (Map.Entry<String, String> entry : param.entrySet()) {
				if(multipartEntity == null){
					multipartEntity = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
						@Override
						public void transferred(CustomMultipartEntity.ProgressInfo num) {
							// Upload progress is forwarded to callback, so callback must be
							// non-null whenever params are given.
							callback.onFileUploading(num);
						}
					});
				}
				// A key that begins with "file:" in any letter case sends its value as a file
				// path. The part name is the key after that five-character prefix, so
				// "file:avatar" uploads as part "avatar".
				if(entry.getKey().trim().toLowerCase().startsWith("file:")){
					File file = new File(entry.getValue()) ;
					FileBody fileBody = new FileBody(file);
					multipartEntity.addPart(entry.getKey().trim().substring(5),fileBody);
				}else{
					try {
						String value = entry.getValue()  ;
						// Null or empty values are sent as empty strings.
						if(TextUtils.isEmpty(value))value = "" ;
						multipartEntity.addPart(entry.getKey().trim(), new StringBody(value,Charset.forName(Constants.ENCODING)));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		if(multipartEntity!=null){
			httpRequest.setEntity(multipartEntity);
		}
		
		try {
			HttpClient httpClient = getHttpClient() ;
			if(multipartEntity!=null){
				httpClient.getParams().setParameter("http.protocol.version",HttpVersion.HTTP_1_1);
			}
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			
			String responseStr = null ;
			if(httpResponse!=null && httpResponse.getStatusLine().getStatusCode() == 200){
				responseStr = EntityUtils.toString(httpResponse.getEntity(),
						Constants.ENCODING);
			}else{
				if(httpResponse!=null){
					String errorText = "" ;
					int errorCode = httpResponse.getStatusLine().getStatusCode() ;
	        		if(errorCode>=500){
	        			errorText = "服务器内部出现错误!code="+errorCode ;
	        		}else if(errorCode>=400){
	        			errorText = "客户端请求错误!code="+errorCode ;
	        		}
					responseStr = new StringBuffer().append(
							"{\"response\":\"error\",\"error\":{\"text\":\""+errorText+"\",\"code\":"+errorCode+"}}")
							.toString();
				}else{
					responseStr = "{\"response\":\"error\",\"error\":{\"text\":\"没有网络啦!\",\"code\":0}}";
				}
			}
			return responseStr;
		} catch (Exception e) {
			e.printStackTrace();
			return "{\"response\":\"error\",\"error\":{\"text\":\"连接超时!\",\"code\":1}}";
		}

	}
	
	/**
	 * Runs a request built by the caller against url on a separate default client with 5-second
	 * connect and socket timeouts, without the proxy setting or default headers used elsewhere;
	 * returns null on any exception.
	 */
	public HttpResponse sentRequest(String url,HttpRequestBase request){
		
		try {
			request.setURI(URI.create(url));
			DefaultHttpClient client = new DefaultHttpClient() ;
			client.setParams(setConnectionTimeOut(5000));
			return client.execute(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null ;
	}
	
	/**
	 * Returns a fresh parameter set with both the connect and socket timeouts at timeOut
	 * milliseconds, applied to whichever request it is set on.
	 */
	public HttpParams setConnectionTimeOut(int timeOut){
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters = new BasicHttpParams();
		HttpConnectionParams
				.setConnectionTimeout(httpParameters, timeOut);
		HttpConnectionParams.setSoTimeout(httpParameters,timeOut);
		
		return httpParameters ;
	}

	
	/**
	 * Fetches an image stream, retrying on a non-200 status or an exception until retryCount
	 * reaches 3, so a call starting from 0 makes at most four attempts. Returns null when all
	 * attempts fail. The caller owns the returned stream and must close it.
	 */
	public InputStream getImage(String url,int retryCount) {
		HttpGet httpRequest = new HttpGet(url);
		HttpParams httpParameters = new BasicHttpParams();
		httpParameters = new BasicHttpParams();
		// 设置超时8秒
		HttpConnectionParams.setConnectionTimeout(httpParameters, 8 * 1000);
		HttpConnectionParams.setSoTimeout(httpParameters, 8 * 1000);
		httpRequest.setParams(httpParameters);
		try {
			HttpResponse response = new DefaultHttpClient().execute(httpRequest);
			if (null != response && response.getStatusLine().getStatusCode() == 200) {
				response.getEntity().getContentLength();
				HttpEntity entity = response.getEntity();
				return entity.getContent();
			} else {
				if (retryCount < 3) {
					MyLog.outInnerLogDetail("加载图片" + url + "重试第" + (retryCount + 1) + "次");
					return getImage(url,	retryCount + 1);
				}
			}
		} catch (Exception e) {
			if (retryCount < 3) {
				MyLog.outInnerLogDetail("加载图片" + url + "重试第" + (retryCount + 1) + "次");
				return getImage(url,retryCount + 1);
			}
		}
		return null;
	}
	
	
	
    /**
     * Posts param as a raw string body encoded with Constants.ENCODING through the proxy-aware
     * client. Returns the body stream on status 200 and null on any other status or exception; the
     * caller must close the stream.
     */
    public InputStream sendXML(String host,String param) {    
    	
    	HttpPost httpRequest = new HttpPost(host);    
        try {    
            HttpEntity postEntity = new StringEntity(param, Constants.ENCODING);
            httpRequest.setEntity(postEntity);   
            HttpResponse httpResponse = getHttpClient().execute(httpRequest);    
            if (httpResponse!=null && httpResponse.getStatusLine().getStatusCode() == 200) {    
                return httpResponse.getEntity().getContent();    
            }    
        } catch (Exception e) {  
        	e.printStackTrace();
        }  
        
        return null ;
    }   


	
	
}
