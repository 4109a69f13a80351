/*
 * Decodes the passed photos into bitmaps, the one list that the puzzle view, the layout strip and
 * every piece edit read from. The current layout (puzzleType, theme, isSingle), the padding and
 * the ratio index live in fields. showLayout rebuilds the puzzle from them, and setScale resizes
 * flPuzzle inside flContent. Tapping a piece sets selected, which the replace, rotate and mirror
 * actions act on; switching tabs clears it. Saving draws flPuzzle into a bitmap and writes it to a
 * file.
 */
package com.taltedex.mmm.selectPhoto.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;
import com.huantansheng.easyphotos.models.puzzle.PuzzleUtils;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout;
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout;
import com.taltedex.base.Util.FileUtil;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.ui.puzzle.PuzzleFrameView;
import com.taltedex.base.ui.puzzle.PuzzlePicChangeView;
import com.taltedex.base.ui.puzzle.PuzzleTextView;
import com.taltedex.mmm.BaseActivity.BaseActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.selectPhoto.PhotoBuild;
import com.taltedex.mmm.selectPhoto.adapter.PuzzleHorAdapter;
import com.taltedex.mmm.selectPhoto.bean.PhotoInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拼图页（选图页 type 2 确认后打开）：上方是拼图，下方四个标签——布局（按所选张数列出的版式）、比例、
 * 边框（边框/圆角/背景）、文字；点拼图中的一张可替换/旋转/镜像/翻转；"保存"把拼图存成图片并登记到相册。
 */
public class PuzzleActivity extends BaseActivity {
    /**
     * Request code for replacing one piece through the picker; onActivityResult handles only this
     * code.
     */
    private static final int REQUEST_REPLACE = 1;
    /** 比例：宽/高，依次 1:1 4:3 3:4 16:9 9:16，与 PuzzleHorAdapter.setScale 的位置一致 */
    private static final float[] RATIOS = {1f, 4f / 3, 3f / 4, 16f / 9, 9f / 16};
    /** 边框列表（无、1..4）对应的拼块间距，dp */
    private static final int[] BORDERS = {0, 2, 4, 8, 12};
    /** 圆角列表（无、1..3）对应的圆角，dp */
    private static final int[] RADIANS = {0, 4, 8, 16};

    /**
     * Index order matches the piece order in the puzzle, so replace writes at selected and the
     * piece keeps its place.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private FrameLayout flContent;
    private FrameLayout flPuzzle;
    private PuzzleView puzzleView;
    private TextView tvText;
    private PuzzleHorAdapter horAdapter;
    /**
     * Same order as llTab's children: layouts, ratios, frame, text. showPanel indexes both with
     * one position.
     */
    private View[] panels;
    private LinearLayout llTab;
    private PuzzlePicChangeView picChange;

