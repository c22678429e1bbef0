/*
 * Holds one download task's saved state: URL, display fields, state code, total and downloaded
 * sizes, overall progress, final file path and the list of segments. DownloadTask fills the
 * segment list on the first run and moves each segment's currPos forward as bytes arrive, so a
 * saved instance lets a later run resume each part file where it ended.
 */
package com.core.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务信息, 以json保存在"MyTasks"中.
 * state: 2 待重建, 3 等待, 4 下载中, 5 暂停, 6 中断, 7 已完成, 8 已删除 (参见DownloadService)
 */
public class DownloadTaskInfo implements Serializable {
    private String url;
    private String pic;
    private String name;
    private int state;
    /**
     * Set when the object is created; there is no setter.
     */
    private long createTime = System.currentTimeMillis();
    private long size;
    /**
     * Bytes fetched so far across all segments; DownloadTask resets it to 0 when an unranged
     * segment restarts.
     */
    private int downloadSize;
    private float progress;
    private String localFilePath;
    /**
     * Empty until the first run; a non-empty list tells DownloadTask to resume instead of probing
     * the server again.
     */
    private List<Thread> threads = new ArrayList<Thread>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public List<Thread> getThreads() {
        return threads;
    }

    /**
     * 一个下载线程负责的区间[startPos, endPos), 写入自己的分段文件
     */
    public static class Thread implements Serializable {
        private String localFilePath;
        private long startPos;
        /**
         * Exclusive end of the segment, or -1 when the server does not support ranges.
         */
        private long endPos;
        /**
         * Next byte to fetch; it equals endPos once the segment is complete.
         */
        private long currPos;
        private float progress;

        public Thread(String localFilePath, long startPos, long endPos) {
            this.localFilePath = localFilePath;
            // currPos starts at startPos, so a new segment counts as nothing downloaded and its
            // part file is truncated on the first fetch.
            this.startPos = this.currPos = startPos;
            this.endPos = endPos;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public long getStartPos() {
            return startPos;
        }

        public long getEndPos() {
            return endPos;
        }

        public long getCurrPos() {
            return currPos;
        }

        public void setCurrPos(long currPos) {
            this.currPos = currPos;
        }

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }
}
