/*
 * Exercises BaseActivity and the fragment bases through ExampleActivity. It covers page switching
 * and back navigation, activity results handed to a callback, refresh and connectivity broadcasts
 * reaching the shown page, and permission requests. It also covers a ListFragment that loads
 * further pages when scrolled to the end. BannerList is that list page, and it records each page
 * number it asks for so the last test can check the retry order.
 */
package com.core.example;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.core.activity.BaseActivity;
import com.core.example.ExampleActivity.Banner;
import com.core.example.ExampleActivity.Banners;
import com.core.example.ExampleActivity.Urls;
import com.core.fragment.ListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The activity shell and the fragment bases. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest extends CoreTestBase {

    @Test
    public void switchesPagesGoesBackAndDeliversAResult() {
        ExampleActivity a = start();
        // Both pages go on the stack, so only the second is visible, and goBack returns to the
        // first, which counts it once in backs.
        Page one = show(a, new Page(), true), two = show(a, new Page2(), true);
        assertTrue(two.isVisible() && !one.isVisible());
        a.goBack();
        waitUntil(() -> one.isVisible());
        assertEquals(1, one.backs);

        int[] got = new int[2];
        // The callback takes the result code before the request code; the shadow's result below
        // must reach it with request code 7.
        a.startActivityForResult(new Intent(a, ExampleActivity.class), 7, (resultCode, requestCode, data) -> {
            got[0] = resultCode;
            got[1] = requestCode;
        });
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new int[]{Activity.RESULT_OK, 7}, got);
    }

    @Test
    public void refreshNetworkAndPermissionsReachTheLivePage() {
        ExampleActivity a = start();
        Page p = show(a, new Page(), false);
        // The refresh is held for the page until the activity resumes, so nothing changes until
        // the pause and resume below.
        a.sendRefreshBroadcast(ExampleActivity.class, Page.class, "refresh");
        waitUntil(() -> true);
        assertEquals("runs on the next resume", 0, p.refreshes);
        controller.pause().resume();
        assertEquals(1, p.refreshes);

        // A connectivity broadcast must reach the page as exactly one restore.
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitUntil(() -> p.netRestores == 1);

        List<String> answers = new ArrayList<>();
        BaseActivity.OnRequestPermissionsCallBack callBack = new BaseActivity.OnRequestPermissionsCallBack() {
            @Override
            public void onAllGrantSuccess() {
                answers.add("all");
            }

            @Override
            public void onGrantFaild(int requestCode, String permission) {
                answers.add(requestCode + " refused");
            }
        };
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Only CAMERA is granted, so the first request waits for the result below, where
        // RECORD_AUDIO is denied and one onGrantFaild is recorded.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.requestPermissions(asked, callBack);
        a.onRequestPermissionsResult(0, new String[]{asked[1]}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[1 refused]", answers.toString());
        shadowOf(a.getApplication()).grantPermissions(asked[1]);
        // With both granted, the request completes at once and calls onAllGrantSuccess without any
        // result being delivered.
        a.requestPermissions(asked, callBack);
        assertEquals("[1 refused, all]", answers.toString());
    }

    /** A list page: the first page on start, the next when scrolled to the end. */
    public static class BannerList extends ListFragment {
        /**
         * One ID shared by onCreateView and getListViewId, so the base class is told which
         * ListView to use.
         */
        static final int LIST = View.generateViewId();
        /**
         * Page numbers in the order asked, retries included.
         */
        List<Integer> asked = new ArrayList<>();

        @Override
        protected View onCreateView(LayoutInflater inflater) {
            FrameLayout frame = new FrameLayout(getContext());
            ListView list = new ListView(getContext());
            list.setId(LIST);
            frame.addView(list);
            return frame;
        }

        @Override
        protected int getListViewId() {
            return LIST;
        }

        @Override
        protected void findView() {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void initData() {
            // Turns on load-more before asking for page 1, so reaching the end of the list can ask
            // for page 2.
            openLoadMore();
            loadMore(1);
        }

        @Override
        protected void loadMore(int page) {
            asked.add(page);
            // The page number is the single value BANNERS takes; the answer comes back through
            // getCallBack(Banners.class).
            getDataAccesser().access(Urls.BANNERS, new String[]{String.valueOf(page)}, Banners.class, getCallBack(Banners.class));
        }

        @Override
        protected BaseAdapter createAdapter(Object banners) {
            // Builds the adapter from the first bean; later beans are appended by addDataToAdapter
            // through the same addTo.
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
            addTo(adapter, banners);
            return adapter;
        }

        @Override
        protected void addDataToAdapter(Object banners) {
            addTo((ArrayAdapter<String>) getAdapter(), banners);
        }

        static void addTo(ArrayAdapter<String> adapter, Object banners) {
            // Adds each banner's title in list order; the object passed in must be a Banners.
            for (Banner b : ((Banners) banners).getBanners()) adapter.add(b.getTitle());
        }
    }

    @Test
    public void aListPageLoadsTheNextPageAtTheEnd() {
        ExampleActivity a = start();
        BannerList list = new BannerList();
        a.changeView(new ExampleActivity.Title(), list);
        int n = server.store.table("banners").size();
        waitUntil(() -> a.findViewById(BannerList.LIST) != null);
        ListView lv = a.findViewById(BannerList.LIST);
        // n banner rows plus one footer row; the footer at position n being visible means the
        // list's end is on screen.
        waitUntil(() -> lv.getCount() == n + 1 && lv.getLastVisiblePosition() == n);
        // Called directly as if the user had stopped scrolling at the end, which asks for the next
        // page.
        list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> lv.getCount() == 2 * n + 1);
        assertEquals("[1, 2]", list.asked.toString());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // Offline, the next end-of-list request fails and the footer shows the no-network text
        // instead of new rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        waitUntil(() -> lv.getLastVisiblePosition() == lv.getCount() - 1);
        list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TextView footer = (TextView) lv.getChildAt(lv.getChildCount() - 1);
        waitUntil(() -> footer.getText().toString().equals("没有网络了!"));

        shadowOf(cm).setActiveNetworkInfo(online);
        list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitUntil(() -> lv.getCount() == 3 * n + 1);
        // Back online, page 3 is asked for again, giving [1, 2, 3, 3] and 3n banner rows plus the
        // footer.
        assertEquals("the failed page is asked again", "[1, 2, 3, 3]", list.asked.toString());
    }
}
