/*
 * Splash screen that reads deep-link and install parameters, fetches a token when the user is not
 * logged in, and then opens the home screen with the link flags. Until the user has accepted the
 * agreement, it requests install parameters and shows the agreement dialog. Accepting stores the
 * choice, reports any captured source type, sets up push and opens home; declining only closes the
 * screen. Once accepted, later launches start push and open home after a two-second delay. The
 * shared linkListener fills the flag and id fields, and both navigations forward whatever values
 * those fields hold at that moment.
 */
package com.taltedex.mmm.Project.Flash.view;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.JsonUtil;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BaseSteepActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Flash.contract.FlashContract;
import com.taltedex.mmm.Project.Flash.presenter.FlashPresenter;
import com.taltedex.mmm.Project.Flash.view.bean.LinkBean;
import com.taltedex.mmm.Project.PublicApi.Bean.TokenBean;
import com.taltedex.mmm.Project.PublicApi.GetTokenPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.GetTokenContract;
import com.taltedex.mmm.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * 描述: 启动页
 */
public class FlashActivity extends BaseSteepActivity<GetTokenPresenter> implements FlashContract.View, GetTokenContract.View {

    private ImageView mIvFlash;
    /**
     * Flags and ids are set by linkListener from deep-link paths and forwarded to /view/home/main;
     * they stay false or null when no matching link arrives.
     */
    private boolean isSendVip = false;
    private boolean isWxBao = false;
    private boolean isUserPic = false;
    private boolean isTreePlant = false;
    private boolean isPicWallpaper = false;
    private boolean isHotFestival = false;
    private boolean isHotSubject = false;
    private boolean isSignInDay = false;
    private String activityId, userId, inviteId, hotSubjectId;
    /**
     * The install channel comes from a /down/install link; it starts empty so the accept handler
     * can tell whether one arrived.
     */
    private String source_type = "";

    private FlashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        // Passes the launch intent's data to the link SDK, which reports what it finds to
        // linkListener.
        MobclickLink.handleUMLinkURI(this, getIntent().getData(), linkListener);
        // mPresenter is the base class's presenter slot; attaching this view lets
        // GetTokenPresenter call back getTokenSuccess or onFailure.
        mPresenter = new GetTokenPresenter();
        mPresenter.attachView(this);
        presenter = new FlashPresenter(this);
        // Only logged-out users request a token, which getTokenSuccess then stores; logged-in
        // users record a BuryUtils event instead.
        if (!App.isLogin()) {
            Map<String, String> params = new HashMap<>();
            params.put("user", "YOUR_API_USER");
            params.put("password", "YOUR_API_PASSWORD");
            mPresenter.getToken(params);
        } else {
            BuryUtils.setBury(this, "2", false, "");
        }

        // Written on every launch, whatever the login or agreement state.
        SpUtil.putBoolean(this, "isShowHint", true);

        mIvFlash = findViewById(R.id.iv_flash);

