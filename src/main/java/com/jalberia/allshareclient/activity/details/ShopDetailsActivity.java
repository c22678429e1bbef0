/*
 * Shows a seller's profile and product catalogue for the user id passed in the intent as
 * "user_id". initData requests the user info and sets up two RecyclerViews: a category list, and a
 * flat product list with sticky category headers. Both adapters are built over categryList and
 * productList, which progressProduct fills in place from the response before notifying them.
 * titlePois links the two lists: tapping a category scrolls the products to its first item, and
 * scrolling the products highlights the category of the top visible item. The collect button
 * toggles the follow state locally, sends followSave or followDelete, and posts a
 * NotifyCollectShopBean on EventBus when the server replies with code 0.
 */
package com.jalberia.allshareclient.activity.details;

import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.GoodsCategoryListAdapter;
import com.jalberia.allshareclient.adapter.decoration.DividerItemDecoration;
import com.jalberia.allshareclient.adapter.multiple.GoodsItemAdapter;
import com.jalberia.allshareclient.adapter.shopHead.BigramHeaderAdapter;
import com.eowise.recyclerview.stickyheaders.OnHeaderClickListener;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ClassifyListBean;
import com.jalberia.allshareclient.entity.NotifyCollectShopBean;
import com.jalberia.allshareclient.entity.ShopInfoBean;
import com.jalberia.allshareclient.utils.ImgTools;
import com.mob.MobSDK;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商家详情
 */
public class ShopDetailsActivity extends BaseActivity implements OnHeaderClickListener {

  private ImageView  mIv_logo;
  private TextView   mTv_shop_name;
  private TextView   tv_user_type;
  private TextView   tv_authentication;
  private TextView   mTv_collect;
  private TextView   mTv_describe;
  private TextView   mTv_share_num;
  private TextView   mTv_complain_num;
  private TextView   mTv_comment;
  private RecyclerView    mGoodsCateGoryList;
  private RecyclerView recyclerView;
  /**
   * Holds one entry per category, in category order, with the index in productList where that
   * category starts. progressProduct fills it, and the category click listener and the scroll
   * listener read it.
   */
  private List<Integer> titlePois = new ArrayList<>();

  private GoodsCategoryListAdapter mGoodsCategoryListAdapter;
  private LinearLayoutManager      mLinearLayoutManager;
  private StickyHeadersItemDecoration top;
  private String     userId;
  /**
   * Mirrors the follow state. progressShopInfo sets it from getIsFollow, and each tap on the
   * collect button flips it.
   */
  private boolean    isCollect;
  private GoodsItemAdapter goodsAdapter;
  private TextView tv_userNum;

  /**
   * These same list objects are passed to the adapter constructors, and progressProduct adds to
   * them in place before calling notifyDataSetChanged.
   */
  private ArrayList<ShopInfoBean.CategoryProductInfoListBean> categryList = new ArrayList<>();
  private ArrayList<ClassifyListBean.PageBean.ListBean> productList = new ArrayList<>();

  @Override
  protected void initView() {

    mIv_logo = (ImageView)findViewById(R.id.iv_logo);
    mTv_shop_name = (TextView)findViewById(R.id.tv_shop_name);
    tv_user_type = (TextView)findViewById(R.id.tv_user_type);
    tv_authentication = (TextView)findViewById(R.id.tv_authentication);
    mTv_collect = (TextView)findViewById(R.id.tv_collect);
    mTv_describe = (TextView)findViewById(R.id.tv_describe);
    mTv_share_num = (TextView)findViewById(R.id.tv_share_num);
    mTv_complain_num = (TextView)findViewById(R.id.tv_complain_num);
    mTv_comment = (TextView)findViewById(R.id.tv_comment);
    mGoodsCateGoryList = (RecyclerView)findViewById(R.id.goods_category_list);
    recyclerView = (RecyclerView)findViewById(R.id.goods_recycleView);
    tv_userNum = (TextView)findViewById(R.id.tv_userNum);
  }

  @Override
  protected void initListener() {
    mTv_collect.setOnClickListener(this);
    tv_userNum.setOnLongClickListener(new View.OnLongClickListener() {

      @Override
      public boolean onLongClick(View v) {
        ClipboardManager manager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        manager.setText(tv_userNum.getText());
        toast("已复制到粘贴板！");
        // Returning false leaves the long press unconsumed after the number is copied.
        return false;
      }
    });
  }

