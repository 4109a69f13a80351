/*
 * Lists puzzle layout previews built from the EasyPhotos puzzle models, each a PuzzleView filled
 * with the current bitmaps and sized from a chosen aspect ratio. setBitmaps supplies the pictures
 * or same-count placeholders, and setScale picks the tile size or switches to a one-row mode.
 * getItemCount and onBindViewHolder both derive the rows and their templates from the picture
 * count. Rows with a cover image get no piece padding, and tapping a row's label reports its
 * layout type, theme and position to the onItemClick callback.
 */
package com.taltedex.mmm.selectPhoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.puzzle.PuzzleLayout;
import com.huantansheng.easyphotos.models.puzzle.PuzzleUtils;
import com.huantansheng.easyphotos.models.puzzle.PuzzleView;
import com.huantansheng.easyphotos.models.puzzle.template.slant.NumberSlantLayout;
import com.huantansheng.easyphotos.models.puzzle.template.straight.NumberStraightLayout;
import com.taltedex.base.Util.BitmapUtil;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.mmm.R;

import java.util.ArrayList;

public class PuzzleHorAdapter extends RecyclerView.Adapter<PuzzleHorAdapter.IvHolder> {
    private onItemClick onItemClick;
    /**
     * Either the caller's list or the adapter's own placeholder list, depending on the last
     * setBitmaps call.
     */
    private ArrayList<Bitmap> bitmaps;
    private boolean isShowPic = true;
    private int type = 0;// 0拼图 1图片裁剪 2文字编辑
    /**
     * Ratio index from setScale; it also chooses the cover for two-picture row 5.
     */
    private int pos = 0;
    /**
     * Tile size in dp, converted to pixels during binding; ratios 5 and 6 leave the previous size
     * in place.
     */
    private int w = 120;
    private int h = 120;
    /**
     * Piece count from the last setBitmaps call, used to fetch the layout templates.
     */
    private int num;
    private Context context;
    /**
     * Placeholder decoded once and shared by every slot when pictures are hidden.
     */
    private Bitmap bm;

    public PuzzleHorAdapter(Context context, PuzzleHorAdapter.onItemClick onItemClick) {
        this.context = context;
        this.onItemClick = onItemClick;
        bm = BitmapUtil.getMipmapToBitMap(context, R.mipmap.ic_puzzle_null_pic);
    }

    /**
     * A null list clears the current bitmaps and num. With isShowPic the caller's list is stored
     * directly; otherwise a list of the adapter's own is filled with num copies of the placeholder
     * bm, so layouts still render the right number of pieces and the caller's list stays as it is.
     */
    public void setBitmaps(ArrayList<Bitmap> bitmaps, boolean isShowPic) {
        Log.e("isShowPic===", isShowPic + "--" + (bitmaps == null ? 0 : bitmaps.size()));
        this.isShowPic = isShowPic;
        if (bitmaps == null) {
            if (this.bitmaps != null) {
                // If the stored list is the caller's own from an earlier isShowPic call, this
                // clear empties the caller's list too.
                this.bitmaps.clear();
            }
            num = 0;
        } else {
            num = bitmaps.size();
            if (isShowPic) {
                this.bitmaps = bitmaps;
            } else {
                this.bitmaps = new ArrayList<>();
                for (int i = 0; i < num; i++){
                    this.bitmaps.add(bm);
                }
            }
        }
        notifyDataSetChanged();
    }