    private int puzzleType;
    private int theme;
    /** 单图样式的版式不留间距 */
    private boolean isSingle;
    private int padding;
    /**
     * The last ratio index applied; it is applied again whenever flContent changes size.
     */
    private int scale;
    /**
     * -1 means no piece is selected; any other value is an index into bitmaps.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puzzle);
        // Photos that fail to decode are skipped, so bitmaps can be shorter than the list passed
        // in.
        List<PhotoInfo> photos = getIntent().getParcelableArrayListExtra(PhotoSelectActivity.EXTRA_PHOTOS);
        if (photos != null) {
            for (PhotoInfo photo : photos) {
                Bitmap bitmap = decode(photo);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }
        }
        // With nothing decoded there is no layout to build, so the page closes before any view is
        // wired up.
        if (bitmaps.isEmpty()) {
            showToast("图片加载失败");
            finish();
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        flContent = findViewById(R.id.fl_content);
        flPuzzle = findViewById(R.id.fl_puzzle);
        puzzleView = findViewById(R.id.puzzle_view);
        tvText = findViewById(R.id.tv_text);
        picChange = findViewById(R.id.pic_change);

        RecyclerView rvPuzzle = findViewById(R.id.rv_puzzle);
        rvPuzzle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horAdapter = new PuzzleHorAdapter(this, (single, type, th, pos) -> {
            isSingle = single;
            puzzleType = type;
            theme = th;
            showLayout();
        });
        rvPuzzle.setAdapter(horAdapter);
        horAdapter.setBitmaps(bitmaps, true);

        LinearLayout llScale = findViewById(R.id.ll_scale);
        for (int i = 0; i < llScale.getChildCount(); i++) {
            final int pos = i;
            // pos is copied into a final local so each listener keeps its own index.
            llScale.getChildAt(i).setOnClickListener(v -> setScale(pos));
        }

        PuzzleFrameView frameView = findViewById(R.id.frame_view);
        PuzzleTextView textView = findViewById(R.id.text_view);
        panels = new View[]{rvPuzzle, llScale, frameView, textView};
        llTab = findViewById(R.id.ll_tab);
        for (int i = 0; i < llTab.getChildCount(); i++) {
            final int pos = i;
            llTab.getChildAt(i).setOnClickListener(v -> showPanel(pos));
        }
        initFrame(frameView);
        initText(textView);
        initPicChange();

        // 默认用列表里的第一个版式
        PuzzleLayout first = PuzzleUtils.getPuzzleLayouts(bitmaps.size()).get(0);
        // isSingle is true only for one photo. puzzleType starts as 1 for more than 3 photos and 0
        // otherwise, then the class of the first layout overrides it.
        isSingle = bitmaps.size() == 1;
        puzzleType = bitmaps.size() > 3 ? 1 : 0;
        if (first instanceof NumberSlantLayout) {
            puzzleType = 0;
            theme = ((NumberSlantLayout) first).getTheme();
        } else if (first instanceof NumberStraightLayout) {
            puzzleType = 1;
            theme = ((NumberStraightLayout) first).getTheme();
        }
        // Starts with the third border entry, 4 dp, converted to pixels.
        padding = ScreenUtils.dip2px(this, BORDERS[2]);
        showLayout();
        showPanel(0);
        // 内容区高度随下方面板变化，拼图按当前比例重新放进去
        flContent.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Acts only on a real size change, and posts setScale so it runs after the current
            // layout pass, when getWidth and getHeight hold the new size.
            if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                flContent.post(() -> setScale(scale));
            }
        });
    }

    private void initFrame(PuzzleFrameView frameView) {
        frameView.setClickCallBack(new PuzzleFrameView.ClickCallBack() {
            @Override
            public void onICirClick(int position, int type) {
                // type 1 picks a border, for example position 3 gives 8 dp, and showLayout
                // rebuilds so the new padding applies. type 2 sets the corner radius directly.
                // type 5 switches to the text panel.
                if (type == 1) {
                    padding = ScreenUtils.dip2px(PuzzleActivity.this, BORDERS[position]);
                    showLayout();
                } else if (type == 2) {
                    puzzleView.setPieceRadian(ScreenUtils.dip2px(PuzzleActivity.this, RADIANS[position]));
                } else if (type == 5) {
                    showPanel(3);
                }
            }

            @Override
            public void onBgPicClick(int pos) {
                if (pos == 0) {
                    flPuzzle.setBackgroundColor(Color.WHITE);
                } else {
                    // Any non-zero pos is used as a drawable resource id.
                    flPuzzle.setBackgroundResource(pos);
                }
            }

            @Override
            public void onBgClick(String color) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse.
                flPuzzle.setBackgroundColor(Color.parseColor(color));
            }

            @Override
            public void onChooseColorClick(int color) {
                flPuzzle.setBackgroundColor(color);
            }
        });
    }

    private void initText(PuzzleTextView textView) {
        textView.setClickCallBack(new PuzzleTextView.ClickCallBack() {
            @Override
            public void onColorAlphaClick(int type, int size) {
                if (type == 1) {
                    // type 1 treats size as an alpha from 0 to 255, so 128 gives about 0.5; any
                    // other type sets the text size in sp.
                    tvText.setAlpha(size / 255f);
                } else {
                    tvText.setTextSize(size);
                }
            }

            @Override
            public void onTextColorClick(String txt) {
                tvText.setTextColor(Color.parseColor(txt));
            }

            @Override
            public void onTextChangeClick(String txt) {
                tvText.setText(txt);
                // Empty text hides the overlay entirely.
                tvText.setVisibility(txt.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onICirClick(int type) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before switching back to the layout panel.
                imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                showPanel(0);
            }

            @Override
            public void onTextChooseColorClick(int color) {
                tvText.setTextColor(color);
            }
        });
        // Starts the controls at full alpha 255 and size 16.
        textView.setSeek(255, 16);
    }

    private void initPicChange() {
        puzzleView.setOnPieceSelectedListener(position -> {
            selected = position;
            picChange.setVisibility(View.VISIBLE);
        });
        picChange.setClickCallBack(pos -> {
            // Ignores taps when no valid piece is selected, for example right after a tab switch
            // reset selected to -1.
            if (selected < 0 || selected >= bitmaps.size()) {
                return;
            }
            if (pos == 1) {
                // pos 1 opens the picker in single-select replace mode; the photo comes back
                // through onActivityResult.
                new PhotoBuild.Build(this).setType(PhotoBuild.TYPE_REPLACE).setMaxNumber(1).setVideo(false)
                        .setCrop(false).build().startForResult(REQUEST_REPLACE);
                return;
            }
            Matrix matrix = new Matrix();
            // pos 2 rotates 90 degrees clockwise, pos 3 mirrors left to right, and any other pos
            // flips top to bottom.
            if (pos == 2) {
                matrix.postRotate(90);
            } else if (pos == 3) {
                matrix.postScale(-1, 1);
            } else {
                matrix.postScale(1, -1);
            }
            Bitmap bitmap = bitmaps.get(selected);
            // Produces a new transformed bitmap. For a rotation, width and height swap, so 800x600
            // becomes 600x800.
            replace(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
        });
    }

    private void replace(Bitmap bitmap) {
        // Overwrites the entry at selected, so selected must be a valid index here; showLayout
        // then rebuilds the puzzle from the updated list.
        bitmaps.set(selected, bitmap);
        horAdapter.notifyDataSetChanged();
        showLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLACE && resultCode == RESULT_OK && data != null) {
            List<PhotoInfo> photos = data.getParcelableArrayListExtra(PhotoSelectActivity.EXTRA_PHOTOS);
            // Takes the first returned photo and decodes it the same way as the first load; a
            // failed decode leaves the puzzle unchanged.
            Bitmap bitmap = photos == null || photos.isEmpty() ? null : decode(photos.get(0));
            if (bitmap != null && selected >= 0) {
                replace(bitmap);
            }
        }
    }

    /**
     * 按当前版式、间距重排拼图
     */
    private void showLayout() {
        // The layout is set before pieces are added, and padding is set last. isSingle forces
        // padding 0 whatever border was chosen.
        puzzleView.setPuzzleLayout(PuzzleUtils.getPuzzleLayout(puzzleType, bitmaps.size(), theme));
        puzzleView.addPieces(bitmaps);
        puzzleView.setPiecePadding(isSingle ? 0 : padding);
    }