        //判断是否需要展示用户协议
        if (!App.isAgree()) {
            //没有同意 继续查看是否是从网页回来的
            MobclickLink.getInstallParams(FlashActivity.this, false, linkListener);

            // The dialog reports a key: "1" and "2" open the user and privacy pages in H5Activity,
            // "ok" accepts, and "cancel" closes this screen; any other key does nothing.
            ShowDialog.xieyiDialog(FlashActivity.this, (which, dialog) -> {
                if (which.equals("1")) {//用户协议
                    ARouter.getInstance().build("/view/H5Activity").withString("url", getString(R.string.user_url)).withString("title", "用户协议").navigation();
                } else if (which.equals("2")) {//隐私协议
                    ARouter.getInstance().build("/view/H5Activity").withString("url", getString(R.string.privacy_url)).withString("title", "隐私政策").navigation();
                } else if (which.equals("ok")) {//同意
                    // The source type is sent and saved only when it is non-empty, which requires
                    // linkListener to have handled a /down/install link before the user taps
                    // accept.
                    if (!source_type.equals("")) {
                        //获取到了渠道
                        presenter.sourceType(source_type);
                        SpUtil.putString(FlashActivity.this, "sourceType", source_type);
                    }
                    // Stores the acceptance before setting up push with initUmeng, which this
                    // screen calls only on this path.
                    SpUtil.putBoolean(FlashActivity.this, "isAgree", true);
                    initUmeng();
                    ARouter.getInstance().build("/view/home/main")
                            .withBoolean("isLink", isSendVip)
                            .withBoolean("isWxBao", isWxBao)
                            .withString("activityId", activityId)
                            .withBoolean("isUserPic", isUserPic)
                            .withString("userId", userId)
                            .withBoolean("isTreePlant", isTreePlant)
                            .withString("inviteId", inviteId)
                            .withBoolean("isPicWallpaper", isPicWallpaper)
                            .withBoolean("isHotFestival", isHotFestival)
                            .withBoolean("isHotSubject", isHotSubject)
                            .withString("hotSubjectId", hotSubjectId)
                            .withBoolean("isSignInDay", isSignInDay)
                            .navigation();
                    // Finishing after navigation takes the splash off the back stack.
                    finish();
                } else if (which.equals("cancel")) {//不同意
                    finish();
                }

            });
        } else {
            //初始化推送服务
            PushAgent.getInstance(this).onAppStart();
            // The 2000 ms delay keeps the splash shown, and link callbacks that arrive in the
            // meantime can still set the flags that are read at navigation time.
            new Handler().postDelayed(() -> {
                //延迟跳转到首页 并把链接参数传过去
                ARouter.getInstance().build("/view/home/main")
                        .withBoolean("isLink", isSendVip)
                        .withBoolean("isWxBao", isWxBao)
                        .withString("activityId", activityId)
                        .withBoolean("isUserPic", isUserPic)
                        .withString("userId", userId)
                        .withBoolean("isTreePlant", isTreePlant)
                        .withString("inviteId", inviteId)
                        .withBoolean("isPicWallpaper", isPicWallpaper)
                        .withBoolean("isHotFestival", isHotFestival)
                        .withBoolean("isHotSubject", isHotSubject)
                        .withString("hotSubjectId", hotSubjectId)
                        .withBoolean("isSignInDay", isSignInDay)
                        .navigation();
                finish();
            }, 2000);
        }


    }

    UMLinkListener linkListener = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            try {
                // An empty path or empty params end handling, so links without query parameters
                // set nothing; a null argument throws and is caught below.
                if (path.isEmpty() || query_params.isEmpty()) {
                    return;
                }
                if (path.equals("/main/flash")) {//跳进入vip
                    isSendVip = true;
                    // Saves the link's uid under card_uid for later screens to read.
                    SpUtil.putString(FlashActivity.this, "card_uid", query_params.get("uid"));
                } else if (path.equals("/wechat/red")) {//领红包 跳转vip
                    isWxBao = true;
                    String url = query_params.get("url");
                    // Finds the activity_id pair in the url parameter by splitting on & and then
                    // on =; for example "a=1&activity_id=7" gives activityId "7". A later pair
                    // containing activity_id overwrites an earlier one.
                    String[] split = url.split("&");
                    for (String s : split) {
                        if (s.contains("activity_id")) {
                            activityId = s.split("=")[1];
                        }
                    }
                } else if (path.equals("/down/install")) {
                    //跳转渠道
                    source_type = query_params.get("source_type");
                } else if (path.equals("/tree/planting")) {//植树
                    Log.e("query_params==", query_params.toString());
                    isTreePlant = true;
                    inviteId = query_params.get("invite_id");
                    Log.e("1111", "" + inviteId);

                } else if (path.equals("/user/picList")) {//头像下载跳转专项列表
                    // The data parameter is JSON parsed into a LinkBean whose id becomes userId;
                    // without data the flag stays false.
                    if (query_params.get("data") != null) {
                        isUserPic = true;
                        LinkBean bean = JsonUtil.parseObject(query_params.get("data"), LinkBean.class);
                        userId = bean.getId();
                    }

                } else if (path.equals("/pic/wallpaper")) {//高清壁纸
                    isPicWallpaper = true;
                } else if (path.equals("/hot/festival")) {//节日
                    isHotFestival = true;
                } else if (path.equals("/hot/subject")) {//运营内容跳转
                    Log.e("query_params==", query_params.toString());
                    // Handles the data parameter the same way as /user/picList, filling
                    // hotSubjectId instead.
                    if (query_params.get("data") != null) {
                        isHotSubject = true;
                        LinkBean bean = JsonUtil.parseObject(query_params.get("data"), LinkBean.class);
                        hotSubjectId = bean.getId();
                    }
                } else if (path.equals("/main/signinday")) {//连续签到
                    isSignInDay = true;
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onInstall(HashMap<String, String> query_params, Uri uri) {
            // Returns when both inputs are empty; otherwise a non-empty uri is fed back through
            // handleUMLinkURI so that onLink parses it like a launch link.
            if (query_params.isEmpty() && uri.toString().isEmpty()) {
                return;
            }
            if (!uri.toString().isEmpty()) {
                MobclickLink.handleUMLinkURI(FlashActivity.this, uri, linkListener);
            }
        }


        @Override
        public void onError(String s) {

        }
    };


    @Override
    public void getTokenSuccess(TokenBean tokenBean) {
        // Saves the token under "token" in shared preferences.
        SpUtil.putString(this, "token", tokenBean.getToken());
    }


    @Override
    public void onFailure(String msg) {

    }

    /**
     * 初始化友盟推送等配置
     */
    public void initUmeng() {
        // The channel name from App is passed to UMConfigure.init together with the configured
        // keys before PushAgent.register, so push registration runs after the SDK is set up.
        String channel = App.getUMChannelName(FlashActivity.this);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e("TAG", "推送注册成功：Token：-------->  $deviceToken：" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("TAG", "注册失败：-------->  s:$s,s1:$s1");
            }
        });

        //华为注册
        HuaWeiRegister.register(App.getApplication());
        // The vendor push channels (Huawei, Xiaomi, OPPO and vivo) are registered after the main
        // push agent.
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        //oppo注册
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //vivo注册
        VivoRegister.register(this);
    }
}
