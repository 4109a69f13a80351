package com.taltedex.mmm.Project.MyCard;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.MyCard.view.MyCardActivity;
import com.taltedex.mmm.Project.ViewCenter.Nav;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Friend cards: the server's sent and received cards by tab, the empty hint, sharing a card not yet taken. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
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
     * The type extra chooses the opening tab; this file opens 2 for received cards and 1 for sent
     * cards. The screen then gets 300 ms to load.
     */
    private MyCardActivity open(int type) {
        MyCardActivity a = host.launch(MyCardActivity.class, new Intent().putExtra("type", type));
        host.run(300);
        return a;
    }

    private static RecyclerView rv(MyCardActivity a) {
        return a.findViewById(R.id.rv);
    }

    /**
     * Claims the giver's card for the taker straight through the API and fails the test unless the
     * stat is 200.
     */
    private static void claim(int giver, int taker) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(giver));
        map.put("receive_id", String.valueOf(taker));
        assertEquals(200, ApiManager.getHomeApiInstance(MainApi.class).getCardVip(map).blockingFirst().getStat());
    }

    @Test
    public void tabsListTheServersCards() {
        int giver = Host.login("13900090051").getUser_id();
        // The second login leaves the taker as the current user.
        int taker = Host.login("13900090052").getUser_id();
        MyCardActivity empty = open(2);
        // The ll view is the empty hint, shown while no card has been received.
        host.until(() -> empty.findViewById(R.id.ll).getVisibility() == View.VISIBLE);
        Nav.text(empty.getWindow().getDecorView(), "尚无领取的好友卡");

        claim(giver, taker);
        MyCardActivity a = open(2);
        // After one claim the received tab shows one row with the card_get background.
        host.until(() -> rv(a).getChildCount() == 1);
        assertEquals(R.mipmap.card_get, shadowOf(rv(a).getChildAt(0).findViewById(R.id.iv).getBackground()).getCreatedFromResId());
        a.findViewById(R.id.tv_send).performClick();
        // The sent tab lists the taker's own three cards, none of them taken.
        host.until(() -> rv(a).getChildCount() == 3);
        assertEquals(R.mipmap.card_send, shadowOf(rv(a).getChildAt(0).findViewById(R.id.iv).getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlyACardNotYetTakenIsShared() {
        int giver = Host.login("13900090053").getUser_id();
        int taker = Host.login("13900090054").getUser_id();
        claim(giver, taker);
        // Logging in again as the giver makes the sent tab show the giver's cards.
        Host.login("13900090053");
        MyCardActivity a = open(1);
        host.until(() -> rv(a).getChildCount() == 3);
        // The first row is the card already taken, which has the card_send_over background.
        assertEquals(R.mipmap.card_send_over, shadowOf(rv(a).getChildAt(0).findViewById(R.id.iv).getBackground()).getCreatedFromResId());
        // Toasts are reset so the null check below shows that tapping the taken card gave no toast
        // at all.
        ShadowToast.reset();
        rv(a).getChildAt(0).performClick();
        assertNull(Nav.toast());
        rv(a).getChildAt(1).performClick();
        // An untaken card goes on to sharing, which ends at the no-WeChat toast.
        assertEquals("请安装微信客户端再进行登陆", Nav.toast());
    }
}
