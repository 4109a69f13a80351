/*
 * Shows the user's benefit list and lets each row either open its feature or claim it, with a
 * button to claim everything at once. onCreate builds the views, attaches the presenter and then
 * asks for the list; each list result updates the adapter and the isGetAll flag. Every claim goes
 * through addEquity, which logs a tracking event and then either asks the presenter or, for users
 * not marked new, only shows a notice dialog. A successful claim reloads the list, so the rows and
 * isGetAll follow the server's state.
 */
package com.taltedex.mmm.Project.Equity.view;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.ToastUtil;
import com.taltedex.base.ui.dialog.BaseDialog;
import com.taltedex.base.ui.dialog.OnDialogClickListener;
import com.taltedex.mmm.BaseActivity.BaseSteepActivity;
import com.taltedex.mmm.Project.BuryUtils;
import com.taltedex.mmm.Project.Equity.contract.EquityContract;
import com.taltedex.mmm.Project.Equity.presenter.EquityPresenter;
import com.taltedex.mmm.Project.Equity.view.Bean.EquityBean;
import com.taltedex.mmm.Project.Equity.view.adapter.EquityAdapter;
import com.taltedex.mmm.Project.H5Activity.H5UrlConfig;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.PhotoBuild;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/view/home/main/EquityActivity")//页面路由
public class EquityActivity extends BaseSteepActivity<EquityPresenter> implements EquityContract.View, View.OnClickListener {
    private View view;
    private ImageView ivBg, ivFinish;
    private RecyclerView rv;
    private EquityAdapter adapter;
    private RxPermissions rxPermission;
    /**
     * Marked for ARouter injection; when it is left false, every claim shows the notice dialog
     * instead of sending a request.
     */
    @Autowired()
    boolean isNew;

