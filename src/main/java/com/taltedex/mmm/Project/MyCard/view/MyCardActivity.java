/*
 * Displays the user's cards in two tabs: cards to send (type 1) and cards received (type 2).
 * initView creates and attaches the presenter and highlights the starting tab. initData sets up
 * the list and requests both card lists once for the current user id, and getSuccess caches the
 * response. Tab taps then switch the type and redraw from that cached response without a new
 * request, showing an empty hint when the chosen list is null or empty. Tapping a sendable card
 * shares a link that carries the user id through ThridShareUtils.
 */
package com.taltedex.mmm.Project.MyCard.view;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.MyCard.contract.MyCardContract;
import com.taltedex.mmm.Project.MyCard.presenter.MyCardPresenter;
import com.taltedex.mmm.Project.PreViewPic.view.ThridShareUtils;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

public class MyCardActivity extends BasePaasTitleActivity<MyCardPresenter> implements MyCardContract.View, View.OnClickListener {
    /**
     * Starting tab: 1 for send, 2 for received. The injector overwrites it from the Intent extra
     * when one is present.
     */
    @Autowired
    int type = 1;

    private RecyclerView rv;
    private LinearLayout emptyLayout;

    private CardAdapter adapter;

    private TextView tvHint, tvSend, tvGet;

    /**
     * Last response, kept so tab switches can redraw without refetching; it stays null until the
     * first success.
     */
    private CardBean bean;

    private ThridShareUtils utils;

    @Override
    public String getTitleLabel() {
        return getResources().getString(R.string.mine_card);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_card;
    }

    @Override
    protected void initView() {


        // The presenter is created here, so initData, which calls getMyCard on it, must run after
        // initView.
        mPresenter = new MyCardPresenter();
        mPresenter.attachView(this);

        rv = findViewById(R.id.rv);
        emptyLayout = findViewById(R.id.ll);
        tvHint = findViewById(R.id.tv_hint);

        tvSend = findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        tvGet = findViewById(R.id.tv_get);
        tvGet.setOnClickListener(this);

        // Only types 1 and 2 are styled. The first color marks the selected tab and the second the
        // other one; any other type leaves both tab colors as in the layout.
        if (type == 1) {
            tvSend.setTextColor(Color.parseColor("#0057FF"));
            tvGet.setTextColor(Color.parseColor("#C8C8C8"));
        } else if (type == 2) {
            tvGet.setTextColor(Color.parseColor("#0057FF"));
            tvSend.setTextColor(Color.parseColor("#C8C8C8"));
        }


    }

    @Override
    protected void initData() {
        utils = ThridShareUtils.getInstance(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        // The adapter calls this only for type 1 cards with status "1". It registers with the
        // share utility, then shares a page URL built from the current user id, with the title,
        // description and icon taken from resources.
        adapter = new CardAdapter(this, new CardAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int position) {
                utils.regWeiXin();
                utils.shareH5ToWx("https://www.app-site.example/friends-card/receive-page?uid=" + App.getUserInfo().getUser_id()
                        , getResources().getString(R.string.card_share_title)
                        , getResources().getString(R.string.card_share_description)
                        , R.mipmap.ic_card_share);
            }
        });
        rv.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        // A single request loads both the contributor and recipient lists; the tabs only choose
        // which one to show.
        map.put("uid", App.getUserInfo().getUser_id() + "");
        mPresenter.getMyCard(map);

    }


    @Override
    public void getSuccess(CardBean bean) {
        this.bean = bean;

        // Uses the type current when the response arrives, so a tab tapped while loading decides
        // which list appears first.
        if (type == 1) {
            if (bean == null || bean.getContributorData() == null || bean.getContributorData().size() == 0) {
                rv.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvHint.setText("尚无可赠送的好友卡");
            } else {
                rv.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.setData(type, bean.getContributorData());
            }
        } else if (type == 2) {
            if (bean == null || bean.getRecipientData() == null || bean.getRecipientData().size() == 0) {
                rv.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvHint.setText("尚无领取的好友卡");
            } else {
                rv.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.setData(type, bean.getRecipientData());
            }
        }
    }

    @Override
    public void failGetMsg(String msg) {
        // Only shows the message; the list and empty state keep whatever they showed before.
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send) {
            tvSend.setTextColor(Color.parseColor("#0057FF"));
            tvGet.setTextColor(Color.parseColor("#C8C8C8"));
            // type is updated before setData so the adapter receives the mode that matches the
            // contributor list.
            type = 1;
            // If no response has arrived yet, bean is null, and the empty hint shows even though
            // data may still be loading.
            if (bean == null || bean.getContributorData() == null || bean.getContributorData().size() == 0) {
                rv.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvHint.setText("尚无可赠送的好友卡");
            } else {
                rv.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.setData(type, bean.getContributorData());
                // Scrolls back to the top because the new list replaces the old one in the same
                // RecyclerView.
                rv.scrollToPosition(0);
            }
        } else if (v.getId() == R.id.tv_get) {
            tvGet.setTextColor(Color.parseColor("#0057FF"));
            tvSend.setTextColor(Color.parseColor("#C8C8C8"));
            // Switching to type 2 makes the adapter use one image for all rows and ignore taps.
            type = 2;
            if (bean == null || bean.getRecipientData() == null || bean.getRecipientData().size() == 0) {
                rv.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                tvHint.setText("尚无领取的好友卡");
            } else {
                rv.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.setData(type, bean.getRecipientData());
                rv.scrollToPosition(0);
            }
        }
    }
}
