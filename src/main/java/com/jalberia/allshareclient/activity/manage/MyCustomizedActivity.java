/*
 * Runs a chat with the service side. It uses the private-message endpoints when the type extra is
 * CUSTOMIZED and the customer-service endpoints otherwise. initData loads the history into mList,
 * which ChartItemAdapter renders, and the send button queues the typed text and posts it. When a
 * save succeeds, onNexts takes the oldest queued text, adds it as the user's bubble followed by a
 * fixed acknowledgement bubble, and scrolls to the end. A failed save only drops that queued text.
 */
package com.jalberia.allshareclient.activity.manage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.adapter.multiple.ChartItemAdapter;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.ChatBean;
import com.jalberia.allshareclient.utils.CacheUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * @Modify 我的订制
 */
public class MyCustomizedActivity extends BaseActivity {


    /**
     * Values of the type extra; only CUSTOMIZED is tested, so COMPLAINT, SERVICE and any other
     * value take the customer-service branch.
     */
    public static final int COMPLAINT = 1;//投诉
    public static final int CUSTOMIZED = 2;//订制
    public static final int SERVICE = 3;//客服

    private RecyclerView mRecyclerView;
    private EditText et_content;
    private ImageButton iv_addimg;
    private Button btn_send;
    /**
     * Stays 0, the default when no type extra was passed, and that value selects the
     * customer-service path.
     */
    private int type = 0;
    private ChartItemAdapter adapter;
    ArrayList<ChatBean.CustomerListBean> mList = new ArrayList<>();
    /**
     * headUrl and userId are read from CacheUtils with "" as the default and are stamped on every
     * bubble built in onNexts.
     */
    private String headUrl;
    private String userId;
    /**
     * Texts sent and still waiting for a reply, oldest first.
     */
    private final ArrayDeque<String> pendingContents = new ArrayDeque<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                String content = et_content.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces is refused as well.
                if (content.isEmpty()) {
                    toast("请您输入消息");
                    return;
                }
                // Queued for either type before the request goes out; each successful save takes
                // one text from the head in onNexts and each failed save drops one in onError.
                pendingContents.add(content);
                if (type == CUSTOMIZED) {//订制
                    // The text is not passed along with the response, so it is queued in
                    // pendingContents and onNexts echoes it from there.
                    api.mainPrivatemesSave(content);
                } else {//投诉 客服
                    api.mainCustomeSave(content);
                }
                break;
        }
    }

    @Override
    protected void initView() {

        headUrl = CacheUtils.getString(getApplicationContext(), "headUrl", "");
        userId = CacheUtils.getString(getApplicationContext(), "userId", "");

        et_content = (EditText) findViewById(R.id.et_content);
        iv_addimg = (ImageButton) findViewById(R.id.iv_addimg);
        btn_send = (Button) findViewById(R.id.btn_send);

        //recyclerview
        mRecyclerView = (RecyclerView) findViewById(R.id.rcv_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChartItemAdapter(this, mList, headUrl);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        iv_addimg.setOnClickListener(this);
        btn_send.setOnClickListener(this);

    }


    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        //订制用私信接口，其余用客服接口
        if (type == CUSTOMIZED) {
            setTitle("我的订制");
            // Both branches hide the image button, and processClick has no case for it.
            iv_addimg.setVisibility(View.GONE);
            api.mainPrivatemesList();
        } else {
            setTitle("我的客服");
            iv_addimg.setVisibility(View.GONE);
            api.mainCustomeList();
        }
    }


    @Override
    public void onNexts(String result, String url) {
        // Both list urls share one parser; rows are appended, so each successful list reply adds
        // to what is already shown.
        switch (url) {
            case "main/privatemes/list"://订制
            case "main/custome/list"://客服
                BaseResult<ChatBean> baseResult = JSONObject.parseObject(result, new TypeReference<BaseResult<ChatBean>>() {
                });
                if (baseResult.getCode() == 0) {
                    if (baseResult.getData() != null && baseResult.getData().getCustomerList() != null) {
                        mList.addAll(baseResult.getData().getCustomerList());
                    }
                    chatNotify();
                } else {
                    toast(baseResult.getMsg());
                }
                break;
            case "main/privatemes/save"://订制
                // An empty queue gives "" so the bubble is still added. Both bubbles here use
                // message type "2"; the reply carries revertContent and revertStatus "1" in place
                // of messageContent and sendUserId.
                String content = pendingContents.isEmpty() ? "" : pendingContents.poll();

                ChatBean.CustomerListBean mybean = new ChatBean.CustomerListBean();
                mybean.setHeadUrl(headUrl);
                mybean.setMessageContent(content);
                mybean.setMessageType("2");
                mybean.setSendUserId(userId);
                mList.add(mybean);
                // The box is cleared only if it still holds the text of the bubble above.
                if (content.equals(et_content.getText().toString().trim())) {
                    et_content.setText("");
                }

                ChatBean.CustomerListBean otherbean = new ChatBean.CustomerListBean();
                otherbean.setHeadUrl(headUrl);
                otherbean.setRevertContent("您好,我们已经收到您的订制咨询，我们的专业客服稍后将与您联系！感谢您的咨询");
                otherbean.setMessageType("2");
                otherbean.setRevertStatus("1");
                mList.add(otherbean);
                chatNotify();
                break;
            case "main/custome/save"://客服
                // Same as the branch above except that the user's bubble has type "3"; the box is
                // checked before that bubble is added, which does not change the outcome.
                String content1 = pendingContents.isEmpty() ? "" : pendingContents.poll();

                ChatBean.CustomerListBean mybean2 = new ChatBean.CustomerListBean();
                mybean2.setHeadUrl(headUrl);
                mybean2.setMessageContent(content1);
                mybean2.setMessageType("3");
                mybean2.setSendUserId(userId);

                if (content1.equals(et_content.getText().toString().trim())) {
                    et_content.setText("");
                }
                mList.add(mybean2);

                ChatBean.CustomerListBean otherbean2 = new ChatBean.CustomerListBean();
                otherbean2.setHeadUrl(headUrl);
                otherbean2.setRevertContent("您好,我们已经收到您的咨询，我们的专业客服稍后将与您联系！感谢您的咨询");
                otherbean2.setMessageType("2");
                otherbean2.setRevertStatus("1");
                mList.add(otherbean2);
                chatNotify();
                break;
        }
    }


    private void chatNotify() {
        adapter.notifyDataSetChanged();
        // New bubbles are always appended, so jumping to the last index shows the newest one.
        mRecyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onError(ApiException e, String url) {
        // Only failed saves drop the head text, which keeps one queued text for each save still
        // waiting; failed list loads are ignored without a message.
        if ("main/privatemes/save".equals(url) || "main/custome/save".equals(url)) {
            pendingContents.poll();
        }

    }

}
