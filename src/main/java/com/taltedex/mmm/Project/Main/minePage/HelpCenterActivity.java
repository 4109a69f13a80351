/*
 * Shows a titled help screen with two rows: one opens the chat page and the other opens the
 * problem page. The problem row first sends users who are not logged in to the login page instead.
 * All navigation goes through ARouter route paths. The base activity supplies the title and layout
 * through getTitleLabel and getLayoutId.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.R;

public class HelpCenterActivity extends BasePaasTitleActivity implements View.OnClickListener {

    private RelativeLayout rlChat,rlProblem;

    @Override
    protected void initView() {
        // Both rows must be found here, because initData attaches listeners to them and would fail
        // on null views.
        rlChat = findViewById(R.id.rl_chat);
        rlProblem = findViewById(R.id.rl_problem);
    }

    @Override
    protected void initData() {
        rlChat.setOnClickListener(this);
        rlProblem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Dispatches on the clicked view's id; clicks from any other view fall through and do
        // nothing.
        switch (view.getId()){

            case R.id.rl_chat: //聊天室

                ARouter.getInstance().build("/view/mine/chat").navigation();

                break;

            case R.id.rl_problem: //问题详情

                // If the user is not logged in, this opens login with isGoBack set to true and
                // then stops, so the problem page is not opened in the same click.
                if (!App.isLogin()){
                    ARouter.getInstance().build("/view/home/login").withBoolean("isGoBack",true).navigation();
                    break;
                }

                ARouter.getInstance().build("/view/mine/pushProblem").navigation();

                break;

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_center;
    }

    @Override
    public String getTitleLabel() {
        return "帮助中心";
    }
}
