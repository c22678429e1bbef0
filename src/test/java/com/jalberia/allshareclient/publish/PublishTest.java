/*
 * Drives the publishing screens under Robolectric as a user would, against the server that
 * server() gives, and checks what that server stores. The helpers form a chain: openFromTab logs
 * in and opens a form from the publish tab, and openPublishForm waits for the form's pricing data.
 * Then fill and pickTwoPhotosAndRegion enter the fields, and submit presses submit and returns the
 * stored product. Because submit hands back the stored object itself, later republish and
 * take-down steps are checked by reading that same JSONObject. Rows in publish management are
 * found by their title text and reached through the title's grandparent view.
 */
package com.jalberia.allshareclient.publish;

import static com.jalberia.allshareclient.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalberia.allshareclient.MainActivity;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.details.PreviewHouseActivity;
import com.jalberia.allshareclient.activity.manage.PubManageActivity;
import com.jalberia.allshareclient.activity.popup.PaySuccessDialog;
import com.jalberia.allshareclient.activity.publish.PublishHoseActivity;
import com.jalberia.allshareclient.activity.publish.PublishLoveActivity;
import com.jalberia.allshareclient.activity.publish.RepublishActivity;
import com.jalberia.allshareclient.activity.publish.RepublishLoveActivity;
import com.jalberia.allshareclient.entity.PublishHouse;
import com.jalberia.allshareclient.fragment.PublishFragment;
import com.jalberia.allshareclient.utils.CountShareUtils;
import com.jalberia.allshareclient.view.photoPicker.Photo;
import com.jalberia.allshareclient.view.photoPicker.PhotoQuickActivity;
import com.jalberia.allshareclient.view.pickview.OptionsPickerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Publish an item from the publish tab, find it in publish management, republish it; the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    // a device reports a spinner's selection after layout; Robolectric's own shadow would report it at once
    @BeforeClass
    public static void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    /**
     * Clears the property after this class, since a system property is JVM-wide and would
     * otherwise change spinners in later test classes.
     */
    @AfterClass
    public static void shadowSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void publishWithTwoPhotosThenFindItUnderPending() throws Exception {
        PublishHoseActivity pub = openPublishForm();
        fill(pub, "实木餐桌");
        pub.findViewById(R.id.btn_preview).performClick();
        PreviewHouseActivity preview = Robolectric.buildActivity(PreviewHouseActivity.class, nextStarted(pub)).setup().get();
        assertEquals("实木餐桌", ((TextView) preview.findViewById(R.id.tv_name_value)).getText().toString());
        // No product number exists before publishing, so the preview shows this placeholder text.
        assertEquals("发布后生成", ((TextView) preview.findViewById(R.id.tv_number)).getText().toString());
        JSONObject saved = submit(pub);
        // the submitted body: photos in upload order, the chosen attributes by name, the computed amounts
        String[] urls = saved.getString("imgsUrl").split(",");
        assertEquals(2, urls.length);
        // Each url must be a key in the server's stored files, so both photos were really
        // uploaded, not just named.
        assertTrue(server().store.files.containsKey(urls[0]) && server().store.files.containsKey(urls[1]));
        assertEquals("用途", saved.getJSONArray("productSkuList").getJSONObject(0).getString("attributeName"));
        assertEquals("客厅", saved.getJSONArray("productSkuList").getJSONObject(0).getString("valueName"));
        // These are the same figures the CountShareUtils case below works out from yield 6, share
        // 3000, retail 10000 and 9000.
        assertEquals("2540", saved.getString("rutrenValue"));
        assertEquals("6460", saved.getString("buyValue"));
        // The region picker was confirmed at its initial entries; the street typed into
        // et_address_info is not part of addressStr.
        assertEquals("北京市北京市东城区", saved.getString("addressStr"));

        // The latest dialog is the PaySuccessDialog that submit waited for; its left button leads
        // to publish management, whose intent nextStarted picks up.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick();
        PubManageActivity manage = Robolectric.buildActivity(PubManageActivity.class, nextStarted(pub)).setup().get();
        // The list loads after setup, so the row is awaited; the title's grandparent is the row
        // view that holds tv_state.
        waitUntil(() -> find(manage.getWindow().getDecorView(), "实木餐桌") != null);
        assertEquals("待审核", ((TextView) ((View) find(manage.getWindow().getDecorView(), "实木餐桌").getParent().getParent())
                .findViewById(R.id.tv_state)).getText().toString());
    }

    @Test
    public void republishARefusedItemWithANewTitle() throws Exception {
        PublishHoseActivity pub = openPublishForm();
        fill(pub, "旧沙发");
        JSONObject saved = submit(pub);
        // Audit status 2 marks the product refused in the server store, so it appears under the
        // third tab of publish management.
        server().store.audit(saved.getString("productId"), "2");
        PubManageActivity manage = Robolectric.buildActivity(PubManageActivity.class).setup().get();
        manage.findViewById(R.id.rb_tag3).performClick();
        waitUntil(() -> find(manage.getWindow().getDecorView(), "旧沙发") != null);
        View row = (View) find(manage.getWindow().getDecorView(), "旧沙发").getParent().getParent();
        row.findViewById(R.id.tv_operation).performClick();
        RepublishActivity re = Robolectric.buildActivity(RepublishActivity.class, nextStarted(manage)).setup().get();
        EditText name = re.findViewById(R.id.et_goods_name);
        // The form fills itself from the server after setup; both the stored title and the time
        // spinner's move off position 0 are awaited before any field is edited.
        waitUntil(() -> "旧沙发".equals(name.getText().toString()) && ((Spinner) re.findViewById(R.id.sn_time)).getSelectedItemPosition() > 0);
        name.setText("新沙发");
        ((CheckBox) re.findViewById(R.id.cb_agreement)).setChecked(true);
        // Taken before submitting so that the wait below needs a newer dialog; the
        // PaySuccessDialog left from the first submit would otherwise satisfy it at once.
        Dialog done = ShadowDialog.getLatestDialog();
        re.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != done && ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        // saved is the stored product itself, so these read it as republish left it: the same
        // record renamed, back to audit status 1, still with both photos.
        assertEquals("新沙发", saved.getString("productTitle"));
        assertEquals("1", saved.getString("auditStatus"));
        assertEquals(2, saved.getString("imgsUrl").split(",").length);
    }

    @Test
    public void publishALoveItemThenRepublishItRefused() throws Exception {
        PublishLoveActivity love = Robolectric.buildActivity(PublishLoveActivity.class, openFromTab("爱心")).setup().get();
        waitUntil(() -> ((ViewGroup) love.findViewById(R.id.ll_attribute)).getChildCount() > 0);
        pickTwoPhotosAndRegion(love, "儿童绘本");
        JSONObject saved = submit(love);
        // The category comes from the love form itself; none of the fields the helper sets chooses
        // it.
        assertEquals("8", saved.getString("categoryId"));
        assertEquals("类型", saved.getJSONArray("productSkuList").getJSONObject(0).getString("attributeName"));
        assertEquals(2, saved.getString("imgsUrl").split(",").length);
        // categoryClass follows the type spinner's position: selection 1 here gives 1, and
        // selection 2 in the republish below gives 2.
        assertEquals("1", saved.getString("categoryClass"));
        assertEquals("个人", saved.getString("productSource"));

        // refused, it is republished from publish management: the form shows 新/个人 and saves what is chosen
        server().store.audit(saved.getString("productId"), "2");
        PubManageActivity manage = Robolectric.buildActivity(PubManageActivity.class).setup().get();
        manage.findViewById(R.id.rb_tag3).performClick();
        waitUntil(() -> find(manage.getWindow().getDecorView(), "儿童绘本") != null);
        ((View) find(manage.getWindow().getDecorView(), "儿童绘本").getParent().getParent()).findViewById(R.id.tv_operation).performClick();
        RepublishLoveActivity re = Robolectric.buildActivity(RepublishLoveActivity.class, nextStarted(manage)).setup().get();
        Spinner type = re.findViewById(R.id.sn_type), from = re.findViewById(R.id.sn_from);
        waitUntil(() -> from.getAdapter() != null && ((ViewGroup) re.findViewById(R.id.ll_attribute)).getChildCount() > 0);
        // The republish form shows the stored choices, which are the entries at position 1 picked
        // when publishing.
        assertEquals("新", type.getSelectedItem());
        assertEquals("个人", from.getSelectedItem());
        type.setSelection(2);
        // A wait that is met at once lets the spinner's deferred selection report be handled
        // before the form is submitted.
        waitUntil(() -> true);
        ((CheckBox) re.findViewById(R.id.cb_agreement)).setChecked(true);
        Dialog done = ShadowDialog.getLatestDialog();
        re.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != done && ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        assertEquals("2", saved.getString("categoryClass"));
        assertEquals("个人", saved.getString("productSource"));
        assertEquals("1", saved.getString("auditStatus"));
    }

    @Test
    public void takeDownApprovedItems() {
        // where returns the stored rows, so the audit and the later take-down both show on mine
        // itself.
        JSONObject mine = server().store.where("products", "userId", "1").get(0);
        server().store.audit(mine.getString("productId"), "0");
        // two more approved items of the user, listed above it
        String[] more = {"二手书架", "旧台灯"};
        for (String t : more) {
            // clone copies the map, so the puts below leave mine untouched; the copies are taken
            // after the audit and so list on the same tab.
            JSONObject p = mine.clone();
            p.put("productId", server().store.id());
            p.put("productTitle", t);
            server().store.table("products").add(p);
        }
        loginToMain();
        PubManageActivity manage = Robolectric.buildActivity(PubManageActivity.class).setup().get();
        // The second tab lists the approved items.
        manage.findViewById(R.id.rb_tag2).performClick();
        String title = mine.getString("productTitle");
        View shown = manage.getWindow().getDecorView();
        waitUntil(() -> find(shown, title) != null && find(shown, more[0]) != null && find(shown, more[1]) != null);
        // the two rows above it are taken down one after the other, before either reply
        for (String t : new String[]{more[1], more[0]}) {
            ((View) find(shown, t).getParent().getParent()).findViewById(R.id.tv_operation).performClick();
        }
        // onlineStatus 2 in the store marks each item as taken down; both are awaited before the
        // rows, so the list is checked only after both replies.
        waitUntil(() -> "2".equals(server().store.find("products", "productTitle", more[0]).getString("onlineStatus"))
                && "2".equals(server().store.find("products", "productTitle", more[1]).getString("onlineStatus")));
        waitUntil(() -> find(shown, more[0]) == null && find(shown, more[1]) == null);
        // Two replies arrived for rows above it; a reply that removed a row other than its own
        // would have taken this one away.
        assertNotNull(find(shown, title));
        View row = (View) find(shown, title).getParent().getParent();
        assertEquals("已通过", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
        row.findViewById(R.id.tv_operation).performClick();
        waitUntil(() -> "2".equals(mine.getString("onlineStatus")) && find(manage.getWindow().getDecorView(), title) == null);
    }

    @Test
    public void anEmptyRequiredFieldGivesTheScreensMessage() {
        PublishHoseActivity pub = openPublishForm();
        // Required fields are checked in order with the category first, so an empty form gives the
        // category message, and once a category is chosen the name message follows.
        pub.findViewById(R.id.btn_submit).performClick();
        assertEquals("请您选择品类", lastToast());
        ((Spinner) pub.findViewById(R.id.sn_type)).setSelection(1);
        waitUntil(() -> true);
        pub.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入产品名称", lastToast());
    }

    @Test
    public void shareAmountsAreComputedAndAnEmptyFieldLeavesThemUnset() {
        PublishHouse h = new PublishHouse();
        h.setYieldRate("6");
        h.setShareIssue("3");
        // The retail value is written with a grouping comma and still counts as 10000, as the
        // amounts below show.
        h.setRetailValue("10,000");
        h.setShareAmount("3000");
        h.setSalvageValue("9000");
        h = CountShareUtils.getAll(h);
        // back = 0.06*3000*3 + 3000 - (10000-9000); buy = 10000 - (540+3000); rent = (3000-2540)/3
        assertEquals("2540", h.getRutrenValue());
        assertEquals("6460", h.getBuyValue());
        // (3000 - 2540) / 3 = 153.33, which is kept as 153 with no decimals.
        assertEquals("153", h.getComprehensiveRental());
        // Compared as a number within 0.01, so a text such as 5.40 also passes.
        assertEquals(5.4, Double.parseDouble(h.getBuyEconomize()), 0.01);
        h.setSalvageValue("1000");
        // With salvage 1000 the return works out to 540 + 3000 - (10000 - 1000) = -5460.
        assertEquals("1", CountShareUtils.getAll(h).getRutrenValue()); // a negative return is stored as 1

        PublishHouse empty = new PublishHouse();
        empty.setYieldRate("6");
        // With the share amount, issue, retail and salvage all unset, getAll returns without
        // computing and leaves the return value null.
        assertNull(CountShareUtils.getAll(empty).getRutrenValue());
    }

    /** From the main screen's publish tab, the given cell opens its publish form. */
    private static Intent openFromTab(String cell) {
        MainActivity main = loginToMain();
        main.findViewById(R.id.rb_publish).performClick();
        // A one-element array lets the lambda below hand out the cell it found, because a lambda
        // can capture only effectively final locals.
        View[] tab = new View[1];
        // Polls the fragment manager until the PublishFragment has a view that holds the cell's
        // label text.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PublishFragment && f.getView() != null)
                .anyMatch(f -> (tab[0] = find(f.getView(), cell)) != null));
        ((View) tab[0].getParent()).performClick();
        // The label sits inside the clickable cell, hence the click on its parent; the form's
        // intent is the activity main then started.
        return nextStarted(main);
    }

    /** The furniture form, once its pricing rules have loaded. */
    private static PublishHoseActivity openPublishForm() {
        PublishHoseActivity pub = Robolectric.buildActivity(PublishHoseActivity.class, openFromTab("家具")).setup().get();
        // sn_time gets its adapter once the pricing rules arrive, and fill selects from it, so it
        // must be in place first.
        waitUntil(() -> ((Spinner) pub.findViewById(R.id.sn_time)).getAdapter() != null);
        return pub;
    }

    /** Fills the furniture form as a user would. */
    private static void fill(PublishHoseActivity pub, String title) throws Exception {
        pickTwoPhotosAndRegion(pub, title);
        ((Spinner) pub.findViewById(R.id.sn_time)).setSelection(1);
        ((Spinner) pub.findViewById(R.id.sn_expire)).setSelection(1);
        waitUntil(() -> true);
        ((EditText) pub.findViewById(R.id.et_yield_rate)).setText("6");
        ((EditText) pub.findViewById(R.id.et_retail_value)).setText("10000");
        ((EditText) pub.findViewById(R.id.et_share_amount)).setText("3000");
        ((EditText) pub.findViewById(R.id.et_pay_monthly)).setText("9000");
    }

    /** The fields both forms share: two photos from the picker, name, kind, source, region, address, agreement. */
    private static void pickTwoPhotosAndRegion(Activity form, String title) throws Exception {
        // The two PNGs written to the public pictures folder give the picker two images to offer;
        // storage permission is granted first for that access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (int i = 0; i < 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        GridView photos = form.findViewById(R.id.gv_gridview);
        // The adapter's view for position 0 carries the add button that opens the photo picker.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.iv_add_img).performClick();
        Intent toPicker = nextStarted(form);
        PhotoQuickActivity picker = Robolectric.buildActivity(PhotoQuickActivity.class, toPicker).setup().get();
        GridView all = picker.findViewById(R.id.gv_photos);
        all.performItemClick(null, 0, 0);
        all.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_right).performClick();
        assertEquals(211, shadowOf(picker).getResultCode());
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(toPicker, 211, shadowOf(picker).getResultIntent());
        // Three cells means the two picked photos plus one more; the wait also holds until item 1
        // has its imgurl.
        waitUntil(() -> photos.getAdapter().getCount() == 3 && ((Photo) photos.getAdapter().getItem(1)).imgurl != null);

        ((EditText) form.findViewById(R.id.et_goods_name)).setText(title);
        ((Spinner) form.findViewById(R.id.sn_type)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sn_from)).setSelection(1);
        // The click is repeated on every poll until a region picker is the latest dialog, so a
        // click that opens nothing does not stall the test.
        waitUntil(() -> {
            form.findViewById(R.id.ll_address).performClick();
            return ShadowDialog.getLatestDialog() instanceof OptionsPickerView;
        });
        // Confirms the picker at its initial entries, which yields the addressStr checked in the
        // first test.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_ok).performClick();
        ((EditText) form.findViewById(R.id.et_address_info)).setText("建国路1号");
        ((CheckBox) form.findViewById(R.id.cb_agreement)).setChecked(true);
    }

    /** Submits the filled form; returns the product the server stored. */
    private static JSONObject submit(Activity form) {
        // Counting rows first lets the check below require exactly one new product and find it at
        // the old size, which assumes the new row is appended.
        int before = server().store.table("products").size();
        // This is usually the region picker; the wait needs a dialog other than this one, so an
        // older PaySuccessDialog can't end it early.
        Dialog picker = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        assertEquals(before + 1, server().store.table("products").size());
        // This is the stored object, not a copy, so later server changes to the product show
        // through it.
        return server().store.table("products").get(before);
    }

    /** The first view under root that shows the given text. */
    private static View find(View root, String text) {
        // Searches depth-first in child order and matches the whole text exactly; views are
        // searched whether they are visible or not.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
