package com.jalberia.allshareclient.browse;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static com.jalberia.allshareclient.browse.BrowseTest.*;
import static org.junit.Assert.*;

import android.view.View;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.list.HouseListActivity;
import com.jalberia.allshareclient.entity.PublishHouse;
import com.jalberia.allshareclient.utils.CountShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The rules the browse jobs rest on: the list filters the screen builds, and the computed prices. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRulesTest {

    @Test
    public void typeAndPurposeFiltersReachTheServerAsTheScreenBuildsThem() {
        loginToMain();
        // The category 4 list shows both items before any filter is applied.
        HouseListActivity a = open(HouseListActivity.class, "categoryId", "4");
        View list = a.findViewById(R.id.rcv_view);
        waitUntil(() -> shown(list).contains("格力变频空调") && shown(list).contains("海尔滚筒洗衣机"));
        a.findViewById(R.id.rb_screen1).performClick();
        pickRow(1); // 新: categoryClass 1
        waitShows(list, "格力变频空调", "海尔滚筒洗衣机");
        // screenItem4 is set once the options for the fourth tab have arrived. Clicking the tab
        // earlier would open nothing.
        waitUntil(() -> ReflectionHelpers.getField(a, "screenItem4") != null);
        a.findViewById(R.id.rb_screen4).performClick();
        pickRow(2); // 用途 洗衣: a select of that attribute value, the class filter dropped
        waitShows(list, "海尔滚筒洗衣机", "格力变频空调");
    }

    /**
     * Fields in the order yield rate, share issue, retail value, share amount, salvage value, all
     * as strings.
     */
    static PublishHouse house(String rate, String issue, String retail, String share, String salvage) {
        PublishHouse h = new PublishHouse();
        h.setYieldRate(rate);
        h.setShareIssue(issue);
        h.setRetailValue(retail);
        h.setShareAmount(share);
        h.setSalvageValue(salvage);
        return h;
    }

    @Test
    public void sharePricesAreComputedAndAnEmptyFieldLeavesThemUnset() {
        // 6% a month on 1000 for 12 months, plus 1000, minus the 500 the item loses: 1220 back
        PublishHouse h = CountShareUtils.getAll(house("6", "12", "5000", "1000", "4500"));
        assertEquals("1220", h.getRutrenValue());
        assertEquals("3280", h.getBuyValue());
        assertEquals("-18", h.getComprehensiveRental());
        // Compared as a float within 0.01 because the string may carry more digits than the value.
        assertEquals(14.4f, Float.parseFloat(h.getBuyEconomize()), 0.01f);
        assertEquals("1", h.getIsGuarantee());
        // a loss is shown as 1, never negative
        assertEquals("1", CountShareUtils.getAll(house("0", "12", "900000", "1000", "0")).getRutrenValue());

        // With the share issue empty, the values that depend on it stay null instead of being
        // computed.
        PublishHouse empty = CountShareUtils.getAll(house("6", "", "5000", "1000", "4500"));
        assertNull(empty.getRutrenValue());
        assertNull(empty.getComprehensiveRental());
    }
}
