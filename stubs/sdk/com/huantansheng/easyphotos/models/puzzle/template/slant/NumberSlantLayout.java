/*
 * Stand-in for the EasyPhotos collage engine's slant layouts, which are not served: pieceCount
 * cells split by slanted lines (theme 0 side by side, theme 1 stacked).
 */
package com.huantansheng.easyphotos.models.puzzle.template.slant;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;

public class NumberSlantLayout extends PuzzleLayout {
    private final int theme;

    public NumberSlantLayout(int pieceCount, int theme) {
        this.theme = theme >= 0 && theme < themeCount(pieceCount) ? theme : 0;
        int n = pieceCount;
        float slant = n > 0 ? 0.15f / n : 0;
        for (int i = 0; i < n; i++) {
            // Line i runs from (i/n + slant) on one edge to (i/n - slant) on the opposite one;
            // the outer lines are straight.
            float a0 = line(i, n, slant), b0 = line(i, n, -slant);
            float a1 = line(i + 1, n, slant), b1 = line(i + 1, n, -slant);
            if (this.theme == 1) {
                addCell(0, a0, 1, b0, 1, b1, 0, a1);
            } else {
                addCell(a0, 0, a1, 0, b1, 1, b0, 1);
            }
        }
    }

    private static float line(int i, int n, float slant) {
        return i == 0 || i == n ? (float) i / n : (float) i / n + slant;
    }

    public static int themeCount(int pieceCount) {
        return pieceCount >= 2 ? 2 : 1;
    }

    public int getTheme() {
        return theme;
    }
}