    /*
     * 根据所选比例设置条目宽高，5、6 切换为单条目模式
     */
    public void setScale(int typePos) {
        // bitmaps must already be non-null because ratio 0 reads its size. Ratio 0 gives 120x120
        // for one picture and 170x170 otherwise; ratios 1 to 4 give fixed sizes such as 160x120.
        // Resetting type to 0 first means only ratios 5 and 6 leave the puzzle list.
        pos = typePos;
        type = 0;
        if (pos == 0) {
            if (bitmaps.size() == 1) {
                w = 120;
                h = 120;
            } else {
                w = 170;
                h = 170;
            }
        } else if (pos == 1) {
            w = 160;
            h = 120;
        } else if (pos == 2) {
            w = 120;
            h = 160;
        } else if (pos == 3) {
            w = 200;
            h = 115;
        } else if (pos == 4) {
            w = 100;
            h = 170;
        } else if (pos == 5) {
            type = 1;
        } else if (pos == 6) {
            type = 2;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_rv_puzzle, parent, false);
        return new IvHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull IvHolder holder, @SuppressLint("RecyclerView") int position) {

        // Rows are drawn only once a non-empty list is set.
        if (bitmaps == null || bitmaps.size() == 0){
            return;
        }
        // Ratio 0 size is recomputed here because the picture count may have changed since
        // setScale ran.
        if (pos == 0) {
            if (bitmaps.size() == 1) {
                w = 120;
                h = 120;
            } else {
                w = 170;
                h = 170;
            }
        }
        // The cast requires rl's parent in layout_rv_puzzle to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.rl.getLayoutParams();
        layoutParams1.width = ScreenUtils.dip2px(context, w);
        layoutParams1.height = ScreenUtils.dip2px(context, h);

        holder.rl.setLayoutParams(layoutParams1);

        // One picture: each of the 9 rows gets its own cover, ic_puzzle_cover1 for row 0 through
        // ic_puzzle_cover9 for row 8.
        if (this.bitmaps.size() == 1) {

            holder.ivOneBg.setVisibility(View.VISIBLE);
            if (position == 0) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover1);
            } else if (position == 1) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover2);
            } else if (position == 2) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover3);
            } else if (position == 3) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover4);
            } else if (position == 4) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover5);
            } else if (position == 5) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover6);
            } else if (position == 6) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover7);
            } else if (position == 7) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover8);
            } else if (position == 8) {
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_puzzle_cover9);
            }
        } else if (this.bitmaps.size() == 2) {
            // Two pictures: rows 0 and 1 show plain layouts and rows 2 to 6 a cover; row 5's cover
            // follows the chosen ratio, so ratio 3 uses ic_two_puzzle4.
            if (position > 1) {
                holder.ivOneBg.setVisibility(View.VISIBLE);
                 if (position == 2) {
                    holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle6);
                } else if (position == 3) {
                    holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle7);
                } else if (position == 4) {
                    holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle8);
                } else if (position == 5) {
                    if (pos == 0) {
                        holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle1);
                    } else if (pos == 1) {
                        holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle2);
                    } else if (pos == 2) {
                        holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle3);
                    } else if (pos == 3) {
                        holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle4);
                    } else if (pos == 4) {
                        holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle5);
                    }
                } else if (position == 6) {
                    holder.ivOneBg.setBackgroundResource(R.mipmap.ic_two_puzzle9);
                }
            } else {
                holder.ivOneBg.setVisibility(View.GONE);
            }
        } else if (this.bitmaps.size() == 3) {
            // Three pictures: only rows 6 and 7 get covers.
            if (position == 6) {
                holder.ivOneBg.setVisibility(View.VISIBLE);
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_three_puzzle1);
            } else if (position == 7) {
                holder.ivOneBg.setVisibility(View.VISIBLE);
                holder.ivOneBg.setBackgroundResource(R.mipmap.ic_three_puzzle2);
            } else {
                holder.ivOneBg.setVisibility(View.GONE);
            }
        } else {
            holder.ivOneBg.setVisibility(View.GONE);
        }

        // 拼图  和  选中图片裁剪  替换图片  布局类型 0斜 1直
        int puzzleType = 0;

        // Starting guess of straight (1) for more than three pictures, else slant (0); it is
        // replaced below when the template is one of the two numbered layout classes.
        if (this.bitmaps.size() > 3) {
            puzzleType = 1;
        } else {
            puzzleType = 0;
        }

        // 拼图  布局位置
        PuzzleLayout layout;
        // 1张图   不管哪个都是同一个
        if (this.bitmaps.size() == 1) {
            // With one picture all rows use the first template and differ only by cover; otherwise
            // the row index picks the template, so row 4 uses template 4 of getPuzzleLayouts(num).
            layout = PuzzleUtils.getPuzzleLayouts(num).get(0);
        } else {
            layout = PuzzleUtils.getPuzzleLayouts(num).get(position);
        }

        int theme = 0;
        if (layout instanceof NumberSlantLayout) {
            theme = ((NumberSlantLayout) layout).getTheme();
            puzzleType = 0;
        } else if (layout instanceof NumberStraightLayout) {
            theme = ((NumberStraightLayout) layout).getTheme();
            puzzleType = 1;
        }

        // The template supplies only type and theme; the layout placed on the view comes from
        // PuzzleUtils.getPuzzleLayout for the current picture count.
        PuzzleLayout puzzleLayout = PuzzleUtils.getPuzzleLayout(puzzleType, this.bitmaps.size(), theme);
        holder.puzzleView.setPuzzleLayout(puzzleLayout);

        holder.puzzleView.addPieces(this.bitmaps);
        // Zero padding on exactly the rows that show a cover; all others get 6.
        if (this.bitmaps.size() == 1 || (bitmaps.size() == 2 && position > 1) || (bitmaps.size() == 3 && (position == 6 || position == 7))) {
            holder.puzzleView.setPiecePadding(0);
        } else {
            holder.puzzleView.setPiecePadding(6);
        }


        // Only the first row carries the edit prompt on a dimmed background, and only when real
        // pictures are shown; other rows get a transparent, empty label.
        if (position == 0 && isShowPic) {
            holder.tv.setBackgroundColor(Color.parseColor("#7F000000"));
            holder.tv.setText("点击前往编辑");
        } else {
            holder.tv.setBackgroundColor(Color.parseColor("#00000000"));
            holder.tv.setText("");
        }
        // 事件
        int finalPuzzleType = puzzleType;
        int finalTheme = theme;
        // The lambda can only capture effectively final locals, hence the copies above. isSingle
        // is true for single-picture rows and two-picture cover rows; three-picture cover rows 6
        // and 7 report false.
        holder.tv.setOnClickListener(v -> {
            if (onItemClick != null) {
                if (bitmaps.size() == 1 || (bitmaps.size() == 2 && position > 1)) {
                    // 单图选中
                    onItemClick.onItemClick(true, finalPuzzleType, finalTheme, position);
                } else {
                    onItemClick.onItemClick(false, finalPuzzleType, finalTheme, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Ratios 5 and 6 set a non-zero type and give one row; in puzzle mode the count is the
        // template count for num pictures unless exactly one picture is held.
        if (type == 0) {
            if (bitmaps != null && bitmaps.size() == 1) {
                // 单张选中了  但是只有9种排列组合
                return 9;
            }
            // 其它就获取一共多少个
            return PuzzleUtils.getPuzzleLayouts(num).size();
        } else {
            return 1;
        }
    }


    public static class IvHolder extends RecyclerView.ViewHolder {
        PuzzleView puzzleView;
        TextView tv;
        ImageView ivOneBg;
        RelativeLayout rl;

        private IvHolder(View v) {
            super(v);
            rl = v.findViewById(R.id.rl);
            puzzleView = v.findViewById(R.id.puzzle_view);
            tv = v.findViewById(R.id.tv);
            ivOneBg = v.findViewById(R.id.iv_one_bg);
        }
    }

    /**
     * puzzleType is 0 for slant and 1 for straight layouts; pos is the adapter position of the
     * tapped row.
     */
    public interface onItemClick {
        void onItemClick(boolean isSingle, int puzzleType, int theme, int pos);
    }
}
