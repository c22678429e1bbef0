package com.core.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.core.download.Downloader;
import com.core.download.service.DownloadService;
import com.jalberia.allshareclient.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The example as a user runs it (data binding, downloads): the banners arrive from the server into the list, the button downloads a file. */
@RunWith(RobolectricTestRunner.class)
public class ExampleTest extends CoreTestBase {

    @Test
    public void showsTheServersBannersAndDownloadsAFile() throws Exception {
        server.store.table("banners").get(0).put("title", "Rose 玫瑰, not a resource");
        ExampleActivity a = start();
        ListView list = a.findViewById(R.id.lv_core_banners);
        waitUntil(() -> list.getChildCount() > 0);
        String first = server.store.table("banners").get(0).getString("title");
        assertEquals(first, ((TextView) list.getChildAt(0).findViewById(R.id.tv_core_banner)).getText().toString());

        // The system's part: the two services of the manifest, bound in this process.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (Class<? extends Service> c : Arrays.asList(DownloadService.class, Downloader.UpdateService.class))
            app.setComponentNameAndServiceForBindServiceForIntent(new Intent(a, c), new ComponentName(a, c), Robolectric.setupService(c).onBind(null));
        a.findViewById(R.id.btn_core_download).performClick();
        TextView status = a.findViewById(R.id.tv_core_status);
        waitUntil(() -> status.getText().toString().endsWith("app-1.1.apk"));
        assertArrayEquals(server.store.files.get("files/app-1.1.apk"), Files.readAllBytes(new File(status.getText().toString()).toPath()));

        // The list's network-error receiver goes with the closed screen.
        controller.pause().stop().destroy();
        assertTrue(app.getReceiversForIntent(new Intent("com.framework.broadcast.error")).isEmpty());
    }
}
