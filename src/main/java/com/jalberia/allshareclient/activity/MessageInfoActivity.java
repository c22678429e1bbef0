/*
 * Loads one system message, named by the messageID and id extras of the starting intent, and shows
 * its title and content. initData sends the request. On a systemmessage/info reply with code 0 and
 * non-null data, onNexts fills the two text views through progressData; any other code toasts the
 * server message.
 */
package com.jalberia.allshareclient.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.base.BaseResult;
import com.jalberia.allshareclient.entity.SysMessaegBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

public class MessageInfoActivity extends BaseActivity {
    private TextView tv_text;
    private TextView tv_content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_info;
    }

    @Override
    protected void initView() {
        tv_text = findViewById(R.id.tv_text);
        tv_content = findViewById(R.id.tv_content);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String messageID = getIntent().getStringExtra("messageID");
        String id = getIntent().getStringExtra("id");
        // Extras missing from the intent come back as null from getStringExtra and are passed on
        // as they are.
        api.systemmessageInfo(messageID, id);
        setTitle("消息");
    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    protected void onNexts(String resulte, String method) {
        if (method.equals("systemmessage/info")) {
            BaseResult<SysMessaegBean> baseResult = JSONObject.parseObject(resulte, new TypeReference<BaseResult<SysMessaegBean>>() {
            });

            if (baseResult.getCode() == 0) {
                SysMessaegBean data = baseResult.getData();
                if (data != null) {
                    progressData(data);
                }
            } else {
                toast(baseResult.getMsg());
            }
        }
    }

    private void progressData(SysMessaegBean data) {
        tv_text.setText(data.getMessageTitle());
        String messageContent = data.getMessageContent();
        // Appending an empty string turns null content into the text "null" rather than passing
        // null to setText.
        tv_content.setText(messageContent + "");
    }

    @Override
    public void onError(ApiException e, String method) {

    }
}
