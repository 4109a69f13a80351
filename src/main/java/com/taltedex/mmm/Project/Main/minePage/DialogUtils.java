/*
 * Builds the account-deletion verification dialog. It shows the phone number and lets the user
 * request a code through the presenter, with a 60-second countdown on the button. The confirm
 * button takes its active look once exactly four characters are typed, and the code is submitted
 * to presenter.delAccount. Because the dialog is not cancelable, back presses and outside touches
 * do not close it; only the confirm and "know" buttons dismiss it.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.mmm.Project.Main.minePage.presenter.LogoutPresenter;
import com.taltedex.mmm.R;

public class DialogUtils {
    public static void showPhoneCheckCode(Context context, LogoutPresenter presenter, String phone, OnclickCallBack callBack){
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        int height = (ScreenUtils.getScreenHeight(context) / 3);
        // Offsets the window by a third of the screen height, for example 640 pixels on a
        // 1920-pixel-high screen.
        layoutParams.y = height;
        // 把修改过的属性重新设置给dialog
        dialog.getWindow().setAttributes(layoutParams);
        View dialogView = View.inflate(context, R.layout.dialog_logout_phone_check_layout, null);
        TextView tv_logout_code = dialogView.findViewById(R.id.tv_logout_code);
        EditText edit_code = dialogView.findViewById(R.id.edit_code);
        TextView tvContent = dialogView.findViewById(R.id.mess_content);
        TextView iv_agress = dialogView.findViewById(R.id.iv_agress);
        TextView ivKnow = dialogView.findViewById(R.id.iv_know);
        TextView tv_tip = dialogView.findViewById(R.id.tv_tip);
        tvContent.setText(phone);
        // Counts down 60 s in 1 s steps. onTick truncates the remaining time to whole seconds, so
        // a tick at 59400 ms shows 59, and onFinish restores the original label and colour.
        CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_logout_code.setText("重新获取（"+(int)(millisUntilFinished/1000)+"）");
                tv_logout_code.setTextColor(context.getResources().getColor(R.color.color_999999));
            }

            @Override
            public void onFinish() {
                tv_logout_code.setText("获取验证码");
                tv_logout_code.setTextColor(context.getResources().getColor(R.color.color_202020));
            }
        };
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only exactly four characters switches the confirm button to its active look. Any
                // other length, including five or more, restores the inactive look and hides the
                // tip.
                if (s.length() == 4){
                    iv_agress.setBackgroundResource(R.drawable.shap_red_logout_vip_bg);
                    iv_agress.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    tv_tip.setVisibility(View.GONE);
                    iv_agress.setBackgroundResource(R.drawable.shap_red_logout_vip1_bg);
                    iv_agress.setTextColor(context.getResources().getColor(R.color.color_888888));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_logout_code.setOnClickListener(view -> {
            //发送验证码
            presenter.sendCode();
            countDownTimer.start();
        });
        iv_agress.setOnClickListener(view -> {
            //注销
            String code = edit_code.getText().toString().trim();
            // After trimming, a code shorter than four characters is ignored and the dialog stays
            // open; a longer code is still submitted.
            if (code.length() < 4) {
                return;
            }
            // The dialog closes right after the deletion request is issued, without waiting for
            // its result.
            presenter.delAccount(code,"确认注销");
            dialog.dismiss();
        });

        ivKnow.setOnClickListener(view -> {
            dialog.dismiss();
            // Passes "0" to the caller's callback after the dialog is closed.
            callBack.onItemClick("0");
        });

        dialog.setView(dialogView);
        dialog.show();
    }
}
