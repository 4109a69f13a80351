/*
 * Shows the mine tab: avatar, name, ID, VIP badge, sign-in state, and rows that route to other
 * screens through ARouter. onCreateView attaches a MinePresenter and a GetAppInfoPresenter,
 * registers with EventBus and inflates the layout once. initData then reports a page view, loads
 * user info, summary and app info when logged in, and wires the click listeners. Presenter
 * callbacks fill the views, and LoginStateEventBean events refetch on login or reset the header on
 * logout. Rows that need an account send logged-out users to the login route instead.
 */
package com.taltedex.mmm.Project.Main.minePage.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.AppInfoUtil;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.base.Util.TimeUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BaseFragment;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.Main.minePage.contract.MineContract;
import com.taltedex.mmm.Project.Main.minePage.presenter.MinePresenter;
import com.taltedex.mmm.Project.PublicApi.Bean.AppInfoBean;
import com.taltedex.mmm.Project.PublicApi.GetAppInfoPresenter;
import com.taltedex.mmm.Project.PublicApi.SummaryPvPresenter;
import com.taltedex.mmm.Project.PublicApi.contract.GetAppInfoContract;
import com.taltedex.mmm.Project.PublicApi.contract.SummaryPvContract;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for three contracts: MineContract through mPresenter, GetAppInfoContract
 * through getAppInfoPresenter, and SummaryPvContract through a presenter created on each initData.
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineContract.View, View.OnClickListener, SummaryPvContract.View, GetAppInfoContract.View {
    /**
     * Later onCreateView calls return this same tree, so the view fields set by initView keep
     * pointing at live views.
     */
    private View mRoot;
    private RelativeLayout rlUser, rlVip, rlCollect, rlChat, rlProblem, rlSetting, rlGift, rlCard;
    private ImageView ivHead, ivVip, ivRedHint;
    private TextView tvName, tvId, tvGoVip, tvCollectNum, vipName, vipDes, tvDay, llNoSign;
    //签到
    private LinearLayout llQiandao, llSignDay;

    private final int GO_TO_LOGIN = 102;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenters are set up on every onCreateView and the EventBus registration once, while
        // the inflated root is kept across calls.
        mPresenter = new MinePresenter();
        mPresenter.attachView(this);
        getAppInfoPresenter = new GetAppInfoPresenter();
        getAppInfoPresenter.attachView(this);
        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception, when the view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.fragment_mine, container, false);
            // initView runs only right after inflation, because the views it looks up belong to
            // that tree.
            initView(mRoot);
        }
        // Unlike inflation, this runs on every onCreateView, so listeners are set again and the
        // requests repeat each time.
        initData();
        return mRoot;
    }

    /**
     * Caches every view that the callbacks and the click handler use; later code dereferences
     * these fields without null checks, so each id must exist in fragment_mine.
     */
    public void initView(View v) {
        rlUser = v.findViewById(R.id.rl_user);
        ivHead = v.findViewById(R.id.iv_head);
        tvName = v.findViewById(R.id.tv_name);
        tvId = v.findViewById(R.id.tv_id);
        rlVip = v.findViewById(R.id.rl_vip);
        ivVip = v.findViewById(R.id.iv_vip);
        vipName = v.findViewById(R.id.vip_name);
        vipDes = v.findViewById(R.id.vip_des);
        tvGoVip = v.findViewById(R.id.tv_go_vip);
        rlCollect = v.findViewById(R.id.rl_collect);
        tvCollectNum = v.findViewById(R.id.tv_collect_num);
        rlChat = v.findViewById(R.id.rl_chat);
        rlProblem = v.findViewById(R.id.rl_problem);
        rlSetting = v.findViewById(R.id.rl_setting);
        llQiandao = v.findViewById(R.id.ll_qiandao);
        llSignDay = v.findViewById(R.id.ll_sign_day);
        tvDay = v.findViewById(R.id.tv_day);
        llNoSign = v.findViewById(R.id.ll_no_sign);
        ivRedHint = v.findViewById(R.id.iv_red_hint);
        rlGift = v.findViewById(R.id.rl_gift);
        rlCard = v.findViewById(R.id.rl_card);
    }

    public void initData() {
        // Each call uses a fresh presenter to report a view of this page, keyed by the class's
        // simple name, for example MineFragment.
        SummaryPvPresenter summaryPvPresenter = new SummaryPvPresenter();
        summaryPvPresenter.attachView(this);
        summaryPvPresenter.sendSummaryPv(getClass().getSimpleName());
        // Profile and summary are fetched only when logged in; otherwise the header keeps its
        // current content until a login event arrives.
        if (App.isLogin()) {
            mPresenter.getUserInfo();
            mPresenter.getSummary();
        }
        // The version check is also limited to logged-in users.
        if (App.isLogin()) {
            getAppInfoPresenter.getAppInfo();
        }
        rlUser.setOnClickListener(this);
        tvGoVip.setOnClickListener(this);
        rlCollect.setOnClickListener(this);
        rlChat.setOnClickListener(this);
        rlProblem.setOnClickListener(this);
        rlSetting.setOnClickListener(this);
        llQiandao.setOnClickListener(this);
        rlGift.setOnClickListener(this);
        rlCard.setOnClickListener(this);
        // Sets the default avatar on every initData; getUserInfoSuccess loads the user's own
        // avatar into the same view.
        GlideUtils.showRoundImage(getContext(), "https://cdn.example/custom/img/common/default_profile.jpg", ivHead);
    }

    @Override
    public void getUserInfoSuccess(UserBean bean) {
        SpUtil.putObject(getActivity(), "userInfo", bean);
        GlideUtils.showRoundImage(getContext(), bean.getAvatar_url(), ivHead);
        tvName.setText(bean.getNick_name());
        tvId.setText("ID: " + bean.getUser_id());
        // The upgrade button's text and visibility are reset first because the permanent and
        // enterprise branches below hide it, and a later refresh for another tier must show it
        // again.
        tvGoVip.setText("升级");
        tvGoVip.setVisibility(View.VISIBLE);
        if (bean.getVip_id() == 0) {
            rlVip.setBackgroundResource(R.mipmap.mine_top_no_vip_bg);
            ivVip.setImageResource(R.mipmap.ic_vip_no);
            vipName.setText("非VIP");
            vipName.setTextColor(Color.parseColor("#333333"));
            vipDes.setText("成为VIP畅享全站商用素材");
            vipDes.setTextColor(Color.parseColor("#8F9298"));
            tvGoVip.setBackgroundResource(R.drawable.shape_no_vip_go_to_vip);
            tvGoVip.setTextColor(Color.parseColor("#5D3917"));
        } else {
            // Each vip_icon value sets only the label, and an unmatched value leaves the previous
            // label in place. Example: vip-permanent sets the lifetime label and hides the upgrade
            // button.
            if (bean.getVip_icon().equals("vip-gold")) {
                vipName.setText("黄金VIP");
            } else if (bean.getVip_icon().equals("vip-black")) {
                vipName.setText("黑金VIP");
            } else if (bean.getVip_icon().equals("vip-permanent")) {
                vipName.setText("终身VIP");
                tvGoVip.setVisibility(View.GONE);
            } else if (bean.getVip_icon().equals("vip-enterprise")) {
                vipName.setText("企业VIP");
                tvGoVip.setVisibility(View.GONE);
            } else if (bean.getVip_icon().equals("vip-sliver")) {
                vipName.setText("白银VIP");
            }
            rlVip.setBackgroundResource(R.mipmap.mine_top_is_vip_bg);
            ivVip.setImageResource(R.mipmap.ic_vip);
            vipName.setTextColor(Color.parseColor("#5D3917"));
            vipDes.setText("VIP畅享全站商用素材");
            vipDes.setTextColor(Color.parseColor("#5D3917"));
            tvGoVip.setBackgroundResource(R.drawable.shape_vip_go_to_vip);
            tvGoVip.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public void getSummarySuccess(SummaryBean.DataBean bean) {
        try {
            if (bean.getStatus1() != null && bean.getStatus1().isIs_sign()) {
                llSignDay.setVisibility(View.VISIBLE);
                llNoSign.setVisibility(View.GONE);
                // The concatenation yields a String, so setText never takes the int overload,
                // which TextView reads as a resource id.
                tvDay.setText(bean.getStatus1().getSign_in() + "");
                ivRedHint.setVisibility(View.GONE);
            } else {
                llSignDay.setVisibility(View.GONE);
                llNoSign.setVisibility(View.VISIBLE);
                ivRedHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_card:
                if (App.isLogin())
                    ARouter.getInstance().build("/view/home/main/MyCard").navigation();
                else
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                break;
            case R.id.ll_qiandao:
                if (App.isLogin())
                    ARouter.getInstance().build("/view/home/main/SignIn").navigation();
                else
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                break;
            case R.id.rl_user://未登录时点击头像 跳转到登录页
                if (!App.isLogin()) {
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                }
                break;
            case R.id.tv_go_vip:
                if (App.isLogin()) {
                    ARouter.getInstance().build("/view/mine/vipCenter").navigation();
                } else {
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                }
                break;
            case R.id.rl_collect:
                if (App.isLogin()) {
                    ARouter.getInstance().build("/view/mine/collect").navigation();
                } else {
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                }
                break;
            case R.id.rl_chat:
                if (App.isLogin()) {
                    // Chat needs write access to external storage. If it is already granted, chat
                    // opens directly. Otherwise an explanation dialog comes first, and its confirm
                    // callback asks PermissionXUtil to check the permission, passing a callback
                    // that opens chat.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ARouter.getInstance().build("/view/mine/chat").navigation();
                    } else {
                        ShowDialog.permissionDialog(getActivity(), "媒体访问权限说明", "便于您使用编辑工具上传本地图片、视频。完成后便于将作品保存到手机本地，请您确认授权，否则无法使用该功能", new OnclickCallBack() {
                            @Override
                            public void onItemClick(Object o) {
                                PermissionXUtil.checkPermission(getActivity(), () -> {
                                    ARouter.getInstance().build("/view/mine/chat").navigation();
                                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        });
                    }
                } else {
                    // Only this login route passes the activity and request code GO_TO_LOGIN
                    // (102, not the design tab's 101), so the result returns to the hosting activity.
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation(getActivity(), GO_TO_LOGIN);
                }
                break;
            case R.id.rl_problem:
                if (App.isLogin()) {
                    ARouter.getInstance().build("/view/mine/pushProblem").navigation();
                } else {
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                }
                break;
            case R.id.rl_setting:
                ARouter.getInstance().build("/view/mine/setting").navigation();
                break;
            case R.id.rl_gift:
                Map<String, String> map = new HashMap<>();
                if (App.isLogin()) {
                    map.put("UserID", App.getUserInfo().getUser_id() + "");
                } else {
                    map.put("UserID", "0");
                }
                ARouter.getInstance().build("/view/home/main/Convert").navigation();
                break;
        }
    }

    /**
     * Reset on each onResume; onPause and onHiddenChanged measure elapsed milliseconds from it. It
     * starts at 0, so a measurement taken before any resume would equal the current epoch time.
     */
    private Long mStartTime = Long.valueOf(0);

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Map<String, String> map = new HashMap<>();
            if (App.isLogin()) {
                // The UserID entry joins the user id and the elapsed milliseconds with a hyphen.
                // Example: user 42 visible for 3000 ms gives 42-3000; a logged-out user gets 0 as
                // the id.
                map.put("UserID", App.getUserInfo().getUser_id() + "-" + (System.currentTimeMillis() - mStartTime));
            } else {
                map.put("UserID", "0" + "-" + (System.currentTimeMillis() - mStartTime));
            }
            map.put("time", System.currentTimeMillis() - mStartTime + "");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Builds the same two entries as onHiddenChanged, measured from the last onResume.
        Map<String, String> map = new HashMap<>();
        if (App.isLogin()) {
            map.put("UserID", App.getUserInfo().getUser_id() + "-" + (System.currentTimeMillis() - mStartTime));
        } else {
            map.put("UserID", "0" + "-" + (System.currentTimeMillis() - mStartTime));
        }
        map.put("time", System.currentTimeMillis() - mStartTime + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveIsLogin(LoginStateEventBean bean) {
        if (bean.isLogin()) {
            mPresenter.getSummary();
            mPresenter.getUserInfo();
        } else {
            rlVip.setBackgroundResource(R.mipmap.mine_top_no_vip_bg);
            GlideUtils.showRoundImage(getContext(), "https://cdn.example/custom/img/common/default_profile.jpg", ivHead);
            tvName.setText("登录/注册");
            tvId.setText("登录后可免费下载");
            tvGoVip.setText("成为会员");
            ivVip.setImageResource(R.mipmap.ic_vip_no);
            vipName.setText("非VIP");
            vipName.setTextColor(Color.parseColor("#333333"));
            vipDes.setText("登录后获取更多精美模板");
            vipDes.setTextColor(Color.parseColor("#8F9298"));
            tvGoVip.setVisibility(View.VISIBLE);
            tvGoVip.setBackgroundResource(R.drawable.shape_no_vip_go_to_vip);
            tvGoVip.setTextColor(Color.parseColor("#5D3917"));
            //隐藏签到
            llQiandao.setBackgroundResource(R.color.transparent);
            llSignDay.setVisibility(View.GONE);
            ivRedHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than when the view is destroyed matches the single
        // registration that onCreateView keeps while the retained view tree is rebuilt.
        EventBus.getDefault().unregister(this);
    }

    //获取App的版本信息
    private GetAppInfoPresenter getAppInfoPresenter;

    @Override
    public void getInfoSuccess(AppInfoBean appInfoBean) {
        String localVersion = AppInfoUtil.getAppVersionName(getActivity());
        // Version names are compared part by part as numbers. For example, "2.9.0" against
        // "2.10.0" is below zero because 9 < 10, so an update is offered.
        if (AppInfoUtil.compareVersion(localVersion, appInfoBean.getVersion()) < 0) {
            if (appInfoBean.isIs_tip()) {
                long lastPopTime = SpUtil.getLong(getContext(), "AppUpdateTime", 0L);
                // 0 is the default that getLong returns when no prompt time has ever been stored.
                if (lastPopTime == 0 || !TimeUtil.isToday(lastPopTime)) {
                    SpUtil.putLong(getContext(), "AppUpdateTime", TimeUtil.timeStamp());
                    ShowDialog.updateAppDialog(getActivity(), appInfoBean.getContent(), new OnclickCallBack() {// 提示是否更新
                        @Override
                        public void onItemClick(Object o) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.taltedex.mmm"));
                            // The store intent starts only if some activity can handle it;
                            // otherwise startActivity would throw ActivityNotFoundException.
                            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void getInfoFailure(String msg) {

    }
}
