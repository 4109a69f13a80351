/*
 * Drives a membership purchase page with two presenters. VipCenterPresenter fills the benefit and
 * price grids, and PayPresenter requests a pay order tagged with ACTIVITY_ID. The selected price
 * id and pay_type decide the order. The reply goes either to the Alipay SDK on a worker thread,
 * with the result returned through a main-looper Handler, or to the WeChat SDK as a PayReq. A
 * successful Alipay payment posts a LoginStateEventBean that this page also receives, which
 * finishes it.
 */
package com.taltedex.mmm.Project.Activity.view;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.BaseActivity.StatusBarCompat;
import com.taltedex.mmm.Project.Activity.view.Bean.VipPowerBean;
import com.taltedex.mmm.Project.Activity.view.adapter.VipCenterAdapter;
import com.taltedex.mmm.Project.Activity.view.adapter.VipPowerAdapter;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.PublicApi.Bean.WexinOrderBean;
import com.taltedex.mmm.Project.PublicApi.PayPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.PayContract;
import com.taltedex.mmm.Project.ViewCenter.contract.VipCenterContract;
import com.taltedex.mmm.Project.ViewCenter.presenter.VipCenterPresenter;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.R;
import com.taltedex.mmm.zhifubao.PayResult;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 活动页（/view/home/main/Activity）：会员限时活动。与会员中心一样展示权益和价格、选择支付方式，
 * 下单时带上活动id（带参与活动的 getPayInfo）。从首页活动图标/弹窗、会员中心和开通会员页进入。
 */
public class ActivityActivity extends BasePaasActivity<VipCenterPresenter> implements VipCenterContract.View, PayContract.View, View.OnClickListener {
    /**
     * 当前活动的id（活动状态接口里的 activity_211026）
     */
    public static final String ACTIVITY_ID = "211026";
    /**
     * Tag for messages from the Alipay worker thread; handleMessage ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    private RecyclerView rvPower, vipRv;
    private ImageView imgWx, imgAli;
    private VipPowerAdapter powerAdapter;
    private VipCenterAdapter centerAdapter;
    /**
     * Latest price list from getPriceSuccess; the grid's click callback maps a tapped position
     * into it.
     */
    private List<VipPriceBean> bean;
    /**
     * Price id sent with the order; it is set to the first price when prices arrive and replaced
     * on each grid tap.
     */
    private String choosePriceId;
    private PayPresenter presenter;
    /**
     * Starts at 2, so an order placed without touching a pay row goes through WeChat.
     */
    private int pay_type = 2;//1 ali 2wx

    @Override
    public int getLayoutId() {
        return R.layout.activity_activity;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusColor(this, ContextCompat.getColor(this, R.color.vip_bg));
        StatusBarCompat.setLightStatusBar(this, true);
        // Both presenters get this page as their view before initData starts their requests.
        mPresenter = new VipCenterPresenter();
        mPresenter.attachView(this);
        presenter = new PayPresenter();
        presenter.attachView(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.add_vip).setOnClickListener(this);
        findViewById(R.id.rl_wx_pay).setOnClickListener(this);
        findViewById(R.id.rl_ali_pay).setOnClickListener(this);
        rvPower = findViewById(R.id.rv_power);
        vipRv = findViewById(R.id.vip_rv);
        imgWx = findViewById(R.id.img_wx);
        imgAli = findViewById(R.id.img_ali);
    }

    @Override
    protected void initData() {
        // Five columns for benefits and, below them, three for prices.
        rvPower.setLayoutManager(new GridLayoutManager(this, 5));
        powerAdapter = new VipPowerAdapter(this);
        rvPower.setAdapter(powerAdapter);
        mPresenter.getPowerBean();

        vipRv.setLayoutManager(new GridLayoutManager(this, 3));
        // The callback reads bean, so it resolves taps only after getPriceSuccess has stored the
        // list.
        centerAdapter = new VipCenterAdapter(this, position -> choosePriceId = bean.get(position).getId());
        vipRv.setAdapter(centerAdapter);
        mPresenter.getPriceBean();
    }

