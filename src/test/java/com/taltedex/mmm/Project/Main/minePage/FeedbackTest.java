/*
 * Exercises the feedback form against StandInServer: form() launches the form and fills in content
 * and contact, a submit click sends it, and received() finds the stored entry by its content text.
 * The picture test goes through a gallery pick. The click must start ACTION_PICK, and the test
 * writes an image file into the cache. It points the Media provider at that file, registers the
 * provider under the media store authority and returns a content URI to the pick, so the app reads
 * the file path from Media's cursor. The incomplete cases must produce only a toast and leave the
 * server's feedback count unchanged.
 */
package com.taltedex.mmm.Project.Main.minePage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: text and contact, with or without a picture uploaded first; incomplete forms refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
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

    /** The media store's part for a picked picture: its row with the file's path. */
    public static class Media extends ContentProvider {
        /**
         * Static so the test can set it before the provider instance exists; query() returns it
         * for any URI, so it must be set before the pick result is delivered.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One column and one row: whatever query the app makes, it gets back this DATA path,
            // and projection, selection and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private PushProblemActivity form(String content, String contact) {
        PushProblemActivity form = host.launch(PushProblemActivity.class, new Intent());
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        ((EditText) form.findViewById(R.id.et_phone)).setText(contact);
        return form;
    }

    /**
     * Linear scan that returns the first entry whose content matches exactly, or null when none
     * does; incompleteFeedbackIsRefused relies on that null.
     */
    private static JSONObject received(String content) {
        JSONArray all = StandInServer.feedback();
        for (int i = 0; i < all.size(); i++) {
            if (content.equals(all.getJSONObject(i).getString("content"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void feedbackWithoutAPictureReachesTheServer() {
        PushProblemActivity form = form("模板加载很慢", "13800000061");
        Host.click(form.getWindow().getDecorView(), "提交");
        host.run(2000);
        JSONObject got = received("模板加载很慢");
        // The contact is stored under the qq key, and without a picture img_url is an empty
        // string.
        assertEquals("13800000061", got.getString("qq"));
        assertEquals("", got.getString("img_url"));
        assertEquals("问题反馈成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void feedbackWithAPictureStoresTheFileOnTheServer() throws Exception {
        // With this permission held, the test expects the picture click to start the picker
        // directly, which the next lines check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PushProblemActivity form = form("保存后相册里找不到", "wx_tuzhi");
        form.findViewById(R.id.iv_pic).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File file = new File(form.getCacheDir(), "screen.png");
        // The file's bytes come from the inline Base64 text; only their length matters later, when
        // it is compared with the uploaded copy.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT));
        }
        Media.path = file.getPath();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The returned URI is only a key: any content URI under the media authority reaches Media,
        // which answers with the file's path.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/42")));
        Host.click(form.getWindow().getDecorView(), "提交");
        host.run(4000);
        String url = received("保存后相册里找不到").getString("img_url");
        assertTrue(url, url.startsWith("https://cdn.example/uploads/feedback/") && url.endsWith(".png"));
        // Stripping the uploads prefix leaves the storage key, which starts with feedback/ and
        // ends in .png, and the server's copy must have exactly the file's byte count.
        assertEquals(file.length(), StandInServer.upload(url.substring("https://cdn.example/uploads/".length())).length);
        assertTrue(form.isFinishing());
    }

    @Test
    public void incompleteFeedbackIsRefused() {
        int before = StandInServer.feedback().size();
        // Each row holds content, contact and the expected toast: empty content, empty contact,
        // and 12345, which is refused as a contact.
        String[][] cases = {{"", "13800000061", "请描述你遇到的问题！"}, {"闪退", "", "请填写你的联系方式！"}, {"闪退", "12345", "请输入正确的联系方式！"}};
        for (String[] c : cases) {
            PushProblemActivity form = form(c[0], c[1]);
            Host.click(form.getWindow().getDecorView(), "提交");
            // A short run is enough because each refusal is judged by its toast alone, with the
            // form still open.
            host.run(500);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        // None of the three submissions reached the server.
        assertEquals(before, StandInServer.feedback().size());
        assertNull(received("闪退"));
    }
}
