/*
 * Shows a red-bao cover page. On creation it sizes the header views to the screen width and asks
 * WxRedBaoPresenter for the cover info. The user can then claim a cover or copy a serial that was
 * already issued. getInfoSuccess and getCardSuccess fill the shared state (serial, isGet,
 * isCanGet, activityId and the template ids), which onClick reads to choose between claiming,
 * copying and refusing.
 */
package com.taltedex.mmm.Project.WxRedBao.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.dialog.BaseDialog;
import com.taltedex.base.ui.dialog.OnDialogClickListener;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BaseSteepActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.WxRedBao.contract.WxRedBaoContract;
import com.taltedex.mmm.Project.WxRedBao.presenter.WxRedBaoPresenter;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoCardBean;
import com.taltedex.mmm.Project.WxRedBao.view.bean.RedBaoInfoBean;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

public class WxRedBaoActivity extends BaseSteepActivity<WxRedBaoPresenter> implements WxRedBaoContract.View, View.OnClickListener {
    private ImageView ivBack, ivBao, ivTop, ivGet, iMore, ivTmp1, ivTmp2;
    private TextView tvCode;
    private NestedScrollView sc;
    private View viewBg, view;
    private RelativeLayout rlMore;
    private LinearLayout ll;
    /**
     * isGet becomes true once a serial is known, from either the info load or a claim. isCanGet
     * comes only from the info response and gates the claim button.
     */
    private boolean isGet = false, isCanGet = false;
    /**
     * Holds the serial that is displayed and copied; it is null until one arrives.
     */
    private String serial;

