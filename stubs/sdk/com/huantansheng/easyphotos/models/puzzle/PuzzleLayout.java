/*
 * Stand-in for the EasyPhotos collage engine (puzzle layouts), which is not served: a layout is
 * only its cells, each a four-cornered area in units of the view's width and height.
 */
package com.huantansheng.easyphotos.models.puzzle;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayout {
    /** Each cell: corners left-top, right-top, right-bottom, left-bottom as x,y pairs in 0..1. */
    private final List<float[]> cells = new ArrayList<>();

    protected PuzzleLayout() {
    }

    protected void addCell(float... corners) {
        cells.add(corners);
    }

    protected void addRect(float left, float top, float right, float bottom) {
        addCell(left, top, right, top, right, bottom, left, bottom);
    }

    public int getAreaCount() {
        return cells.size();
    }

    float[] getCell(int index) {
        return cells.get(index);
    }
}
