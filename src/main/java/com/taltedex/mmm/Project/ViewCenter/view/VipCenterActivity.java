/*
 * Shows the VIP center screen: the user's avatar, name and id, a grid of benefits and a grid of
 * price tiers, and lets the user pick a tier and a payment channel, then pay. Two presenters are
 * attached in initView: VipCenterPresenter fills both grids through getPowerSuccess and
 * getPriceSuccess, and PayPresenter is asked for an order, which arrives as a string in
 * getPayInfoSuccess. For Alipay that string is paid on a worker thread whose result returns
 * through mHandler to the main thread; for WeChat it is parsed into a PayReq and sent to the
 * installed app. A successful Alipay payment posts a login-state event and closes the screen, and
 * the EventBus subscription made in onStart also closes it on any such event.
 */
package com.taltedex.mmm.Project.ViewCenter.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.BaseActivity.StatusBarCompat;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.PublicApi.Bean.WexinOrderBean;
import com.taltedex.mmm.Project.PublicApi.PayPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.PayContract;
import com.taltedex.mmm.Project.ViewCenter.contract.VipCenterContract;
import com.taltedex.mmm.Project.ViewCenter.presenter.VipCenterPresenter;
import com.taltedex.mmm.Project.Activity.view.Bean.VipPowerBean;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.Project.Activity.view.adapter.VipCenterAdapter;
import com.taltedex.mmm.Project.Activity.view.adapter.VipPowerAdapter;
import com.taltedex.mmm.R;
import com.taltedex.mmm.zhifubao.AuthResult;
import com.taltedex.mmm.zhifubao.PayResult;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipCenterActivity extends BasePaasActivity<VipCenterPresenter> implements VipCenterContract.View, PayContract.View, View.OnClickListener {

    private ImageView ivHead;
    private TextView tvName,tvId;
    private ImageView ivActivity;
    private RecyclerView rvPower;
    private RelativeLayout rlWxPay,rlAliPay;
    private RecyclerView vipRv;
    private VipPowerAdapter powerAdapter;
    private VipCenterAdapter centerAdapter;
    /**
     * Last price list delivered by getPriceSuccess; the tier click callback indexes into it by
     * position.
     */
    private List<VipPriceBean> bean;
    /**
     * Tier id sent with the pay request; set to the first tier when the list arrives, then
     * replaced by each tier click.
     */
    private String choosePriceId;
    private PayPresenter presenter;
    private ImageView imgWx,imgAli;
    /**
     * Chosen channel: 1 selects Alipay and 2 WeChat, starting at 2; onClick only requests an order
     * for these two values.
     */
    private int pay_type = 2;//1 ali 2wx
    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected void initView() {
        StatusBarCompat.setStatusColor(this, ContextCompat.getColor(this,R.color.vip_bg));
        //解决状态栏字体颜色
        StatusBarCompat.setLightStatusBar(this, true);
        // VipCenterPresenter delivers its lists through mView, so it is attached to this activity
        // here, and PayPresenter is attached the same way just below.
        mPresenter = new VipCenterPresenter();
        mPresenter.attachView(this);

        presenter = new PayPresenter();
        presenter.attachView(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
        ivHead = findViewById(R.id.iv_head);
        tvName = findViewById(R.id.tv_name);
        tvId = findViewById(R.id.tv_id);
        ivActivity = findViewById(R.id.iv_activity);
        ivActivity.setOnClickListener(this);
        findViewById(R.id.tv_info).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.tv_vip).setOnClickListener(this);
        rvPower = findViewById(R.id.rv_power);
        vipRv = findViewById(R.id.vip_rv);
        findViewById(R.id.add_vip).setOnClickListener(this);
        imgWx = findViewById(R.id.img_wx);
        rlWxPay = findViewById(R.id.rl_wx_pay);
        rlWxPay.setOnClickListener(this);
        imgAli = findViewById(R.id.img_ali);
        rlAliPay = findViewById(R.id.rl_ali_pay);
        rlAliPay.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        UserBean userBean = App.getUserInfo();
        GlideUtils.showRoundImage(this,userBean.getAvatar_url(),ivHead);
        tvName.setText(userBean.getNick_name());
        // With user id 1024, for example, this shows "(ID: 1024)".
        tvId.setText("(ID: "+userBean.getUser_id()+")");
        //设置会员权益recycleview
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        // Five columns hold the presenter's five benefit entries in a single row.
        rvPower.setLayoutManager(gridLayoutManager);
        powerAdapter = new VipPowerAdapter(this);
        rvPower.setAdapter(powerAdapter);
        mPresenter.getPowerBean();

        //设置价格表recycleview
        GridLayoutManager gridLayoutManager_vip = new GridLayoutManager(this, 3);
        // Three columns hold the presenter's three price tiers in a single row.
        vipRv.setLayoutManager(gridLayoutManager_vip);
        // Reads the field bean, so it relies on getPriceSuccess having stored the list; clicking
        // the second tier of the fixed list selects id "4".
        centerAdapter = new VipCenterAdapter(this, position -> {
            choosePriceId = bean.get(position).getId();
        });
        vipRv.setAdapter(centerAdapter);
        // The presenter answers synchronously, so by the time this returns, bean and choosePriceId
        // are already set.
        mPresenter.getPriceBean();

        // The activity banner is shown only when the stored flag is true; a missing flag reads as
        // false and hides it.
        if(SpUtil.getBoolean(this,"isShowActivity",false)){
            ivActivity.setVisibility(View.VISIBLE);
        }else{
            ivActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void getPriceSuccess(List<VipPriceBean> bean) {
        this.bean = bean;
        // Expects a non-empty list, since index 0 is read without a check; with the presenter's
        // fixed list the default becomes "91".
        choosePriceId = bean.get(0).getId();
        centerAdapter.setData(bean);
    }

    @Override
    public void getPowerSuccess(List<VipPowerBean> bean) {
        powerAdapter.setData(bean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_activity:
                ARouter.getInstance().build("/view/home/main/Activity").navigation();
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.add_vip:
                // Both branches make the same call with the chosen tier id and channel; any other
                // pay_type value sends nothing.
                if(pay_type == 1){
                    presenter.getPayInfo(choosePriceId,pay_type);
                }else if(pay_type == 2){
                    presenter.getPayInfo(choosePriceId,pay_type);
                }
                break;
            // Swaps the two radio icons and sets pay_type so the icons and the channel stay in
            // step; the WeChat case below does the reverse.
            case R.id.rl_ali_pay:
                imgAli.setImageResource(R.mipmap.pay_selector);
                imgWx.setImageResource(R.mipmap.pay_un_selector);
                pay_type = 1;
                break;
            case R.id.rl_wx_pay:
                pay_type = 2;
                imgWx.setImageResource(R.mipmap.pay_selector);
                imgAli.setImageResource(R.mipmap.pay_un_selector);
                break;
            case R.id.tv_info:
                // Opens the payment agreement in H5Activity, passing the URL from string resources
                // and a title.
                ARouter.getInstance().build("/view/H5Activity").withString("url",getString(R.string.pay_url)).withString("title","支付协议").navigation();
                break;
            case R.id.tv_user:
                ARouter.getInstance().build("/view/H5Activity").withString("url",getString(R.string.user_url)).withString("title","用户协议").navigation();
                break;
            case R.id.tv_vip:
                ARouter.getInstance().build("/view/mine/vipShow").navigation();
                break;
        }
    }

    @Override
    public void getPayInfoSuccess(String info) {
        // The branch is chosen from pay_type when the reply arrives, not when pay was tapped, so a
        // channel switch in between decides how the info is handled.
        if(pay_type == 1){
            // payV2 blocks until the user leaves the Alipay flow, so it runs on a new thread; its
            // result map is wrapped in a Message tagged SDK_PAY_FLAG and handed to mHandler for
            // the main thread.
            Runnable payRunnable = () -> {
                PayTask aliPay = new PayTask(VipCenterActivity.this);
                // The second argument true asks the SDK to show its loading view while paying.
                Map<String, String> result = aliPay.payV2(info, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };

            // 在子线程中调起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }else if(pay_type == 2){
            // The info string is JSON here; its fields are copied one to one into the PayReq
            // below.
            WexinOrderBean bean = new Gson().fromJson(info,WexinOrderBean.class);
            IWXAPI api = WXAPIFactory.createWXAPI(this, null);
            api.registerApp("YOUR_WX_APP_ID");
            Boolean isWXAppInstalled = api.isWXAppInstalled();
            // Without WeChat installed, no request is sent and the user only sees a toast asking
            // to install it.
            if (isWXAppInstalled) {
                PayReq req=new PayReq();
                req.appId = bean.getAppid();
                req.prepayId = bean.getPrepayid();
                req.partnerId = bean.getPartnerid();
                req.nonceStr= bean.getNonceStr();
                req.sign = bean.getSign();
                req.packageValue = bean.getPackageX();
                req.timeStamp = bean.getTimestamp();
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
     * Tags that tell mHandler which kind of Alipay result a message carries: 1 for payment, 2 for
     * authorization.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Created during field initialization on the main thread, so handleMessage runs there and may
     * touch views and show dialogs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Posting a logged-in event reaches receiveIsLogin here and any other
                        // subscribers, which lets other screens refresh their state.
                        LoginStateEventBean stateEventBean = new LoginStateEventBean();
                        stateEventBean.setLogin(true);
                        EventBus.getDefault().post(stateEventBean);
                        finish();
                        // The dialog is built with this activity's context right after finish()
                        // has been requested.
                        showAlert(VipCenterActivity.this, getString(R.string.pay_success));
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        showAlert(VipCenterActivity.this, getString(R.string.pay_failed));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // 支付宝返回此次授权结果
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorization counts as successful only when the status is "9000" and the
                    // result code is "200"; either way the dialog appends the text of authResult
                    // to the message.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        showAlert(VipCenterActivity.this, getString(R.string.auth_success)
                                + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(VipCenterActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Convenience overload that shows the dialog with no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a message dialog with one confirm button that only closes it; onDismiss may be null,
     * as the overload above passes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * Runs on the main thread; any login-state event with login true closes this screen, including
     * the one posted after a successful Alipay payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(LoginStateEventBean bean){
        if(bean.isLogin()){
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen returns to the foreground, and EventBus throws on a
        // second registration of the same subscriber, so registration happens only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the subscription live while the screen is stopped,
        // so a login event posted elsewhere still closes it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
