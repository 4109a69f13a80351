/*
 * Shows the user's point total and a gift list, and exchanges a gift when its button is tapped.
 * initView attaches ConvertPresenter, and initData wires GiftAdapter so a tap calls takeGift with
 * the gift id, while getSummary fills both the score and the list. After a successful exchange the
 * page broadcasts a login-true event and reloads the summary.
 */
package com.taltedex.mmm.Project.Convert.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.Project.Convert.contract.ConvertContract;
import com.taltedex.mmm.Project.Convert.presenter.ConvertPresenter;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;
import com.taltedex.mmm.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分兑换（/view/home/main/Convert）：显示我的积分和礼品，用积分兑换礼品（takeGift）。
 * 从我的页面、签到页和福利中心进入。
 */
public class ConvertActivity extends BasePaasTitleActivity<ConvertPresenter> implements ConvertContract.View {
    private TextView tvScore;
    private RecyclerView rv;
    private GiftAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_convert;
    }

    @Override
    public String getTitleLabel() {
        return "积分兑换";
    }

    @Override
    protected void initView() {
        mPresenter = new ConvertPresenter();
        // The presenter is attached here because its requests read mView.bindLifecycle(), and this
        // must happen before initData calls getSummary.
        mPresenter.attachView(this);
        tvScore = findViewById(R.id.tv_score);
        rv = findViewById(R.id.rv);
    }

    @Override
    protected void initData() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftAdapter(this, gift -> mPresenter.takeGift(gift.getId()));
        rv.setAdapter(adapter);
        mPresenter.getSummary();
    }

    @Override
    public void getSummarySuccess(SummaryBean.DataBean bean) {
        // Total points get the 积分 suffix, so get_total 120 shows 120积分, and the gift list replaces
        // the adapter's data.
        tvScore.setText(bean.getGet_total() + "积分");
        adapter.setData(bean.getGifts());
    }

    @Override
    public void takeGiftSuccess(String msg) {
        showToast(msg);
        // 兑换的会员等会改变用户信息，通知各页面刷新
        LoginStateEventBean eventBean = new LoginStateEventBean();
        eventBean.setLogin(true);
        EventBus.getDefault().post(eventBean);
        // Reloading refreshes the point balance and each gift's stock after the exchange.
        mPresenter.getSummary();
    }

    @Override
    public void takeGiftFail(String msg) {
        // Shows the server's reason or the request error message; the list is not reloaded.
        showToast(msg);
    }

    static class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Holder> {
        private final Context context;
        private final OnTakeListener listener;
        /**
         * Null until setData runs; getItemCount then reports 0, so nothing is bound.
         */
        private List<SummaryBean.DataBean.GiftsBean> gifts;

        interface OnTakeListener {
            void onTake(SummaryBean.DataBean.GiftsBean gift);
        }

        GiftAdapter(Context context, OnTakeListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        void setData(List<SummaryBean.DataBean.GiftsBean> gifts) {
            this.gifts = gifts;
            notifyDataSetChanged();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_convert, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            SummaryBean.DataBean.GiftsBean gift = gifts.get(position);
            holder.tvName.setText(gift.getName());
            holder.tvScore.setText(gift.getScore() + "积分");
            // Only the label depends on stock. The click listener is attached either way, so a
            // sold-out gift still sends takeGift and the server's reply is shown.
            holder.tvTake.setText(gift.getStock() > 0 ? "兑换" : "已兑完");
            // Rebound on every bind, so the listener captures the gift currently at this position.
            holder.tvTake.setOnClickListener(v -> listener.onTake(gift));
        }

        @Override
        public int getItemCount() {
            return gifts == null ? 0 : gifts.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            private final TextView tvName, tvScore, tvTake;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvScore = itemView.findViewById(R.id.tv_score);
                tvTake = itemView.findViewById(R.id.tv_take);
            }
        }
    }
}
