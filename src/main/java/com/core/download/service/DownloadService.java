/*
 * Keeps download tasks in a map keyed by URL, starts them up to a concurrency limit, and passes
 * their status and info messages to one registered callback. Clients reach it through the binder
 * that onBind returns, and each DownloadServiceProxy call runs the synchronized service method of
 * the same name. Tasks report back through statusChanged, which drops entries for some states and
 * starts the next waiting task. Info messages produced while no callback is bound are queued as
 * joined strings, and bindUpdateService replays them once a callback arrives.
 */
package com.core.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.core.download.DownloadTaskManager;
import com.core.download.Downloader;
import com.core.model.DownloadTaskInfo;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class DownloadService extends Service {
	/**
	 * Tags passed to publishInfo and forwarded as the tag of onInfo; addTask sends the first two.
	 */
	public final static int INFO_TASK_DOWNING = 0;
	public final static int INFO_TASK_DOWNLOADED = 1;
	public final static int INFO_WAITING_TAST_START = 2;
	public final static int INFO_TASK_RESUME = 3;
	// Binder threads and the main thread's status callbacks both reach it, so every method that
	// reads or changes it is synchronized.
	private LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
	/**
	 * Only tasks in state 4 count against this limit; startTask checks it, and DownloadTask.restart
	 * goes through startTask.
	 */
	public static int mConcurrentTaskCount = 3;
	public Handler mHandler;
	/**
	 * Records from publishInfo made while updateService is null; bindUpdateService drains them
	 * first in, first out.
	 */
	private LinkedBlockingDeque<String> pendingInfos = new LinkedBlockingDeque<String>();
	/**
	 * Joins url, tag and content into one pending record; content that itself contains this
	 * sequence is cut at that point when the record is split again.
	 */
	private static String fieldSeparator = "d☺b";

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new DownloadServiceProxy, and all of them forward to this one
		// service instance.
		return new DownloadServiceProxy().asBinder();
	}

	@Override
	public synchronized void onDestroy() {
		super.onDestroy();
		// Pauses every task so none keeps downloading after the service is gone; the entries stay
		// in tasks.
		for (DownloadTask task : tasks.values())
			task.pause();
	}

	/**
	 * Pauses every task and then ends the whole process with System.exit(0), so nothing after this
	 * call runs.
	 */
	public synchronized void exit() {
		for (Iterator<?> localIterator = this.tasks.entrySet().iterator(); localIterator
				.hasNext();) {
			Map.Entry<String, DownloadTask> task = (Map.Entry<String, DownloadTask>) localIterator
					.next();
			task.getValue().pause();
		}
		System.exit(0);
	}

	/**
	 * An existing entry in state 2 is destroyed, and any other existing entry only yields an
	 * INFO_TASK_DOWNING message. A new entry reuses DownloadTaskManager's stored record when there
	 * is one, except that a stored record in state 7 yields INFO_TASK_DOWNLOADED and nothing is
	 * added.
	 */
	public synchronized void addTask(String url, String pic, String name) {

		if (tasks.containsKey(url)) {
			if (tasks.get(url).getTaskInfo().getState() == 2) {
				try {
					// removeTask only destroys the task; inside this class only statusChanged
					// takes the entry out of tasks.
					removeTask(url);
				} catch (Exception localException) {
					localException.printStackTrace();
				}
				return;
			} else {
				publishInfo(url, INFO_TASK_DOWNING, "该任务正在下载");
				return;
			}
		} else {
			DownloadTask task = new DownloadTask(this);
			if (!DownloadTaskManager.getInstance(this).hasSameTask(url)) {
				task.setTaskInfo(new DownloadTaskInfo());
			} else {
				DownloadTaskInfo taskInfo = DownloadTaskManager.getInstance(this)
						.getLocalTaskInfo(url);
				if (taskInfo.getState() == 7) {
					publishInfo(url, INFO_TASK_DOWNLOADED, "该任务已经下载");
					return;
				} else {
					task.setTaskInfo(taskInfo);
				}
			}

			// pic and name are applied after the record is chosen, so a stored record keeps its
			// values when the caller passes null, as startTask and restartTask do for unknown
			// urls.
			task.getTaskInfo().setPic(pic == null ? task.getTaskInfo().getPic() : pic);

			task.getTaskInfo().setUrl(url);

			task.getTaskInfo().setName(name == null ? task.getTaskInfo().getName() : name);

			task.setmDownloadService(this);
			// updateService may still be null here; bindUpdateService later gives every task the
			// callback.
			task.setmUpdateService(updateService);

			// The entry must be stored before startTask, because startTask calls addTask again for
			// a url it cannot find.
			tasks.put(url, task);

			startTask(url);
		}
	}

	public synchronized int getConcurrentDowningTaskCount() {
		int tmpCount = 0;
		for (Iterator<?> localIterator = tasks.entrySet().iterator(); localIterator.hasNext();) {
			Map.Entry<String, DownloadTask> task = (Map.Entry<String, DownloadTask>) localIterator
					.next();

			if ((task.getValue()).getTaskInfo().getState() == 4) {
				tmpCount++;

			}

		}
		return tmpCount;
	}

	/**
	 * Sends the status broadcast first, then updates tasks according to the status, then forwards
	 * the same status to updateService when one is bound.
	 */
	public synchronized void statusChanged(String url, int status) {
		sendBroadcast(new Intent("com.framework.broadcast.download.status"));

		switch (status) {
		// The entry is removed before addTask runs, so addTask sees no entry and rebuilds the task
		// from the stored record or a new one, keeping the saved pic and name.
		case 2:
			try {
				String logo = tasks.get(url).getTaskInfo().getPic();
				String name = tasks.get(url).getTaskInfo().getName();
				tasks.remove(url);
				addTask(url, logo, name);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case 7:
			tasks.remove(url);
			startNextTask();
			break;
		// Unlike state 7, state 8 also removes the stored record through DownloadTaskManager
		// before the entry is dropped.
		case 8:
			DownloadTaskManager.getInstance(this).removeTask(url);
			tasks.remove(url);
			startNextTask();
			break;
		case 5:
			// The entry stays, but it is no longer in state 4, so a waiting task may take its
			// place.
			startNextTask();
			break;
		default:
			break;
		}

		if (updateService != null) {
			try {
				updateService.statusChanged(url, status);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Not synchronized. A RemoteException from the callback is only printed, and that message is
	 * lost rather than queued.
	 */
	public void publishInfo(String url, int tag, String content) {
		if (updateService != null) {
			try {
				updateService.onInfo(url, tag, content);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			pendingInfos.add(url + fieldSeparator + tag + fieldSeparator + content);
		}

	}

	/**
	 * Starts at most one task: the first in insertion order whose state is 3 or 6. startTask still
	 * applies the concurrency limit to it.
	 */
	private synchronized void startNextTask() {
		for (Iterator<?> localIterator = tasks.entrySet().iterator(); localIterator.hasNext();) {
			Map.Entry<String, DownloadTask> task = (Map.Entry<String, DownloadTask>) localIterator
					.next();
			if (task.getValue().getTaskInfo().getState() == 3
					|| task.getValue().getTaskInfo().getState() == 6) {
				startTask(task.getValue().getTaskInfo().getUrl());
				return;
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public synchronized void onCreate() {
		super.onCreate();
		mHandler = new Handler();

		for (DownloadTaskInfo task : DownloadTaskManager.getInstance(this)
				.getLocalDownloadTask()) {
			// Tasks in state 7 are skipped. Loaded tasks are not started here (calibrationTaskInfo
			// below restarts those left downloading) and have no callback until bindUpdateService or
			// checkUpdateService runs.
			if (!tasks.containsKey(task.getUrl()) && task.getState() != 7) {
				DownloadTask tempTask = new DownloadTask(this);
				tempTask.setTaskInfo(task);
				tempTask.setmDownloadService(this);
				tasks.put(task.getUrl(), tempTask);
			}
		}
		// Runs after the map is filled, because calibration walks tasks and restarts those loaded
		// in state 4.
		calibrationTaskInfo();
	}

	/**
	 * A known url gets start(false) when the count of state-4 tasks is at or above
	 * mConcurrentTaskCount (for example 3 of 3) and start() otherwise.
	 */
	public synchronized void startTask(String url) {
		if (!tasks.containsKey(url)) {
			addTask(url, null, null);
		} else {
			if (getConcurrentDowningTaskCount() >= mConcurrentTaskCount) {
				tasks.get(url).start(false);
				return;
			} else {
				tasks.get(url).start();
			}
		}
	}

	public synchronized void pauseTask(String url) {
		// Precondition: url must be in tasks; for an unknown url get returns null and this throws
		// NullPointerException.
		this.tasks.get(url).pause();
	}

	/**
	 * A known url is restarted through its own task; an unknown one is added and started as a new
	 * task.
	 */
	public synchronized void restartTask(String url) {
		if (tasks.containsKey(url)) {
			this.tasks.get(url).restart();
		} else {
			addTask(url, null, null);
		}
	}

	public synchronized void removeTask(String url) {
		DownloadTask downloadTask = this.tasks.get(url);
		// An unknown url is ignored.
		if (downloadTask != null) {
			downloadTask.destory();
		}
	}

	/**
	 * Null while no client is bound; then publishInfo queues messages and statusChanged forwards
	 * nothing.
	 */
	private Downloader.UpdateService.UpdateServiceProxy updateService;

	public synchronized void bindUpdateService(IBinder binder) {
		// The cast accepts only a binder that is itself a
		// Downloader.UpdateService.UpdateServiceProxy object.
		updateService = (Downloader.UpdateService.UpdateServiceProxy) binder;
		// updateService is set before this loop so each replayed record reaches the callback; if
		// it were null, publishInfo would queue the record again and the loop would never end.
		while (true) {
			String record = pendingInfos.poll();
			if (record == null) {
				break;
			} else {
				// The split gives url, tag and content in the order publishInfo joined them.
				publishInfo(record.split(fieldSeparator)[0],
						Integer.parseInt(record.split(fieldSeparator)[1]),
						record.split(fieldSeparator)[2]);
			}
		}
		for (DownloadTask downloadTask : tasks.values()) {
			downloadTask.setmUpdateService(updateService);
		}
	}

	/**
	 * Pushes the current callback, possibly null, to every task again.
	 */
	public synchronized void checkUpdateService() {
		for (DownloadTask downloadTask : tasks.values()) {
			downloadTask.setmUpdateService(updateService);
		}
	}

	public synchronized void unBindUpdateService() {
		// After this, publishInfo queues messages again until the next bindUpdateService.
		updateService = null;
		for (DownloadTask downloadTask : tasks.values()) {
			downloadTask.setmUpdateService(null);
		}
	}

	/**
	 * Each thread's position and progress are rebuilt from the length of its local file and saved.
	 * Then tasks in state 4 go to state 5 and are restarted.
	 */
	public synchronized void calibrationTaskInfo() {
		for (Iterator<?> localIterator = tasks.entrySet().iterator(); localIterator.hasNext();) {
			Map.Entry<String, DownloadTask> task = (Map.Entry<String, DownloadTask>) localIterator
					.next();
			DownloadTaskInfo taskInfo = ((DownloadTask) task.getValue()).getTaskInfo();
			// The state is changed to 5 before the restart, so this task is not counted as state 4
			// in startTask's limit check.
			boolean wasDownloading = taskInfo.getState() == 4;
			if (wasDownloading) {
				taskInfo.setState(5);
			}

			// With no thread records there is nothing to rebuild, so only the restart applies.
			if (taskInfo.getThreads() == null || taskInfo.getThreads().size() == 0) {
				if (wasDownloading) {
					restartTask(taskInfo.getUrl());
				}
				continue;
			}
			int localDownloadSize = 0;
			for (DownloadTaskInfo.Thread thread : taskInfo.getThreads()) {
				File localFile = new File(thread.getLocalFilePath());
				// Example: startPos 1000, endPos 2000 and a 250-byte local file give currPos 1250
				// and progress 0.25. A missing file has length 0. Equal start and end give 0/0,
				// which is NaN in double arithmetic.
				thread.setCurrPos(thread.getStartPos() + localFile.length());
				// The cast to int keeps only the low 32 bits, so totals beyond Integer.MAX_VALUE
				// bytes wrap.
				localDownloadSize = (int) (localDownloadSize + localFile.length());
				thread.setProgress((float) (thread.getCurrPos() * 1.0D - thread.getStartPos())
						/ (thread.getEndPos() - thread.getStartPos()));
			}
			taskInfo.setDownloadSize(localDownloadSize);
			// The division is done in double, so a size of 0 gives Infinity or NaN rather than an
			// exception.
			taskInfo.setProgress((float) (taskInfo.getDownloadSize() * 1.0D / taskInfo.getSize()));

			// The rebuilt positions are saved whether or not the task is then restarted.
			DownloadTaskManager.getInstance(this).updateTask(taskInfo);
			if (wasDownloading) {
				restartTask(taskInfo.getUrl());
			}
		}
	}

	/**
	 * Every task in state 6 is restarted; those over mConcurrentTaskCount wait (state 3).
	 */
	public synchronized void restartInterruptTasks() {
		for (Iterator<?> localIterator = tasks.entrySet().iterator(); localIterator.hasNext();) {
			Map.Entry<String, DownloadTask> task = (Map.Entry<String, DownloadTask>) localIterator
					.next();
			DownloadTaskInfo taskInfo = task.getValue().getTaskInfo();
			if (taskInfo.getState() == 6) {
				restartTask(taskInfo.getUrl());
			}
		}
	}

	/**
	 * Each method calls the synchronized service method, so binder calls take the same lock as the
	 * task callbacks.
	 */
	public class DownloadServiceProxy extends IDownloadService.Stub {

		@Override
		public void addTask(String url, String pic, String name) throws RemoteException {
			DownloadService.this.addTask(url, pic, name);
		}

		@Override
		public void removeTask(String url) throws RemoteException {
			DownloadService.this.removeTask(url);
		}

		@Override
		public void pauseTask(String url) throws RemoteException {
			DownloadService.this.pauseTask(url);
		}

		@Override
		public void bindUpdateService(IBinder binder) throws RemoteException {
			DownloadService.this.bindUpdateService(binder);
		}

		@Override
		public void unBindUpdateService() throws RemoteException {
			DownloadService.this.unBindUpdateService();
		}

		@Override
		public void restartTask(String url) throws RemoteException {
			DownloadService.this.restartTask(url);
		}

		@Override
		public void exit() throws RemoteException {
			DownloadService.this.exit();
		}

		@Override
		public void checkUpdateService() throws RemoteException {
			DownloadService.this.checkUpdateService();
		}

		@Override
		public void calibrationTaskInfo() throws RemoteException {
			DownloadService.this.calibrationTaskInfo();
		}

		@Override
		public void restartInterruptTasks() throws RemoteException {
			DownloadService.this.restartInterruptTasks();
		}
	}
}