    /**
     * True once a loaded list has no untaken row; it starts false, so claim-all sends a request
     * until the first list arrives.
     */
    private boolean isGetAll = false;
    private TextView tvGetAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equity);
        initView();
        initData();
    }


    public void initView() {
        // The presenter must be attached before initData, because getEquityList reads the view
        // when it builds its request.
        mPresenter = new EquityPresenter();
        mPresenter.attachView(this);
        ivBg = findViewById(R.id.iv_bg);
        view = findViewById(R.id.view);
        rv = findViewById(R.id.rv);
        ivFinish = findViewById(R.id.iv_finish);
        ivFinish.setOnClickListener(this);
        tvGetAll = findViewById(R.id.tv_get_all);
        tvGetAll.setOnClickListener(this);

        // The background fills the screen width, with a height of 2.166 times that, truncated to
        // int: a 1080 px screen gives 1080 by 2339. The cast assumes the parent is a
        // RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(EquityActivity.this);
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(EquityActivity.this) * 2.166);
        ivBg.setLayoutParams(layoutParams);


        // The overlay view is full width and 0.6 times as tall, so a 1080 px screen gives a height
        // of 648.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams1.width = ScreenUtils.getScreenWidth(EquityActivity.this);
        layoutParams1.height = (int) (ScreenUtils.getScreenWidth(EquityActivity.this) * 0.6);
        view.setLayoutParams(layoutParams1);

    }

    public void initData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(EquityActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置线性显示
        rv.setLayoutManager(layoutManager);
        adapter = new EquityAdapter(EquityActivity.this, new EquityAdapter.llClickCallBack() {
            @Override
            public void onItemClick(boolean isGet, int activityId) {
                // When isGet is true, a tap opens the feature for that activity id; when false, it
                // claims the matching benefit. Ids 1 to 5 map to the same features in both
                // branches.
                if (isGet) {
                    // Id 5 posts MyMessageEvent codes 2 and then 10 on the default EventBus and
                    // closes this screen; ids outside 1 to 5 do nothing in either branch.
                    if (activityId == 5) {
                        MyMessageEvent myMessageEvent = new MyMessageEvent(2);
                        EventBus.getDefault().post(myMessageEvent);
                        MyMessageEvent myMessageEvent2 = new MyMessageEvent(10);
                        EventBus.getDefault().post(myMessageEvent2);
                        finish();

                    } else if (activityId == 1) {
                        ARouter.getInstance().build("/view/home/main/CalendarActivity").navigation();
                    } else if (activityId == 2) {
                        H5UrlConfig.gotClipper();
                    } else if (activityId == 3) {
                        H5UrlConfig.phoneCover();
                    } else if (activityId == 4) {
                        // One RxPermissions instance is made on first use and reused for later
                        // taps.
                        if (rxPermission == null) {
                            rxPermission = new RxPermissions(EquityActivity.this);
                        }
                        // requestEach emits one result for the single storage permission. When it
                        // is granted, the picker opens for up to 9 items with type 2, no video and
                        // no crop. A refusal that may be asked again shows nothing, and a refusal
                        // marked never ask again shows a toast telling the user to enable storage
                        // in app info.
                        rxPermission.requestEach(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {                                            // 用户已经同意该权限
                                            PhotoBuild.Build build = new PhotoBuild.Build(EquityActivity.this)
                                                    .setType(2)
                                                    .setMaxNumber(9)
                                                    .setVideo(false)
                                                    .setCrop(false);
                                            build.build().start();
                                        } else if (permission.shouldShowRequestPermissionRationale) {                                            // 用户拒绝了该权限，没有选中『不再询问』
                                        } else {// 用户拒绝了该权限，并且选中了『不再询问』
                                            ToastUtil.showTextToast(EquityActivity.this, "请在应用信息中手动打开存储空间的权限");
                                        }
                                    }
                                });
                    }
                } else {
                    // The label goes to the tracking event, and the activity id as text is sent as
                    // the claim type.
                    if (activityId == 5) {
                        addEquity("模板下载", activityId + "");
                    } else if (activityId == 1) {
                        addEquity("热点日历", activityId + "");
                    } else if (activityId == 2) {
                        addEquity("智能抠图", activityId + "");
                    } else if (activityId == 3) {
                        addEquity("壁纸制作", activityId + "");
                    } else if (activityId == 4) {
                        addEquity("在线拼图", activityId + "");
                    }
                }


            }
        });
        rv.setAdapter(adapter);
        // The list is requested only after the adapter is set, since getEquitySuccess fills that
        // adapter.
        mPresenter.getEquityList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_finish) {
            finish();
        } else if (view.getId() == R.id.tv_get_all) {
            // When the last list had every row taken, a toast says all is claimed and no request
            // is sent; otherwise the claim type all is used.
            if (isGetAll) {
                showToast("已全部领取");
            } else {
                addEquity("一键领取", "all");
            }

        }
    }

    /**
     * The tracking event with id 49 and the label is logged before the isNew check, so it fires
     * even when no claim is sent. For users not marked new, both buttons of the dialog only
     * dismiss it.
     */
    public void addEquity(String label, String type) {
        BuryUtils.setBury(this, "49", true, label);
        if (isNew == true) {
            mPresenter.addEquity(type);
        } else {
            showDialog("老用户自注册当日起\n已获得对应权益，无需再次领取", null, "确定", new OnDialogClickListener() {
                @Override
                public void onClick(BaseDialog baseDialog) {
                    baseDialog.dismiss();
                }
            }, "取消不添加颜色", new OnDialogClickListener() {
                @Override
                public void onClick(BaseDialog baseDialog) {
                    baseDialog.dismiss();
                }
            });
        }
    }


    @Override
    public void getEquitySuccess(List<EquityBean> list) {
        // The flag starts true and any untaken row clears it: rows with take values true and false
        // give false, and an empty list leaves it true.
        adapter.setData(list);
        isGetAll = true;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isTake()) {
                isGetAll = false;

            }
        }
    }

    @Override
    public void addEquitySuccess() {
        showToast("领取成功");
        // Reloading after a claim refreshes each row's taken state and recomputes isGetAll.
        mPresenter.getEquityList();
    }

    @Override
    public void addEquityFail(String msg) {
        // Shows the message from whichever failure path the presenter reported.
        showToast(msg);
    }
}
