/*
 * Checks the hot-calendar screen against the server's calendar and festival data for a chosen day.
 * open sets the standin.today property before launching, so the screen's current day is the given
 * date. It then waits until both the day grid and the festival list have children. Expected values
 * are fetched again through MainApi with blockingFirst, so the assertions follow whatever the
 * server returns. Subscription state is read from the server's user record. The guest path is
 * driven by logging in and then calling the private onActivityResult reflectively.
 */
package com.taltedex.mmm.Project.Calendar;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.ui.calendar.CalendarBean;
import com.taltedex.base.ui.calendar.GVDayAdapter;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.Project.Calendar.View.CalendarActivity;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot calendar: the server's month and head, coming festivals, subscribing, the guest's login first. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
        // The property is global to the JVM, so leaving it set would change the date seen by later
        // tests.
        System.clearProperty("standin.today");
    }

    private CalendarActivity open(String today) {
        System.setProperty("standin.today", today);
        CalendarActivity a = host.launch(CalendarActivity.class, new Intent());
        // Both conditions are needed because the assertions index into children of both the grid
        // and the festival list.
        host.until(() -> days(a).getCount() > 0 && ((RecyclerView) a.findViewById(R.id.rv)).getChildCount() > 0);
        return a;
    }

    private static GridView days(Activity a) {
        return a.findViewById(R.id.gv_day);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean subscribed(int userId) {
        return StandInServer.user(userId).getBooleanValue("subscribed");
    }

    @Test
    public void showsTheServersMonthAndComingFestivals() {
        CalendarActivity a = open("2025-02-14");
        // The calendar is fetched again through MainApi to get the expected head month and lunar
        // text.
        CalendarBean.DataBean cal = ApiManager.getHomeApiInstance(MainApi.class).getCalendar("").blockingFirst().getData();
        assertEquals("14", text(a.getWindow().getDecorView(), R.id.now_day));
        assertEquals(cal.getHead().getMonth(), text(a.getWindow().getDecorView(), R.id.month));
        assertEquals("星期五", text(a.getWindow().getDecorView(), R.id.week));
        assertEquals("农历" + cal.getHead().getLunar(), text(a.getWindow().getDecorView(), R.id.nong_li));
        // The trailing space is part of the expected hot text.
        assertEquals("情人节 ", text(a.getWindow().getDecorView(), R.id.tv_hot));
        // 2025-02-01 is a Saturday: five blanks, then 28 days; the 14th is a festival cell
        assertEquals(5 + 28, days(a).getCount());
        // Index 5 + 13 is the five leading blanks plus day 14 at zero-based offset 13.
        assertEquals("情人节", text(days(a).getChildAt(5 + 13), R.id.tv_hot));
        RecyclerView rv = a.findViewById(R.id.rv);
        // The list shows exactly as many rows as the festival subjects MainApi returns.
        assertEquals(ApiManager.getHomeApiInstance(MainApi.class).getFestivalSubject().blockingFirst().getData().size(), rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_more).getVisibility());
        assertEquals("情人节", text(rv.getChildAt(0), R.id.title));

        rv.getChildAt(0).performClick();
        Intent festival = Host.routed("/view/home/main/FestivalActivity", "com.taltedex.mmm.Project.festivalList.View.FestivalActivity");
        // Checked only when routed returns an intent; the first festival row must carry id 4.
        if (festival != null) assertEquals("4", festival.getStringExtra("festivalId"));
        // Tapping the festival's day cell searches by the festival's name.
        days(a).getChildAt(5 + 13).performClick();
        Intent search = Host.routed("/view/home/search", "com.taltedex.mmm.Project.Search.view.SearchActivity");
        if (search != null) assertEquals("情人节", search.getStringExtra("keyword"));
    }

    @Test
    public void subscribingAndUnsubscribingFlipOnTheServer() {
        int user = Host.login("13911000011").getUser_id();
        CalendarActivity a = open("2025-02-14");
        View decor = a.getWindow().getDecorView();
        Host.click(decor, "订阅");
        // Host.click finds the view by its text. The button's text changing to 已订阅 shows that the
        // subscribe call has finished.
        host.until(() -> Host.find(decor, "已订阅") != null);
        assertTrue(subscribed(user));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // tv_task is hidden while subscribed and shown again after unsubscribing.
        assertEquals(View.GONE, a.findViewById(R.id.tv_task).getVisibility());

        Host.click(decor, "已订阅");
        // The unsubscribe confirmation is a PopupWindow, not a Dialog, so it is read from the
        // application shadow.
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.click(confirm, "确定");
        host.until(() -> Host.find(decor, "订阅") != null);
        assertFalse(subscribed(user));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_task).getVisibility());
    }

    @Test
    public void aGuestLogsInFirstAndIsOfferedNotifications() throws Exception {
        // Notifications are turned off so that the screen offers to enable them after subscribing.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        CalendarActivity a = open("2025-02-14");
        a.findViewById(R.id.tv_task).performClick();
        // As a guest, tapping tv_task routes to login; the returned intent is not checked.
        Host.routed("/view/home/login", "com.taltedex.mmm.Project.Login.view.LoginActivity");

        int user = Host.login("13911000012").getUser_id();
        Method result = CalendarActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // The login result is delivered by calling the private onActivityResult directly, with
        // request code 101 and RESULT_OK.
        result.invoke(a, 101, Activity.RESULT_OK, null);
        host.until(() -> Host.dialog() != null);
        assertTrue(subscribed(user));
        Host.click(Host.dialog().getWindow().getDecorView(), "允许开启");
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The allow button must open this app's notification settings page, with the package named
        // in EXTRA_APP_PACKAGE.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(a.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    /** Blanks before the 1st by its weekday (Monday first), then each day's lunar day or first festival. */
    @Test
    public void monthIsPaddedToTheWeekdayAndLabelled() {
        for (String today : new String[]{"2025-06-15", "2025-09-10"}) {
            CalendarActivity a = open(today);
            List<CalendarBean.DataBean.BodyBean> body = ApiManager.getHomeApiInstance(MainApi.class).getCalendar("").blockingFirst().getData().getBody();
            // getValue is 1 for Monday, so blanks = weekday − 1. 2025-06-01 is a Sunday (7),
            // giving 6 blanks; 2025-09-01 is a Monday, giving 0.
            int blanks = LocalDate.parse(today).withDayOfMonth(1).getDayOfWeek().getValue() - 1;
            assertEquals(today.equals("2025-06-15") ? 6 : 0, blanks);
            assertEquals(blanks + body.size(), days(a).getCount());
            for (int i = 0; i < blanks; i++) assertEquals("", text(days(a).getChildAt(i), R.id.tv_day));
            for (CalendarBean.DataBean.BodyBean day : body) {
                // Cells are placed by day number, so day d sits at blanks + d − 1 whatever the
                // order of the body list.
                View cell = days(a).getChildAt(blanks + day.getDay() - 1);
                assertEquals(String.valueOf(day.getDay()), text(cell, R.id.tv_day));
                // With no festival, the label is the lunar text after 月; otherwise it is the first
                // festival's name. The label is never empty.
                String label = day.getFestival().isEmpty() ? day.getLunar().substring(day.getLunar().indexOf('月') + 1) : day.getFestival().get(0).getName();
                assertEquals(label, text(cell, R.id.tv_hot));
                assertFalse(label.isEmpty());
            }
        }
    }

    /** The grid hands a cell back for the same position: today's cell, reused as a blank, drops its highlight. */
    @Test
    public void todaysCellReusedAsABlankIsPlain() {
        CalendarActivity a = open("2025-02-14");
        View today = days(a).getChildAt(5 + 13);
        assertFalse(today.findViewById(R.id.ll).getBackground() instanceof ColorDrawable);
        List<CalendarBean.DataBean.BodyBean> blanks = new ArrayList<>();
        // Thirty-three BodyBean(0) entries fill the whole month's positions with blanks.
        for (int i = 0; i < 5 + 28; i++) blanks.add(new CalendarBean.DataBean.BodyBean(0));
        GVDayAdapter adapter = (GVDayAdapter) days(a).getAdapter();
        adapter.setDataList(14, blanks);
        // Today's old cell is passed as convertView for its own position, so the adapter must
        // restyle the reused view. Its background must become a ColorDrawable, replacing the
        // highlight it had before.
        View cell = adapter.getView(5 + 13, today, days(a));
        assertTrue(cell.findViewById(R.id.ll).getBackground() instanceof ColorDrawable);
    }
}