    // filled from the intent extra "activityId" by the ARouter injector
    String activityId;
    /**
     * Ids of the first two templates, passed to H5UrlConfig.gotH5 when their images are tapped.
     * They stay 0 if the info response lists fewer templates.
     */
    private int tmpId1, tmpId2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bao_get);
        // initView must come first: it inflates references and attaches the presenter, and
        // initData uses both.
        initView();
        initData();

    }

    protected void initView() {
        // The presenter reads mView when a request starts, so it is attached here, before initData
        // issues the info request.
        mPresenter = new WxRedBaoPresenter();
        mPresenter.attachView(this);
        view = findViewById(R.id.view);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        sc = findViewById(R.id.sc);
        viewBg = findViewById(R.id.view_bg);
        ivBao = findViewById(R.id.iv_bao);
        ivTop = findViewById(R.id.iv_top);
        tvCode = findViewById(R.id.tv_code);
        ivGet = findViewById(R.id.iv_get);
        ivGet.setOnClickListener(this);
        rlMore = findViewById(R.id.rl_more);
        rlMore.setOnClickListener(this);
        iMore = findViewById(R.id.iv_more);
        iMore.setOnClickListener(this);
        ll = findViewById(R.id.ll);
        ivTmp1 = findViewById(R.id.iv_tmp1);
        ivTmp1.setOnClickListener(this);
        ivTmp2 = findViewById(R.id.iv_tmp2);
        ivTmp2.setOnClickListener(this);
    }

    protected void initData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        float statusBar = Application.getApp().getStatusBar();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // The spacer gets the full screen width and the status bar height, with the float height
        // truncated to an int.
        layoutParams.height = (int) statusBar;
        view.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(this);
        // The height follows the width: a 1080 px wide screen gives (int)(1080 × 1.779) = 1921 px.
        layoutParams1.height = (int) (ScreenUtils.getScreenWidth(this) * 1.779);
        ivTop.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ll.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenWidth(this);
        // The height is half the width left after removing 45 dp, times 1.655. If 45 dp is 135 px
        // on a 1080 px screen, (1080 − 135) × 1.655 / 2 = 781.99, which is stored as 781.
        layoutParams2.height = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 45f)) * 1.655 / 2);
        ll.setLayoutParams(layoutParams2);

        sc.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The background fades in linearly with scroll. If 60 dp is 180 px, scrollY 90
                // gives alpha 0.5 and scrollY 180 gives 1.
                viewBg.setAlpha((float) scrollY / ScreenUtils.dip2px(WxRedBaoActivity.this, 60f));
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("uid", App.getUserInfo().getUser_id() + "");
        // activity_id is sent only when the caller supplied one. Without it the request carries
        // just uid, and getInfoSuccess then takes the cover id from the response.
        if (activityId != null) {
            map.put("activity_id", activityId);
        }
        mPresenter.getRedBaoInfo(map);
    }


    @Override
    public void getInfoSuccess(RedBaoInfoBean.DataBean bean) {
        // Cover ids "1" to "4" each select their own background, and any other id falls back to
        // the first image.
        if (bean.getRed_cover().getActivity_id().equals("1")) {
            ivBao.setBackgroundResource(R.mipmap.ic_red_bao1);
        } else if (bean.getRed_cover().getActivity_id().equals("2")) {
            ivBao.setBackgroundResource(R.mipmap.ic_red_bao2);
        } else if (bean.getRed_cover().getActivity_id().equals("3")) {
            ivBao.setBackgroundResource(R.mipmap.ic_red_bao3);
        } else if (bean.getRed_cover().getActivity_id().equals("4")) {
            ivBao.setBackgroundResource(R.mipmap.ic_red_bao4);
        } else {
            ivBao.setBackgroundResource(R.mipmap.ic_red_bao1);
        }

        // A non-empty user_serial means this user already holds a serial, so the button switches
        // to copy mode and the serial is shown.
        if (!bean.getUser_serial().equals("")) {
            serial = bean.getUser_serial();
            isGet = true;
            tvCode.setVisibility(View.VISIBLE);
            ivGet.setImageResource(R.mipmap.ic_copy_code);
            tvCode.setText("您已领取 兑换序列号为: " + bean.getUser_serial());
        }
        // activityId is overwritten with the server's value, so a later claim names the cover
        // actually displayed even when none was passed in. It is set in the same call as isCanGet.
        activityId = bean.getRed_cover().getActivity_id();
        isCanGet = bean.isIs_get();

        // At most two templates are shown and extra entries are ignored. A null list leaves both
        // images and both ids as they were.
        if (bean.getTemplates() != null) {
            if (bean.getTemplates().size() >= 1) {
                GlideUtils.showImage(this, bean.getTemplates().get(0).getImg_url(), ivTmp1);
                tmpId1 = bean.getTemplates().get(0).getId();
            }
            if (bean.getTemplates().size() >= 2) {
                GlideUtils.showImage(this, bean.getTemplates().get(1).getImg_url(), ivTmp2);
                tmpId2 = bean.getTemplates().get(1).getId();
            }
        }

    }

    @Override
    public void getCardSuccess(RedBaoCardBean.DataBean bean) {
        try {
            // Puts the screen into the same copy mode as the already-claimed branch of
            // getInfoSuccess, then opens a dialog whose callback copies the serial.
            tvCode.setText("您已领取 兑换序列号为: " + bean.getSerial());
            serial = bean.getSerial();
            ivGet.setImageResource(R.mipmap.ic_copy_code);
            isGet = true;
            ShowDialog.getRedBaoCodeDialog(this, serial, new OnclickCallBack() {
                @Override
                public void onItemClick(Object data) {
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", serial);
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast("复制成功");
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void failGetMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_get) {
            // Without eligibility, a dialog is shown whose two buttons both only dismiss it. With
            // a known serial, tapping copies the serial; otherwise it sends a claim request.
            if (isCanGet) {
                if (isGet) {
                    ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", serial);
                    mClipboardManager.setPrimaryClip(mClipData);
                    showToast("复制成功");
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("uid", App.getUserInfo().getUser_id() + "");
                    // isCanGet can only be true after getInfoSuccess, which also sets activityId,
                    // so this claim always sends the id of the cover that was loaded.
                    map.put("activity_id", activityId);
                    mPresenter.getRedBao(map);
                }
            } else {
                showDialog("当前页面无领取资格", null, "确定", new OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                }, "取消", new OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (v.getId() == R.id.iv_more || v.getId() == R.id.rl_more) {
            // The more icon and its row both open search with the same fixed keyword.
            ARouter.getInstance().build("/view/home/search").withString("keyword", "红包封面").navigation();
        } else if (v.getId() == R.id.iv_tmp1) {
            // If no first template arrived, tmpId1 is still 0 when it is passed here.
            H5UrlConfig.gotH5(false, false, tmpId1);
        } else if (v.getId() == R.id.iv_tmp2) {
            H5UrlConfig.gotH5(false, false, tmpId2);
        }
    }
}
