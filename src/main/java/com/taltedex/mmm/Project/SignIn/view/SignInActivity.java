/*
 * Shows the sign-in screen. It attaches a presenter, requests the points summary, and redraws the
 * day counter, points total and daily task buttons each time a summary arrives. The sign-in view's
 * item callback signs in through the presenter, and a successful sign-in either opens a reward
 * dialog or refreshes the summary. Task buttons close this screen back to the main activity or
 * open dialogs. A detail dialog switches between earned and spent lists taken from the latest
 * summary.
 */
package com.taltedex.mmm.Project.SignIn.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.PushProEditTextView;
import com.taltedex.base.ui.SignInView;
import com.taltedex.base.ui.dialog.SignInDialog;
import com.taltedex.mmm.BaseActivity.BaseSteepActivity;
import com.taltedex.mmm.BaseApp.ActivityManager;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.BaseApp.Application;
import com.taltedex.mmm.Project.Convert.view.ConvertActivity;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.SignIn.contract.SignInContract;
import com.taltedex.mmm.Project.SignIn.presenter.SignInPresenter;
import com.taltedex.mmm.Project.SignIn.view.bean.SignInBean;
import com.taltedex.mmm.Project.SignIn.view.bean.SummaryBean;
import com.taltedex.mmm.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class SignInActivity extends BaseSteepActivity<SignInPresenter> implements SignInContract.View, View.OnClickListener {
    private ImageView ivBack;
    private TextView tvRule;
    private TextView tvScore;
    private View view;
    private TextView tvConvert;
    private TextView tvDetail;
    private TextView tvCollect;
    private TextView tvDown;
    private TextView tvPc;
    private SignInView sView;
    private LinearLayout llSignIn;
    private TextView tvNoSign;
    private TextView tvSignDay;
    /**
     * isCollect and isDown start false and are set true only by getSummarySuccess. Once set, the
     * matching click handler does nothing, and nothing sets them back to false.
     */
    private boolean isCollect = false;
    private boolean isDown = false;
    private boolean isPc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // initView must run first, because initData uses sView and view, which initView looks up.
        initView();
        initData();
    }

    public void initView() {
        View decorView = getWindow().getDecorView();
        // Passing 0 clears any system-UI visibility flags earlier set on the decor view.
        decorView.setSystemUiVisibility(0);
        view = findViewById(R.id.view);
        sView = findViewById(R.id.s_view);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvRule = findViewById(R.id.tv_rule);
        tvRule.setOnClickListener(this);
        tvScore = findViewById(R.id.tv_score);
        tvConvert = findViewById(R.id.tv_convert);
        tvConvert.setOnClickListener(this);
        tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setOnClickListener(this);
        tvCollect = findViewById(R.id.tv_collect);
        tvCollect.setOnClickListener(this);
        tvDown = findViewById(R.id.tv_down);
        tvDown.setOnClickListener(this);
        tvPc = findViewById(R.id.tv_pc);
        tvPc.setOnClickListener(this);
        llSignIn = findViewById(R.id.ll_sign_in);
        tvNoSign = findViewById(R.id.tv_no_sign);
        tvSignDay = findViewById(R.id.tv_sign_day);
    }

    public void initData() {
        mPresenter = new SignInPresenter();
        // Attaching here, before any request, is required because the presenter reads
        // mView.bindLifecycle() on every call.
        mPresenter.attachView(this);
        sView.setClickCallBack(new PushProEditTextView.llClickCallBack() {
            @Override
            public void onItemClick(int number) {
                // The number reported by the sign-in view becomes the sign-in type, and
                // signInSuccess treats 7 differently from every other value.
                mPresenter.signIn(number);
            }
        });
        // The spacer view takes the screen width and the recorded status bar height only when that
        // height is nonzero; otherwise it keeps its inflated size.
        if (Application.sInstance.statusBarHeight != 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(this);
            params.height = Application.sInstance.statusBarHeight;
            view.setLayoutParams(params);
        }
        // The summary is requested last, after the callback and the spacer are set up.
        mPresenter.getSummary();
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> stringObjectHashMap = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_rule:
                SignInDialog.signInRuleDialog(this);
                break;
            case R.id.tv_detail:
                //详情
                signInDetailDialog();
                break;
            case R.id.tv_convert:
                stringObjectHashMap.put("UserID", App.getUserInfo().getUser_id() + "" );
                // ConvertActivity is passed to ActivityManager to be finished before routing to
                // the convert path.
                ActivityManager.getInstance().finishActivity(ConvertActivity.class);
                ARouter.getInstance().build("/view/home/main/Convert").navigation();
                break;
            case R.id.tv_collect:
                // This acts only while the collect task is unfinished. It closes this screen and
                // the other activities except MainActivity, then posts MyMessageEvent(1) to
                // EventBus subscribers.
                if (!isCollect) {
                    stringObjectHashMap.put("UserID", App.getUserInfo().getUser_id() + "" );
                    finish();
                    ActivityManager.getInstance().finishActivityExceptClazz(MainActivity.class);
                    MyMessageEvent messageEvent = new MyMessageEvent(1);
                    EventBus.getDefault().post(messageEvent);
                }
                break;
            case R.id.tv_down:
                // Same flow as the collect button, gated by isDown instead.
                if (!isDown) {
                    stringObjectHashMap.put("UserID", App.getUserInfo().getUser_id() + "" );
                    finish();
                    ActivityManager.getInstance().finishActivityExceptClazz(MainActivity.class);
                    MyMessageEvent messageEvent = new MyMessageEvent(1);
                    EventBus.getDefault().post(messageEvent);
                }
                break;
            case R.id.tv_pc:
                stringObjectHashMap.put("UserID", App.getUserInfo().getUser_id() + "" );
                SignInDialog.goToPcDialog(this, new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object object) {
                        // The dialog callback copies a fixed address as plain text to the
                        // clipboard, then confirms with a toast.
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", "https://www.designsite.example"));
                        showToast("网址复制成功");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Latest summary, which stays null until the first getSummarySuccess; signInDetailDialog
     * returns early while it is null.
     */
    private SummaryBean.DataBean bean;

    @SuppressLint("SetTextI18n")
    @Override
    public void getSummarySuccess(SummaryBean.DataBean bean) {
        this.bean = bean;
        // When the user has signed in today, the day count shows and the not-signed text is
        // hidden. Otherwise llSignIn becomes INVISIBLE, which keeps its layout space.
        if (bean.getStatus1().isIs_sign()) {
            tvSignDay.setText(bean.getStatus1().getSign_in() + "");
            llSignIn.setVisibility(View.VISIBLE);
            tvNoSign.setVisibility(View.GONE);
        } else {
            llSignIn.setVisibility(View.INVISIBLE);
            tvNoSign.setVisibility(View.VISIBLE);
        }
        tvScore.setText(bean.getGet_total() + "积分");
        // A count of 7 with no sign-in today resets the sign-in view to 0. For example, sign_in=7
        // and is_sign=false gives setInfo(0, false), while sign_in=7 and is_sign=true keeps
        // setInfo(7, true).
        if (bean.getStatus1().getSign_in() == 7 && !bean.getStatus1().isIs_sign()) {
            sView.setInfo(0, bean.getStatus1().isIs_sign());
        } else {
            sView.setInfo(bean.getStatus1().getSign_in(), bean.getStatus1().isIs_sign());
        }

        // Tasks are matched by their exact name. A non-null task_id marks a task done, which
        // restyles its button, sets its text to the done label and sets its flag. A name matching
        // none of the three changes nothing.
        for (int j = 0; j < bean.getStatus2().size(); j++) {
            if (bean.getStatus2().get(j).getName().equals("收藏图片")) {
                if (bean.getStatus2().get(j).getTask_id() != null) {
                    tvCollect.setBackgroundResource(R.drawable.shape_sign_in_button_no);
                    tvCollect.setText("已完成");
                    isCollect = true;
                }
            }
            if (bean.getStatus2().get(j).getName().equals("下载图片")) {

                if (bean.getStatus2().get(j).getTask_id() != null) {
                    tvDown.setBackgroundResource(R.drawable.shape_sign_in_button_no);
                    tvDown.setText("已完成");
                    isDown = true;
                }
            }

            // The third name is matched the same way and updates only tvPc and isPc.
            if (bean.getStatus2().get(j).getName().equals("\u8bbf\u95ee\u56fe\u53f8\u673a\u5b98\u7f51")) {

                if (bean.getStatus2().get(j).getTask_id() != null) {
                    tvPc.setBackgroundResource(R.drawable.shape_sign_in_button_no);
                    tvPc.setText("已完成");
                    isPc = true;
                }
            }
        }

    }

    @Override
    public void signInSuccess(SignInBean.DataBean dataBean, int type) {
        // A LoginStateEventBean with login true is posted on every successful sign-in, before the
        // type is checked.
        LoginStateEventBean messageEvent = new LoginStateEventBean();
        messageEvent.setLogin(true);
        EventBus.getDefault().post(messageEvent);
        // Type 7 opens the ticket dialog with the blind box name and does not refresh the summary.
        // Any other type shows a toast and fetches the summary again so the counter and buttons
        // update.
        if (type == 7) {
            SignInDialog.getTicketDialog(this, dataBean.getBlind_box_name());
        } else {
            showToast("签到成功");
            mPresenter.getSummary();
        }
    }


    @Override
    public void signInFail(String msg) {
        // msg comes from the presenter, either the server's message or the default error text.
        showToast("签到失败：" + msg);
    }

    /**
     * Needs a summary to have arrived first, since bean is read here and in both tab handlers;
     * before that it shows nothing.
     */
    public void signInDetailDialog() {
        if (bean == null) return; // 积分汇总未到或获取失败
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be closed by back or an outside tap, so the delete icon is its only
        // way out.
        dialog.setCancelable(false);
        // A transparent window background lets the inflated layout's own shape show;
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        View view = View.inflate(this, R.layout.dialog_sign_in_detail, null);

        final ImageView ivDelete = view.findViewById(R.id.iv_delete);
        RecyclerView rvDetail = view.findViewById(R.id.rv);
        TextView getDetail = view.findViewById(R.id.get_detail);
        TextView scoreDetail = view.findViewById(R.id.score_detail);
        TextView tag1 = view.findViewById(R.id.tag1);
        TextView tag2 = view.findViewById(R.id.tag2);
        TextView tag3 = view.findViewById(R.id.tag3);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvDetail.setLayoutManager(linearLayoutManager);
        final SignInDetailAdapter adapter = new SignInDetailAdapter(this);
        rvDetail.setAdapter(adapter);
        // The dialog opens on the earned list, which matches the initial tab labels.
        adapter.setDates(bean.getGet_items());

        ivDelete.setOnClickListener(view1 -> dialog.dismiss());

        getDetail.setOnClickListener(v -> {
            getDetail.setBackgroundResource(R.drawable.shape_convert_ok);
            scoreDetail.setBackgroundResource(R.color.transparent);
            getDetail.setTextColor(Color.parseColor("#FFFFFF"));
            scoreDetail.setTextColor(Color.parseColor("#999999"));
            tag1.setText("获取行为");
            tag2.setText("获取时间");
            tag3.setText("获取积分");
            rvDetail.scrollToPosition(0);
            // Both tab handlers read the bean field when clicked, so a summary that arrived after
            // the dialog opened is the one shown; scrollToPosition(0) puts the swapped list back
            // at its top.
            adapter.setDates(bean.getGet_items());
        });

        scoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scoreDetail.setBackgroundResource(R.drawable.shape_convert_ok);
                getDetail.setBackgroundResource(R.color.transparent);
                scoreDetail.setTextColor(Color.parseColor("#FFFFFF"));
                getDetail.setTextColor(Color.parseColor("#999999"));
                tag1.setText("消耗时间");
                tag2.setText("兑换内容");
                tag3.setText("消耗积分");
                rvDetail.scrollToPosition(0);
                // The spent tab relabels the three columns and shows take_items in the same
                // adapter.
                adapter.setDates(bean.getTake_items());
            }
        });

        dialog.setView(view);
        dialog.show();
    }


    /**
     * Holds the time in milliseconds of the latest onResume, and onPause subtracts it from the
     * current time.
     */
    private Long mStartTime = 0l;

    @Override
    public void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        Map<String, String> stringObjectHashMap = new HashMap<>();
        // Elapsed time is the current time minus mStartTime. For example, a resume at 1000 ms and
        // a pause at 4500 ms gives 3500, which is appended to the user id after a dash.
        stringObjectHashMap.put("UserID", App.getUserInfo().getUser_id() + "-" + (System.currentTimeMillis() - mStartTime));
        stringObjectHashMap.put("time", "" + (System.currentTimeMillis() - mStartTime));

    }
}
