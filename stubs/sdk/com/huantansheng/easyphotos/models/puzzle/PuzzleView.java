/*
 * Stand-in for the EasyPhotos collage view, which is not served: it draws each piece
 * center-cropped into its cell of the layout, with an optional gap (piece padding, in pixels)
 * around every cell and optional round corners on rectangular cells (piece radian). A tap reports
 * the cell under it; no other editing gestures.
 */
package com.huantansheng.easyphotos.models.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PuzzleView extends View {
    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint gapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bounds = new RectF();
    private final Matrix matrix = new Matrix();
    private PuzzleLayout layout;
    private float piecePadding;
    private float pieceRadian;
    private OnPieceSelectedListener onPieceSelectedListener;

    /** A tap on a cell: position is the cell's index in the layout. */
    public interface OnPieceSelectedListener {
        void onPieceSelected(int position);
    }

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gapPaint.setStyle(Paint.Style.STROKE);
        gapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** A new layout starts without pieces. */
    public void setPuzzleLayout(PuzzleLayout layout) {
        this.layout = layout;
        pieces.clear();
        invalidate();
    }

    /** Pieces fill the cells in order; pieces beyond the cell count are not drawn. */
    public void addPieces(List<Bitmap> bitmaps) {
        if (bitmaps != null) {
            pieces.addAll(bitmaps);
        }
        invalidate();
    }

    public void setPiecePadding(float padding) {
        piecePadding = Math.max(0, padding);
        invalidate();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = Math.max(0, radian);
        invalidate();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layout == null || onPieceSelectedListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Region clip = new Region(0, 0, getWidth(), getHeight());
            for (int i = 0; i < layout.getAreaCount(); i++) {
                cellPath(layout.getCell(i));
                Region cell = new Region();
                cell.setPath(path, clip);
                if (cell.contains((int) event.getX(), (int) event.getY())) {
                    onPieceSelectedListener.onPieceSelected(i);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int count = Math.min(layout.getAreaCount(), pieces.size());
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = pieces.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            cellPath(layout.getCell(i));
            path.computeBounds(bounds, true);
            float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(bounds.left + (bounds.width() - bitmap.getWidth() * scale) / 2,
                    bounds.top + (bounds.height() - bitmap.getHeight() * scale) / 2);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
        }
        if (piecePadding > 0) {
            // Clearing a stroke of twice the padding along each outline leaves a gap of the
            // padding inside every cell edge.
            gapPaint.setStrokeWidth(piecePadding * 2);
            for (int i = 0; i < layout.getAreaCount(); i++) {
                cellPath(layout.getCell(i));
                canvas.drawPath(path, gapPaint);
            }
        }
        canvas.restoreToCount(layer);
    }

    private void cellPath(float[] corners) {
        path.reset();
        boolean rect = corners.length == 8 && corners[0] == corners[6] && corners[2] == corners[4]
                && corners[1] == corners[3] && corners[5] == corners[7];
        if (pieceRadian > 0 && rect) {
            bounds.set(corners[0] * getWidth(), corners[1] * getHeight(), corners[2] * getWidth(), corners[5] * getHeight());
            path.addRoundRect(bounds, pieceRadian, pieceRadian, Path.Direction.CW);
            return;
        }
        path.moveTo(corners[0] * getWidth(), corners[1] * getHeight());
        for (int k = 2; k < corners.length; k += 2) {
            path.lineTo(corners[k] * getWidth(), corners[k + 1] * getHeight());
        }
        path.close();
    }
}
