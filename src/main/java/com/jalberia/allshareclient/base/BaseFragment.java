package com.jalberia.allshareclient.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalberia.allshareclient.R;
import com.jalberia.allshareclient.entity.api.CombinApi;
import com.jalberia.allshareclient.faces.UIInterface;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

/**
 * 所有Fragment的基类: 布局, 初始化顺序, 标题, 点击事件和网络回调
 */
public abstract class BaseFragment extends Fragment implements UIInterface, View.OnClickListener, HttpOnNextListener {
    protected CombinApi api;
    /** 每页条数 */
    protected String limit = "10";
    /**
     * Set in onCreateView; findViewById below reads it, so lookups work only after that point.
     */
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity is cast to RxAppCompatActivity, so this fragment can only be attached
        // to such an activity.
        api = new CombinApi(this, (RxAppCompatActivity) getActivity());
        // Runs here rather than in onCreateView, so the activity already exists for the api and
        // for the hooks.
        initView();
        initListener();
        initData();
    }

    protected abstract void onNexts(String result, String method);

    public abstract void onError(ApiException e, String method);

    @Override
    public void onNext(String result, String method) {
        onNexts(result, method);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    public View findViewById(int id) {
        // Searches only this fragment's own view tree, not the activity's.
        return rootView.findViewById(id);
    }

    public void toast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setTitle(String title) {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }
}
