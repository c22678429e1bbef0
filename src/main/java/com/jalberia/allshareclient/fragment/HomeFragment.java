/*
 * Builds the home screen: a pull-to-refresh list of recommendations under a header that holds a
 * banner carousel and a five-column category grid, plus a city picker, a search box and a share
 * button. initData wires the list adapter and its header, requests banners through the inherited
 * api and recommendations through api2, and fills the grid from parallel arrays. Results come back
 * through onNexts, which dispatches on the method name: banner data starts the carousel, and
 * recommendation data replaces the list contents. Pull-to-refresh reissues only the recommendation
 * request.
 */
package com.jalberia.allshareclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.activity.ChooseCityActivity;
import com.jalberia.allshareclient.activity.list.SearchListActivity;
import com.jalberia.allshareclient.adapter.HomeGridAdapter;
import com.jalberia.allshareclient.adapter.decoration.GridSpacingItemDecoration;
import com.jalberia.allshareclient.adapter.multiple.HomeItemAdapter;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.CarouselBean;
import com.jalberia.allshareclient.entity.HomeGridBean;
import com.jalberia.allshareclient.entity.RecommendBean;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.jalberia.allshareclient.utils.ImgTools;
import com.jalberia.allshareclient.view.recycle.ImageCycleView;
import com.jalberia.allshareclient.view.recycle.ImageCycleViewListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout srl_layout;
    private HomeItemAdapter homeItemAdapter;
    /**
     * Request code passed to the city picker and checked again in onActivityResult to recognise
     * its reply.
     */
    private final int CHOOSECITY = 111;
    private TextView tv_city;
    public int ViewPagerTransformType = 0;
    private EditText edt_search_content;
    private LinearLayout ll_search;
    /**
     * The same list instance is handed to HomeItemAdapter in initData. onNexts clears and refills
     * it, then notifies the adapter.
     */
    private ArrayList<RecommendBean.PageBean.ListBean> mList = new ArrayList<>();
    private int height = 640;
    private View headView;
    private CombinApi api2;
    private TextView iv_share;
    private int overallXScroll = 0;

    /**
     * Parallel arrays: index i of ids, titles and imgs together form one grid cell, so reordering
     * one array means reordering all three.
     */
    private String[] ids = new String[]{"8", "1", "2", "3", "4", "5", "6", "7", "10", "9"};
    private String[] titles = new String[]{"爱心", "房产", "汽车", "家具", "电器", "奢品", "玩艺", "设备", "信誉", "更多"};
    private int[] imgs = new int[]{
            R.drawable.aixin,
            R.drawable.fangchan,
            R.drawable.qiche,
            R.drawable.jiaju,
            R.drawable.dianqi,
            R.drawable.shepin,
            R.drawable.wanyi,
            R.drawable.shebei,
            R.drawable.zhengxin,
            R.drawable.gengduo

    };

    @Override
    public void initView() {
        ll_search = (LinearLayout) findViewById(R.id.ll_search);
        mRecyclerView = (RecyclerView) findViewById(R.id.rc_view);
        srl_layout = (SwipeRefreshLayout) findViewById(R.id.srl_layout);
        tv_city = (TextView) findViewById(R.id.tv_city);
        // The cached city is shown, falling back to 北京市 when none is stored.
        String city = CacheUtils.getString(getActivity(), "city", "北京市");
        edt_search_content = (EditText) findViewById(R.id.edt_search_content);
        tv_city.setText(city);
        iv_share = (TextView) findViewById(R.id.iv_share);
    }

    @Override
    public void initListener() {
        // Share clicks go through this fragment's click handling and reach processClick.
        iv_share.setOnClickListener(this);
        //下拉刷新
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-requests only the recommendation list. The spinner is stopped in
                // onNexts for recommend/list or in onError.
                getList();
            }
        });
        //选择城市
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
                startActivityForResult(intent, CHOOSECITY);
            }
        });

        //搜索
        edt_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 3 is the value of EditorInfo.IME_ACTION_SEARCH. Returning true consumes the
                // search action whether or not anything was typed.
                if (i == 3) {//点击搜索键
                    String searchContent = textView.getText().toString().trim();
                    if (TextUtils.isEmpty(searchContent)) {//没有输入内容
                        toast("请您输入搜索内容");
                    } else {//搜索
                        Intent intent = new Intent(getActivity(), SearchListActivity.class);
                        intent.putExtra("content", searchContent);
                        startActivity(intent);

                    }
                    return true;
                }
                return false;
            }
        });

    }

    //获取推荐列表
    private void getList() {
        // api2 is created in initData, so this request can only run after initData has assigned
        // it.
        api2.recommendList("1", "100");
    }

    /**
     * 位置选择返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here. Only an OK reply to CHOOSECITY reads the city
        // extra, and it updates the label only.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else if (requestCode == CHOOSECITY) {
            String city = data.getStringExtra("city");
            tv_city.setText(city);
        }
    }

    @Override
    public void initData() {
        // The header is added before the adapter is attached, so it sits at the top of the
        // recommendation list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        homeItemAdapter = new HomeItemAdapter(getActivity(), mList);
        headView = View.inflate(getActivity(), R.layout.layout_head_home, null);
        homeItemAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(homeItemAdapter);

        //获取轮播数据
        api.getCarousel();

        //获取推荐列表
        api2 = new CombinApi(this,(RxAppCompatActivity) getActivity());
        // This must follow the api2 assignment above, because getList calls api2.
        getList();
        processHead();
    }

    private void processHead() {
        RecyclerView rcv_view_head = (RecyclerView) headView.findViewById(R.id.rcv_view_head);
        // Five columns, so the ten category entries fill two rows.
        rcv_view_head.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rcv_view_head.addItemDecoration(new GridSpacingItemDecoration(10, 30, true));
        rcv_view_head.setClickable(true);
        rcv_view_head.setEnabled(true);
        HomeGridAdapter adapter = new HomeGridAdapter(getData(), getActivity());
        rcv_view_head.setAdapter(adapter);
    }

    /**
     * Called from onNexts once a successful banner response with a non-null banner list arrives.
     */
    private void initCycle(ArrayList<CarouselBean.BannersBean> banners) {
        ImageCycleView cycleView = (ImageCycleView) headView.findViewById(R.id.iv_cycle_image);
        cycleView.setImageResources(banners, new ImageCycleViewListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                if (getContext() == null) {
                    return;
                }
                if (imageView == null) {
                    return;
                }
            }

            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                // An empty banner URL shows a local placeholder background instead of a network
                // load.
                if (TextUtils.isEmpty(imageURL)) {
                    imageView.setBackgroundResource(R.mipmap.test1);
                } else {
                    ImgTools.getInstance().getImgFromNetByUrl(imageURL, imageView);
                }
            }
        });
        // Cycling starts only after the images and listener have been set on the view.
        cycleView.startImageCycle();
    }

    private ArrayList<HomeGridBean> getData() {
        ArrayList<HomeGridBean> list = new ArrayList<>();
        // The loop bound is the shorter of titles and imgs, and ids is indexed with the same i.
        // With 10 entries in each array, this builds 10 cells.
        for (int i = 0; i < Math.min(titles.length, imgs.length); i++) {
            HomeGridBean homeGridBean = new HomeGridBean();
            homeGridBean.id = ids[i];
            homeGridBean.image = imgs[i];
            homeGridBean.text = titles[i];
            list.add(homeGridBean);
        }
        return list;
    }

    @Override
    public void processClick(View view) {
        // Only the share button is handled here. Other ids are ignored.
        switch (view.getId()) {
            case R.id.iv_share:
                showShare();
                break;
        }

    }

    //分享
    private void showShare() {
        // The share dialog is given an image URL and shown over the host activity. SSO
        // authorization is turned off before it opens.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setImageUrl("http://media.example/img/share.jpg");

        // 启动分享GUI
        oks.show(getActivity());
    }

    @Override
    public void onNexts(String result, String methodName) {
        Log.e("resulte", "resulte:" + result);
        // methodName selects both the response type to parse and the handler. Names other than
        // these two are ignored.
        if (methodName.equals("banner/banners")) {
            BaseResult<CarouselBean> results = JSONObject.parseObject(result, new TypeReference<BaseResult<CarouselBean>>() {
            });
            // A code of 0 marks success. Any other code shows the server message as a toast.
            if (results.getCode() == 0) {
                if (results.getData().getBanners() != null) {
                    initCycle(results.getData().getBanners());
                }
            } else {
                toast(results.getMsg());
            }
        } else if (methodName.equals("recommend/list")) {
            // The spinner is stopped before parsing, so it stops for error codes too.
            srl_layout.setRefreshing(false);
            BaseResult<RecommendBean> results = JSONObject.parseObject(result, new TypeReference<BaseResult<RecommendBean>>() {
            });
            if (results.getCode() == 0) {
                if (results.getData().getPage() != null) {
                    // Clear then addAll replaces the list, so repeated refreshes do not duplicate
                    // items.
                    mList.clear();
                    mList.addAll(results.getData().getPage().getList());
                    homeItemAdapter.notifyDataSetChanged();
                }
            } else {
                toast(results.getMsg());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_recyclerview;
    }

    @Override
    public void onError(ApiException e, String s) {
        // Failed requests only stop the refresh spinner, leaving the current list and header as
        // they were.
        srl_layout.setRefreshing(false);
    }
}
