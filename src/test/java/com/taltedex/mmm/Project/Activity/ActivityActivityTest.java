/*
 * Drives the promo page against StandInServer. A logged-in user picks the Alipay option and the
 * VIP button, and the payment comes back as a failure dialog. The test then reads the user's first
 * recorded order from the server and checks its activity id, VIP id and unpaid status, and that
 * the page stays open. setUp calls Host.serverUp and Host.resetRouter, and tearDown ends the host.
 */
package com.taltedex.mmm.Project.Activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Activity.view.ActivityActivity;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The promo page: its order carries the running activity's id; unpaid stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class ActivityActivityTest {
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
    public void promoOrderCarriesTheActivityId() {
        // The user id is kept because the order is looked up under it on the server afterwards.
        int user = Host.login("13900090021").getUser_id();
        ActivityActivity a = host.launch(ActivityActivity.class, new Intent());
        Nav.text(a.getWindow().getDecorView(), "去除水印");
        a.findViewById(R.id.rl_ali_pay).performClick();
        a.findViewById(R.id.add_vip).performClick();
        // The server record is read only after the failure dialog has appeared.
        host.until(() -> Host.dialog() != null);
        Nav.text(Host.dialog().getWindow().getDecorView(), "支付失败");
        JSONObject order = StandInServer.user(user).getJSONArray("orders").getJSONObject(0);
        assertEquals("211026", order.getString("activity_id"));
        assertEquals(91, order.getIntValue("vip_id"));
        assertEquals("unpaid", order.getString("status"));
        assertFalse(a.isFinishing());
    }
}
