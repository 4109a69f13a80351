/*
 * Runs the bottom-anchored screen for buying a VIP plan and paying through Alipay or WeChat. Fixed
 * plans reach getPriceSuccess, which fills a three-column grid and preselects the first plan,
 * while taps update choosePriceId and pay_type. add_vip records the method in orderPayType and
 * asks PayPresenter for an order. The reply reaches getPayInfoSuccess: Alipay runs on a worker
 * thread and reports back through mHandler, and WeChat gets a PayReq built from JSON. A successful
 * Alipay result, or a logged-in LoginStateEventBean, sets RESULT_OK and finishes.
 */
package com.taltedex.mmm.Project.VipShow.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.BaseActivity.BaseActivity;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.PublicApi.Bean.WexinOrderBean;
import com.taltedex.mmm.Project.PublicApi.PayPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.PayContract;
import com.taltedex.mmm.Project.ViewCenter.view.Bean.VipPriceBean;
import com.taltedex.mmm.Project.VipShow.contract.OpenVipContract;
import com.taltedex.mmm.Project.VipShow.presenter.OpenVipPresenter;
import com.taltedex.mmm.Project.VipShow.view.adapter.VipPriceAdapter;
import com.taltedex.mmm.R;
import com.taltedex.mmm.zhifubao.AuthResult;
import com.taltedex.mmm.zhifubao.PayResult;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OpenVipActivity extends BaseActivity<OpenVipPresenter>  implements OpenVipContract.View, PayContract.View, View.OnClickListener {
    private RecyclerView vipRv;
    private VipPriceAdapter adapter;
    private List<VipPriceBean> bean;
    private PayPresenter presenter;
    /**
     * The payment method picked on screen: 1 is Alipay and 2 is WeChat. It starts at 2 and changes
     * only through the two payment rows.
     */
    private int pay_type = 2;
    /**
     * Example: with Alipay picked, add_vip stores 1 here. If the user then taps the WeChat row
     * before the order arrives, the reply is still handled by the Alipay branch.
     */
    private int orderPayType; // 下单时的支付方式，订单回来后按它处理
    /**
     * The plan id sent with the order request. getPriceSuccess sets it to the first plan's id, and
     * the adapter callback replaces it on each tap.
     */
    private String choosePriceId;
    private ImageView imgWx,imgAli,ivActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_vip);
        // initView must run first, because initData uses mPresenter, vipRv and ivActivity, which
        // initView assigns.
        initView();
        initData();
    }

    protected void initView() {
        mPresenter = new OpenVipPresenter();
        mPresenter.attachView(this);

        presenter = new PayPresenter();
        presenter.attachView(this);



        // MATCH_PARENT width, WRAP_CONTENT height and bottom gravity make the window a full-width
        // sheet at the bottom of the screen. setFinishOnTouchOutside lets a touch outside it
        // finish the activity.
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setGravity(Gravity.BOTTOM);
        win.setAttributes(lp);
        setFinishOnTouchOutside(true);

        findViewById(R.id.iv_finish).setOnClickListener(this);


        ivActivity = findViewById(R.id.iv_activity);
        ivActivity.setOnClickListener(this);

        vipRv = findViewById(R.id.vip_rv);
        findViewById(R.id.add_vip).setOnClickListener(this);
        imgWx = findViewById(R.id.img_wx);
        findViewById(R.id.rl_wx_pay).setOnClickListener(this);
        imgAli = findViewById(R.id.img_ali);
        findViewById(R.id.rl_ali_pay).setOnClickListener(this);
        findViewById(R.id.tv_user).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);

    }

    protected void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        vipRv.setLayoutManager(layoutManager);
        // The callback indexes bean, which is already filled by then: getPriceBean below delivers
        // the list synchronously, before any tap can happen.
        adapter = new VipPriceAdapter(this,(pos)->{
            choosePriceId = bean.get(pos).getId();
        });
        vipRv.setAdapter(adapter);
        mPresenter.getPriceBean();


        // The activity shortcut icon shows only if the stored isShowActivity flag is true; a
        // missing flag counts as false.
        if (SpUtil.getBoolean(this,"isShowActivity",false)){
            ivActivity.setVisibility(View.VISIBLE);
        }else {
            ivActivity.setVisibility(View.GONE);
        }

    }

    @Override
    public void getPriceSuccess(List<VipPriceBean> listBeans) {
        bean = listBeans;
        // get(0) needs a non-empty list. With the presenter's list this preselects id "91", so
        // add_vip works without tapping a plan.
        choosePriceId = listBeans.get(0).getId();
        adapter.setData(listBeans);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_vip:
                orderPayType = pay_type;
                // Both branches send the same request with pay_type; the difference matters only
                // later, through orderPayType. A value other than 1 or 2 would send nothing.
                if (pay_type==1){  //支付宝支付
                    presenter.getPayInfo(choosePriceId,pay_type);

                }else if (pay_type==2){
                    //微信支付
                    presenter.getPayInfo(choosePriceId,pay_type);
                }

                break;


            case R.id.rl_ali_pay://支付宝支付
                imgAli.setImageResource(R.mipmap.pay_selector);
                imgWx.setImageResource(R.mipmap.pay_un_selector);
                pay_type=1;

                break;

            case R.id.rl_wx_pay://微信支付
                pay_type=2;
                imgWx.setImageResource(R.mipmap.pay_selector);
                imgAli.setImageResource(R.mipmap.pay_un_selector);

                break;


            case R.id.tv_user: //用户协议
                ARouter.getInstance().build("/view/H5Activity")
                        .withString("url", getString(R.string.user_url))
                        .withString("title", "用户协议")
                        .navigation();
                break;

            case R.id.tv_pay: //支付协议
                ARouter.getInstance().build("/view/H5Activity")
                        .withString("url", getString(R.string.pay_url))
                        .withString("title", "支付协议")
                        .navigation();

                break;

            case R.id.iv_activity: //活动页面
                ARouter.getInstance().build("/view/home/main/Activity").navigation();


                break;

            case R.id.iv_finish://关闭
                finish();

                break;
        }
    }

    @Override
    public void getPayInfoSuccess(String orderId) {
        // orderId carries a different payload per method: an order string passed straight to
        // PayTask for Alipay, or JSON parsed into WexinOrderBean for WeChat.
        if (orderPayType==1){  //支付宝支付
            // payV2 waits for the Alipay flow to end, so it runs off the main thread. The result
            // map comes back through mHandler with what 1, which equals SDK_PAY_FLAG.
            Runnable payRunnable = () -> {
                PayTask payTask = new PayTask(this);
                //传入订单信息开始支付
                Map<String, String> result = payTask.payV2(orderId, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            };
            // 必须异步调用
            Thread t = new Thread(payRunnable);
            t.start();
        }else if (orderPayType==2){
            //微信支付
            WexinOrderBean wexinOrderBean = new Gson().fromJson(orderId, WexinOrderBean.class);
            // The app is registered with its id before sendReq, and the request fields are copied
            // one to one from the parsed order.
            IWXAPI api = WXAPIFactory.createWXAPI(this,null);
            api.registerApp("YOUR_WX_APP_ID");

            // If WeChat is not installed, only a toast appears and no request is sent. Nothing
            // here waits for the WeChat result; for this branch the screen closes on its own only
            // when receiveIsLogin gets a logged-in event.
            if (api.isWXAppInstalled()) {
                PayReq req = new PayReq();
                req.appId = wexinOrderBean.getAppid();
                req.prepayId = wexinOrderBean.getPrepayid();
                req.partnerId = wexinOrderBean.getPartnerid();
                req.nonceStr = wexinOrderBean.getNonceStr();
                req.sign = wexinOrderBean.getSign();
                req.packageValue = wexinOrderBean.getPackageX();
                req.timeStamp = wexinOrderBean.getTimestamp();
                api.sendReq(req);
            }else{
                showToast("请去安装微信，再进行支付");
            }

        }
    }


    @Override
    public void getInfoFailure(String errorMsg) {
        // PayPresenter errors appear as a toast, and the screen stays open with the current
        // choices.
        showToast(errorMsg);
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //通知个人信息页面切换会员状态
                        LoginStateEventBean stateEventBean = new LoginStateEventBean();
                        // Posting on the main thread delivers at once to receiveIsLogin in this
                        // activity while it is registered. That handler already sets RESULT_OK and
                        // finishes, and the next lines do the same again.
                        stateEventBean.setLogin(true);
                        EventBus.getDefault().post(stateEventBean);

                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showAlert(OpenVipActivity.this, getString(R.string.pay_success));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        showAlert(OpenVipActivity.this, getString(R.string.pay_failed));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {

                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        showAlert(OpenVipActivity.this, getString(R.string.auth_success) + authResult);
                    } else {
                        // 其他状态值则为授权失败
                        showAlert(OpenVipActivity.this, getString(R.string.auth_failed) + authResult);
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * The confirm button has no click handler, so it only dismisses the dialog, which then calls
     * onDismiss if one was given.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx).setMessage(info).setPositiveButton(R.string.confirm, null).setOnDismissListener(onDismiss).show();
    }

    //根据登录状态返回数据给支付页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(LoginStateEventBean isLoginEvent) {
        // Only a logged-in event closes the screen with RESULT_OK; a false state is ignored.
        if (isLoginEvent.isLogin()) {
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            return;
        }

    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart can run again after onStop, while unregistering waits for onDestroy. The check
        // avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with onStart. Because unregistering happens only here, events also arrive while
        // the activity is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
