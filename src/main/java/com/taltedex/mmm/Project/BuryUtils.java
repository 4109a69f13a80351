/*
 * Reports analytics events to Umeng through MobclickAgent.onEventObject, each as a string-keyed
 * map. sendPage reports a page view and sendPageTime reports how long a page was open. Each call
 * tags the event with the logged-in user's id, or "0" when logged out. The page name "H5Activity"
 * is first replaced by a name chosen from App.getType(). setBury and setBuryTime both delegate to
 * setBuryAll and differ only in the map key used for the time string.
 */
package com.taltedex.mmm.Project;

import android.content.Context;

import com.taltedex.mmm.BaseApp.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class BuryUtils {
    public static void sendPage(Context context,String pageName) {
        // Type 1 maps to clipActivity, 2 to coverActivity and 3 to editActivity; any other type
        // keeps H5Activity. Other page names pass through unchanged.
        if ("H5Activity".equals(pageName)) {
            if (App.getType()==1){
                pageName="clipActivity";
            }else  if (App.getType()==2){
                pageName="coverActivity";
            }else  if (App.getType()==3){
                pageName="editActivity";
            }else {
                pageName="H5Activity";
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (App.isLogin()){
            // User id and page are joined with "-": user 42 on page X gives "42-X".
            map.put("UserID",  App.getUserInfo().getUser_id()+"-"+pageName);
        }else {
            map.put("UserID",  "0-"+pageName);
        }
        map.put("PageName",  pageName);

        MobclickAgent.onEventObject(context, "16", map);
    }

    /**
     * startTime is a millisecond timestamp; the elapsed value is the current time minus it, so a
     * page opened 1500 ms ago gives "X-1500".
     */
    public static void sendPageTime(Context context,String pageName,Long startTime) {
        if ("H5Activity".equals(pageName)) {
            if (App.getType()==1){
                pageName="clipActivity";
            }else  if (App.getType()==2){
                pageName="coverActivity";
            }else  if (App.getType()==3){
                pageName="editActivity";
            }else {
                pageName="H5Activity";
            }
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (App.isLogin()){
            map.put("UserID",  App.getUserInfo().getUser_id()+"-"+pageName+"-"+(System.currentTimeMillis()-startTime));
        }else {
            map.put("UserID",  "0-"+pageName+"-"+(System.currentTimeMillis()-startTime));
        }
        map.put("time", pageName+"-"+(System.currentTimeMillis()-startTime));
        MobclickAgent.onEventObject(context, "17", map);
    }

    /**
     * Puts the time string under the key "content".
     */
    public static void setBury(Context context, String event, boolean isPernonTime, String time) {
        setBuryAll(context,event,isPernonTime,"content",time);
    }
    /**
     * Puts the time string under the key "time".
     */
    public static void setBuryTime(Context context, String event, boolean isPernonTime, String time) {
        setBuryAll(context,event,isPernonTime,"time",time);
    }
    public static void setBuryAll(Context context, String event, boolean isPernonTime, String key, String time) {
        // When true, the time string is added both after the user id, joined with "—", and under
        // the given key; when false, only the user id is sent.
        if (isPernonTime){
            Map<String, Object> map = new HashMap<String, Object>();
            if (App.isLogin()){
                map.put("UserID",App.getUserInfo().getUser_id() + "—" + time);
            }else {
                map.put("UserID","0" + "—" + time);
            }
            map.put(key,time);
            MobclickAgent.onEventObject(context, event, map);
        }else {
            Map<String, Object> map = new HashMap<String, Object>();
            if (App.isLogin()){
                map.put("UserID", App.getUserInfo().getUser_id()+"");
            }else {
                map.put("UserID", "0");
            }
            MobclickAgent.onEventObject(context,event, map);
        }
    }
}