    @Override
    public void getPriceSuccess(List<VipPriceBean> bean) {
        this.bean = bean;
        // The first price becomes the default selection, so buying without tapping a price orders
        // that one.
        choosePriceId = bean.get(0).getId();
        centerAdapter.setData(bean);
    }

    @Override
    public void getPowerSuccess(List<VipPowerBean> bean) {
        powerAdapter.setData(bean);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.add_vip) {
            // Sends the current price selection, the chosen pay type and this page's activity id.
            presenter.getPayInfo(choosePriceId, pay_type, ACTIVITY_ID);
        } else if (id == R.id.rl_ali_pay) {
            pay_type = 1;
            // The two rows act as a radio pair: choosing one swaps both icons so exactly one shows
            // as selected.
            imgAli.setImageResource(R.mipmap.pay_selector);
            imgWx.setImageResource(R.mipmap.pay_un_selector);
        } else if (id == R.id.rl_wx_pay) {
            pay_type = 2;
            imgWx.setImageResource(R.mipmap.pay_selector);
            imgAli.setImageResource(R.mipmap.pay_un_selector);
        } else if (id == R.id.tv_info) {
            // Opens the shared H5 page through ARouter with url and title extras.
            ARouter.getInstance().build("/view/H5Activity").withString("url", getString(R.string.pay_url)).withString("title", "支付协议").navigation();
        } else if (id == R.id.tv_user) {
            ARouter.getInstance().build("/view/H5Activity").withString("url", getString(R.string.user_url)).withString("title", "用户协议").navigation();
        }
    }

    @Override
    public void getPayInfoSuccess(String info) {
        // Alipay receives info unchanged as its order string, while WeChat parses it as JSON into
        // WexinOrderBean.
        if (pay_type == 1) {
            // payV2 会阻塞到支付结束，在子线程中调起支付
            new Thread(() -> {
                Map<String, String> result = new PayTask(ActivityActivity.this).payV2(info, true);
                // The result map travels in msg.obj to mHandler, which runs on the main looper
                // where the UI may be touched.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }).start();
        } else if (pay_type == 2) {
            WexinOrderBean order = new Gson().fromJson(info, WexinOrderBean.class);
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp("YOUR_WX_APP_ID");
            // Without the WeChat app installed, no request is sent and only a toast appears.
            if (api.isWXAppInstalled()) {
                // Every PayReq field, including sign, comes from the server's order, so the client
                // computes no signature itself.
                PayReq req = new PayReq();
                req.appId = order.getAppid();
                req.prepayId = order.getPrepayid();
                req.partnerId = order.getPartnerid();
                req.nonceStr = order.getNonceStr();
                req.sign = order.getSign();
                req.packageValue = order.getPackageX();
                req.timeStamp = order.getTimestamp();
                api.sendReq(req);
            } else {
                showToast("请去安装微信，再进行支付");
            }
        }
    }

    @Override
    public void getInfoFailure(String message) {
        showToast(message);
    }

    /**
     * Declared below the methods but created with the activity, so it exists before any pay thread
     * can post to it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != SDK_PAY_FLAG) {
                return;
            }
            @SuppressWarnings("unchecked")
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            // resultStatus 为9000则代表支付成功，其它为失败或取消
            if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                // Posting a login-true event both finishes this page through receiveIsLogin and
                // reaches any other subscriber.
                LoginStateEventBean stateEventBean = new LoginStateEventBean();
                stateEventBean.setLogin(true);
                EventBus.getDefault().post(stateEventBean);
                showToast(getString(R.string.pay_success));
            } else {
                // A failure or cancel shows a one-button dialog and leaves the page open, so the
                // user can retry.
                new AlertDialog.Builder(ActivityActivity.this)
                        .setMessage(getString(R.string.pay_failed))
                        .setPositiveButton(R.string.confirm, null)
                        .show();
            }
        }
    };

    /**
     * 支付成功（支付宝或微信回调）后关闭本页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(LoginStateEventBean bean) {
        // Only a true flag closes the page; a false event is ignored.
        if (bean.isLogin()) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering only at destroy, not in onStop, keeps delivering events that are posted
        // while the page is in the background.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
