/*
 * Shows the customer-service entry screen. It displays the user's ID and shows the logout row when
 * launched with isLogout. Tapping the chat button makes sure audio recording is permitted before
 * starting the customer-service chat SDK. initView creates the KfStartHelper that initSdk later
 * uses. The user's id and nickname are read from App just before each chat start.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.m7.imkfsdk.KfStartHelper;
import com.m7.imkfsdk.utils.permission.PermissionXUtil;
import com.m7.imkfsdk.utils.permission.callback.OnRequestCallback;
import com.moor.imkf.requesturl.RequestUrl;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.taltedex.base.ui.OnclickCallBack;
import com.taltedex.base.ui.dialog.ShowDialog;
import com.taltedex.mmm.BaseActivity.BasePaasTitleActivity;
import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends BasePaasTitleActivity {
    //常量
    private final String accessId = "YOUR_ACCESS_ID";
    //控件
    private TextView tvChat,tvId;
    private LinearLayout llLogout;
    //变量
    boolean isLogout = false;
    String userId;
    String userName;
    //对象
    KfStartHelper helper;
    @Override
    protected void initView() {
        tvChat = findViewById(R.id.tv_chat);
        tvId = findViewById(R.id.tv_id);
        llLogout = findViewById(R.id.ll_logout);
        if (App.isLogin()){
            tvId.setText("您的ID："+App.getUserInfo().getUser_id());
        }else {
            tvId.setText("您的ID："+"未登录");
        }
        if (isLogout){
            llLogout.setVisibility(View.VISIBLE);
        }
        initKfHelper();
    }


    @Override
    protected void initData() {
        tvChat.setOnClickListener(view -> {
            RxPermissions rxPermissions = new RxPermissions(this);
            // When the permission is not granted, an explanation dialog comes first. The system
            // request runs only after the user confirms that dialog, and the chat starts only once
            // the request succeeds.
            if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)){
                ShowDialog.permissionDialog(this, "录制音频权限说明", "便于您使用与客服联系时的语音录制功能。请您确认授权，否则无法使用该功能", new OnclickCallBack() {
                    @Override
                    public void onItemClick(Object obj) {
                        PermissionXUtil.checkPermission(ChatActivity.this, new OnRequestCallback() {
                            @Override
                            public void requestSuccess() {
                                // Appending "" yields a String whatever type getUser_id returns,
                                // as initSdkChat receives it.
                                userId = App.getUserInfo().getUser_id()+"";
                                userName = App.getUserInfo().getNick_name();
                                initSdk(helper);
                            }
                        },Manifest.permission.RECORD_AUDIO);
                    }
                });
            }else {
                userId = App.getUserInfo().getUser_id()+"";
                userName = App.getUserInfo().getNick_name();
                initSdk(helper);
            }
        });
    }

    /**
     * 初始化聊天界面参数,启动聊天界面
     *
     * @param helper helper
     */
    final void initSdk(KfStartHelper helper) {
        // Extra visitor parameters are set on the helper before initSdkChat, so they are in place
        // when the chat opens.
        setOtherParams();
        helper.initSdkChat(accessId, userName, userId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return re-reads the login state, so the ID label then follows it; other
        // results leave the label as it was.
        if (resultCode == RESULT_OK){
            if (App.isLogin()){
                tvId.setText("您的ID："+App.getUserInfo().getUser_id());
            }else {
                tvId.setText("您的ID："+"未登录");
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public String getTitleLabel() {
        return "联系客服";
    }
    /**
     * 实例化，参数为当前Activity的实例
     */
    private void initKfHelper() {
        helper = new KfStartHelper(this);
        // Selects the SDK's Tencent_REQUEST request base once, when the helper is created.
        RequestUrl.setRequestBasic(RequestUrl.Tencent_REQUEST);

    }
    /**
     * 设置访客其他参数
     */
    private void setOtherParams() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("test01", "test01");

            helper.setUserOtherParams("",jsonObject,true,new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
