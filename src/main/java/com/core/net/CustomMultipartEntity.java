/*
 * Extends the multipart entity so that writing it reports upload progress: writeTo wraps the
 * target stream in a filter that counts each byte written and calls the listener after every write
 * with the running count and the total.
 */
package com.core.net;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 可以监听上传进度的MultipartEntity
 */
public class CustomMultipartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public CustomMultipartEntity(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		final ProgressInfo info = new ProgressInfo();
		// The total is read once before writing; getContentLength gives -1 when a part's length is
		// unknown.
		info.total = getContentLength();
		super.writeTo(new FilterOutputStream(outstream) {
			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				// Writes the slice directly, because FilterOutputStream's default would forward it
				// byte by byte and call the listener once per byte.
				out.write(b, off, len);
				info.transferred += len;
				listener.transferred(info);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				info.transferred++;
				listener.transferred(info);
			}
		});
	}

	public interface ProgressListener {
		void transferred(ProgressInfo info);
	}

	/**
	 * 已上传的字节数和总字节数(未知时为-1)
	 */
	public static class ProgressInfo {
		public long transferred;
		public long total;
	}
}
