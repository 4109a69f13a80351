/*
 * Shows a month calendar headed by today's day, month, weekday, lunar date and festivals, a list
 * of upcoming festival topics, and a subscribe toggle. initView must run before initData: it
 * creates and attaches the presenter and finds the views that later callbacks write to. initData
 * asks the presenter for festival topics and the calendar, passing the user id when logged in or
 * an empty string otherwise. Results arrive in getFestivalSubjectSuccess and calendarSuccess. The
 * isSub flag decides whether the title action subscribes or asks to unsubscribe, and logged-out
 * users are sent to login first.
 */
package com.taltedex.mmm.Project.Calendar.View;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.AppInfoUtil;
import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.base.ui.calendar.CalendarView;
import com.taltedex.base.ui.dialog.BaseDialog;
import com.taltedex.base.ui.dialog.OnDialogClickListener;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Project.Calendar.contract.CalendarContract;
import com.taltedex.mmm.Project.Calendar.presenter.CalendarPresenter;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.bean.HotDayBean;
import com.taltedex.mmm.Project.PushActivity.UmengClickUtils;
import com.taltedex.mmm.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarActivity extends BasePaasTitleActivity<CalendarPresenter> implements View.OnClickListener, CalendarContract.View {
    /**
     * Request code for the login screen; onActivityResult matches it to finish subscribing once
     * login succeeds.
     */
    private static final int GO_TO_LOGIN = 101;

    /**
     * Seeded from the server in calendarSuccess and inverted locally in addHotSuccess.
     */
    private boolean isSub;
    private TextView nowDay;
    private TextView month;
    private TextView week;

    private TextView nongLi;
    private TextView tvHot;
    private CalendarView calendarView;
    private HotContentAdapter adapter;
    private RelativeLayout rlMore;
    private RecyclerView rv;
    private TextView tvTask;


    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public String getTitleLabel() {
        return "日历";
    }

    @Override
    protected void initView() {
        mPresenter = new CalendarPresenter();
        mPresenter.attachView(this);

        nowDay = findViewById(R.id.now_day);
        month = findViewById(R.id.month);
        week = findViewById(R.id.week);
        nongLi = findViewById(R.id.nong_li);
        tvHot = findViewById(R.id.tv_hot);
        tvTask = findViewById(R.id.tv_task);
        tvTask.setOnClickListener(this);
        rlMore = findViewById(R.id.rl_more);
        rv = findViewById(R.id.rv);
        calendarView = findViewById(R.id.calendar_view);


    }

    @Override
    protected void initData() {
        mPresenter.getFestivalSubject();
        if(App.isLogin()){
            mPresenter.getCalendar(App.getUserInfo().getUser_id()+"");
        }else {
            mPresenter.getCalendar("");
        }

        calendarView.setllClickCallBack(s -> {
            UmengClickUtils.goToActivity(1, null, s);
        });

        // When subscribed, the confirmation dialog must be accepted before delHot runs; when not
        // subscribed, addHot runs at once.
        mTitlebar.setRightTextClicklistener(view -> {
            if(App.isLogin()){
                if(isSub){
                    showDialog("确定取消订阅？", null, "确定不添加颜色", new OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            mPresenter.delHot(App.getUserInfo().getUser_id());
                            dialog.dismiss();
                        }
                    }, "返回", new OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }else {
                    mPresenter.addHot(App.getUserInfo().getUser_id());

                }
            }else{
                // Launched with GO_TO_LOGIN so onActivityResult can call addHot once login
                // succeeds.
                ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack", true).navigation(this, GO_TO_LOGIN);
            }
        });
        // Vertical list for festival topics; the adapter starts empty until
        // getFestivalSubjectSuccess fills it.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new HotContentAdapter(this);
        rv.setAdapter(adapter);


    }

    @Override
    public void onClick(View view) {
        // Only tv_task uses this listener; that button is hidden while subscribed, so it only ever
        // subscribes.
        switch (view.getId()){
            case R.id.tv_task:
                if(App.isLogin()){
                    mPresenter.addHot(App.getUserInfo().getUser_id());

                }else {
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack",true).navigation(this, GO_TO_LOGIN);
                }
                break;
        }
    }

    @Override
    public void addHotSuccess() {
        // The else branch's toast reports a cancelled subscription, so this callback also ends an
        // unsubscribe and the flag is inverted rather than set to true.
        isSub = !isSub;
        if(isSub){
            mTitlebar.setRightText("已订阅");
            mTitlebar.setRightTextColor(Color.parseColor("#999999"));
            tvTask.setVisibility(View.GONE);
            // With notifications off, success is shown in a dialog whose button calls
            // requestNotify; otherwise a toast is enough.
            if (!AppInfoUtil.isNotificationEnabled(this)) {
                ShowDialog.calendarTake(this, "订阅成功", null, "允许开启", o -> {
                    requestNotify(this);
                });
            }else{
                showToast("订阅成功");
            }
        }else{
            mTitlebar.setRightText("订阅");
            mTitlebar.setRightTextColor(Color.parseColor("#0057FF"));
            tvTask.setVisibility(View.VISIBLE);
            showToast("取消订阅成功");
        }
    }

    @Override
    public void addHotFail(String msg) {
        // The server message is ignored and a fixed failure toast is shown.
        showToast("订阅失败");
    }

    @Override
    public void getFestivalSubjectSuccess(List<HotDayBean.DataBean> listBeans) {
        // A null or empty list hides the whole section instead of showing an empty one; the
        // adapter keeps whatever data it had.
        if(listBeans == null || listBeans.size() < 1){
            rlMore.setVisibility(View.GONE);
        }else{
            rlMore.setVisibility(View.VISIBLE);
            adapter.setListBeans(listBeans);
        }

    }

    @Override
    public void calendarSuccess(CalendarBean.DataBean dataBean) {
        // Server state replaces any local value; while subscribed with notifications off, the
        // enable prompt appears on every load.
        isSub = dataBean.getHead().isIsSub();
        if(isSub){
            mTitlebar.setRightText("已订阅");
            mTitlebar.setRightTextColor(Color.parseColor("#999999"));
            tvTask.setVisibility(View.GONE);
            if (!AppInfoUtil.isNotificationEnabled(this)) {
                ShowDialog.calendarTake(this, "开通订阅通知", "您已订阅热点日历，\n开启订阅通知，不错过热点内容", "去开启", o -> {
                    requestNotify(this);
                });
            }
        }else{
            mTitlebar.setRightText("订阅");
            mTitlebar.setRightTextColor(Color.parseColor("#0057FF"));
            tvTask.setVisibility(View.VISIBLE);
        }
        nowDay.setText(dataBean.getHead().getDay());
        month.setText(dataBean.getHead().getMonth());
        week.setText(dataBean.getHead().getWeek());
        nongLi.setText("农历"+dataBean.getHead().getLunar());
        StringBuilder sb = new StringBuilder();
        // Puts a space after each festival, e.g. [A, B] becomes "A B "; an empty list leaves the
        // label blank.
        for(int i = 0;i < dataBean.getHead().getTodayFest().size();i++){
            sb.append(dataBean.getHead().getTodayFest().get(i));
            sb.append(" ");
        }

        tvHot.setText(sb.toString());
        List<CalendarBean.DataBean.BodyBean> dataList = new ArrayList<>();
        // Needs a non-empty body. For example, a month whose first entry is 星期三 gets two
        // BodyBean(0) fillers, so its first day lands in the third column; a name not listed adds
        // no fillers.
        String firstWeek = dataBean.getBody().get(0).getWeek();
        // empty cells before the first day so it lines up with its weekday column (Monday first)
        switch (firstWeek){
            case "星期一":

                break;
            case "星期二":

                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                break;
            case "星期三":

                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                break;
            case "星期四":

                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                break;
            case "星期五":

                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                break;
            case "星期六":

                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                break;
            case "星期日":

                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                dataList.add(new CalendarBean.DataBean.BodyBean(0));
                break;


        }
        // Real days follow the fillers, so day n sits at index n-1 plus the filler count.
        dataList.addAll(dataBean.getBody());
        // The header day must be a numeric string, or parseInt throws; it is passed along with the
        // padded list.
        calendarView.setInfo(Integer.parseInt(dataBean.getHead().getDay()), dataList);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the GO_TO_LOGIN request that leaves the user logged in triggers
        // addHot; resultCode is not checked.
        if(requestCode == GO_TO_LOGIN && App.isLogin()){
            mPresenter.addHot(App.getUserInfo().getUser_id());
        }
    }
}
