/*
 * Exercises the H5 web activity under Robolectric. open() keeps the activity and its BaseWebView
 * in fields. The test then plays the page's part: it sends urls through the web view client with
 * go(), sends bridge messages with pageCalls() and send(), and reads what the app loaded or called
 * into the page with js(). Effects outside the page show up as started intents from next(),
 * toasts, dialogs, finishing, saved files and server uploads. The server is brought up and the
 * router reset before every test.
 */
package com.taltedex.mmm.Project.H5Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.view.View;

import com.taltedex.mmm.BaseApp.App;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.H5Activity.webview.BaseWebView;
import com.taltedex.mmm.Project.H5Activity.webview.WebViewContainer;
import com.taltedex.mmm.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;
import okio.Buffer;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 editor: loading, title bar, reload, keyboard, the page's bridge calls, url interception. */
@RunWith(RobolectricTestRunner.class)
public class H5Test {
    /** A 2x1 PNG picture. */
    private static final String PNG_2X1 = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAABCAYAAAD0In+KAAAADklEQVR4nGP4z8AAQv8BD/kD/YURmXYAAAAASUVORK5CYII=";
    /**
     * Class name of the login screen, which the login link and the pay, downLimit and login
     * commands all start.
     */
    private static final String LOGIN = "com.taltedex.mmm.Project.Login.view.LoginActivity";
    private final Host host = new Host();
    private H5Activity h5;
    private BaseWebView web;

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
     * Stores the activity and looks up its web view so the helpers below act on the current
     * screen. Each call replaces the previous values.
     */
    private H5Activity open(Activity activity) {
        h5 = (H5Activity) activity;
        web = h5.findViewById(R.id.view_webview_container_webview);
        return h5;
    }

    private H5Activity open(String url) {
        return open(host.launch(H5Activity.class, new Intent().putExtra("url", url)));
    }

    /**
     * The platform WebView inside BaseWebView. Its Robolectric shadow records loads, reloads and
     * the installed client.
     */
    private android.webkit.WebView sys() {
        return (android.webkit.WebView) web.getView();
    }

    private ShadowWebView page() {
        return shadowOf(sys());
    }

    /** The last thing the app loaded: a url, or a call into the page (javascript:). */
    private String js() {
        // Only the latest load is kept, so a check must come right after the call it expects,
        // before anything else loads.
        return page().getLastLoadedUrl();
    }

    /** A url the page navigates to, through the web view's client (as the page's clicks do). */
    private boolean go(String url) {
        // Returns true when the app takes the url over itself, and false when the web view may
        // load it.
        return page().getWebViewClient().shouldOverrideUrlLoading(sys(), url);
    }

