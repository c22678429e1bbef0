/*
 * Shows a paged, pull-to-refresh list of items for one category, taken from the "categoryId" extra
 * with "1" as the default, with four filter tabs in a RadioGroup that open popups. Every filter
 * choice replaces screenDate with a fresh ScreenHouse, resets page to 1 and calls getdata. getdata
 * clears mList for page 1 and sends a classifyList request carrying both the separate screenDate
 * fields and its JSON form. Replies arrive in onNexts, keyed by method name: "house/like" builds
 * the tab-4 popups and the screenItem4 labels, and any other method is read as a list page and
 * appended. The popups, the dim mask v_bg and the RadioGroup share state: after each choice the
 * popup is dismissed, the mask hidden and the group cleared.
 */
package com.jalberia.allshareclient.activity.list;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.MessageActivity;
import com.jalberia.allshareclient.activity.popup.ScreenStyle1Popup;
import com.jalberia.allshareclient.activity.popup.ScreenStyle2Popup;
import com.jalberia.allshareclient.activity.popup.ScreenStyle3Popup;
import com.jalberia.allshareclient.adapter.ClassifyListAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.entity.HouseScreen;
import com.jalberia.allshareclient.entity.ScreenHouse;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.view.pulltorefresh.PullToRefreshRecyclerView;
import com.holenzhou.pullrecyclerview.layoutmanager.PullToRefreshListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 分类列表，带筛选
 */
