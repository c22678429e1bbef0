/*
 * Shows a three-column grid of nine share categories for publishing, each cell built from parallel
 * id, title and image arrays and drawn by PublishGridAdapter. initView sets the title and hides
 * the back button, and initData installs the grid; the click, listener and network callbacks are
 * empty here.
 */
package com.jalberia.allshareclient.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.PublishGridAdapter;
import com.jalberia.allshareclient.adapter.decoration.CommentImgItemDecoration;
import com.jalberia.allshareclient.base.BaseFragment;
import com.jalberia.allshareclient.entity.HomeGridBean;
import com.jalberia.allshareclient.utils.DensityUtil;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;

public class PublishFragment extends BaseFragment {
    private ImageView iv_banana;
    private RecyclerView rcv_view;

    /**
     * Ids do not follow grid position: cell 0 gets "8" and the last cell "9", so code reading the
     * id must not treat it as an index.
     */
    private String[] ids = new String[]{"8", "1", "2", "3", "4", "5", "6", "7", "9"};
    private String[] titles = new String[]{"爱心", "房产", "汽车", "家具", "电器", "奢品", "玩艺", "设备", "更多"};
    private int[] imgs = new int[]{R.drawable.ic_publish_love, R.drawable.ic_publish_house, R.drawable.ic_publish_car, R.drawable.ic_publish_fitment, R.drawable.ic_publish_appliance, R.drawable.ic_publish_wasteful, R.drawable.ic_publish_thing, R.drawable.ic_publish_equipment,R.drawable.ic_publish_more};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    public void initView() {
        rcv_view = (RecyclerView) findViewById(R.id.rcv_view);
        iv_banana = (ImageView) findViewById(R.id.iv_banana);
        setTitle("发布共享");
        // Hides the back button in the shared title bar.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        rcv_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // With three columns the nine cells form three rows; the spacing value is 48 passed
        // through DensityUtil.px2dip.
        CommentImgItemDecoration decoration=new CommentImgItemDecoration(3, DensityUtil.px2dip(getActivity(),48),true);
        rcv_view.addItemDecoration(decoration);
        rcv_view.setAdapter(new PublishGridAdapter(getData(), getActivity()));
    }

    @Override
    public void processClick(View v) {

    }

    /**
     * One HomeGridBean per index, bounded by the shorter of titles and imgs, so all nine cells are
     * built in array order.
     */
    private ArrayList<HomeGridBean> getData() {
        ArrayList<HomeGridBean> list = new ArrayList<HomeGridBean>();
        for (int i = 0; i < Math.min(titles.length, imgs.length); i++) {
            HomeGridBean bean = new HomeGridBean();
            bean.id = ids[i];
            bean.image = imgs[i];
            bean.text = titles[i];
            list.add(bean);
        }
        return list;
    }

    @Override
    public void onError(ApiException e, String params) {

    }

    @Override
    public void onNexts(String result, String params) {

    }

}
