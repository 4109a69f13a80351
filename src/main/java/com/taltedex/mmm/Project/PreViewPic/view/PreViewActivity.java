/*
 * Shows a template picture with a blurred backdrop, sizes the preview to keep the picture's aspect
 * ratio, and offers favourite toggling and sharing. onCreate sets the layout, then initView
 * creates and attaches PreViewPresenter and wires the clicks. initData then reads the injected
 * bean to size the preview and build the request map. A favourite click calls the presenter's add
 * or delete depending on isCollect, and the presenter's favSuccess callback flips isCollect and
 * the icon. Tapping the backdrop closes the screen with a fade-out.
 */
package com.taltedex.mmm.Project.PreViewPic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.BaseActivity.BaseSteepActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.PreViewPic.contract.PreViewContract;
import com.taltedex.mmm.Project.PreViewPic.presenter.PreViewPresenter;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreViewActivity extends BaseSteepActivity<PreViewPresenter> implements PreViewContract.View, View.OnClickListener {
    PreViewBean bean;
    boolean isNeedCollect = true;

    private ImageView ivBg, iv, ivCollect;
    private LinearLayout llCollect;
    private ThridShareUtils utils;
    private View view;
    /**
     * Starts false on every launch; it changes only when favSuccess reports a completed add or
     * delete.
     */
    private boolean isCollect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);
        // initView must run first, because initData sizes the views it finds and the click
        // handlers use the presenter it attaches.
        initView();
        initData();
    }

    private Map<String,String> map;

    protected void initView() {
        mPresenter = new PreViewPresenter();
        mPresenter.attachView(this);

        ivBg = findViewById(R.id.iv_bg);
        view = findViewById(R.id.view);
        iv = findViewById(R.id.iv);
        ivCollect = findViewById(R.id.iv_collect);
        LinearLayout llShare = findViewById(R.id.ll_share);
        llCollect = findViewById(R.id.ll_collect);
        ivBg.setOnClickListener(PreViewActivity.this);
        llShare.setOnClickListener(PreViewActivity.this);
        llCollect.setOnClickListener(PreViewActivity.this);
    }

    protected void initData() {
        utils = ThridShareUtils.getInstance(this);
        // The isShowHint preference is set to false before MyMessageEvent(5) is posted on
        // EventBus.
        if (App.isShowHint()) {
            SpUtil.putBoolean(this, "isShowHint", false);
            MyMessageEvent event = new MyMessageEvent(5);
            EventBus.getDefault().post(event);
        }
        map=new HashMap<>();
        // Built once with the template id as text, and every add request reuses this map.
        map.put("tpl_id",bean.getId()+"");
        if (isNeedCollect) {
            llCollect.setVisibility(View.VISIBLE);
        } else {
            llCollect.setVisibility(View.GONE);
        }
        //根据需要加载的图片宽高比要将预览图上下留出一些空余，所以要重新设置宽高
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // For wide or square pictures, the width is the screen width minus 30dp and the height
        // follows the ratio. For example, an 800x600 picture on a 1080 px screen is 1080 - 90 =
        // 990 px wide and 990 * 600 / 800 = 742 px high.
        if (bean.getWidth() >= bean.getHeight()) {
            float width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
            float height = (width * bean.getHeight()) / bean.getWidth();
            lp.width = (int) width;// 控件的宽
            lp.height = (int) height;// 控件的高
        } else {
            int usableHeight = ScreenUtils.getScreenHeight(this);
            usableHeight = usableHeight - Application.getApp().getStatusBar() - ScreenUtils.dip2px(this, 100);
            float height = usableHeight;
            // Tall pictures first fill the usable height, for example 1920 - 72 - 300 = 1548 px. A
            // 600x1200 picture then gets 1548 * 600 / 1200 = 774 px of width.
            float width = (height * bean.getWidth()) / bean.getHeight();
            //如果宽度已经超出屏幕就需要通过宽度重新计算高度
            if (width >= ScreenUtils.getScreenWidth(this)) {
                width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
                height = (width * bean.getHeight()) / bean.getWidth();
                lp.width = (int) width;// 控件的宽
                lp.height = (int) height;// 控件的高
            } else {
                lp.width = (int) width;
                lp.height = (int) height;
            }
            // 占位view的高度设为状态栏高度
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            float heightV = Application.getApp().getStatusBar();
            width = ScreenUtils.getScreenWidth(this);
            linearParams.width = (int) width;
            linearParams.height = (int) heightV;
            view.setLayoutParams(linearParams);
        }
        iv.setLayoutParams(lp);

        GlideUtils.showFuzzy(this, bean.getUrl(), ivBg);
        GlideUtils.showCilImage(this, bean.getUrl(), iv, 8);
    }


    @Override
    public void favSuccess() {
        // XOR with true toggles the flag, because this callback follows both a successful add and
        // a successful delete.
        isCollect ^= true;
        if (isCollect) {
            ivCollect.setImageResource(R.mipmap.preview_collect);
        } else {
            ivCollect.setImageResource(R.mipmap.preview_collect_no);
        }
    }

    @Override
    public void failMsg(String message) {
        showToast(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bg:
                finish();
                break;
            case R.id.ll_collect:
                if(App.isLogin()) {
                    if (isCollect) {
                        // Delete sends only the id, while add sends the tpl_id map built in
                        // initData.
                        mPresenter.deleteFavTmpl(bean.getId());
                    } else {
                        mPresenter.favTmpl(map);
                    }
                }else{
                    // A user who is not logged in is sent to the login route with isGoBack set to
                    // true, and no request is made.
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation();
                }
                break;
            case R.id.ll_share:
                utils.regWeiXin();
                utils.shareWangLuoPicToWeiXinXiaochengXu(bean.getId(), bean.getUrl());
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // There is no enter animation; the closing screen fades out with anim_alpha_hid.
        overridePendingTransition(0, R.anim.anim_alpha_hid);
    }
}