  @Override
  protected void processClick(View v) {
    if(v.getId() == R.id.tv_collect) {


      // The label and isCollect change at once, without waiting for the reply. The follow/save and
      // follow/delete branches of onNexts do not change them again.
      if(isCollect) {
        api.followDelete(userId);
        mTv_collect.setText("+ 收藏");
      } else {
        api.followSave(userId);
        mTv_collect.setText("已收藏");
      }
      isCollect = !isCollect;
      // Read only by the log in onDestroy.
      clickNum++;
    }

  }

  @Override
  protected void initData() {
    setTitle("商家详情");
    userId = getIntent().getStringExtra("user_id");
    api.usersGetUserInfo(userId);
    mGoodsCategoryListAdapter = new GoodsCategoryListAdapter(categryList, this);
    LinearLayoutManager manager = new LinearLayoutManager(MobSDK.getContext());
    mGoodsCateGoryList.setLayoutManager(manager);
    mGoodsCateGoryList.setAdapter(mGoodsCategoryListAdapter);
    mGoodsCateGoryList.addItemDecoration(new DividerItemDecoration(this, 0));

    mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
    recyclerView.setLayoutManager(mLinearLayoutManager);
    mGoodsCategoryListAdapter.setOnItemClickListener(new GoodsCategoryListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // titlePois maps a category index to the product-list position of that category's first
        // item. A category with no products maps to the position where the next category starts.
        int pois = titlePois.get(position);
        int childCount = recyclerView.getChildCount();
        Log.e("ssssss", "position=" + position + "ssss" + pois);
        // An offset of 0 puts the first product of the tapped category at the top edge of the
        // list.
        mLinearLayoutManager.scrollToPositionWithOffset(pois,0);
        mLinearLayoutManager.setStackFromEnd(false);
        mGoodsCategoryListAdapter.setCheckPosition(position);
      }
    });
    goodsAdapter = new GoodsItemAdapter(this, productList,categryList);
    goodsAdapter.setOnItemClickLitsener(new GoodsItemAdapter.onItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        String categoryId = productList.get(position).getCategoryId();
        String title = productList.get(position).getProductTitle();
        String productId = productList.get(position).getProductId();
        Log.e("onItemClick", "onItemClick" + categoryId);
        // Products in category "8" open LoveDetailActivity and all others open
        // HouseDetailActivity, each with productId and title extras.
        if("8".equals(categoryId)) {
        	startActivity(new Intent(ShopDetailsActivity.this, LoveDetailActivity.class).putExtra("productId", productId).putExtra("title", title));
        } else {
        	startActivity(new Intent(ShopDetailsActivity.this, HouseDetailActivity.class).putExtra("productId", productId).putExtra("title", title));
        }
      }
    });

    // 设置自动控制栏目
    BigramHeaderAdapter headerAdapter = new BigramHeaderAdapter(this, productList,categryList);
    // The sticky-header decoration takes goodsAdapter for items and headerAdapter for headers,
    // both built over the same two lists. Tapping a header is routed to onHeaderClick.
    top =
        new StickyHeadersBuilder().setAdapter(goodsAdapter).setRecyclerView(recyclerView).setStickyHeadersAdapter(
            headerAdapter).setOnHeaderClickListener(this).build();
    recyclerView.addItemDecoration(top);
    recyclerView.setAdapter(goodsAdapter);
   /*展示的方式是以当选中的方式随滚动的事件改变*/
    recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);


        // Every category whose start is at or before the first visible product overwrites the
        // selection, so the last match wins. With titlePois [0, 2, 2] and first visible position
        // 3, indexes 0, 1 and 2 all match and 2 is selected; the empty category 1 shares its start
        // with 2 and is passed over.
        for (int i = 0; i < titlePois.size(); i++) {

         if(mLinearLayoutManager.findFirstVisibleItemPosition()>=titlePois.get(i)){
           mGoodsCategoryListAdapter.setCheckPosition(i);
         }

        }

      }
    });

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_detail_shop;
  }

  @Override
  protected void onNexts(String result, String method) {
    /**
     * 查询商家详情
     */
    if(method.equals("users/getUserInfo")) {
      BaseResult<ShopInfoBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<ShopInfoBean>>() {
      });
      // The profile fields are filled first, then the category and product lists from the same
      // response data.
      if(baseResult.getCode() == 0) {
        progressShopInfo(baseResult.getData());
        progressProduct(baseResult.getData().getCategoryProductInfoList());
      } else {
        toast(baseResult.getMsg());
      }

    } else if(method.equals("follow/save")) {
      /**
       * 关注
       */
      BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
      });
      if(baseResult.getCode() == 0) {
        // Only a reply with code 0 posts the event; other codes are ignored silently.
        EventBus.getDefault().post(new NotifyCollectShopBean());
      }

    } else if(method.equals("follow/delete")) {

      BaseResult<String> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<String>>() {
      });
      if(baseResult.getCode() == 0) {
        EventBus.getDefault().post(new NotifyCollectShopBean());
      }

    }
  }

  private void progressShopInfo(ShopInfoBean bean) {

    ImgTools.getInstance().getImgFromNetByUrl(bean.getUsersEntity().getHeadUrl(), mIv_logo);
    mTv_shop_name.setText(bean.getUsersEntity().getNickname());
    mTv_describe.setText(bean.getUsersEntity().getUserDesc());
    tv_userNum.setText(bean.getUsersEntity().getUserNum());

    String user_type_str = bean.getUsersEntity().getUserType();
    // A user type of "0" shows the personal label; any other value, including null, shows the
    // enterprise label.
    tv_user_type.setText("0".equals(user_type_str) ? "个人" : "企业");
    String certificationStatus = bean.getUsersEntity().getCertificationStatus();
    // Status "1", "2" or "4" shows as verified, "0" as pending, "3" as under review, and anything
    // else as unknown. A null status throws at the first equals call.
    if(certificationStatus.equals("2")||certificationStatus.equals("4")||certificationStatus.equals("1")) {
      tv_authentication.setText("已认证");
    } else if(certificationStatus.equals("0")) {
      tv_authentication.setText("待认证");
    }else if(certificationStatus.equals("3")) {
      tv_authentication.setText("审核中");
    } else {
      tv_authentication.setText("未知");
    }
    mTv_share_num.setText(bean.getShareCount());
    mTv_complain_num.setText(bean.getComplainCount());
    mTv_comment.setText(bean.getCommentCount());
    String isFollow = bean.getIsFollow();
    // A null, empty or "0" isFollow means not followed; any other value counts as followed.
    if(TextUtils.isEmpty(isFollow) || isFollow.equals("0")) {
      mTv_collect.setText("+ 收藏");
      isCollect = false;
    } else {
      mTv_collect.setText("已收藏");
      isCollect = true;
    }
  }

  private void progressProduct(ArrayList<ShopInfoBean.CategoryProductInfoListBean> categryList) {
    // pageNum is the category index, stored in each product as locId. indexPois counts the
    // products added so far, so it is the start index of the next category.
    int pageNum = 0;
    int indexPois = 0;
    // The parameter shadows the categryList field, so this. is needed to add to the shared list.
    // Nothing is cleared first, so a repeated response would append every category and product
    // again.
    for(ShopInfoBean.CategoryProductInfoListBean categoryProductInfoListBean : categryList){
    	this.categryList.add(categoryProductInfoListBean);
      boolean isFirst = true;

      // Example: categories holding 2, 0 and 3 products give titlePois [0, 2, 2] and product
      // positions 0–4. The empty middle category maps to the start of the next category.
      for(ClassifyListBean.PageBean.ListBean listBean : categoryProductInfoListBean.getProductList()) {
          // Only the first product of a category records the category's start position.
          if(isFirst){
            titlePois.add(indexPois);
            Log.e("jjjjjjjjjjj", "jjjjjjj"+indexPois );
            isFirst = false;
          }
          indexPois++;
        listBean.setLocId(pageNum);
        productList.add(listBean);
      }
      // A category with no products still gets an entry, so titlePois indexes stay aligned with
      // the category list indexes used by the click listener.
      if(isFirst){
        titlePois.add(indexPois);
      }
      pageNum++;
    }

    /**
     * 刷新
     */
     mGoodsCategoryListAdapter.notifyDataSetChanged();
     // Both adapters are notified only after the two lists are fully built, so the headers and
     // categories see consistent data.
     goodsAdapter.notifyDataSetChanged();

    Log.e("progressProduct",categryList.size()+"progressProduct");
    // categryList here is the parameter; the guard avoids calling get(0) on an empty response
    // list.
    if (!categryList.isEmpty()) {
      Log.e("progressProduct",categryList.get(0).getProductList().size()+"progressProduct");
    }


  }

  @Override
  public void onError(ApiException e, String msg) {

  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }

  @Override
  public void onHeaderClick(View header, long headerId) {
    TextView tvGoodsItemTitle = (TextView)header.findViewById(R.id.tvGoodsItemTitle);
  }

  private int clickNum = 0;

  @Override
  protected void onDestroy() {
    // clickNum % 2 is 1 when the collect button was tapped an odd number of times, so the follow
    // state ends opposite to the state it was loaded with.
    Log.e("onDestroy","onDestroy"+clickNum % 2);
    super.onDestroy();
  }
}
