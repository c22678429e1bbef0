/*
 * Works out app directories under a writable storage root and saves or loads entity lists as JSON
 * files in the cache directory. It also reports free space in megabytes. getExtPath stores the
 * SECONDARY_STORAGE, EXTERNAL_STORAGE and INTERNAL_STORAGE environment values in static fields, so
 * later calls can skip the scan.
 */
package com.core.manager;

import android.app.Service;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.core.activity.BaseActivity;
import com.core.download.Downloader;
import com.core.utils.MyLog;
import com.easyjson.EasyJson;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 存储目录管理
 */
public class StorageManager {

	// 应用的的目录:App错误信息
	public static final String DIR_APP_ERR = "/error";
	// 缓存数据,Entity的列表
	public static final String DIR_CACHE_ENTITY = "/.cache/data";
	// 缓存文件/图片等个别文件
	public static final String DIR_CACHE_FILE = "/.cache/temp";
	// 缓存图片
	public static final String DIR_CACHE_IMAGE = "/.cache/image";
	// 缓存视频
	public static final String DIR_CACHE_VIDEO = "/.cache/video";

	public static final String DIR_DOWNLOADED_FILE = "/download";


	public static String sencondaryPath;
	public static String externalPath;
	public static String internalPath;

	/** 手机上基础目录 SD卡路径就是以这里为根目录 */
	public static File getCacheDir(Context context, final String dir) {
		// The root name comes from BaseActivity settings, or from Downloader for a Service, and
		// otherwise defaults to "/framework".
		String appName = "";
		if (context instanceof BaseActivity)//
			appName = ((BaseActivity) context).getSettings().getStorageRootName();
		if (context instanceof Service) 
		    appName=Downloader.AppStorageRootDirName;

		if(TextUtils.isEmpty(appName)){
			appName="/framework";
		}
		// The name is normalized to a leading slash without a trailing one: "app/" plus
		// "/download" gives "/app/download".
		if(!appName.startsWith("/")){
			appName="/"+appName;
		}
		if(appName.endsWith("/")){
			appName=appName.substring(0,appName.length()-1);
		}
		appName+=dir;
		String  extPath = getExtPath();
		if(!TextUtils.isEmpty(extPath)) {
			// On external storage the directory is created if it is missing; the internal fallback
			// below is returned without creating it.
			File file = new File(extPath, appName);
			if (!file.exists()) {
				file.mkdirs();
			}
			return file;
		}else {
			MyLog.outInnerLogDetail("没有发现外部存储卡,将使用内部存储！");
			File file = new File(context.getFilesDir(), appName);
			return file;
		}
	}

	public static String  getExtPath(){
		Map<String, String> map = System.getenv();
		// The stored paths are null on the first call, so the environment is scanned and the
		// search repeated.
		String filePath = findWritableStoragePath();
		if(filePath!=null){
			return  filePath;
		}
		Set<String> set = map.keySet();
		for(String key : set){
			String value = map.get(key);
			if("SECONDARY_STORAGE".equals(key)){
				sencondaryPath =value;
			}
			if("EXTERNAL_STORAGE".equals(key)){
				externalPath =value;
			}
			if("INTERNAL_STORAGE".equals(key)){
				internalPath =value;
			}
		}
		String writableSpath = findWritableStoragePath();
        if(TextUtils.isEmpty(writableSpath))
			writableSpath=Environment.getExternalStorageDirectory().getAbsolutePath();

        return writableSpath;
	}

	private  static  String findWritableStoragePath(){
		// The secondary path is tried first, then the external path, then the internal one, and
		// each must be readable and writable; the secondary path is skipped on one device model.
		if(sencondaryPath!=null&&!Build.MODEL.equals("HONOR H30-L01")){//用户可设置的
			File file = new File(sencondaryPath);
			if(file.canRead()&&file.canWrite()){
				return  sencondaryPath;
			};
		}
		if(externalPath!=null){//厂商默认的
			File file = new File(externalPath);
			if(file.canRead()&&file.canWrite()){
				return  externalPath;
			};
		}
		if(internalPath!=null){//内部存储
			File file = new File(internalPath);
			if(file.canRead()&&file.canWrite()){
				return  internalPath;
			};
		}
		return null;
	}

	public static <T> ArrayList<T> getLocalEntitys(Context context, Class<T> clazz, String key) {
		File cacheDir = getCacheDir(context, DIR_CACHE_ENTITY);
		// The internal fallback may not exist yet, in which case no list is returned.
		if (!cacheDir.exists()) return null;
		File f1 = new File(cacheDir, key);
		if (f1.exists()) {
			ArrayList<T> t = EasyJson.readBeans(clazz, f1);
			return t;
		}
		return null;
	}

	public static <T> void updateLocalEntitys(Context contex, ArrayList<T> t, String key) {
		File cacheDir = getCacheDir(contex, "/.cache/data");
		// A null list or a missing directory is a silent no-op; the literal is the same path as
		// DIR_CACHE_ENTITY.
		if (t == null || !cacheDir.exists()) return;
		File f1 = new File(cacheDir, key);
		EasyJson.writeBeans(t, f1);
	}
	public static int freeSpaceOnSd(Context context) {
		StatFs stat = null;
		
		File externalStorageDirectory = Environment.getExternalStorageDirectory();
		// 结果用M为单位
		int freeMaxMegaBytes = 0;
		if (!(externalStorageDirectory != null)) return freeMaxMegaBytes;

		try {
			String extPath = getExtPath();
			// A colon-separated value keeps its first entry: "/a:/b" becomes "/a".
			if(extPath.contains(":")){
				extPath = extPath.substring(0, extPath.indexOf(":"));
			}
			// A context that is not a BaseActivity throws here; the exception is caught and 0 is
			// returned.
			String appName = ((BaseActivity) context).getSettings().getStorageRootName();
			if (!appName.startsWith("/")) appName = "/" + appName;
			if (appName.endsWith("/")) appName = appName.substring(0, appName.length() - 1);
			stat = new StatFs(extPath + appName + "/");
			// Available blocks times block size: 262144 blocks of 4096 bytes is 1 GiB, giving
			// 1024.
			long freeBytes = (long) stat.getBlockSize() * stat.getAvailableBlocks();
			freeMaxMegaBytes = (int) (freeBytes / 1024 / 1024);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return freeMaxMegaBytes;
	}

}
