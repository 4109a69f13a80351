/*
 * Drives the redeem screen against a local server. redeem() types a code, or leaves the field as
 * it is when given null, then clicks the get button and waits until Nav reports a toast text,
 * which it returns. The tests check that text and the vip_id the server then holds for the
 * logged-in user. For a good code, they also check that a login-state event with isLogin true was
 * posted.
 */
package com.taltedex.mmm.Project.GetTicket;

import android.content.Intent;
import android.widget.EditText;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.GetTicket.view.GetTicketActivity;
import com.taltedex.mmm.Project.Login.view.Bean.LoginStateEventBean;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Redeem codes: a seeded code grants VIP; an empty, wrong or reused code shows the server's message. */
@RunWith(RobolectricTestRunner.class)
public class GetTicketTest {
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

    private String redeem(GetTicketActivity a, String code) {
        // Clearing toasts first means the wait below can only be satisfied by the toast from this
        // click, not by one left over from an earlier redeem.
        ShadowToast.reset();
        if (code != null) ((EditText) a.findViewById(R.id.et_code)).setText(code);
        a.findViewById(R.id.tv_get).performClick();
        host.until(() -> Nav.toast() != null);
        return Nav.toast();
    }

    @Test
    public void aSeededCodeGrantsVip() {
        int user = Host.login("13900090031").getUser_id();
        GetTicketActivity a = host.launch(GetTicketActivity.class, new Intent());
        Nav.text(a.getWindow().getDecorView(), "会员兑换");
        // Events records posted events from here until stop(), so got holds only what the redeem
        // posted.
        Nav.Events events = new Nav.Events();
        String shown = redeem(a, "standin-vip-team");
        events.stop();
        assertEquals("兑换成功", shown);
        assertEquals(1, StandInServer.user(user).getIntValue("vip_id"));
        assertTrue(events.got.stream().anyMatch(e -> e instanceof LoginStateEventBean && ((LoginStateEventBean) e).isLogin()));
    }

    @Test
    public void emptyWrongAndReusedCodesShowTheServersMessage() {
        int user = Host.login("13900090032").getUser_id();
        GetTicketActivity a = host.launch(GetTicketActivity.class, new Intent());
        assertEquals("兑换码无效", redeem(a, null));
        assertEquals("兑换码无效", redeem(a, "NO-SUCH-CODE"));
        // The uppercase form of the seeded code is accepted for this user. The same code a second
        // time is refused, and vip_id stays at 1.
        assertEquals("兑换成功", redeem(a, "STANDIN-VIP-TEAM"));
        assertEquals("您已使用过该兑换码", redeem(a, "STANDIN-VIP-TEAM"));
        assertEquals(1, StandInServer.user(user).getIntValue("vip_id"));
    }
}