public class HouseListActivity extends BaseActivity implements PullToRefreshListener {
    private LinearLayout ll_search;
    private EditText edt_search_content;
    private ImageView iv_back;
    private ImageView iv_message;
    private RadioGroup rg_group;
    private RadioButton rb_screen1;
    private RadioButton rb_screen2;
    private RadioButton rb_screen3;
    private RadioButton rb_screen4;
    private PullToRefreshRecyclerView mRecyclerView;
    private ClassifyListAdapter adapter;
    /**
     * Option labels for tabs 1 to 3 are loaded from resources per category in initView;
     * screenItem4 is filled only in onNexts from one attribute's values, so its order matches that
     * attribute's value list.
     */
    private String[] screenItem1;
    private String[] screenItem2;
    private String[] screenItem3;
    private String[] screenItem4;
    /**
     * The list popup built on the latest tab check; itemsOnClick and btn_payment dismiss whichever
     * one this field holds at that moment.
     */
    private ScreenStyle1Popup popupWindow;
    /**
     * Built once in onNexts, houseWindow for category "1" and carWindow for "2"; both stay null
     * until a "house/like" reply succeeds.
     */
    private ScreenStyle2Popup houseWindow;
    private ScreenStyle3Popup carWindow;
    private LinearLayout ll_root;
    private View v_bg; // 遮罩层
    /**
     * Next page to request; reset to 1 by each filter change and refresh, raised by onLoadMore,
     * and lowered again by onError when a page above 1 fails.
     */
    private int page = 1;
    private String categoryId; // 标的类型
    /**
     * Backing list handed to the adapter; getdata clears it for page 1 and onNexts appends each
     * non-empty page, notifying the adapter after each change.
     */
    ArrayList<ClassifyListBean.PageBean.ListBean> mList = new ArrayList<>();
    /**
     * Never merged: every filter choice, source toggle and refresh replaces it with a new object,
     * so only the latest choice is sent, the house confirm also keeping the source toggle.
     */
    private ScreenHouse screenDate = new ScreenHouse(); // 分类筛选数据
    private HouseScreen.ProductSkuCityVoBean productSkuCityVo;
    /**
     * Shared by type 400 and both confirm buttons; each clears and refills it before passing it to
     * screenDate.setSelects.
     */
    ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean> selects = new ArrayList();
    private String productVoStr = ""; // 产品筛选属性
    /**
     * Attribute list from the last "house/like" reply for categories other than "1"; the entry
     * flagged term is the one whose values fill screenItem4 and are picked by type 400.
     */
    private ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean> productAttributList = new ArrayList<>(); // 筛选列表

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_house;
    }

    @Override
    protected void initView() {
        // A missing or empty extra falls back to category "1", which uses the house popup on tab
        // 4.
        categoryId = getIntent().getStringExtra("categoryId");
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = "1";
        }
        // "1" and "7" differ from "2" only in the amount array; "3" to "6" and "9" all use
        // shared_gold_jiaju. "8" and any unlisted id load no arrays, so screenItem1 to screenItem3
        // stay null for them.
        switch (categoryId) {
            case "1": // 房屋
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_fang);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "2": // 车
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_car);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "3":
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_jiaju);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "4":
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_jiaju);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "5":
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_jiaju);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "6":
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_jiaju);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "7":
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_car);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
            case "8":
                break;
            case "9":
                screenItem1 = getResources().getStringArray(R.array.category);
                screenItem2 = getResources().getStringArray(R.array.shared_gold_jiaju);
                screenItem3 = getResources().getStringArray(R.array.shared_date);
                break;
        }
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        edt_search_content = (EditText) findViewById(R.id.edt_search_content);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_message = (ImageView) findViewById(R.id.iv_message);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        rb_screen1 = (RadioButton) findViewById(R.id.rb_screen1);
        rb_screen2 = (RadioButton) findViewById(R.id.rb_screen2);
        rb_screen3 = (RadioButton) findViewById(R.id.rb_screen3);
        rb_screen4 = (RadioButton) findViewById(R.id.rb_screen4);
        mRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.rcv_view);
        ll_root = (LinearLayout) findViewById(R.id.ll_root);
        v_bg = findViewById(R.id.v_bg);
    }

    @Override
    protected void initListener() {
        // Each tab opens its popup only when it becomes checked; clearCheck also fires this
        // listener with -1, which matches no case and only re-attaches the dismiss listeners
        // below.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_screen1: // 选择分类
                        if (rb_screen1.isChecked()) {
                            // The last argument matches the type values itemsOnClick branches on:
                            // 100 sets categoryClass, 200 shareAmounts, 300 shareIssues and 400
                            // the selects.
                            popupWindow = new ScreenStyle1Popup(HouseListActivity.this, itemsOnClick, screenItem1, v_bg, 100);
                            popupWindow.showAsDropDown(findViewById(R.id.rb_screen1));
                        }
                        break;
                    case R.id.rb_screen2: // 好友可分金额
                        if (rb_screen2.isChecked()) {
                            popupWindow = new ScreenStyle1Popup(HouseListActivity.this, itemsOnClick, screenItem2, v_bg, 200);
                            popupWindow.showAsDropDown(findViewById(R.id.rb_screen2));
                        }
                        break;
                    case R.id.rb_screen3: // 分成期数
                        if (rb_screen3.isChecked()) {
                            popupWindow = new ScreenStyle1Popup(HouseListActivity.this, itemsOnClick, screenItem3, v_bg, 300);
                            popupWindow.showAsDropDown(findViewById(R.id.rb_screen3));
                        }
                        break;
                    case R.id.rb_screen4: // 筛选
                        if (rb_screen4.isChecked()) {
                            // Categories "1" and "2" reuse the houseWindow / carWindow built in onNexts.
                            // Every other category gets a fresh list popup of screenItem4 with type 400.
                            if (categoryId.equals("1")) {
                                // The popup exists only after a successful "house/like" reply;
                                // until then the tab is unchecked again and break leaves the
                                // switch, so nothing opens.
                                if (houseWindow == null) {
                                    rg_group.clearCheck();
                                    break;
                                }
                                houseWindow.showAsDropDown(findViewById(R.id.rb_screen4));
                                // These reused popups are shown again on each check, so the mask
                                // is made visible here each time.
                                v_bg.setVisibility(View.VISIBLE);
                            } else if (categoryId.equals("2")) {
                                if (carWindow == null) {
                                    rg_group.clearCheck();
                                    break;
                                }
                                carWindow.showAsDropDown(findViewById(R.id.rb_screen4));
                                v_bg.setVisibility(View.VISIBLE);
                            } else {
                                // For these categories screenItem4 stays null until onNexts finds
                                // the matching attribute.
                                popupWindow = new ScreenStyle1Popup(HouseListActivity.this, itemsOnClick, screenItem4, v_bg, 400);
                                popupWindow.showAsDropDown(findViewById(R.id.rb_screen4));
                            }

                        }
                        break;
                }

                // Dismiss listeners are set on every check change, so a newly built popupWindow
                // gets one too; the mask is hidden only when no tab is checked, which keeps it up
                // while one tab is swapped for another.
                if (popupWindow != null) {
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (rg_group.getCheckedRadioButtonId() == -1) {
                                v_bg.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                if (houseWindow != null) {
                    houseWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (rg_group.getCheckedRadioButtonId() == -1) {
                                v_bg.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                if (carWindow != null) {
                    carWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (rg_group.getCheckedRadioButtonId() == -1) {
                                v_bg.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

        // Tapping the mask clears the group, which fires the change listener with -1, and then
        // hides the mask itself.
        v_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rg_group.clearCheck();
                view.setVisibility(View.GONE);
            }
        });

        edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled; it returns true even for empty input, which
                // just shows a toast, while other actions return false to keep their default
                // handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String str = textView.getText().toString().trim();
                    if (TextUtils.isEmpty(str)) {
                        toast("请您输入搜索内容");
                    } else {
                        Intent intent = new Intent(HouseListActivity.this, SearchListActivity.class);
                        intent.putExtra("content", str);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HouseListActivity.this, MessageActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // Read again with the same fallback "1", so getdata and the houseLike request below use
        // the same category as initView.
        categoryId = getIntent().getStringExtra("categoryId");
        if (TextUtils.isEmpty(categoryId)) {
            categoryId = "1";
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassifyListAdapter(this, mList);
        mRecyclerView.setAdapter(adapter);
        // Pull and load-more gestures call onRefresh and onLoadMore on this activity.
        mRecyclerView.setPullToRefreshListener(this);
        page = 1;
        getdata(1);
        // Asks for the filter data of this category in the cached city, "北京市" if none is stored;
        // the reply arrives in onNexts as "house/like" and builds the tab-4 popups.
        new CombinApi(this, this).houseLike(CacheUtils.getString(getApplicationContext(), "city", "北京市"), categoryId);
    }

    private void getdata(int pageNum) {
        // Page 1 empties the list before the request, so a new filter or refresh never shows stale
        // rows; later pages only append.
        if (pageNum == 1) {
            mList.clear();
            adapter.notifyDataSetChanged();
        }
        // The whole screenDate, selects included, is also sent as JSON beside the separate fields,
        // so both forms describe the same filter.
        productVoStr = JSON.toJSONString(screenDate);
        Log.e("productVoStr", "productVoStr" + productVoStr);

        // The reply reaches onNexts under a method other than "house/like"; a failure reaches
        // onError, which rolls page back.
        api.classifyList(categoryId, "" + pageNum, limit,
                screenDate.getCategoryClass(), screenDate.getShareAmounts(), screenDate.getShareIssues(),
                screenDate.getArea(), screenDate.getProductSource(),
                productVoStr);
    }

    /**
     * Handles clicks from every popup. Views with a String[] tag come from a list popup and also
     * carry R.id.position and R.id.type; other views are popup buttons told apart by id.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String[] tag = (String[]) v.getTag();
            if (tag != null) {
                Object object = v.getTag(R.id.position);
                int type = (int) v.getTag(R.id.type);
                int position = (int) object;
                String s = tag[position];
                // Each type starts from a new ScreenHouse, so picking one tab's value drops
                // filters chosen under the other tabs.
                if (type == 100) { // 类型
                    screenDate = new ScreenHouse();
                    // Only the labels "新" and "旧" map to categoryClass "1" and "2"; any other
                    // label leaves it unset, so no class filter is sent.
                    if (s.equals("新")) {
                        screenDate.setCategoryClass("1");
                    } else if (s.equals("旧")) {
                        screenDate.setCategoryClass("2");
                    }
                } else if (type == 200) { // 好友可分金额
                    screenDate = new ScreenHouse();
                    screenDate.setShareAmounts(s);
                } else if (type == 300) { // 分成期数
                    screenDate = new ScreenHouse();
                    screenDate.setShareIssues(s);
                } else if (type == 400) { // 筛选
                    screenDate = new ScreenHouse();
                    // position indexes the term attribute's values because onNexts built
                    // screenItem4 from that same list in the same order; e.g. tapping the third
                    // label picks value index 2. selects is cleared inside the loop, so with
                    // several flagged attributes only the last would remain.
                    for (HouseScreen.ProductSkuCityVoBean.ProductAttributListBean productAttributListBean : productAttributList) {
                        if (productAttributListBean.isTerm()) {
                            HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean bean = productAttributListBean.getProductAttributeValue().get(position);
                            selects.clear();
                            bean.setAttributeId(bean.getProductAttributeId());
                            bean.setValueId(bean.getAttributeValueId());
                            selects.add(bean);
                            screenDate.setSelects(selects);
                        }
                    }

                } else {
                    toast("错误");
                }
                // The popup closes, the mask hides, then clearCheck fires the tab listener with
                // -1, and only after that is the first page requested.
                popupWindow.dismiss();
                v_bg.setVisibility(View.GONE);
                rg_group.clearCheck();
                page = 1;
                getdata(page);
            } else {
                switch (v.getId()) {
                    case R.id.btn_confirm: { // 房屋
                        // The source chosen in this popup (rb_geren / rb_qiye) is kept.
                        String productSource = screenDate.getProductSource();
                        screenDate = new ScreenHouse();
                        screenDate.setProductSource(productSource);
                        ArrayList<HouseScreen.ProductSkuCityVoBean.AreaListBean> areaList = productSkuCityVo.getAreaList();
                        ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean> productAttributList = productSkuCityVo.getProductAttributList();
                        // Each checked area overwrites area, so only the last checked one in list
                        // order is sent.
                        for (HouseScreen.ProductSkuCityVoBean.AreaListBean areaListBean : areaList) {
                            if (areaListBean.isCheck()) {
                                screenDate.setArea(areaListBean.getId());
                            }
                        }
                        // Cleared first so values from an earlier confirm or a type 400 pick are
                        // not sent again; values are then collected across every attribute, so
                        // several can be sent at once.
                        selects.clear();
                        for (int i = 0; i < productAttributList.size(); i++) {
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                if (productAttributList.get(i).getProductAttributeValue().get(j).isCheck()) {
                                    HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean bean = productAttributList.get(i).getProductAttributeValue().get(j);
                                    bean.setAttributeId(bean.getProductAttributeId());
                                    bean.setValueId(bean.getAttributeValueId());
                                    selects.add(bean);
                                }
                            }
                        }
                        screenDate.setSelects(selects);
                        houseWindow.dismiss();
                        v_bg.setVisibility(View.GONE);
                        rg_group.clearCheck();
                        page = 1;
                        getdata(page);
                        break;
                    }
                    case R.id.btn_confirm_car: { // 汽车
                        // The car confirm starts from an empty filter and sets no area or source,
                        // only the checked attribute values.
                        screenDate = new ScreenHouse();
                        selects.clear();
                        ArrayList<HouseScreen.ProductSkuCityVoBean.ProductAttributListBean> productAttributList = productSkuCityVo.getProductAttributList();
                        for (int i = 0; i < productAttributList.size(); i++) {
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                if (productAttributList.get(i).getProductAttributeValue().get(j).isCheck()) {
                                    HouseScreen.ProductSkuCityVoBean.ProductAttributListBean.ProductAttributeValueBean bean = productAttributList.get(i).getProductAttributeValue().get(j);
                                    bean.setAttributeId(bean.getProductAttributeId());
                                    bean.setValueId(bean.getAttributeValueId());
                                    selects.add(bean);
                                }
                            }
                        }
                        screenDate.setSelects(selects);
                        carWindow.dismiss();
                        v_bg.setVisibility(View.GONE);
                        rg_group.clearCheck();
                        page = 1;
                        getdata(page);
                        break;
                    }
                    // Only closes the list popup; no filter changes and no request is made.
                    case R.id.btn_payment:
                        popupWindow.dismiss();
                        break;
                }
            }
        }
    };


    /**
     * Given to both filter popups for their source toggle; each toggle replaces screenDate with
     * one holding only the source, which btn_confirm then carries into its new filter.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            switch (i) {
                case R.id.rb_geren: // 个人
                    screenDate = new ScreenHouse();
                    screenDate.setProductSource("个人");
                    break;
                case R.id.rb_qiye: // 企业
                    screenDate = new ScreenHouse();
                    screenDate.setProductSource("企业");
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // A pull-to-refresh drops every filter and reloads page 1.
        screenDate = new ScreenHouse();
        page = 1;
        getdata(page);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; onError lowers it again if this page fails, so e.g. a failed
        // page 3 sets page back to 2 and the next load-more asks for 3 again.
        page++;
        getdata(page);
    }

    @Override
    protected void processClick(View v) {

    }

    /**
     * 请求成功
     */
    @Override
    public void onNexts(String json, String method) {
        // Only the filter-data reply is "house/like"; every other method is parsed as a list page.
        if (method.equals("house/like")) {
            BaseResult<HouseScreen> result = JSONObject.parseObject(json, new TypeReference<BaseResult<HouseScreen>>() {
            });
            if (result.getCode() == 0) {
                // Kept for the confirm buttons, which read the checked areas and values straight
                // from this object.
                productSkuCityVo = result.getData().getProductSkuCityVo();
                // Category "1" gets the combined filter popup built from the whole response, "2" the
                // car popup. Other categories keep only the attribute list and derive screenItem4 from it.
                if (categoryId.equals("1")) {
                    // Category "1" skips the attribute scan below, so screenItem4 stays unset for
                    // it.
                    houseWindow = new ScreenStyle2Popup(this, itemsOnClick, onCheckedChangeListener, productSkuCityVo, v_bg);
                } else {
                    if (categoryId.equals("2")) {
                        carWindow = new ScreenStyle3Popup(this, itemsOnClick, onCheckedChangeListener, productSkuCityVo, v_bg);
                    }
                    productAttributList = productSkuCityVo.getProductAttributList();
                    // Each branch flags the attribute named for its category as term and copies
                    // its value labels into screenItem4 index by index: "用途" for 3, 4, 5, 7 and 9,
                    // "适用" for 6, "车牌" for 2. With no matching name screenItem4 keeps its earlier
                    // value; with several, the last match wins.
                    for (int i = 0; i < productAttributList.size(); i++) {
                        if (categoryId.equals("5") && productAttributList.get(i).getAttributeName().equals("用途")) {
                            productAttributList.get(i).setTerm(true);
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        } else if (categoryId.equals("3") && productAttributList.get(i).getAttributeName().equals("用途")) {
                            productAttributList.get(i).setTerm(true);
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        } else if (categoryId.equals("4") && productAttributList.get(i).getAttributeName().equals("用途")) {
                            productAttributList.get(i).setTerm(true);
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        } else if (categoryId.equals("6") && productAttributList.get(i).getAttributeName().equals("适用")) {
                            productAttributList.get(i).setTerm(true);
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        } else if (categoryId.equals("7") && productAttributList.get(i).getAttributeName().equals("用途")) {
                            // Here term is set inside the value loop, so an attribute with no
                            // values is not flagged, unlike the branches above.
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                productAttributList.get(i).setTerm(true);
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        } else if (categoryId.equals("9") && productAttributList.get(i).getAttributeName().equals("用途")) {
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                productAttributList.get(i).setTerm(true);
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        } else if (categoryId.equals("2") && productAttributList.get(i).getAttributeName().equals("车牌")) {
                            // Category "2" renames the fourth tab after this attribute; that tab
                            // still opens carWindow, not a list of screenItem4.
                            rb_screen4.setText("车牌");
                            screenItem4 = new String[productAttributList.get(i).getProductAttributeValue().size()];
                            for (int j = 0; j < productAttributList.get(i).getProductAttributeValue().size(); j++) {
                                productAttributList.get(i).setTerm(true);
                                screenItem4[j] = productAttributList.get(i).getProductAttributeValue().get(j).getAttributeValue();
                            }
                        }
                    }
                }
            } else {
                toast(result.getMsg());
            }
        } else {
            BaseResult<ClassifyListBean> result = JSONObject.parseObject(json, new TypeReference<BaseResult<ClassifyListBean>>() {
            });
            if (result.getCode() == 0) {
                // Empty or missing pages add nothing, so an empty first page leaves the list empty
                // after getdata's clear; later pages only append.
                if (result.getData() != null && result.getData().getPage().getList() != null && result.getData().getPage().getList().size() > 0) {
                    ArrayList<ClassifyListBean.PageBean.ListBean> list = result.getData().getPage().getList();
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            } else {
                toast(result.getMsg());
            }
            // Both indicators are stopped for every list reply, success or not, since the same
            // handler serves refresh and load-more.
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failed "house/like" is ignored, leaving houseWindow and carWindow null, so tab 4 just
        // unchecks itself for categories "1" and "2".
        if (!"house/like".equals(method)) {
            // Page never drops below 1; a failed first page keeps page at 1.
            if (page > 1) {
                page--;
            }
            mRecyclerView.setRefreshComplete();
            mRecyclerView.setLoadMoreComplete();
        }
    }
}
