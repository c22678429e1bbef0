/*
 * Checks DownloadService's queue through the records kept by DownloadTaskManager. Five tasks are
 * added: three hang on a loopback socket that never answers and two point at the test server. The
 * test then pauses, removes, restarts and finally unblocks them, reading each task's state after
 * every step.
 */
package com.core.example;

import static org.junit.Assert.*;

import com.core.download.DownloadTaskManager;
import com.core.download.service.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

/** The download manager's rules: at most three downloads at once, the others wait; pause, restart, delete, interrupt. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatesTest extends CoreTestBase {

    /**
     * Reads the task's stored state, or 8 when no record exists for the URL, so a removed task can
     * be waited for as 8.
     */
    int state(DownloadTaskManager records, String url) {
        com.core.model.DownloadTaskInfo info = records.getLocalTaskInfo(url);
        return info == null ? 8 : info.getState();
    }

    @Test
    public void tasksOverTheLimitWaitPausedOnesRestartDeletedOnesGo() throws Exception {
        start();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        DownloadTaskManager records = DownloadTaskManager.getInstance(service);
        // Port 0 picks a free port. Nothing ever accepts on this socket, so connections to it stay
        // pending and the first three tasks keep their slots until it closes.
        ServerSocket silent = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        String[] urls = new String[5];
        for (int i = 0; i < 5; i++) {
            urls[i] = i < 3 ? "http://127.0.0.1:" + silent.getLocalPort() + "/slow" + i : server.url() + "files/app-1.1.apk?" + i;
            service.addTask(urls[i], null, "task" + i);
        }
        int[] states = new int[5];
        for (int i = 0; i < 5; i++) states[i] = state(records, urls[i]);
        assertArrayEquals("three download, two wait", new int[]{4, 4, 4, 3, 3}, states);

        service.pauseTask(urls[3]);
        service.removeTask(urls[4]);
        // Pausing url0 frees a slot while url3 is paused and url4 is removed, so the next assert
        // shows that a paused task is skipped for that slot.
        service.pauseTask(urls[0]);
        waitUntil(() -> state(records, urls[4]) == 8);
        assertEquals("a paused task is not started in a free slot", 5, state(records, urls[3]));
        service.restartTask(urls[3]);
        waitUntil(() -> state(records, urls[3]) == 7);
        assertArrayEquals(server.store.files.get("files/app-1.1.apk"),
                Files.readAllBytes(new File(records.getLocalTaskInfo(urls[3]).getLocalFilePath()).toPath()));

        // Closing the socket ends the three hung connections: url1 moves to state 6, while the
        // paused url0 keeps 5.
        silent.close();
        waitUntil(() -> state(records, urls[1]) == 6);
        assertEquals(5, state(records, urls[0]));
    }
}
