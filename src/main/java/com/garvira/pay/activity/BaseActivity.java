/*
 * Base activity that gives its subclasses shared title-bar handling, a success-result chain and a
 * permission-denied prompt. showResult opens ResultActivity with request code 2. When that returns
 * RESULT_OK, onActivityResult passes RESULT_OK to the caller and finishes, in every activity
 * except PayListActivity, so a success closes each such screen in turn. setTitle writes into the
 * layout's own title_text view when there is one. The lifecycle and start overrides only delegate
 * to the superclass.
 */
package com.garvira.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvira.pay.R;

public class BaseActivity extends Activity
{
    /**
     * 权限弹框
     */
    private void showPermissionDialog() {
        // The dialog is only constructed here, and no reference to it is kept.
        new PermissionDialog(this);
    }

    /**
     * 设置返回按钮的监听事件。
     *
     * @param listener 监听事件
     */
    public void setBackListener(View.OnClickListener listener)
    {
        // This lookup needs the layout to be set first, so call it after setContentView; without a
        // title_back view the method does nothing.
        View imgBack = findViewById(R.id.title_back);
        if (imgBack != null)
        {
            imgBack.setVisibility(View.VISIBLE);
            imgBack.setOnClickListener(listener);
            // Any layout that has title_back must also have a bt_title_back Button, because it is
            // used without a null check.
            Button titleBack = (Button) findViewById(R.id.bt_title_back);
            titleBack.setOnClickListener(listener);
        }
    }

    public void showResult(String text)
    {
        Intent intent = new Intent();
        intent.setClass(this, ResultActivity.class);
        intent.putExtra("result_type", 1);
        intent.putExtra("ret_msg", text);
        // Request code 2 is the value onActivityResult matches to continue the success chain.
        startActivityForResult(intent, 2);
    }

    public void finish()
    {
        super.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, if ResultActivity returns RESULT_OK, this activity also reports RESULT_OK
        // and finishes. PayListActivity is excluded, so it stays open at the end of the chain.
        if (!(this instanceof PayListActivity) && requestCode == 2 && resultCode == RESULT_OK)
        {
            setResult(RESULT_OK);
            finish();

        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void onPause()
    {
        super.onPause();
    }

    /**
     * 权限申请结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A request is treated as denied when the results are empty, as on a cancelled request, or
        // when the first permission is not granted. Only the first entry is checked.
        if (requestCode == 2 && (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            showPermissionDialog();
        }

    }

    protected void onResume()
    {
        super.onResume();
    }

    public void setTitle(int titleId)
    {
        View titleView = findViewById(R.id.title_text);
        // The title goes to the in-layout title_text TextView when there is one. Otherwise, for
        // example before setContentView, it falls back to the window title.
        if ((titleView != null) && titleView instanceof TextView)
        {
            ((TextView) titleView).setText(titleId);
        }
        else
        {
            super.setTitle(titleId);
        }
    }

    public void setTitle(CharSequence title)
    {
        // This is the same fallback as the resource-id overload, for literal text.
        View titleView = findViewById(R.id.title_text);
        if ((titleView != null) && titleView instanceof TextView)
        {
            ((TextView) titleView).setText(title);

        }
        else
        {
            super.setTitle(title);
        }
    }

    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode)
    {
        super.startActivityForResult(intent, requestCode);
    }

}
