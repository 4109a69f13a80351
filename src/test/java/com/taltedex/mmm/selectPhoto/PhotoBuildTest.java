/*
 * Robolectric tests, with native graphics and a fixed xhdpi screen, for the photo picker
 * PhotoBuild opens and the collage screen it leads to. The nested Media provider answers
 * MediaStore queries from a static file list that setUp clears and images fills, so images must
 * run before the picker opens. The picker tests click grid cells and read the order numbers and
 * the picked strip. The collage test sets a ratio and a background, taps a piece, saves, and
 * decodes the saved PNG to check its size and pixels.
 */
package com.taltedex.mmm.selectPhoto;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.puzzle.PuzzleUtils;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.adapter.PuzzleHorAdapter;
import com.taltedex.mmm.selectPhoto.bean.PhotoInfo;
import com.taltedex.mmm.selectPhoto.view.PhotoSelectActivity;
import com.taltedex.mmm.selectPhoto.view.PuzzleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo picker PhotoBuild opens, the max-number rule, and saving a collage. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoBuildTest {
    /**
     * One colour per generated image, indexed by image number, so images can make at most three.
     * The save test reads these colours back from the collage's pixels.
     */
    private static final int[] COLORS = {Color.RED, Color.BLUE, Color.GREEN};
    private final Host host = new Host();

    /** The device's MediaStore images: the files put in by the test, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Shared by the test and the provider; an image's index plus one is its row's _ID.
         */
        static final List<File> images = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // the picker asks for _ID, DATA and, for videos, DURATION (each 61 s here)
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows run from the last added file to the first. With two images the cursor holds (2,
            // IMG_1) then (1, IMG_0), so after the camera tile the grid shows IMG_1 at position 1
            // and IMG_0 at position 2.
            for (int i = images.size() - 1; i >= 0; i--) {
                // Arrays.copyOf cuts the row to the projection's length or pads it with nulls. A
                // two-column image query therefore drops the duration, and a wider one gets null
                // in the extra columns.
                cursor.addRow(Arrays.copyOf(new Object[]{i + 1, images.get(i).getAbsolutePath(), 61_000L}, projection.length));
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, which matches the files that images writes.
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

    @Before
    public void setUp() {
        Media.images.clear();
        // Registers the provider under the authority media, which is MediaStore's, so the picker's
        // queries reach it.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void tearDown() {
        host.end();
    }

    /** count camera pictures (300x200, one colour each) in MediaStore. */
    private void images(int count) throws IOException {
        for (int i = 0; i < count; i++) {
            // Each picture is 300 by 200 pixels in a single colour, so any pixel of a collage
            // piece shows which image it came from.
            Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i]);
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG keeps the colours exact; Android ignores the quality argument for this
                // lossless format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Media.images.add(file);
        }
    }

    /** The picker as the home page's puzzle entry opens it. */
    private PhotoSelectActivity picker(int max) {
        Activity home = host.launch(FragmentActivity.class, new Intent());
        new PhotoBuild.Build(home).setType(2).setMaxNumber(max).setVideo(false).setCrop(false).build().start();
        // The started activity is cast to the picker, and the 100 ms run comes before any grid
        // lookup.
        PhotoSelectActivity picker = (PhotoSelectActivity) host.follow();
        host.run(100);
        return picker;
    }

    /** The grid cell at position (0 is the camera tile), as shown after the last change. */
    private View cell(Activity picker, int position) {
        // The 50 ms run comes first so that the looked-up holder reflects the last click.
        host.run(50);
        RecyclerView grid = picker.findViewById(R.id.rv_photo);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private String number(Activity picker, int position) {
        View cell = cell(picker, position);
        // A cell shows its pick order in tv_num only while the rl_bg overlay is visible, so an
        // unpicked cell reads as the empty string.
        return cell.findViewById(R.id.rl_bg).getVisibility() == View.VISIBLE
                ? ((TextView) cell.findViewById(R.id.tv_num)).getText().toString() : "";
    }

    private static int chosen(Activity picker) {
        return ((RecyclerView) picker.findViewById(R.id.rv_choose)).getAdapter().getItemCount();
    }

    @Test
    public void pickingTwoImagesAndConfirmingOpensTheCollage() throws IOException {
        images(2);
        PhotoSelectActivity picker = picker(9);
        // Two images plus the camera tile at position 0 make three cells.
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.rv_photo)).getAdapter().getItemCount());
        // Cell 2 holds IMG_0 and cell 1 holds IMG_1, so clicking cell 2 first numbers it 1 and
        // makes the pick order IMG_0, IMG_1.
        cell(picker, 2).performClick();
        cell(picker, 1).performClick();
        host.run(100);
        assertEquals("1", number(picker, 2));
        assertEquals("2", number(picker, 1));
        assertEquals(2, chosen(picker));
        // The confirm button's text carries the picked count over the max, here 2 of 9.
        assertNotNull(Host.find(picker.getWindow().getDecorView(), "完成(2/9)"));
        Host.png(picker.getWindow().getDecorView(), "home-picker");

        Host.click(picker.getWindow().getDecorView(), "完成(2/9)");
        assertTrue(picker.isFinishing());
        PuzzleActivity puzzle = (PuzzleActivity) host.follow();
        List<PhotoInfo> photos = puzzle.getIntent().getParcelableArrayListExtra(PhotoSelectActivity.EXTRA_PHOTOS);
        // The first photo handed to the collage is IMG_0, the first one picked, even though it
        // sits lower in the grid.
        assertEquals(Media.images.get(0).getAbsolutePath(), photos.get(0).getPhotoPath());
        host.run(100);
        RecyclerView layouts = puzzle.findViewById(R.id.rv_puzzle);
        // The layout strip lists one entry per catalogue layout for two pieces, with the slant
        // themes first and then the straight ones.
        assertEquals(PuzzleUtils.getPuzzleLayouts(2).size(), layouts.getAdapter().getItemCount());
    }

    @Test
    public void noMoreThanTheMaxNumberCanBePicked() throws IOException {
        images(3);
        // With a max of 2 and three images, the click on cell 3 is refused with the max toast.
        // That cell stays unnumbered and the strip keeps two entries.
        PhotoSelectActivity picker = picker(2);
        cell(picker, 1).performClick();
        cell(picker, 2).performClick();
        cell(picker, 3).performClick();
        host.run(100);
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast());
        assertEquals("", number(picker, 3));
        assertEquals(2, chosen(picker));
        // Clears the earlier toast, so the next assertion can only pass if the camera tile raises
        // the toast again.
        ShadowToast.reset();
        cell(picker, 0).performClick(); // the camera tile counts too
        assertEquals("最多只能选择2个", ShadowToast.getTextOfLatestToast());

        // removing one from the picked strip frees a place
        RecyclerView strip = picker.findViewById(R.id.rv_choose);
        // Strip position 0 is the first pick, the image in cell 1. Removing it clears cell 1 and
        // renumbers cell 2 from 2 to 1, which leaves room for cell 3 to become number 2.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_delete).performClick();
        host.run(100);
        assertEquals(1, chosen(picker));
        assertEquals("", number(picker, 1));
        assertEquals("1", number(picker, 2));
        cell(picker, 3).performClick();
        host.run(100);
        assertEquals("2", number(picker, 3));
        assertNotNull(Host.find(picker.getWindow().getDecorView(), "完成(2/2)"));
    }

    @Test
    public void savingWritesTheCollageAsAnImage() throws IOException {
        images(2);
        // PhotoInfo objects are built in file order, so IMG_0 (red) is the first piece and IMG_1
        // (blue) the second.
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        for (File image : Media.images) {
            photos.add(new PhotoInfo(image.getAbsolutePath(), Uri.fromFile(image)));
        }
        // The collage screen is opened directly with the photo-list extra, without going through
        // the picker.
        PuzzleActivity puzzle = host.launch(PuzzleActivity.class, new Intent(RuntimeEnvironment.getApplication(), PuzzleActivity.class)
                .putParcelableArrayListExtra(PhotoSelectActivity.EXTRA_PHOTOS, photos));
        host.run(100);
        View root = puzzle.getWindow().getDecorView();
        com.taltedex.mmm.Project.Main.homePage.HomeHost.tap(root, "比例");
        com.taltedex.mmm.Project.Main.homePage.HomeHost.tap(root, "16:9");
        host.run(100);
        View collage = puzzle.findViewById(R.id.fl_puzzle);
        // A tolerance of 0.02 around 16/9 is allowed because the view's sizes are whole pixels.
        assertEquals(16f / 9, (float) collage.getWidth() / collage.getHeight(), 0.02f);
        // a black background (frame panel) shows in the gaps; a tap on a picture offers its tools
        ((ViewGroup) puzzle.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        com.taltedex.mmm.Project.Main.homePage.HomeHost.tap(root, "背景");
        host.run(100);
        ((RecyclerView) puzzle.findViewById(R.id.rv4)).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv).performClick();
        View pieces = puzzle.findViewById(R.id.puzzle_view);
        // A down and an up at one fifth of the width and half the height land in the left piece of
        // the side-by-side layout.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            pieces.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pieces.getWidth() / 5f, pieces.getHeight() / 2f, 0));
        }
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.pic_change).getVisibility());

        Host.click(root, "保存");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PosterCard");
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        assertEquals("已保存到" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The saved path must also have been handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved[0].getAbsolutePath()));
        Bitmap image;
        try (FileInputStream in = new FileInputStream(saved[0])) {
            image = BitmapFactory.decodeStream(in);
        }
        // The saved image has the collage view's exact size in pixels.
        assertEquals(collage.getWidth(), image.getWidth());
        assertEquals(collage.getHeight(), image.getHeight());
        // the pictures side by side, in the order picked
        assertEquals(COLORS[0], image.getPixel(image.getWidth() / 5, image.getHeight() / 2));
        assertEquals(COLORS[1], image.getPixel(image.getWidth() * 4 / 5, image.getHeight() / 2));
        assertEquals(Color.BLACK, image.getPixel(1, 1));
        Host.png(root, "home-puzzle");
    }

    /** A video's length reads the same in a time zone with a half-hour offset. */
    @Test
    public void aVideosLengthShowsInMinutesAndSeconds() throws IOException {
        images(1);
        TimeZone zone = TimeZone.getDefault();
        // Asia/Kolkata is UTC+5:30. 61000 ms should read 01:01, but formatting it as a local time
        // would add 5 h 30 min and show 31:01, a shift that a whole-hour zone would not reveal in
        // minutes and seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Activity home = host.launch(FragmentActivity.class, new Intent());
            new PhotoBuild.Build(home).setType(2).setMaxNumber(1).setVideo(true).setCrop(false).build().start();
            PhotoSelectActivity picker = (PhotoSelectActivity) host.follow();
            // The provider gives every row a duration of 61000 ms, so the single image's cell at
            // position 1 must show one minute and one second.
            assertEquals("01:01", ((TextView) cell(picker, 1).findViewById(R.id.tv_time)).getText().toString());
        } finally {
            // The default zone is restored even when an assertion fails, so later tests in the
            // same JVM keep it.
            TimeZone.setDefault(zone);
        }
    }

    /** The layout strip shows placeholders without touching the picked pictures it was given. */
    @Test
    public void placeholdersLeaveThePickedPicturesAsTheyAre() {
        Bitmap mine = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ArrayList<Bitmap> picked = new ArrayList<>();
        picked.add(mine);
        // The selection listener does nothing; only the list passed in is checked.
        PuzzleHorAdapter strip = new PuzzleHorAdapter(host.launch(FragmentActivity.class, new Intent()), (single, type, th, pos) -> {
        });
        // Called once with true and once with false. After both calls the caller's list must still
        // hold exactly the one bitmap, as the same instance.
        strip.setBitmaps(picked, true);
        strip.setBitmaps(picked, false);
        assertEquals(1, picked.size());
        assertSame(mine, picked.get(0));
    }
}
