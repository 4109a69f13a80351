/*
 * Runs the four-tab main screen. A bottom RadioGroup drives switchFragment, which hides the
 * current fragment and then adds or shows the chosen one in the same container, so each tab
 * fragment is created once in initData and then kept. initView must run first, because it finds
 * rgIndexBottom and iv and creates the presenter that later callbacks use. Presenter results come
 * back through successCode, successGetCardVip and failGetCardVip, and EventBus events with tags 1
 * to 4 switch tabs from elsewhere. Both login launches return through onActivityResult with
 * GO_TO_LOGIN, and choosePos lets a cancelled login restore the previous tab.
 */
package com.taltedex.mmm.Project.Main.MainActivity.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.base.ui.dialog.BaseDialog;
import com.taltedex.base.ui.dialog.OnDialogClickListener;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BasePaasActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.BaseApp.BroadcastActionConstant;
import com.taltedex.mmm.Project.Main.MainActivity.contract.MainContract;
import com.taltedex.mmm.Project.Main.MainActivity.presenter.MainPresenter;
import com.taltedex.mmm.Project.Main.MainActivity.view.bean.PrivacyTimeBean;
import com.taltedex.mmm.Project.Main.classifyInfo.view.ClassifyFragment;
import com.taltedex.mmm.Project.Main.designPage.view.DesignFragment;
import com.taltedex.mmm.Project.Main.homePage.view.HomeFragment;
import com.taltedex.mmm.Project.Main.minePage.view.MineFragment;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.R;
import com.taltedex.mmm.net.Interceptor.LoginStatusReceiver;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BasePaasActivity<MainPresenter> implements MainContract.View {
    /**
     * Filled by the ARouter injector from the "isLink" intent extra; it keeps its current value
     * (false by default) when the extra is absent. It is cleared once the link's claim is handled.
     */
    boolean isLink;
    /**
     * Request code shared by the card-link login and the design-tab login; onActivityResult tells
     * them apart by isLink, not by this code.
     */
    private final int GO_TO_LOGIN = 101;
    /**
     * The fragment now visible in fm_index; switchFragment hides it before showing the next one,
     * so it must match what is on screen.
     */
    private Fragment currentFragment = null;
    private RadioGroup rgIndexBottom;
    private HomeFragment homeFragment;
    private ClassifyFragment classifyFragment;
    private DesignFragment designFragment;
    private MineFragment mineFragment;
    /**
     * Stays true until the design tab first opens; every later opening calls setFresh on
     * designFragment before showing it.
     */
    private boolean isFirstDesign = true;
    private ImageView iv;
    /**
     * Index of the tab last shown (0 home, 1 classify, 2 design, 3 mine), used to re-check that
     * button when a design-tab login is cancelled; the design case sets it only after the login
     * check passes.
     */
    private int choosePos = 0;

    private LoginStatusReceiver mBroadcastReceiver;
    //Back键的监听
    private Long mExitTime = 0L;

    @Override
    protected void initView() {
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new MainPresenter(this);
        mPresenter.attachView(this);
        rgIndexBottom = findViewById(R.id.rg_index_bottom);
        iv = findViewById(R.id.iv);
        // Requests the privacy agreement version; the answer arrives in successCode.
        mPresenter.getPrivacyTime();
        SpUtil.putBoolean(this,"isShowActivity", false);
        if (isLink) {
            if (App.isLogin()) {
                Map<String, String> map = new HashMap<>();
                // The uid comes from preferences under card_uid, and receive_id is the logged-in
                // user's id turned into a string.
                map.put("uid", SpUtil.getString(this, "card_uid"));
                map.put("receive_id", "" + App.getUserInfo().getUser_id());
                mPresenter.getCardVip(map);
                isLink = false; // 已领取，之后的登录结果来自设计页
            } else {
                // isLink stays true here, so onActivityResult handles this login's result as the
                // link's claim.
                ARouter.getInstance().build("/view/home/login")
                        .withBoolean("isGoBack",true)
                        .navigation(MainActivity.this, GO_TO_LOGIN);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    @Override
    protected void initData() {
        homeFragment = new HomeFragment();
        classifyFragment = new ClassifyFragment();
        designFragment = new DesignFragment();
        mineFragment = new MineFragment();
        // Home is placed with replace, so switchFragment later finds it already added and only
        // hides or shows it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fm_index, homeFragment).commit();
        currentFragment = homeFragment;
        // Fires on every checked change, including the setChecked calls made by onMessageEvent and
        // onActivityResult.
        rgIndexBottom.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i) {
                case R.id.rb_index_home:
                    choosePos = 0;
                    switchFragment(currentFragment, homeFragment);
                    currentFragment = homeFragment;
                    break;
                case R.id.rb_index_classify:
                    choosePos = 1;
                    switchFragment(currentFragment, classifyFragment);
                    currentFragment = classifyFragment;
                    break;
                case R.id.rb_index_design:
                    // A logged-out user gets the login screen instead; currentFragment and
                    // choosePos stay unchanged, so a cancelled login can restore them.
                    if (!App.isLogin()) {
                        ARouter.getInstance().build("/view/home/login")
                                .withBoolean("isGoBack",true)
                                .navigation(MainActivity.this, GO_TO_LOGIN);
                        break;
                    }
                    choosePos = 2;
                    if (isFirstDesign) {

                        isFirstDesign = false;
                    } else {
                        designFragment.setFresh();
                    }
                    switchFragment(currentFragment, designFragment);
                    currentFragment = designFragment;
                    break;
                case R.id.rb_index_me:
                    // Opening the mine tab hides iv and stores isCanGetActivity as true, so later
                    // initData runs skip showing it.
                    iv.setVisibility(View.GONE);
                    SpUtil.putBoolean(MainActivity.this,"isCanGetActivity", true);
                    choosePos = 3;
                    switchFragment(currentFragment, mineFragment);
                    currentFragment = mineFragment;
                    break;
            }
        });

        // The null check registers only one receiver, and onDestroy unregisters it.
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new LoginStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BroadcastActionConstant.LOGIN_ACTION);
            filter.addAction(BroadcastActionConstant.LOST_LOGIN_ACTION);
            filter.addAction(BroadcastActionConstant.NONET_ACTION);
            registerReceiver(mBroadcastReceiver, filter);
        }

        // iv is shown only while isCanGetActivity is unset or false.
        if (SpUtil.getBoolean(MainActivity.this,"isCanGetActivity", false)) {
        } else {
            iv.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            // The end margin is 0.25 × 0.4 of the screen width; on a 1080-pixel screen that is
            // 1080 × 0.1 = 108 pixels after the int cast.
            layoutParams.setMarginEnd((int)(ScreenUtils.getScreenWidth(MainActivity.this) * 0.25*0.4));
            iv.setLayoutParams(layoutParams);
        }

        initUmeng();

        initX5WebView();

    }

    private void initX5WebView() {
        HashMap map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // From Android P on, processes cannot share one WebView data directory, so any process
        // whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            String packageName = this.getPackageName();
            if (!packageName.equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public void initUmeng() {
    }

    /**
     * Callers pass currentFragment as from, because that is the fragment hidden. Switching to the
     * fragment already current does nothing. Tabs opened earlier stay in the container and only
     * their visibility changes. commitAllowingStateLoss lets the switch run even after the state
     * is saved, where commit would throw.
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.fm_index, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void successCode(PrivacyTimeBean codeBean) {
        if (App.isLogin()) {
            int privacyTime = SpUtil.getInt(MainActivity.this,"PrivacyTime", 0);
            // Shows the agreement dialog when the stored version is 0 or below the server's; for
            // example, stored 3 and server 4 give 3 − 4 < 0, so the dialog appears.
            if (privacyTime == 0 || privacyTime - codeBean.getVersion() < 0) {
                ShowDialog.updateXieyiDialog(MainActivity.this,(option, dialog) -> {
                    // Option 0 accepts: the server version is stored, so the dialog stays away
                    // until the version rises, and an event with tag 6 is posted.
                    if (option.toString().equals("0")) {
                        SpUtil.putInt(MainActivity.this, "PrivacyTime", codeBean.getVersion());
                        MyMessageEvent event = new MyMessageEvent(6);
                        EventBus.getDefault().post(event);
                    } else if (option.toString().equals("1")) {
                        //跳转协议
                        ARouter.getInstance().build("/view/H5Activity").withString("url",getString(R.string.privacy_url)).withString("title","隐私政策").navigation();
                    }
                });
            } else {
                // The version is already accepted, so isCanGetActivity is set and the same tag 6
                // event is posted.
                SpUtil.putBoolean(MainActivity.this,"isCanGetActivity", true);
                MyMessageEvent event = new MyMessageEvent(6);
                EventBus.getDefault().post(event);
            }
        } else {
            // A logged-out user stores the server version without any dialog; after login the
            // difference is 0, so the dialog returns only for a newer version.
            SpUtil.putInt(MainActivity.this, "PrivacyTime", codeBean.getVersion());
        }
    }

    @Override
    public void successGetCardVip() {
        // After a successful claim, the MyCard screen opens with type 2.
        ARouter.getInstance().build("/view/home/main/MyCard")
                .withInt("type",2)
                .navigation();
    }

    @Override
    public void failGetCardVip(String msg) {
        // Only these three server messages open a dialog; any other message shows nothing here.
        if (msg.equals("您已是终身用户,无需领取啦~") || msg.equals("来晚一步,好友卡已被领完啦~") || msg.equals("已领过该好友的VIP啦")) {
            showDialog(msg, null, "我知道了", new OnDialogClickListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    dialog.dismiss();
                }
            }, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyMessageEvent event) {
        // Tags 1 to 4 pick the RadioButton at child index 0 to 3; other tags, such as 6 from
        // successCode, are ignored here.
        if (event.getTag() == 1) {
            ((RadioButton) rgIndexBottom.getChildAt(0)).setChecked(true);
            // setChecked fires the tab listener, which switches and updates currentFragment, so
            // this call then does nothing. If the button was already checked, no change event
            // fires and this call does the switch.
            switchFragment(currentFragment, homeFragment);
        } else if (event.getTag() == 2) {
            ((RadioButton) rgIndexBottom.getChildAt(1)).setChecked(true);
            switchFragment(currentFragment, classifyFragment);
        } else if (event.getTag() == 3) {
            ((RadioButton) rgIndexBottom.getChildAt(2)).setChecked(true);
            switchFragment(currentFragment, designFragment);
        } else if (event.getTag() == 4) {
            ((RadioButton) rgIndexBottom.getChildAt(3)).setChecked(true);
            switchFragment(currentFragment, mineFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The receiver is non-null only after initData registered it, so unregisterReceiver never
        // gets a receiver that was not registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
    }

    //点击按钮两秒内连续点击返回操作
    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart finish every activity in the task's affinity;
        // presses at 10000 and 11500 ms give 1500, so finishAffinity runs.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            finishAffinity();
        }
        // The time updates on every press, so the next press is measured from the latest one,
        // whichever branch ran.
        mExitTime = System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With isLink the login is the link's (once: later logins come from the design tab).
        // Without it the login came from the design tab. On cancel, the radio button still
        // shows design, so the tab at choosePos is checked again.
        if (requestCode == GO_TO_LOGIN) {
            if (isLink) {
                isLink = false;
                if (resultCode == RESULT_OK) {
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", SpUtil.getString(this, "card_uid"));
                    map.put("receive_id", "" + App.getUserInfo().getUser_id());
                    mPresenter.getCardVip(map);
                }
            } else {
                if (resultCode == RESULT_OK) {
                    // The design button is usually still checked from the tap that started the
                    // login, so setChecked fires nothing and the explicit switch below does the
                    // work.
                    choosePos = 2;
                    ((RadioButton) rgIndexBottom.getChildAt(2)).setChecked(true);
                    switchFragment(currentFragment, designFragment);
                    currentFragment = designFragment;
                } else {
                    ((RadioButton) rgIndexBottom.getChildAt(choosePos)).setChecked(true);
                }
            }
        }
    }
}
