package com.taltedex.mmm.Project.PushActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.taltedex.mmm.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.youth.banner.util.LogUtils;

/**
 * Handles Umeng notification clicks; every path, including failures, routes to /view/home/main.
 */
public class PushActivity extends UmengNotifyClickActivity {
    private ImageView iv;
    private boolean isGoing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        iv = findViewById(R.id.iv);
        // A missing body makes Gson return null, so getExtra throws and the catch still routes
        // home.
        try {
            String body = intent.getStringExtra("body");
            LogUtils.e("MipushTestActivity===" + body);
            //解析json
            MiPushBean miPushBean = new Gson().fromJson(body, MiPushBean.class);
            //内部字段为空进入主页
            if (miPushBean.getExtra() == null) {
                ARouter.getInstance().build("/view/home/main").navigation();
            } else {
                //有字段数据
                //通过type字段判断去哪个界面
                if (miPushBean.getExtra().getType() != null) {
                    // The next onResume routes home once more, then clears the flag.
                    isGoing = true;
                    ARouter.getInstance().build("/view/home/main").navigation();
                } else {
                    //null 去主页
                    ARouter.getInstance().build("/view/home/main").navigation();
                }
            }

        } catch (Exception e) {
            //异常捕获到跳主页
            ARouter.getInstance().build("/view/home/main").navigation();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set only by a push whose extra has a non-null type; cleared here, so coming back to
        // this screen later does not send the user home again.
        if (isGoing) {
            isGoing = false;
            ARouter.getInstance().build("/view/home/main").navigation();
        }
    }

}
