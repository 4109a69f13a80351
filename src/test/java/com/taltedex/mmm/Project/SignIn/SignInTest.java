/*
 * Exercises SignInActivity against StandInServer, whose per-user record supplies the streak and
 * points asserted after each tap. The server's day comes from the standin.today system property;
 * tests set it and tearDown clears it, which lets one test sign in on two days. Each test logs in
 * its own account and opens the screen with open(), which waits for the points text. It then
 * clicks views found by their text and waits with host.until for the next visible state. Dialogs
 * are read through Host.dialog(), and posted events through Nav.Events.
 */
package com.taltedex.mmm.Project.SignIn;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taltedex.base.Util.SharedPreferences.SpUtil;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Login.view.Bean.UserBean;
import com.taltedex.mmm.Project.MyMessageEvent;
import com.taltedex.mmm.Project.SignIn.view.SignInActivity;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Daily sign-in: the streak and points the server keeps, the same day twice, day 7, the dialogs and the tasks. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
        // Clears the fixed date so that it does not carry into later tests.
        System.clearProperty("standin.today");
    }

    private SignInActivity open() {
        SignInActivity a = host.launch(SignInActivity.class, new Intent());
        // Waits until the points text is filled, which happens once the summary reply is shown;
        // detailsWaitForTheSummary launches directly because that text never fills there.
        host.until(() -> !text(a, R.id.tv_score).isEmpty());
        return a;
    }

    private static String text(SignInActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static JSONObject state(int user) {
        // The server's record for a user, from which the tests read streak, points and the other
        // values they check.
        return StandInServer.user(user);
    }

    /** Each day credits the points the strip and the rules state for it: 10 on day 1, 20 on day 2. */
    @Test
    public void signingInRaisesStreakAndPointsOncePerDay() {
        int user = Host.login("13900100001").getUser_id();
        // Pins the server's date so that a second day can follow in the same test.
        System.setProperty("standin.today", "2026-03-01");
        // stale is opened before the sign-in, so its strip still offers "立即签到" later.
        SignInActivity a = open(), stale = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_no_sign).getVisibility());
        Host.click(a.findViewById(R.id.s_view), "立即签到");
        host.until(() -> Host.find(a.findViewById(R.id.s_view), "已签到") != null);
        assertEquals(1, state(user).getIntValue("streak"));
        // Day 1 credits 10 points, shown as "10积分".
        assertEquals(10, state(user).getIntValue("points"));
        assertEquals("10积分", text(a, R.id.tv_score));
        assertEquals("1", text(a, R.id.tv_sign_day));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_sign_in).getVisibility());

        // the signed strip no longer asks; a screen opened before sends it again: the server refuses
        // (the presenter reads no stat, so the screen takes its reload path) and counts nothing twice
        Host.click(a.findViewById(R.id.s_view), "已签到");
        Host.click(stale.findViewById(R.id.s_view), "立即签到");
        host.until(() -> Host.find(stale.findViewById(R.id.s_view), "已签到") != null);
        assertEquals(1, state(user).getIntValue("streak"));
        assertEquals(10, state(user).getIntValue("points"));

        // On the next day, day 2 adds 20, so the total goes from 10 to 30 and the streak goes to
        // 2.
        System.setProperty("standin.today", "2026-03-02");
        SignInActivity next = open();
        Host.click(next.findViewById(R.id.s_view), "立即签到");
        host.until(() -> text(next, R.id.tv_score).equals("30积分"));
        assertEquals(2, state(user).getIntValue("streak"));
    }

    @Test
    public void theSeventhDayGivesTheBlindBox() {
        // Logs in through WeChat with a fixed openid instead of Host.login, then stores the token,
        // the isLogin flag and the user object in preferences by hand.
        UserBean u = ApiManager.getHomeApiInstance(MainApi.class).wxLogin("wx-openid-demo.signin").blockingFirst().data;
        SpUtil.putString(RuntimeEnvironment.getApplication(), "token", u.getToken());
        SpUtil.putBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        SpUtil.putObject(RuntimeEnvironment.getApplication(), "userInfo", u);
        // Points are recorded before signing, to show that day 7 adds none.
        int points = state(u.getUser_id()).getIntValue("points");
        SignInActivity a = open();
        Host.click(a.findViewById(R.id.s_view), "立即签到");
        host.until(() -> Host.dialog() != null);
        Nav.text(Host.dialog().getWindow().getDecorView(), "连续签到7天，获得「神秘盲盒」");
        // After this sign-in the streak reads 7 and the points are unchanged: the seventh day
        // gives the box instead of points.
        assertEquals(7, state(u.getUser_id()).getIntValue("streak"));
        assertEquals(points, state(u.getUser_id()).getIntValue("points"));
    }

    @Test
    public void rulesAndPointsDetail() {
        Host.login("13900100002");
        SignInActivity a = open();
        Host.click(a.findViewById(R.id.s_view), "立即签到");
        // Signing in first gives the details an entry to list.
        host.until(() -> text(a, R.id.tv_score).equals("10积分"));
        a.findViewById(R.id.tv_rule).performClick();
        Nav.text(Host.dialog().getWindow().getDecorView(), "签到规则");
        a.findViewById(R.id.tv_detail).performClick();
        View detail = Host.dialog().getWindow().getDecorView();
        host.until(() -> Host.find(detail, "签到第1天") != null);
        Nav.text(detail, "+10");
        // Switching to the spending tab replaces the earned rows; run(50) lets the list redraw
        // before the test checks that the day-1 row is gone.
        Host.click(detail, "消耗明细");
        Nav.text(detail, "消耗时间");
        host.run(50);
        assertTrue(Host.find(detail, "签到第1天") == null);
    }

    @Test
    public void tasksLeadToTheirPlacesUntilDone() throws Exception {
        int user = Host.login("13900100003").getUser_id();
        SignInActivity a = open();
        a.findViewById(R.id.tv_pc).performClick();
        Host.click(Host.dialog().getWindow().getDecorView(), "复制网址");
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String site = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("https://www.designsite.example", site);
        a.findViewById(R.id.tv_convert).performClick();
        // The convert task goes through the router to ConvertActivity.
        Host.routed("/view/home/main/Convert", "com.taltedex.mmm.Project.Convert.view.ConvertActivity");

        // The collector is registered before the download click, so the event that click posts is
        // caught.
        Nav.Events events = new Nav.Events();
        a.findViewById(R.id.tv_down).performClick();
        events.stop();
        assertTrue(a.isFinishing());
        // The download task closes the screen and posts MyMessageEvent with tag 1.
        assertTrue(events.got.stream().anyMatch(e -> e instanceof MyMessageEvent && ((MyMessageEvent) e).getTag() == 1));

        // Favouriting template 1001 on the server completes the collect task.
        ApiManager.getHomeApiInstance(MainApi.class).favTmpl(Collections.singletonMap("tpl_id", "1001")).blockingFirst();
        // the user opens the copied address (with their token): the visit task is done too
        String token = SpUtil.getString(RuntimeEnvironment.getApplication(), "token");
        new OkHttpClient().newCall(new Request.Builder().url(site + "?token=" + token).build()).execute().close();
        SignInActivity again = open();
        // A newly opened screen reads the task states again, and both show "已完成".
        host.until(() -> text(again, R.id.tv_collect).equals("已完成") && text(again, R.id.tv_pc).equals("已完成"));
        assertEquals(10, state(user).getIntValue("points"));
        again.findViewById(R.id.tv_collect).performClick();
        // A finished task no longer leads anywhere, so the screen stays open.
        assertTrue(!again.isFinishing());
    }

    /** The details before the summary arrived (its request failed): nothing to show yet. */
    @Test
    public void detailsWaitForTheSummary() {
        Host.login("13900100009");
        // The summary request fails once, so open() is not used: it waits for a points text that
        // this failure never fills.
        StandInServer.failNext("/activity-score/summary");
        SignInActivity a = host.launch(SignInActivity.class, new Intent());
        host.run(1000);
        a.findViewById(R.id.tv_detail).performClick();
        // Without the summary, tapping details opens no dialog.
        assertNull(Host.dialog());
    }
}
