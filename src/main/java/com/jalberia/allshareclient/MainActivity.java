/*
 * Hosts five bottom tabs in one RadioGroup and swaps their fragments inside fl_content. Checking a
 * radio button maps its id to an index through tabIds and calls showTab. showTab creates each
 * fragment on its first visit and afterwards only hides and shows it, so a tab keeps its state
 * when the user switches away. initData opens tab 0, and an incoming intent whose home extra is
 * "home" re-checks the home button. ShowDown and HideDown forward to the collection fragment at
 * index 3.
 */
package com.jalberia.allshareclient;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.jalberia.allshareclient.base.BaseActivity;
import com.jalberia.allshareclient.fragment.AllCollectFragment;
import com.jalberia.allshareclient.fragment.HeadlinesFragment;
import com.jalberia.allshareclient.fragment.HomeFragment;
import com.jalberia.allshareclient.fragment.PersonFragment;
import com.jalberia.allshareclient.fragment.PublishFragment;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 主界面: 首页, 头条, 发布, 收藏, 我的 五个标签
 */
public class MainActivity extends BaseActivity {
    private RadioGroup rg_tabs;
    /**
     * Indexed in the same order as tabIds; an entry stays null until its tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[5];
    private final int[] tabIds = {R.id.rb_home, R.id.rb_headlines, R.id.rb_publish, R.id.rb_collect, R.id.rb_person};
    /**
     * Index of the visible tab. It is -1 until initData shows the first tab, so there is nothing
     * to hide on that first call.
     */
    private int current = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        rg_tabs = findViewById(R.id.rg_tabs);
    }

    @Override
    protected void initListener() {
        rg_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabIds.length; i++) {
                    if (tabIds[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        showTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // rg_tabs.check fires the checked-change listener, which switches to tab 0. Checking the
        // button that is already checked causes no change.
        if ("home".equals(intent.getStringExtra("home"))) {
            rg_tabs.check(R.id.rb_home);
        }
    }

    private void showTab(int index) {
        // Reselecting the tab already shown returns early, so no empty transaction is committed.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            // The index order must match tabIds: 0 home, 1 headlines, 2 publish, 3 collect, 4
            // person. Any other index falls through to PersonFragment.
            fragments[index] = index == 0 ? new HomeFragment() : index == 1 ? new HeadlinesFragment()
                    : index == 2 ? new PublishFragment() : index == 3 ? new AllCollectFragment() : new PersonFragment();
            ft.add(R.id.fl_content, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        current = index;
    }

    /** 收藏编辑时显示/隐藏收藏页的底部操作栏 */
    public void ShowDown() {
        ((AllCollectFragment) fragments[3]).ShowDown();
    }

    /**
     * Like ShowDown, this casts fragments[3], so the collection tab must have been shown at least
     * once; before that the entry is null.
     */
    public void HideDown() {
        ((AllCollectFragment) fragments[3]).HideDown();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onNexts(String result, String method) {
    }

    @Override
    public void onError(ApiException e, String method) {
    }
}
