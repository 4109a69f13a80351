/*
 * Covers the points-for-gifts page, the welfare hub and the red-packet list. open launches
 * ConvertActivity and waits until the score label shows the expected text and three gift rows
 * exist; take returns a row's tv_take button. Balances are checked both on screen and in the
 * server's user record, so a swap has to change both. The hub test follows each button through
 * Host.routed, and logs in between the two card taps to see both the guest route and the logged-in
 * route.
 */
package com.taltedex.mmm.Project.Convert;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Convert.view.ConvertActivity;
import com.taltedex.mmm.Project.Convert.view.ConvertHomeActivity;
import com.taltedex.mmm.Project.Convert.view.WXRedBaoListActivity;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** The gift page (points from the server, swapping, too few points) and the welfare hub and red-packet list. */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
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

    private ConvertActivity open(String score) {
        ConvertActivity a = host.launch(ConvertActivity.class, new Intent());
        RecyclerView rv = a.findViewById(R.id.rv);
        // Waiting for the exact score text means open does not return until the server's points
        // are shown.
        host.until(() -> score.equals(((TextView) a.findViewById(R.id.tv_score)).getText().toString()) && rv.getChildCount() == 3);
        return a;
    }

    private static View take(ConvertActivity a, int row) {
        return ((RecyclerView) a.findViewById(R.id.rv)).getChildAt(row).findViewById(R.id.tv_take);
    }

    @Test
    public void swappingPointsForAGiftLowersThem() {
        int user = Host.login("13800000001").getUser_id();
        int before = StandInServer.user(user).getIntValue("points");
        // The label is the number followed by 积分; for example, 100 points shows as 100积分.
        ConvertActivity a = open(before + "积分");
        Nav.text(a.findViewById(R.id.rv), "3天会员");
        take(a, 0).performClick();
        // Row 0 costs 60 points: with 200 before, the label turns to 140积分.
        host.until(() -> ((TextView) a.findViewById(R.id.tv_score)).getText().toString().equals((before - 60) + "积分"));
        assertEquals("兑换成功", Nav.toast());
        assertEquals(before - 60, StandInServer.user(user).getIntValue("points"));
        // The spend record's task_name is 兑换 followed by the gift's name.
        assertEquals("兑换3天会员", StandInServer.user(user).getJSONArray("spends").getJSONObject(0).getString("task_name"));
    }

    @Test
    public void tooFewPointsShowTheServersMessage() {
        int user = Host.login("13900100011").getUser_id();
        ConvertActivity a = open("0积分");
        take(a, 1).performClick();
        host.until(() -> Nav.toast() != null);
        // Row 1 with a zero balance shows the server's message about a 120-point shortfall, and
        // the balance stays at 0.
        assertEquals("积分不足，还差120积分", Nav.toast());
        assertEquals(0, StandInServer.user(user).getIntValue("points"));
    }

    @Test
    public void hubAndRedPacketListLeadOn() {
        ConvertHomeActivity hub = host.launch(ConvertHomeActivity.class, new Intent());
        hub.findViewById(R.id.rl_score).performClick();
        Host.routed("/view/home/main/Convert", ConvertActivity.class.getName());
        hub.findViewById(R.id.rl_card).performClick();
        // As a guest, rl_card routes to login; after Host.login the same tap routes to MyCard.
        Host.routed("/view/home/login", "com.taltedex.mmm.Project.Login.view.LoginActivity");
        Host.login("13900100012");
        hub.findViewById(R.id.rl_card).performClick();
        Host.routed("/view/home/main/MyCard", "com.taltedex.mmm.Project.MyCard.view.MyCardActivity");
        hub.findViewById(R.id.rl_bao).performClick();
        Host.routed("/view/home/main/WXRedBao", "com.taltedex.mmm.Project.Convert.view.WXRedBaoListActivity");

        // The red-packet list is launched on its own, because routed only checks the intent and
        // does not open the list.
        WXRedBaoListActivity list = host.launch(WXRedBaoListActivity.class, new Intent());
        list.findViewById(R.id.rl_one).performClick();
        Host.routed("/view/home/main/WXRedBaoActivity", "com.taltedex.mmm.Project.WxRedBao.view.WxRedBaoActivity");
    }
}
