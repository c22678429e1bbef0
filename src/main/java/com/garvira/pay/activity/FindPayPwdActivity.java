/*
 * Screen for finding the payment password. It lists the bank cards passed in the "bankcards" extra
 * and offers to bind a new card. Tapping the bind-new row opens FindPwdBindActivity with request
 * code 1 and passes along the same card list. If that screen returns -1, this one returns -1 too
 * and closes. onCreate sets the layout and title first, then builds the views, then attaches the
 * listeners, which need those views.
 */
package com.garvira.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.garvira.pay.R;
import com.garvira.pay.adapter.BankCardAdapter;
import com.garvira.pay.model.BankCard;

import java.util.ArrayList;

public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener
{
    BankCardAdapter adapter;

    private ListView bankCardList;

    private ArrayList<BankCard> bankCards = new ArrayList<BankCard>();

    private View bindNewLayout;

    private View rebindLayout;

    private void initViews() {
        bindNewLayout = findViewById(R.id.layout_bind_new);
        rebindLayout = findViewById(R.id.layout_rebind);
        bankCardList = (ListView) findViewById(R.id.lv_rebind_bankcard);
        adapter = new BankCardAdapter(this, "");
        bankCardList.setAdapter(adapter);
        Intent intent = getIntent();
        // This replaces the initial empty list and may be null when the extra is absent.
        bankCards = intent.getParcelableArrayListExtra("bankcards");
        if ((bankCards == null) || (bankCards.size() == 0))
        {
            rebindLayout.setVisibility(View.GONE);
        }
        else
        {
            adapter.setData(false, bankCards, false, false);
            adjustListHeight(bankCardList);

        }
    }

    /**
     * This must run after initViews, since it uses bankCardList and bindNewLayout.
     */
    private void initListeners()
    {
        setBackListener(new FindPayPwdCloseListener(this));
        bankCardList.setOnItemClickListener(new BankCardItemClickListener(this));
        bindNewLayout.setOnClickListener(this);
    }

    /**
     * Gives the list a fixed height that fits every row. For example, 3 items at 60px with 2px
     * dividers give 180 + 2 × 2 = 184px.
     */
    public void adjustListHeight(ListView listView)
    {
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter or no items, the layout params are left unchanged.
        if (listAdapter == null)
        {
            return;
        }

        int listViewHeight = 0;
        int itemCount = listAdapter.getCount();
        if (itemCount == 0)
        {
            return;
        }

        listViewHeight = getResources().getDimensionPixelSize(R.dimen.agg_bankcard_item_height) * itemCount;
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        params.height = listViewHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 0xffffffff is -1, the value of Activity.RESULT_OK, so a successful bind is passed on to
        // this screen's caller.
        if ((requestCode == 1) && (resultCode == 0xffffffff))
        {
            setResult(0xffffffff);
            finish();
        }
    }

    public void onClick(View view)
    {

        if (R.id.layout_bind_new == view.getId())
        {
            Intent intent = new Intent();
            intent.setClass(this, FindPwdBindActivity.class);
            // If no cards came in, this extra carries null.
            intent.putParcelableArrayListExtra("binded_bankcards", bankCards);
            startActivityForResult(intent, 1);
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agg_activity_find_pay_pwd);
        setTitle(R.string.agg_find_pwd);
        initViews();
        initListeners();
    }

}
