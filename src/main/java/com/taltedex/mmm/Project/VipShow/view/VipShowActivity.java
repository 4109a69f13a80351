/*
 * Builds a VIP detail screen whose banners are sized at runtime from the screen width, so each
 * keeps a fixed height-to-width ratio, and whose buttons all open the VIP purchase route. onCreate
 * inflates the layout, then initView binds views and listeners, then initData resizes them.
 * initData reads the fields that initView fills, so it must run second. A purchase returning
 * RESULT_OK under GO_TO_VIP closes this screen.
 */
package com.taltedex.mmm.Project.VipShow.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.BaseActivity.BaseSteepActivity;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.R;

/**
 * 功能描述：VIP看详情页
 */
public class VipShowActivity extends BaseSteepActivity implements View.OnClickListener {


    /**
     * Request code sent with the purchase navigation; onActivityResult matches it to pick out the
     * purchase result.
     */
    private static final int GO_TO_VIP = 101;
    private LinearLayout llTop;
    private View view;
    private ImageView ivBack;
    private ImageView ivPic;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv7;
    private LinearLayout ll6;
    private View view6;
    private HorizontalScrollView svPic;
    private TextView addVip5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_show);
        initView();
        initData();
    }

    public void initView() {
        // SYSTEM_UI_FLAG_VISIBLE sets no flags, so this clears any system UI flags set earlier on
        // the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        //头部LinearLayout
        llTop = findViewById(R.id.ll_top);
        //状态栏高度view
        view = findViewById(R.id.view);
        //返回按钮
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        svPic = findViewById(R.id.sv_pic);
        ivPic = findViewById(R.id.iv_pic);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        GlideUtils.showImage(this, R.mipmap.vip_sc_2, iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        ll6 = findViewById(R.id.ll_6);
        view6 = findViewById(R.id.view_6);
        iv7 = findViewById(R.id.iv7);

        TextView addVip1 = findViewById(R.id.add_vip1);
        TextView addVip2 = findViewById(R.id.add_vip2);
        TextView addVip3 = findViewById(R.id.add_vip3);
        TextView addVip4 = findViewById(R.id.add_vip4);
        addVip5 = findViewById(R.id.add_vip5);
        TextView addVip6 = findViewById(R.id.add_vip6);

        addVip1.setOnClickListener(this);
        addVip2.setOnClickListener(this);
        addVip3.setOnClickListener(this);
        addVip4.setOnClickListener(this);
        addVip5.setOnClickListener(this);
        addVip6.setOnClickListener(this);
    }

    public void initData() {
        //动态设置 头部LinearLayout的高宽
        LinearLayout.LayoutParams llTopLp = (LinearLayout.LayoutParams) llTop.getLayoutParams();
        llTopLp.width = ScreenUtils.getScreenWidth(this);
        // The header spans the full screen width at 0.292 of it in height; a 1080 px screen gives
        // 315.36, truncated to 315 px.
        llTopLp.height = (int) (ScreenUtils.getScreenWidth(this) * 0.292);
        llTop.setLayoutParams(llTopLp);

        //绘制时动态设置 VIP特权图片的高宽
        svPic.getViewTreeObserver().addOnDrawListener(() -> {
            ViewGroup.LayoutParams ivPicLp = ivPic.getLayoutParams();
            ivPicLp.width = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 15)) * 2;
            ivPicLp.height = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 15)) * 2 * 0.12);
            ivPic.setLayoutParams(ivPicLp);
        });

        /******************各个图片的动态设置高宽  start **/
        setParams(iv1, 0.186);
        setParams(iv2, 0.497);
        setParams(iv3, 0.737);
        setParams(iv4, 0.834);
        setParams(iv5, 0.598);
        setParams(ll6, 0.717);

        // view6 gets the same 30 dp inset width as setParams, but the cast to
        // LinearLayout.LayoutParams requires its parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view6.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
        layoutParams.height = (int) ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30)) * 0.48039);
        view6.setLayoutParams(layoutParams);

        setParams(iv7, 0.526);
        /******************各个图片的动态设置高宽  end **/

        if (Application.sInstance.statusBarHeight != 0) {
            LinearLayout.LayoutParams vlp = (LinearLayout.LayoutParams) view.getLayoutParams();
            vlp.width = ScreenUtils.getScreenWidth(this);
            vlp.height = Application.sInstance.statusBarHeight;
            view.setLayoutParams(vlp);
        }
    }

    /**
     * Width is the screen width less 30 dp, and height is v times that width, truncated. Width
     * 1080 with dip2px returning 90 gives 990 px; for iv1, 990 * 0.186 = 184.14, so 184 px.
     */
    public void setParams(View view, double v) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30);
        layoutParams.height = (int) (v * (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 30)));
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.add_vip1:
            case R.id.add_vip2:
            case R.id.add_vip3:
            case R.id.add_vip4:
            case R.id.add_vip5:
            case R.id.add_vip6:
                //跳转到开通VIP中心
                ARouter.getInstance().build("/view/mine/openVip").navigation(this, GO_TO_VIP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass; a cancelled purchase or another request code leaves the page
        // open.
        if (resultCode == RESULT_OK) {
            if (requestCode == GO_TO_VIP) {
                //VIP开通成功后，关闭当前页
                finish();
            }
        }
    }
}