    /**
     * 拼图按比例放到内容区里，尽量大
     */
    private void setScale(int pos) {
        scale = pos;
        // Updates the ratio strip first, even when the content area is not measured yet.
        horAdapter.setScale(pos);
        int margin = ScreenUtils.dip2px(this, 16);
        int width = flContent.getWidth() - margin * 2;
        int height = flContent.getHeight() - margin * 2;
        // Before layout the sizes are 0, so this returns and the layout-change listener applies
        // the ratio later.
        if (width <= 0 || height <= 0) {
            return;
        }
        // Fits the ratio inside the box. For a 1000x800 box at 16:9, 1000/1.78 is about 562, which
        // is at most 800, so height becomes 562. At 9:16, 1000/0.5625 is about 1778, above 800, so
        // width becomes 800*0.5625 = 450.
        if (width / RATIOS[pos] > height) {
            width = (int) (height * RATIOS[pos]);
        } else {
            height = (int) (width / RATIOS[pos]);
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flPuzzle.getLayoutParams();
        params.width = width;
        params.height = height;
        flPuzzle.setLayoutParams(params);
    }

    private void showPanel(int pos) {
        for (int i = 0; i < panels.length; i++) {
            panels[i].setVisibility(i == pos ? View.VISIBLE : View.GONE);
            ((TextView) llTab.getChildAt(i)).setTextColor(i == pos ? Color.parseColor("#0057FF") : Color.parseColor("#333333"));
        }
        // Switching tabs closes the piece menu and clears selected, so the next edit needs a fresh
        // tap on a piece.
        picChange.setVisibility(View.GONE);
        selected = -1;
    }

    /**
     * 把拼图（含背景和文字）画成图片，存到相册目录并登记
     */
    private void save() {
        // Captured at flPuzzle's on-screen pixel size; if flPuzzle has not been laid out, a width
        // of 0 makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(flPuzzle.getWidth(), flPuzzle.getHeight(), Bitmap.Config.ARGB_8888);
        flPuzzle.draw(new Canvas(bitmap));
        try {
            // A timestamped name keeps saves from overwriting each other; the scan with image/png
            // makes the file show up in the gallery.
            File file = FileUtil.saveBitmap(bitmap, "puzzle_" + System.currentTimeMillis() + ".png");
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
            showToast("已保存到" + file.getAbsolutePath());
        } catch (IOException e) {
            showToast("保存失败");
        }
    }

    /**
     * 读图片，边长缩到 1080 以内
     */
    private Bitmap decode(PhotoInfo photo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, so no pixels are allocated yet.
        options.inJustDecodeBounds = true;
        read(photo, options);
        // Doubles the sample size until the longer side fits. For example, 4000 px is 2000 at 2
        // and 1000 at 4, so inSampleSize ends at 4.
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > 1080) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // read opens a new stream on each call, so this second pass starts from the beginning of
        // the data.
        return read(photo, options);
    }

    private Bitmap read(PhotoInfo photo, BitmapFactory.Options options) {
        // The file path is used when it exists on disk, otherwise the content uri; with neither,
        // the item yields null.
        boolean isFile = photo.getPhotoPath() != null && new File(photo.getPhotoPath()).exists();
        if (!isFile && photo.getUri() == null) {
            return null;
        }
        try (InputStream in = isFile ? new FileInputStream(photo.getPhotoPath()) : getContentResolver().openInputStream(photo.getUri())) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
