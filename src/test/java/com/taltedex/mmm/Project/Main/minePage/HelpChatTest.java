/*
 * Checks where the help centre's two entries lead and how the customer-service screen reflects
 * login. The intent each click starts is read back through SettingTest.next(). The chat test then
 * walks through the microphone permission: without it a dialog explaining audio recording appears,
 * and with it the chat attempt ends in a toast saying online service is unavailable.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help centre's two entries and the customer-service screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpChatTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
    }

    @Test
    public void helpCentreOpensChatAndFeedbackAfterLogin() {
        HelpCenterActivity help = host.launch(HelpCenterActivity.class, new Intent());
        assertNotNull(Host.find(help.getWindow().getDecorView(), "帮助中心"));
        help.findViewById(R.id.rl_chat).performClick();
        // Chat opens for a guest, with no login asked.
        assertEquals(ChatActivity.class.getName(), SettingTest.next().getComponent().getClassName());
        help.findViewById(R.id.rl_problem).performClick();
        // Feedback needs a login: as a guest the entry routes to LoginActivity with isGoBack set,
        // and only after Host.login does the same click open the feedback form.
        Intent login = SettingTest.next();
        assertEquals("com.taltedex.mmm.Project.Login.view.LoginActivity", login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isGoBack", false));
        Host.login("13800000071");
        help.findViewById(R.id.rl_problem).performClick();
        assertEquals(PushProblemActivity.class.getName(), SettingTest.next().getComponent().getClassName());
    }

    @Test
    public void chatShowsTheUserIdAndStartsTheChatWithTheMicrophoneAllowed() {
        ChatActivity chat = host.launch(ChatActivity.class, new Intent());
        // A guest sees a not-logged-in label instead of an id, and the logout row stays hidden.
        assertEquals("您的ID：未登录", ((TextView) chat.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.ll_logout).getVisibility());

        int user = Host.login("13800000072").getUser_id();
        // With a login and the isLogout extra set, the label carries the user's id and the logout
        // row appears.
        chat = host.launch(ChatActivity.class, new Intent().putExtra("isLogout", true));
        assertEquals("您的ID：" + user, ((TextView) chat.findViewById(R.id.tv_id)).getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_logout).getVisibility());
        Host.click(chat.getWindow().getDecorView(), "联系在线客服");
        assertNotNull(Host.find(Host.dialog().getWindow().getDecorView(), "录制音频权限说明"));
        Host.dialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Host.click(chat.getWindow().getDecorView(), "联系在线客服");
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
    }
}
