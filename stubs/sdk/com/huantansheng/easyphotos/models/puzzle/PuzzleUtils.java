/*
 * Stand-in for the EasyPhotos collage engine's layout catalogue, which is not served: for a
 * number of pieces, the slant themes followed by the straight themes of the stand-in layouts.
 */
package com.huantansheng.easyphotos.models.puzzle;

import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout;
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public final class PuzzleUtils {
    private PuzzleUtils() {
    }

    /** Every layout for pieceCount pieces; empty for none. */
    public static List<PuzzleLayout> getPuzzleLayouts(int pieceCount) {
        List<PuzzleLayout> layouts = new ArrayList<>();
        if (pieceCount <= 0) {
            return layouts;
        }
        if (pieceCount >= 2) {
            for (int t = 0; t < NumberSlantLayout.themeCount(pieceCount); t++) {
                layouts.add(new NumberSlantLayout(pieceCount, t));
            }
        }
        for (int t = 0; t < NumberStraightLayout.themeCount(pieceCount); t++) {
            layouts.add(new NumberStraightLayout(pieceCount, t));
        }
        return layouts;
    }

    /** type 0 a slant layout, otherwise a straight one; an unknown theme gives theme 0. */
    public static PuzzleLayout getPuzzleLayout(int type, int pieceCount, int theme) {
        if (type == 0) {
            return new NumberSlantLayout(pieceCount, theme);
        }
        return new NumberStraightLayout(pieceCount, theme);
    }
}