    /** The page calls one of the app's handlers through the bridge. */
    private void pageCalls(String handler, String data) throws Exception {
        go("yy://message/" + Uri.encode(new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", "cb_1").toString()));
    }

    private void send(String type, String more) throws Exception {
        // more is raw JSON text placed inside the object after type, so it must begin with a
        // comma, for example ,"tid":"7".
        pageCalls("h5SendData", "{\"type\":\"" + type + "\"" + more + "}");
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Went to the screen of path. */
    private void assertWent(String path, String cls) {
        Host.routed(path, cls);
    }

    @Test
    public void loadsTheEditorUrlTheAppBuilds() {
        // gotH5 starts the editor screen for id 1001, and follow() opens it. The loaded url must
        // match what getEditUrl builds from the same arguments and carry the token.
        H5UrlConfig.gotH5(false, false, 1001);
        open(host.follow());
        assertEquals(H5UrlConfig.getEditUrl(false, false, 1001), js());
        assertTrue(js().startsWith("https://h5-editor.example/?id=1001&token="));
        // With no title extra and no _needsNavigationBar query, the title bar stays hidden.
        assertEquals(View.GONE, h5.findViewById(R.id.view_webview_container_title_bar).getVisibility());
        web.onPageLoadFinished();
        // When loading finishes, the app calls isCanDown into the page with false; storage
        // permission has not been granted in this test.
        assertTrue(js(), js().contains("\"handlerName\":\"isCanDown\",\"data\":\"false\""));

        H5UrlConfig.gotClipper();
        open(host.follow());
        // The clipper url is the fixed address with origin=androidapp and the current token
        // appended.
        assertEquals("https://clipper-h5.example/?origin=androidapp&token=" + App.getToken(), js());
    }

    @Test
    public void titleBarWhenTitleSetOrUrlAsksAndCloseFinishes() {
        open(host.launch(H5Activity.class, new Intent().putExtra("url", "https://m.app.example/agreement/user").putExtra("title", "用户协议")));
        View bar = h5.findViewById(R.id.view_webview_container_title_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertNotNull(Host.find(bar, "用户协议"));
        h5.findViewById(R.id.widget_title_bar_left_icon).performClick();
        assertTrue(h5.isFinishing());

        // The _needsNavigationBar=true query alone also shows the bar, and back finishes the
        // screen.
        open("https://m.app.example/hot?_needsNavigationBar=true");
        assertEquals(View.VISIBLE, h5.findViewById(R.id.view_webview_container_title_bar).getVisibility());
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }

    @Test
    public void keyboardHeightGoesToThePage() {
        open("https://h5-editor.example/?id=1004");
        web.onPageLoadFinished();
        View decor = h5.getWindow().getDecorView();
        // This first layout pass records the full visible height. After the display shrinks by 600
        // px, the next pass sends keyBoardHight the height lost and the container's height, joined
        // by an underscore, as in 600_ followed by the container height.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // the keyboard comes up: 600 px less of the window is visible
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(visible.height() - 600);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        int container = h5.findViewById(R.id.subsequent_webview_container).getHeight();
        assertTrue(js(), js().contains("\"handlerName\":\"keyBoardHight\",\"data\":\"600_" + container + "\""));
    }

    @Test
    public void reloadsOnResumeWhenAskedAndLoadsANewUrlOnNewIntent() {
        open("https://m.app.example/hot?_reloadWhenViewAppear=true");
        // A page opened with _reloadWhenViewAppear=true reloads on resume, so one pause and resume
        // adds exactly one to the count.
        int reloads = page().getReloadInvocations();
        host.started.get(host.started.size() - 1).pause().resume();
        assertEquals(reloads + 1, page().getReloadInvocations());

        // Without that query a resume does not reload, and a new intent carrying a url loads that
        // url in place.
        open("https://m.app.example/hot");
        reloads = page().getReloadInvocations();
        host.started.get(host.started.size() - 1).pause().resume()
                .newIntent(new Intent().putExtra("url", "https://m.app.example/agreement/privacy"));
        assertEquals(reloads, page().getReloadInvocations());
        assertEquals("https://m.app.example/agreement/privacy", js());
    }

    @Test
    public void pageHandlersAnswer() throws Exception {
        open("https://h5-editor.example/?id=1001");
        web.onPageLoadFinished();
        // Each handler replies through the callback, so the reply carries responseId cb_1 together
        // with the memory figure and a success message.
        pageCalls("bimPreview_GetAppTotalMemory", null);
        assertTrue(js(), js().contains("\"responseId\":\"cb_1\"") && js().contains("totalMemory") && js().contains("getAppTotalMemory success"));
        pageCalls("bimPreview_GetAppUnusedMemory", null);
        assertTrue(js(), js().contains("unusedMemory"));
        pageCalls("showToastItem", "已保存草稿");
        assertEquals("已保存草稿", ShadowToast.getTextOfLatestToast());
        WebViewContainer container = h5.findViewById(R.id.subsequent_webview_container);
        // Status 0 turns the container's confirm-dialog flag on.
        pageCalls("confirmStatus", "{\"status\":\"0\"}");
        assertTrue(container.getConfirmDialogStatus());
        pageCalls("kHiddenWebLoading", null);
        assertFalse(h5.isFinishing());
        // a command with no data or no type is ignored
        pageCalls("h5SendData", "");
        pageCalls("h5SendData", "{}");
        assertFalse(h5.isFinishing());
    }

    @Test
    public void goBackPayAndLoginBranches() throws Exception {
        open("https://h5-editor.example/?id=1001");
        web.onPageLoadFinished();
        ShadowActivity shadow = shadowOf(h5);
        ShadowActivity.IntentForResult login = null;
        // While no user is logged in, pay, downLimit and login each start the login screen for
        // request 102 with isGoBack true. The last of these is kept for the result below.
        for (String type : new String[]{"pay", "downLimit", "login"}) {
            send(type, "");
            login = shadow.getNextStartedActivityForResult();
            assertEquals(102, login.requestCode);
            assertEquals(LOGIN, login.intent.getComponent().getClassName());
            assertTrue(login.intent.getBooleanExtra("isGoBack", false));
        }
        Host.login("13800000021");
        // RESULT_OK for request 102, after a login, makes the app pass the new token to the page
        // through the token handler.
        shadow.receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(js(), js().contains("\"handlerName\":\"token\",\"data\":\"" + App.getToken() + "\""));
        // Empties the application's queue of started intents so the next() checks below begin
        // fresh.
        while (next() != null) {
            // the login screens asked for above
        }
        // Now that a user is logged in, pay routes to the open-VIP screen instead of login, and
        // goBack finishes the editor.
        send("pay", "");
        assertWent("/view/mine/openVip", "com.taltedex.mmm.Project.VipShow.view.OpenVipActivity");
        send("goBack", ",\"tid\":\"7\"");
        assertTrue(h5.isFinishing());
    }

    @Test
    public void downSavesTheServersImageAndOpensLoadSuccess() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PosterCard");
        // Counts the files in Pictures/PosterCard beforehand, because earlier tests may have saved
        // there; the download must add exactly one.
        int before = dir.exists() ? dir.list().length : 0;
        open("https://h5-editor.example/?uid=1002");
        web.onPageLoadFinished();
        // down carries the work id in utid and the image url in img. After the save, the success
        // screen receives the url and the id as the string 1002.
        send("down", ",\"utid\":1002,\"img\":\"https://cdn.example/works/1002-300x200.png\"");
        host.run(3000);
        Intent success = next();
        assertEquals("com.taltedex.mmm.Project.PreViewPic.view.LoadSuccessActivity", success.getComponent().getClassName());
        assertEquals("https://cdn.example/works/1002-300x200.png", success.getStringExtra("url"));
        assertEquals("1002", success.getStringExtra("id"));
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void choosePicUploadsThePictureAndHandsItsIdToThePage() throws Exception {
        Host.login("13800000022");
        // With storage permission granted, choosePic starts an ACTION_PICK for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("https://h5-editor.example/?id=1001");
        web.onPageLoadFinished();
        send("choosePic", "");
        ShadowActivity.IntentForResult pick = shadowOf(h5).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(h5.getCacheDir(), "mine.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(PNG_2X1, Base64.DEFAULT));
        }
        shadowOf(h5).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        host.run(4000);
        // picId carries Base64 text, possibly with escaped characters, which decodes to
        // comma-separated fields: an id, the uploaded url, the width and the height. The 2x1
        // picture therefore gives 2 and 1.
        Matcher m = Pattern.compile("\"handlerName\":\"picId\",\"data\":\"([^\"]+)\"").matcher(js());
        assertTrue(js(), m.find());
        String[] pic = new String(Base64.decode(m.group(1).replace("\\", ""), Base64.DEFAULT)).split(",");
        assertEquals("2", pic[2]);
        assertEquals("1", pic[3]);
        // The part of the url after /uploads/ is the server's key for the stored bytes, whose
        // length must equal the file written.
        String key = pic[1].substring(pic[1].indexOf("/uploads/") + "/uploads/".length());
        assertEquals(file.length(), StandInServer.upload(key).length);
        assertTrue(Integer.parseInt(pic[0]) > 0);
    }

    @Test
    public void permissionAppealAndRuleBranches() throws Exception {
        open("https://h5-editor.example/?id=1001");
        web.onPageLoadFinished();
        // Without storage permission, the command shows the media access explanation dialog. Once
        // permission is granted, the same command tells the page isCanDown true.
        send("permission", "");
        assertNotNull(Host.find(Host.dialog().getWindow().getDecorView(), "媒体访问权限说明"));
        Host.dialog().dismiss();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        send("permission", "");
        assertTrue(js(), js().contains("\"handlerName\":\"isCanDown\",\"data\":\"true\""));
        // appealPic opens the chat screen. checkPicRule opens another H5 screen on the rules page
        // with its title.
        send("appealPic", "");
        assertEquals("com.taltedex.mmm.Project.Main.minePage.ChatActivity", next().getComponent().getClassName());
        send("checkPicRule", "");
        Intent rule = next();
        assertEquals(H5Activity.class.getName(), rule.getComponent().getClassName());
        assertEquals("https://design-site.example/page/40", rule.getStringExtra("url"));
        assertEquals("图片监测规则", rule.getStringExtra("title"));
    }

    @Test
    public void urlInterceptionRoutesEachFormOnce() {
        open("https://m.app.example/hot");
        assertTrue(go("paurbantech://view/login"));
        assertEquals(LOGIN, next().getComponent().getClassName());

        // The webview path takes the page url from the encoded _url parameter and the title from
        // title. Opening the resulting intent loads exactly that url.
        assertTrue(go("paurbantech://view/webview?_url=" + Uri.encode("https://m.app.example/act?a=1") + "&title=活动"));
        Intent link = next();
        assertEquals("活动", link.getStringExtra("title"));
        open(host.launch(H5Activity.class, link));
        assertEquals("https://m.app.example/act?a=1", js());

        // homeTabView is taken over but starts nothing here; the toast names the path instead.
        assertTrue(go("paurbantech://view/homeTabView?selectedIndex=1"));
        assertNull(next());
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/homeTabView"));

        // _openWith=browser hands the whole url, query included, to an ACTION_VIEW intent.
        assertTrue(go("https://www.app-site.example/about?_openWith=browser"));
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.app-site.example/about?_openWith=browser", browser.getDataString());

        String blank = "https://m.app.example/festival?_openWith=webView_Blank";
        // webView_Blank starts a new H5 screen with the url as its extra.
        assertTrue(go(blank));
        assertEquals(blank, next().getStringExtra("url"));
        assertFalse("the same url again at once is not intercepted", go(blank));
        assertNull(next());

        String keep = "https://m.app.example/keep?_openWith=webView_Keep";
        // webView_Keep loads the url in the current view and starts nothing. A url without
        // _openWith is left to the web view.
        assertTrue(go(keep));
        assertEquals(keep, js());
        assertNull(next());
        assertFalse(go("https://m.app.example/plain"));
        assertNull(next());
    }

    /** A batch with a failed picture, then a batch that saves: the second still opens the success page. */
    @Test
    public void aBatchAfterAFailedOneStillFinishes() throws Exception {
        open("https://h5-editor.example/?uid=1002");
        web.onPageLoadFinished();
        // The first batch has a third url the server does not serve, so no success screen opens.
        // The second batch of two saves and opens it with its first url.
        send("down", ",\"utid\":1002,\"img\":\"https://cdn.example/works/1-300x200.png,https://cdn.example/works/2-300x200.png,https://nowhere.example/3.png\"");
        host.run(3000);
        assertNull(next());
        send("down", ",\"utid\":1002,\"img\":\"https://cdn.example/works/4-300x200.png,https://cdn.example/works/5-300x200.png\"");
        host.run(3000);
        Intent success = next();
        assertEquals("com.taltedex.mmm.Project.PreViewPic.view.LoadSuccessActivity", success.getComponent().getClassName());
        assertEquals("https://cdn.example/works/4-300x200.png", success.getStringExtra("url"));
    }

    /** A video the server sends without a length is saved whole and reported. */
    @Test
    public void aVideoWithoutALengthIsSavedAndReported() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
        byte[] video = new byte[5000];
        String[] saved = new String[1];
        // A body length of -1 means the length is unknown. The whole 5000-byte buffer must still
        // reach the file whose path the callback reports.
        DownloadUtil.writeVideo2Disk(RuntimeEnvironment.getApplication(),
                retrofit2.Response.success(ResponseBody.create(null, -1, new Buffer().write(video))), path -> saved[0] = path);
        assertEquals(5000, new File(saved[0]).length());
    }
}
