/*
 * Registers every screen in the "view" route group with ARouter by filling a caller-supplied map
 * from route path to RouteMeta. The single method, loadInto, makes one put per route, so the same
 * map ends up holding all routes of this group alongside any it already had. Each RouteMeta names
 * the Activity class to open, a stored path, the group name, an optional map of extra keys with
 * integer value-type codes, a priority of -1 and an extra value of Integer.MIN_VALUE. Nothing is
 * kept between calls; calling loadInto again rebuilds equal entries and overwrites the old ones.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.taltedex.mmm.Project.Activity.view.ActivityActivity;
import com.taltedex.mmm.Project.Calendar.View.CalendarActivity;
import com.taltedex.mmm.Project.Convert.view.WXRedBaoListActivity;
import com.taltedex.mmm.Project.Equity.view.EquityActivity;
import com.taltedex.mmm.Project.festivalList.View.FestivalActivity;
import com.taltedex.mmm.Project.Main.minePage.LogoutActivity;
import com.taltedex.mmm.Project.WxRedBao.view.WxRedBaoActivity;
import com.taltedex.mmm.Project.Convert.view.ConvertActivity;
import com.taltedex.mmm.Project.GetTicket.view.GetTicketActivity;
import com.taltedex.mmm.Project.H5Activity.H5Activity;
import com.taltedex.mmm.Project.Login.view.LoginActivity;
import com.taltedex.mmm.Project.Login.view.VerifyActivity;
import com.taltedex.mmm.Project.Main.MainActivity.view.MainActivity;
import com.taltedex.mmm.Project.Main.minePage.ChatActivity;
import com.taltedex.mmm.Project.Main.minePage.DifferentActivity;
import com.taltedex.mmm.Project.Main.minePage.PushProblemActivity;
import com.taltedex.mmm.Project.Main.minePage.SecretActivity;
import com.taltedex.mmm.Project.Main.minePage.SettingActivity;
import com.taltedex.mmm.Project.MyCard.view.MyCardActivity;
import com.taltedex.mmm.Project.MyCollect.view.MyCollectActivity;
import com.taltedex.mmm.Project.PreViewPic.view.LoadSuccessActivity;
import com.taltedex.mmm.Project.PreViewPic.view.PreViewActivity;
import com.taltedex.mmm.Project.Search.view.SearchActivity;
import com.taltedex.mmm.Project.SignIn.view.SignInActivity;
import com.taltedex.mmm.Project.ViewCenter.view.VipCenterActivity;
import com.taltedex.mmm.Project.VipShow.view.OpenVipActivity;
import com.taltedex.mmm.Project.VipShow.view.VipShowActivity;

import java.util.Map;

/**
 * Implements IRouteGroup, the contract ARouter uses to fill its route table one group at a time,
 * so a group's routes only need loading when a path in that group is first used.
 */
