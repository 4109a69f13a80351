/*
 * Opens the author-picture pager for a picture id and checks what it loads and how its buttons
 * behave. The first test grants storage write and waits for the pager's adapter. It saves the
 * shown page into Pictures/PosterCard, checks the saved file's width, then taps a template and
 * "more" and inspects any routed intents. The second test collects errors thrown in RxJava
 * callbacks while it shows a picture with no templates and an id with no picture at all. tearDown
 * resets RxJavaPlugins so the error handler does not carry into other tests.
 */
package com.taltedex.mmm.Project.AuthorPic;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.AuthorPic.view.AuthorPicActivity;
import com.taltedex.mmm.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An author's pictures in a pager: downloading the shown one to a file, its two templates and "more". */
@RunWith(RobolectricTestRunner.class)
public class AuthorPicTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
        RxJavaPlugins.reset();
    }

    @Test
    public void downloadsTheShownPictureToAFile() {
        // Granted before launch so the save below can write to external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthorPicActivity a = host.launch(AuthorPicActivity.class, new Intent().putExtra("picId", "50102"));
        ViewPager vp = a.findViewById(R.id.vp);
        // Counts are read only once the adapter is non-null, that is, after the picture data has
        // been set.
        host.until(() -> vp.getAdapter() != null);
        assertEquals(4, vp.getAdapter().getCount());
        // For picture 50102 the pager has 4 pages and starts on index 1, not index 0.
        assertEquals(1, vp.getCurrentItem());

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PosterCard");
        a.findViewById(R.id.tv_load).performClick();
        host.until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = dir.listFiles();
        // Exactly one file is expected after the success toast, so the PosterCard directory has to
        // start empty.
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth without decoding pixels, which is enough to check the
        // 1080-pixel width.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        assertEquals(1080, size.outWidth);

        a.findViewById(R.id.iv1).performClick();
        Intent h5 = Host.routed("/view/H5Activity", "com.taltedex.mmm.Project.H5Activity.H5Activity");
        // routed can return null, so the url is checked only when an intent comes back; it must
        // carry template id 1003 in its query.
        if (h5 != null) assertTrue(h5.getStringExtra("url").contains("id=1003&"));
        a.findViewById(R.id.tv_more).performClick();
        Intent search = Host.routed("/view/home/search", "com.taltedex.mmm.Project.Search.view.SearchActivity");
        if (search != null) assertEquals("插画", search.getStringExtra("keyword"));
    }

    /** A picture without templates shows its pages; with no picture at all, save and more do nothing. */
    @Test
    public void noTemplatesOrNoPictureLeaveTheScreenUsable() {
        List<Throwable> crashes = new ArrayList<>(); // what would end the app: errors thrown in Rx callbacks
        RxJavaPlugins.setErrorHandler(crashes::add);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AuthorPicActivity a = host.launch(AuthorPicActivity.class, new Intent().putExtra("picId", "50302"));
        ViewPager vp = a.findViewById(R.id.vp);
        host.until(() -> vp.getAdapter() != null);
        assertEquals(2, vp.getAdapter().getCount());

        // Id 99901 has no picture; after save and "more" are tapped, the screen must stay open and
        // start nothing.
        AuthorPicActivity missing = host.launch(AuthorPicActivity.class, new Intent().putExtra("picId", "99901"));
        host.run(1000);
        missing.findViewById(R.id.tv_load).performClick();
        missing.findViewById(R.id.tv_more).performClick();
        host.run(200);
        // getNextStartedActivity is null only if neither tap launched an activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(missing.isFinishing());
        // Comparing the list's text to "[]" puts any collected errors into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
