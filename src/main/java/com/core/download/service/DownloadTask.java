/*
 * Downloads one URL into a cache directory. On the first run it probes with a one-byte Range
 * request and splits the size into segments stored in the task info. Each segment is then fetched
 * on its own worker thread into a part file, and once all workers end the parts are joined in list
 * order into the final file. start spawns a controller thread that first joins the previous one,
 * so runs never overlap. pause and destory clear the shared running flag that fetch and progress
 * check, and every state or progress change is saved through DownloadTaskManager and posted to the
 * service handler.
 */
package com.core.download.service;

import com.core.download.DownloadTaskManager;
import com.core.manager.StorageManager;
import com.core.model.DownloadTaskInfo;
import com.core.utils.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 一个url的下载: 服务器支持Range时分THREAD_COUNT段并行下载到分段文件, 否则一段; 完成后合并成一个文件.
 * 状态(参见DownloadService): 3 等待, 4 下载中, 5 暂停, 6 中断, 7 已完成, 8 已删除.
 * 状态和进度经DownloadService的handler在主线程报告; 进度的第三个参数是速度(字节/秒).
 */
public class DownloadTask {
	/**
	 * Number of segments used when the probe is answered with 206; otherwise there is a single
	 * segment.
	 */
	private static final int THREAD_COUNT = 3;
	private DownloadService mDownloadService;
	private IUpdateService mUpdateService;
	private DownloadTaskInfo taskInfo;
	/**
	 * Read by worker threads without the lock, hence volatile; false stops the fetch loops and
	 * silences progress and the interrupted state.
	 */
	private volatile boolean running;
	/**
	 * Time and downloaded size at the last progress report, used to throttle reports and to
	 * compute speed.
	 */
	private long lastReport, lastSize;
	private Thread downloadThread;

	public DownloadTask(DownloadService downloadService) {
		this.mDownloadService = downloadService;
	}

	public DownloadTaskInfo getTaskInfo() {
		return taskInfo;
	}