public class ARouter$$Group$$view implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The inner HashMap uses double-brace initialization: an anonymous HashMap subclass whose
    // initializer runs the puts, one per extra key the destination reads. Keys sharing a code
    // here, such as title and url, are grouped as the same value type by the library.
    atlas.put("/view/H5Activity", RouteMeta.build(RouteType.ACTIVITY, H5Activity.class, "/view/h5activity", "view", new java.util.HashMap<String, Integer>() {{put("backFinish", 0); put("isSetCookie", 0); put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/view/home/login", "view", new java.util.HashMap<String, Integer>() {{put("isGoBack", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/view/home/main", "view", new java.util.HashMap<String, Integer>() {{put("isLink", 0); }}, -1, Integer.MIN_VALUE));
    // Passing null instead of a map marks a route that declares no extra keys, unlike the routes
    // above that pass a populated map.
    atlas.put("/view/home/main/Activity", RouteMeta.build(RouteType.ACTIVITY, ActivityActivity.class, "/view/home/main/activity", "view", null, -1, Integer.MIN_VALUE));
    // The map key keeps its mixed case while the path stored inside RouteMeta is lowercased, so
    // "/view/home/main/CalendarActivity" is stored as "/view/home/main/calendaractivity"; a caller
    // must use the exact key string to find this entry.
    atlas.put("/view/home/main/CalendarActivity", RouteMeta.build(RouteType.ACTIVITY, CalendarActivity.class, "/view/home/main/calendaractivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/Convert", RouteMeta.build(RouteType.ACTIVITY, ConvertActivity.class, "/view/home/main/convert", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/EquityActivity", RouteMeta.build(RouteType.ACTIVITY, EquityActivity.class, "/view/home/main/equityactivity", "view", new java.util.HashMap<String, Integer>() {{put("isNew", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/FestivalActivity", RouteMeta.build(RouteType.ACTIVITY, FestivalActivity.class, "/view/home/main/festivalactivity", "view", new java.util.HashMap<String, Integer>() {{put("festivalId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/LoadSuccess", RouteMeta.build(RouteType.ACTIVITY, LoadSuccessActivity.class, "/view/home/main/loadsuccess", "view", new java.util.HashMap<String, Integer>() {{put("id", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
    // The type key uses code 3, which is unlike the 0 and 8 codes that most of this group's extras
    // use, so its value is handled as a different type.
    atlas.put("/view/home/main/MyCard", RouteMeta.build(RouteType.ACTIVITY, MyCardActivity.class, "/view/home/main/mycard", "view", new java.util.HashMap<String, Integer>() {{put("type", 3); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/SignIn", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/view/home/main/signin", "view", null, -1, Integer.MIN_VALUE));
    // Two different classes are reached by near-identical keys: "WXRedBao" opens the list screen
    // and "WXRedBaoActivity" on the next line opens WxRedBaoActivity. Since keys compare by exact
    // string, a renamed or mistyped suffix sends the caller to the other screen or to no entry at
    // all.
    atlas.put("/view/home/main/WXRedBao", RouteMeta.build(RouteType.ACTIVITY, WXRedBaoListActivity.class, "/view/home/main/wxredbao", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/WXRedBaoActivity", RouteMeta.build(RouteType.ACTIVITY, WxRedBaoActivity.class, "/view/home/main/wxredbaoactivity", "view", new java.util.HashMap<String, Integer>() {{put("activityId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/main/getTicket", RouteMeta.build(RouteType.ACTIVITY, GetTicketActivity.class, "/view/home/main/getticket", "view", null, -1, Integer.MIN_VALUE));
    // A single route can mix value-type codes: isNeedCollect uses code 0 and bean uses code 9,
    // each key keeping its own code.
    atlas.put("/view/home/main/preView", RouteMeta.build(RouteType.ACTIVITY, PreViewActivity.class, "/view/home/main/preview", "view", new java.util.HashMap<String, Integer>() {{put("isNeedCollect", 0); put("bean", 9); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/view/home/search", "view", new java.util.HashMap<String, Integer>() {{put("class_id", 8); put("keyword", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/home/verify", RouteMeta.build(RouteType.ACTIVITY, VerifyActivity.class, "/view/home/verify", "view", new java.util.HashMap<String, Integer>() {{put("phone", 8); }}, -1, Integer.MIN_VALUE));
    // Routes under "/view/mine" still carry "view" as their group argument, because the group is
    // taken from the first path segment and not from the deeper segments.
    atlas.put("/view/mine/LogoutActivity", RouteMeta.build(RouteType.ACTIVITY, LogoutActivity.class, "/view/mine/logoutactivity", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/chat", RouteMeta.build(RouteType.ACTIVITY, ChatActivity.class, "/view/mine/chat", "view", new java.util.HashMap<String, Integer>() {{put("isLogout", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/collect", RouteMeta.build(RouteType.ACTIVITY, MyCollectActivity.class, "/view/mine/collect", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/different", RouteMeta.build(RouteType.ACTIVITY, DifferentActivity.class, "/view/mine/different", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/openVip", RouteMeta.build(RouteType.ACTIVITY, OpenVipActivity.class, "/view/mine/openvip", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/pushProblem", RouteMeta.build(RouteType.ACTIVITY, PushProblemActivity.class, "/view/mine/pushproblem", "view", new java.util.HashMap<String, Integer>() {{put("userId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/secret", RouteMeta.build(RouteType.ACTIVITY, SecretActivity.class, "/view/mine/secret", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/view/mine/setting", "view", null, -1, Integer.MIN_VALUE));
    atlas.put("/view/mine/vipCenter", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/view/mine/vipcenter", "view", null, -1, Integer.MIN_VALUE));
    // The last entry follows the same pattern, with a priority of -1 and an extra of
    // Integer.MIN_VALUE on every route in this group.
    atlas.put("/view/mine/vipShow", RouteMeta.build(RouteType.ACTIVITY, VipShowActivity.class, "/view/mine/vipshow", "view", null, -1, Integer.MIN_VALUE));
  }
}
