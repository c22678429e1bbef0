/*
 * Resolves and creates the app's working directories. setWorkPath records the context and picks a
 * root once, using external storage when it is mounted and otherwise the app's internal files
 * directory, then fixes mWorkPath beneath that root. The tmp, database and picture getters append
 * a subfolder to that path and create it on demand. getPath turns file or content URIs into a
 * filesystem path.
 */
package com.jalberia.allshareclient.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {
	private static String mSDpath;
	private static String mWorkPath = "allshare";
	private static Context mContext;
	private static Boolean mGetSDpath = false;

	private static final String TMP_PATH_NAME = "tmp";
	private static final String DB_PATH_NAME = "database";
	private static final String PIC_PATH_NAME = "pic";

	//sd card root path
	private static String getRootPath() {
		// The root is computed once and cached, and later calls return it even if the storage
		// state changes.
		if (true == mGetSDpath &&null != mSDpath ) {
			return mSDpath;
		}
		mGetSDpath = true;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			mSDpath = Environment.getExternalStorageDirectory().toString();
		} else {
			// This branch is reached only when storage is unmounted, and it needs mContext, which
			// only setWorkPath assigns.
			mSDpath = mContext.getFilesDir().toString();
		}
		return mSDpath;
	}
	/**
	 * Set work root path
	 * @param context 
	 * @param workPath Work root directory
	 */
	public static void setWorkPath(final Context context, final String workPath) {
		mContext = context;

		if (null != getRootPath()) {
			mWorkPath = mSDpath +"/" +workPath;
		}

		File workdir = new File(mWorkPath);
		if (!workdir.exists()) {
			workdir.mkdirs();
		}
	}

	//work root path
	public static String getWorkPath() {
		// Before setWorkPath runs, this is the relative name "allshare".
		return mWorkPath;
	}
	//temp path
	public static String getTmpPath() {
		File tmpdir = new File(mWorkPath+"/"+TMP_PATH_NAME);
		if(!tmpdir.exists())
		{
			tmpdir.mkdirs();
		}
		return mWorkPath+"/"+TMP_PATH_NAME;
	}

	public static String getDBpath() {
		File DBdir = new File(mWorkPath+"/"+DB_PATH_NAME);
		if (!DBdir.exists()) {
			DBdir.mkdirs();
		}
		return mWorkPath+"/"+DB_PATH_NAME;
	}

	public static String getPicPath() {
		File dir = new File(mWorkPath+"/"+PIC_PATH_NAME);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return mWorkPath+"/"+PIC_PATH_NAME;
	}

	public static File uri2File(final Uri uri) {
		return new File(uri.getPath());
	}

	public static String getPath(final Context context, final Uri uri) {

		if (null == uri) {
			return null;
		}

		final String scheme = uri.getScheme();
		String data = null;
		if (null == scheme) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			// A content URI is resolved through the media DATA column of the first row. A missing
			// cursor, an empty result or an absent column leaves null, as does any other scheme.
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(
							MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}

		return data;
	}

}
