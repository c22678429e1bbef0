/*
 * Keeps the download task list persisted through StorageManager under the key MyTasks and offers
 * lookup by URL, removal, replacement and ordering. Every lookup reloads the whole list from
 * storage and every change rewrites the whole list, so no copy is held in memory. The singleton
 * keeps the first context it is given. sort splits any list passed in with
 * getPartOfTasksWithStatus and orders each part with sortByTime.
 */
package com.core.download;

import android.content.Context;

import com.core.manager.StorageManager;
import com.core.model.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class DownloadTaskManager {
    private Context context;

    private static DownloadTaskManager instance;

    private DownloadTaskManager(Context context) {
        this.context = context;
    }

    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    /**
     * A null result from storage, such as before anything was saved, becomes an empty list so
     * callers can iterate without checks.
     */
    public ArrayList<DownloadTaskInfo> getLocalDownloadTask() {
        ArrayList<DownloadTaskInfo> tasks = StorageManager.getLocalEntitys(context,
                DownloadTaskInfo.class, "MyTasks");
        if (tasks == null) {
            tasks = new ArrayList<DownloadTaskInfo>();
        }
        return tasks;
    }

    public boolean hasSameTask(String url) {
        ArrayList<DownloadTaskInfo> tasks = getLocalDownloadTask();
        for (DownloadTaskInfo taskInfo : tasks) {
            if (taskInfo.getUrl().equals(url))
                return true;
        }
        return false;
    }

    public DownloadTaskInfo getLocalTaskInfo(String url) {
        ArrayList<DownloadTaskInfo> tasks = getLocalDownloadTask();
        for (DownloadTaskInfo taskInfo : tasks) {
            if (taskInfo.getUrl().equals(url))
                return taskInfo;
        }
        return null;
    }

    public void updateTasks(ArrayList<DownloadTaskInfo> tasks) {
        StorageManager.updateLocalEntitys(context, tasks, "MyTasks");
    }

    /**
     * Synchronized so read-modify-write cycles on the stored list do not interleave through this
     * instance. If several entries share the URL, the index of the last one is kept, so only that
     * entry is removed; the list is saved again even when nothing matched.
     */
    public synchronized void removeTask(String url) {
        //remove task
        ArrayList<DownloadTaskInfo> tasks = getLocalDownloadTask();
        int postion = -1;
        for (DownloadTaskInfo taskInfo : tasks) {
            if (taskInfo.getUrl().equals(url)) {
                postion = tasks.indexOf(taskInfo);
            }
        }
        if (postion != -1)
            tasks.remove(postion);
        StorageManager.updateLocalEntitys(context, tasks, "MyTasks");
    }

    /**
     * Replaces the stored entry with the same URL by removing it and appending task at the end, so
     * the entry's position changes; with no match task is simply appended. As in removeTask, only
     * the last of several matching entries is removed.
     */
    public synchronized void updateTask(DownloadTaskInfo task) {
        //remove task
        ArrayList<DownloadTaskInfo> tasks = getLocalDownloadTask();
        int postion = -1;
        for (DownloadTaskInfo taskInfo : tasks) {
            if (taskInfo.getUrl().equals(task.getUrl())) {
                postion = tasks.indexOf(taskInfo);
            }
        }
        if (postion != -1)
            tasks.remove(postion);
        //add task
        tasks.add(task);
        StorageManager.updateLocalEntitys(context, tasks, "MyTasks");
    }

    /**
     * Rebuilds the given list in place as four groups, state 4, then 5, then 6, then 3, each
     * ordered by createTime; tasks in any other state are left out. For example, states 3, 4, 7
     * become 4, 3 and the 7 is gone. The same list object is returned.
     */
    public ArrayList<DownloadTaskInfo> sort(ArrayList<DownloadTaskInfo> tasks) {
        ArrayList<DownloadTaskInfo> partTasks = getPartOfTasksWithStatus(
                tasks, 4);
        DownloadTaskInfo[] finishedTasks = sortByTime(partTasks);
        partTasks = getPartOfTasksWithStatus(tasks,
                5);
        DownloadTaskInfo[] installedTasks = sortByTime(partTasks);
        partTasks = getPartOfTasksWithStatus(tasks,
                6);
        DownloadTaskInfo[] finishedNotInstallTasks = sortByTime(partTasks);
        partTasks = getPartOfTasksWithStatus(tasks,
                3);
        DownloadTaskInfo[] downloadingTasks = sortByTime(partTasks);
        tasks.clear();
        tasks.addAll(Arrays.asList(finishedTasks));
        tasks.addAll(Arrays.asList(installedTasks));
        tasks.addAll(Arrays.asList(finishedNotInstallTasks));
        tasks.addAll(Arrays.asList(downloadingTasks));
        return tasks;
    }

    public ArrayList<DownloadTaskInfo> getPartOfTasksWithStatus(ArrayList<DownloadTaskInfo> tasks, int status) {
        ArrayList<DownloadTaskInfo> partTasks = new ArrayList<DownloadTaskInfo>();
        for (DownloadTaskInfo task : tasks) {
            if (task.getState() == status) {
                partTasks.add(task);
            }
        }
        return partTasks;
    }

    /**
     * Copies the list into an array and sorts it by getCreateTime ascending, oldest first; the
     * input list itself is left unchanged.
     */
    public static DownloadTaskInfo[] sortByTime(
            ArrayList<DownloadTaskInfo> tasks) {

        DownloadTaskInfo[] partTasks = new DownloadTaskInfo[tasks
                .size()];
        for (int i = 0; i < partTasks.length; i++) {
            partTasks[i] = tasks.get(i);
        }
        Arrays.sort(partTasks, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                DownloadTaskInfo taskInfo1 = (DownloadTaskInfo) lhs;
                DownloadTaskInfo taskInfo2 = (DownloadTaskInfo) rhs;
                if (taskInfo1.getCreateTime() > taskInfo2
                        .getCreateTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        return partTasks;
    }

}