	public void setTaskInfo(DownloadTaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

	public void setmDownloadService(DownloadService downloadService) {
		this.mDownloadService = downloadService;
	}

	public void setmUpdateService(IUpdateService updateService) {
		this.mUpdateService = updateService;
	}

	public void start() {
		start(true);
	}

	/**
	 * @param now false时(并发数已满)只进入等待状态
	 */
	public synchronized void start(boolean now) {
		// Already downloading: a second start would spawn a competing controller thread.
		if (taskInfo.getState() == 4)
			return;
		if (!now) {
			changeState(3);
			return;
		}
		changeState(4);
		// The new thread joins the previous controller, so after a pause and a quick start the old
		// workers finish before the same part files are reopened.
		final Thread previous = downloadThread;
		downloadThread = new Thread() {
			@Override
			public void run() {
				try {
					if (previous != null)
						previous.join();
				} catch (InterruptedException e) {
					return;
				}
				synchronized (DownloadTask.this) {
					// Gives up if a newer start replaced this thread, or a pause or delete changed
					// the state while it waited.
					if (downloadThread != this || taskInfo.getState() != 4)
						return;
					running = true;
				}
				download();
			}
		};
		downloadThread.start();
	}

	public synchronized void pause() {
		// Cleared before the state change so running fetch loops stop at their next read.
		running = false;
		if (taskInfo.getState() == 3 || taskInfo.getState() == 4)
			changeState(5);
	}

	/**
	 * 从分段文件已有的位置继续, 经startTask遵守并发数
	 */
	public void restart() {
		mDownloadService.startTask(taskInfo.getUrl());
	}

	public synchronized void destory() {
		running = false;
		for (DownloadTaskInfo.Thread t : taskInfo.getThreads())
			new File(t.getLocalFilePath()).delete();
		changeState(8);
	}

	private void download() {
		try {
			File dir = StorageManager.getCacheDir(mDownloadService, StorageManager.DIR_DOWNLOADED_FILE);
			// An empty segment list means a first run; a resumed task keeps its segments and
			// positions and skips the probe.
			if (taskInfo.getThreads().isEmpty()) {
				HttpURLConnection c = (HttpURLConnection) new URL(taskInfo.getUrl()).openConnection();
				c.setRequestProperty("Range", "bytes=0-0");
				// 206 Partial Content means the server honoured the range.
				boolean ranges = c.getResponseCode() == 206;
				String range = c.getHeaderField("Content-Range");
				// With ranges the size is the total after the slash, e.g. "bytes 0-0/1000" gives
				// 1000; otherwise it is Content-Length, which can be -1.
				long size = ranges ? Long.parseLong(range.substring(range.lastIndexOf('/') + 1)) : c.getContentLength();
				c.disconnect();
				taskInfo.setSize(size);
				// Segment i covers [size*i/n, size*(i+1)/n): for 1000 bytes and 3 segments that is
				// [0,333), [333,666), [666,1000). Without ranges the end is -1.
				int n = ranges ? THREAD_COUNT : 1;
				for (int i = 0; i < n; i++)
					taskInfo.getThreads().add(new DownloadTaskInfo.Thread(new File(dir, Md5Utils.getMd5(taskInfo.getUrl()) + ".part" + i).getPath(),
							size * i / n, ranges ? size * (i + 1) / n : -1));
			}
			// Filled by the workers; only the first error is rethrown after all have ended.
			final List<Exception> errors = new ArrayList<Exception>();
			List<Thread> workers = new ArrayList<Thread>();
			for (final DownloadTaskInfo.Thread t : taskInfo.getThreads()) {
				Thread w = new Thread() {
					@Override
					public void run() {
						try {
							fetch(t);
						} catch (Exception e) {
							errors.add(e);
						}
					}
				};
				workers.add(w);
				w.start();
			}
			for (Thread w : workers)
				w.join();
			// A pause or delete during the run returns here, leaving the part files for a later
			// resume.
			if (!running)
				return;
			if (!errors.isEmpty())
				throw errors.get(0);
			// The file name is the last URL path segment without its query; an empty name falls
			// back to the URL's MD5.
			String name = taskInfo.getUrl().substring(taskInfo.getUrl().lastIndexOf('/') + 1).split("\\?")[0];
			File file = new File(dir, name.length() == 0 ? Md5Utils.getMd5(taskInfo.getUrl()) : name);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// Parts are appended in list order, which matches their byte ranges, and each is
			// deleted once copied.
			for (DownloadTaskInfo.Thread t : taskInfo.getThreads()) {
				InputStream in = new FileInputStream(t.getLocalFilePath());
				for (int len; (len = in.read(buffer)) != -1; )
					out.write(buffer, 0, len);
				in.close();
				new File(t.getLocalFilePath()).delete();
			}
			out.close();
			taskInfo.setLocalFilePath(file.getPath());
			taskInfo.setProgress(1);
			mDownloadService.mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadService.publishInfo(taskInfo.getUrl(), DownloadService.INFO_TASK_DOWNLOADED, taskInfo.getLocalFilePath());
				}
			});
			changeState(7);
		} catch (Exception e) {
			e.printStackTrace();
			// Reports interrupted only if not already stopped, so a pause or delete state is not
			// overwritten.
			if (running) {
				running = false;
				changeState(6);
			}
		}
	}

	/**
	 * 下载一段[startPos, endPos)到它的分段文件, 从currPos继续; endPos为-1时服务器不支持Range, 总是从头下载
	 */
	private void fetch(DownloadTaskInfo.Thread t) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(taskInfo.getUrl()).openConnection();
		// Without range support a partial part cannot be resumed, so the segment and the total
		// count restart from zero.
		if (t.getEndPos() < 0) {
			t.setCurrPos(0);
			taskInfo.setDownloadSize(0);
		} else if (t.getCurrPos() >= t.getEndPos())
			return;
		else
			c.setRequestProperty("Range", "bytes=" + t.getCurrPos() + "-" + (t.getEndPos() - 1));
		InputStream in = c.getInputStream();
		// Appends when part of the segment is already on disk, otherwise truncates the part file.
		OutputStream out = new FileOutputStream(t.getLocalFilePath(), t.getCurrPos() > t.getStartPos());
		byte[] buffer = new byte[8192];
		// Stops early when running is cleared; currPos keeps the resume point.
		for (int len; running && (len = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, len);
			t.setCurrPos(t.getCurrPos() + len);
			// Avoids dividing by zero and skips the -1 end of an unranged segment.
			if (t.getEndPos() > t.getStartPos())
				t.setProgress((float) (t.getCurrPos() - t.getStartPos()) / (t.getEndPos() - t.getStartPos()));
			progress(len);
		}
		out.close();
		in.close();
		// A zero length bypasses the throttle, forcing a report when each segment ends.
		progress(0);
	}

	/**
	 * Synchronized because every worker adds to the shared downloadSize and the report fields.
	 */
	private synchronized void progress(int len) {
		if (!running)
			return;
		taskInfo.setDownloadSize(taskInfo.getDownloadSize() + len);
		long now = System.currentTimeMillis();
		// Throttles to one report per 200 ms: after a report at 1000 ms, a chunk at 1150 ms only
		// adds to the count.
		if (len > 0 && now - lastReport < 200)
			return;
		// Bytes per second since the last report, e.g. 50000 bytes over 250 ms gives 200000; the
		// first report gives 0.
		final double speed = lastReport == 0 ? 0 : (taskInfo.getDownloadSize() - lastSize) * 1000.0 / Math.max(1, now - lastReport);
		lastReport = now;
		lastSize = taskInfo.getDownloadSize();
		// Progress stays 0 while the total size is unknown (-1) or zero.
		taskInfo.setProgress(taskInfo.getSize() > 0 ? (float) taskInfo.getDownloadSize() / taskInfo.getSize() : 0);
		DownloadTaskManager.getInstance(mDownloadService).updateTask(taskInfo);
		// Captured now so the posted Runnable shows this report's value, not a later one.
		final double progress = taskInfo.getProgress();
		mDownloadService.mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					if (mUpdateService != null)
						mUpdateService.updateTaskProgress(taskInfo.getUrl(), progress, speed);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Saves the state through DownloadTaskManager first, then posts it so the service is told on
	 * the handler's thread.
	 */
	private void changeState(final int state) {
		taskInfo.setState(state);
		DownloadTaskManager.getInstance(mDownloadService).updateTask(taskInfo);
		mDownloadService.mHandler.post(new Runnable() {
			@Override
			public void run() {
				mDownloadService.statusChanged(taskInfo.getUrl(), state);
			}
		});
	}
}
