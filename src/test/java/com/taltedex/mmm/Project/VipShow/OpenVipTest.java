/*
 * Covers the Alipay purchase in OpenVipActivity, which reports its outcome as an activity result,
 * and VipShowActivity, which starts it for a result and closes on RESULT_OK. Purchases go through
 * buyWithAlipay(), PayTask.setTestResultStatus decides paid or unpaid, and orders are checked on
 * StandInServer.
 */
package com.taltedex.mmm.Project.VipShow;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.Project.VipShow.view.OpenVipActivity;
import com.taltedex.mmm.Project.VipShow.view.VipShowActivity;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The open-VIP sheet (unpaid and paid answers, its result) and the VIP details that ask it for one. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipTest {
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

    /**
     * Launches the sheet, picks Alipay and taps buy without waiting; each test waits for the reply
     * itself.
     */
    private OpenVipActivity buyWithAlipay() {
        OpenVipActivity a = host.launch(OpenVipActivity.class, new Intent());
        a.findViewById(R.id.rl_ali_pay).performClick();
        a.findViewById(R.id.add_vip).performClick();
        return a;
    }

    @Test
    public void unpaidKeepsTheSheetWithoutAResult() {
        int user = Host.login("13900090011").getUser_id();
        OpenVipActivity a = buyWithAlipay();
        host.until(() -> Host.dialog() != null);
        Nav.text(Host.dialog().getWindow().getDecorView(), "支付失败");
        assertEquals("unpaid", StandInServer.user(user).getJSONArray("orders").getJSONObject(0).getString("status"));
        assertFalse(a.isFinishing());
        // No RESULT_OK is set, so a caller waiting on the sheet does not close.
        assertNotEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** The method switched while the order is on its way: the order is paid the way it was made. */
    @Test
    public void anOrderIsPaidTheWayItWasMade() {
        Host.login("13900090013");
        OpenVipActivity a = buyWithAlipay();
        // Switching to WeChat after the buy tap but before the reply does not change the channel:
        // the failure dialog shown is Alipay's.
        a.findViewById(R.id.rl_wx_pay).performClick();
        host.until(() -> Host.dialog() != null);
        Nav.text(Host.dialog().getWindow().getDecorView(), "支付失败");
    }

    @Test
    public void paidAnswersOk() {
        Host.login("13900090012");
        // Status 9000 makes the Alipay answer paid, and finally restores the default.
        PayTask.setTestResultStatus("9000");
        try {
            OpenVipActivity a = buyWithAlipay();
            host.until(a::isFinishing);
            // A paid answer finishes the sheet with RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        } finally {
            PayTask.setTestResultStatus(null);
        }
    }

    @Test
    public void detailsOpenTheSheetAndCloseOnItsOk() {
        VipShowActivity show = host.launch(VipShowActivity.class, new Intent());
        show.findViewById(R.id.add_vip3).performClick();
        // The details screen asks for the sheet with request code 101.
        ShadowActivity.IntentForResult asked = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(OpenVipActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(101, asked.requestCode);
        // A cancelled result leaves the details open; only RESULT_OK closes them.
        shadowOf(show).receiveResult(new Intent(show, OpenVipActivity.class), Activity.RESULT_CANCELED, null);
        assertFalse(show.isFinishing());
        shadowOf(show).receiveResult(new Intent(show, OpenVipActivity.class), Activity.RESULT_OK, null);
        assertTrue(show.isFinishing());
    }
}
