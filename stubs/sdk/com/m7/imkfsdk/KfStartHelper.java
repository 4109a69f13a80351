/*
 * Stand-in for the 7moor customer-service SDK's chat launcher, which is not served: the chat
 * service can't be had here, so starting a chat only tells the user it isn't available.
 */
package com.m7.imkfsdk;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONObject;

public class KfStartHelper {
    private final Activity activity;

    public KfStartHelper(Activity activity) {
        this.activity = activity;
    }

    /** Shows a toast: the online customer-service chat is not available in this build. */
    public void initSdkChat(String accessId, String userName, String userId) {
        Toast.makeText(activity, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }

    /** Extra visitor fields for the chat; there is no chat, so they are not kept. */
    public void setUserOtherParams(String userLevel, JSONObject userFields, boolean update, JSONObject agentFields) {
    }
}
