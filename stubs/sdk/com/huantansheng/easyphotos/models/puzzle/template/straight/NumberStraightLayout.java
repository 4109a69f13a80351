/*
 * Stand-in for the EasyPhotos collage engine's straight layouts, which are not served: pieceCount
 * rectangular cells arranged by theme (0 a row, 1 a column, 2 a big cell left, 3 a big cell on
 * top, 4 a grid).
 */
package com.huantansheng.easyphotos.models.puzzle.template.straight;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int pieceCount, int theme) {
        this.theme = theme >= 0 && theme < themeCount(pieceCount) ? theme : 0;
        int n = pieceCount;
        if (n <= 0) {
            return;
        }
        switch (this.theme) {
            case 1:
                for (int i = 0; i < n; i++) {
                    addRect(0, (float) i / n, 1, (float) (i + 1) / n);
                }
                break;
            case 2:
                addRect(0, 0, 0.5f, 1);
                for (int i = 0; i < n - 1; i++) {
                    addRect(0.5f, (float) i / (n - 1), 1, (float) (i + 1) / (n - 1));
                }
                break;
            case 3:
                addRect(0, 0, 1, 0.5f);
                for (int i = 0; i < n - 1; i++) {
                    addRect((float) i / (n - 1), 0.5f, (float) (i + 1) / (n - 1), 1);
                }
                break;
            case 4:
                int cols = (int) Math.ceil(Math.sqrt(n));
                int rows = (n + cols - 1) / cols;
                for (int r = 0; r < rows; r++) {
                    int inRow = Math.min(cols, n - r * cols);
                    for (int c = 0; c < inRow; c++) {
                        addRect((float) c / inRow, (float) r / rows, (float) (c + 1) / inRow, (float) (r + 1) / rows);
                    }
                }
                break;
            default:
                for (int i = 0; i < n; i++) {
                    addRect((float) i / n, 0, (float) (i + 1) / n, 1);
                }
        }
    }

    public static int themeCount(int pieceCount) {
        return pieceCount <= 1 ? 1 : pieceCount == 2 ? 2 : pieceCount == 3 ? 4 : 5;
    }

    public int getTheme() {
        return theme;
    }
}
