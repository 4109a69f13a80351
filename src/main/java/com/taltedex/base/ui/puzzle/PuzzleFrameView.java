/*
 * A panel for editing a puzzle's frame and background: it inflates view_puzzle_frame, fills four
 * horizontal lists with fixed items and turns taps into ClickCallBack events. Two tabs, llCir and
 * llBg, switch between the frame panel llCirInfo and the background panel llBgInfo, and restyle
 * their own icon and label to match. The colour-picker panel ll4 is hidden by both tabs. The two
 * background lists share one selection, because a tap in either list clears the other list's
 * choice with setChoosePos(-1). Every handler that reports an event calls mCallBack with no null
 * check, so setClickCallBack must be called before the user can tap.
 */
package com.taltedex.base.ui.puzzle;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.R;
import com.taltedex.base.ui.colorpickerview.ColorPickerView;
import com.taltedex.base.ui.colorpickerview.OnColorChangeListener;
import com.taltedex.base.ui.puzzle.adapter.ColorsAdapter;
import com.taltedex.base.ui.puzzle.adapter.ToolPicAdapter;
import com.taltedex.base.ui.puzzle.bean.ColorBean;
import com.taltedex.base.ui.puzzle.bean.PuzzlePicBean;

import java.util.ArrayList;
import java.util.List;

public class PuzzleFrameView extends LinearLayout {
    /**
     * Receives every event from this view. It stays null until setClickCallBack is called.
     */
    public ClickCallBack mCallBack;

    public void setClickCallBack(ClickCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * In onICirClick, type says where the tap came from: 1 for the rv1 list, 2 for the rv2 list,
     * and 5 for llText, which always sends position 0. onBgPicClick gets a drawable resource id or
     * 0, onBgClick gets a colour string such as "#000000", and onChooseColorClick gets the colour
     * int from the picker.
     */
    public interface ClickCallBack {
        void onICirClick(int position, int type);

        void onBgPicClick(int pos);

        void onBgClick(String color);

        void onChooseColorClick(int color);
    }

    private LinearLayout llCirInfo, llBgInfo;
    /**
     * Holds the colour picker and its confirm button. It is shown only when the first entry of rv4
     * is tapped.
     */
    private RelativeLayout ll4;
    private ImageView ivCir, ivBg;
    private TextView tvCir, tvBg, tvColorOk;
    private LinearLayout llCir, llBg, llText;
    private RecyclerView rv1, rv2, rv3, rv4;

    private ColorPickerView chooseColor;


    public PuzzleFrameView(Context context) {
        this(context, null);
    }

    public PuzzleFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors both chain here, so initView runs exactly once, whether the view
     * is built in code or inflated from XML.
     */
    public PuzzleFrameView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // Passing true attaches the inflated tree to this LinearLayout, so the findViewById calls
        // below search that tree.
        LayoutInflater.from(getContext()).inflate(R.layout.view_puzzle_frame, this, true);

        llCir = findViewById(R.id.ll_cir);
        ivCir = findViewById(R.id.iv_cir);
        tvCir = findViewById(R.id.tv_cir);
        llBg = findViewById(R.id.ll_bg);
        ivBg = findViewById(R.id.iv_bg);
        tvBg = findViewById(R.id.tv_bg);
        ll4 = findViewById(R.id.ll4);
        chooseColor = findViewById(R.id.choose_color);
        tvColorOk = findViewById(R.id.tv_color_ok);

        llText = findViewById(R.id.ll_text);
        llCirInfo = findViewById(R.id.ll_cir_info);

        rv1 = findViewById(R.id.rv1);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv1.setLayoutManager(manager1);
        setInfo1();

        rv2 = findViewById(R.id.rv2);
        LinearLayoutManager manager2 = new LinearLayoutManager(getContext());
        manager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv2.setLayoutManager(manager2);
        setInfo2();


        llBgInfo = findViewById(R.id.ll_bg_info);

        rv3 = findViewById(R.id.rv3);
        LinearLayoutManager manager3 = new LinearLayoutManager(getContext());
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv3.setLayoutManager(manager3);
        // The rv3 and rv4 click handlers each call the other list's adapter. Both setInfo3 and
        // setInfo4 therefore finish inside initView before any tap can arrive.
        setInfo3();

        rv4 = findViewById(R.id.rv4);
        LinearLayoutManager manager4 = new LinearLayoutManager(getContext());
        manager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv4.setLayoutManager(manager4);
        setInfo4();

        // Frame tab: shows the frame panel, hides the background panel and the picker, and swaps
        // icons so the active tab is dark (#333333) and the other is grey (#999999).
        llCir.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                llCirInfo.setVisibility(VISIBLE);
                llBgInfo.setVisibility(GONE);
                ll4.setVisibility(GONE);
                ivCir.setImageResource(R.mipmap.frame_cir_choose);
                tvCir.setTextColor(Color.parseColor("#333333"));
                ivBg.setImageResource(R.mipmap.frame_bg);
                tvBg.setTextColor(Color.parseColor("#999999"));
            }
        });
        // Background tab: the mirror of the frame tab. It also closes the picker if it was left
        // open.
        llBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                llCirInfo.setVisibility(GONE);
                ll4.setVisibility(GONE);
                llBgInfo.setVisibility(VISIBLE);
                ivBg.setImageResource(R.mipmap.frame_bg_choose);
                tvBg.setTextColor(Color.parseColor("#333333"));
                ivCir.setImageResource(R.mipmap.frame_cir);
                tvCir.setTextColor(Color.parseColor("#999999"));
            }
        });

        llText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // llText is not backed by a list, so it sends the fixed pair (0, 5).
                mCallBack.onICirClick(0, 5);
            }
        });

        chooseColor.setOnColorChangeListener(new OnColorChangeListener() {
            @Override
            public void colorChanged(int color) {
                mCallBack.onChooseColorClick(color);
            }
        });

        // Confirming closes the picker and returns to the background list. Nothing is reported
        // here, because each colour was already sent through onChooseColorClick as the picker
        // changed.
        tvColorOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                llBgInfo.setVisibility(VISIBLE);
                ll4.setVisibility(GONE);
            }
        });

    }

    /**
     * Builds five frame choices. Each PuzzlePicBean pairs a highlighted drawable with a normal
     * drawable and an initial selected flag, and the third item starts out selected. Taps are
     * forwarded as type 1 with the adapter's position.
     */
    public void setInfo1() {
        List<PuzzlePicBean> list = new ArrayList<>();
        list.add(new PuzzlePicBean(R.mipmap.ic_no_bule, R.mipmap.ic_no, false));
        list.add(new PuzzlePicBean(R.mipmap.border1_bule, R.mipmap.border1, false));
        list.add(new PuzzlePicBean(R.mipmap.border2_bule, R.mipmap.border2, true));
        list.add(new PuzzlePicBean(R.mipmap.border3_bule, R.mipmap.border3, false));
        list.add(new PuzzlePicBean(R.mipmap.border4_bule, R.mipmap.border4, false));
        ToolPicAdapter adapter = new ToolPicAdapter(getContext(), 2, list);
        rv1.setAdapter(adapter);
        adapter.setClickCallBack(new ToolPicAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                mCallBack.onICirClick(pos, 1);
            }
        });
    }

    /**
     * Builds four choices, with the first one initially selected. Taps are forwarded as type 2.
     */
    public void setInfo2() {
        List<PuzzlePicBean> list = new ArrayList<>();
        list.add(new PuzzlePicBean(R.mipmap.ic_no_bule, R.mipmap.ic_no, true));
        list.add(new PuzzlePicBean(R.mipmap.cir1_bule, R.mipmap.cir1, false));
        list.add(new PuzzlePicBean(R.mipmap.cir2_bule, R.mipmap.cir2, false));
        list.add(new PuzzlePicBean(R.mipmap.cir3_bule, R.mipmap.cir3, false));
        ToolPicAdapter adapter = new ToolPicAdapter(getContext(), 0, list);
        rv2.setAdapter(adapter);
        adapter.setClickCallBack(new ToolPicAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                mCallBack.onICirClick(pos, 2);
            }
        });
    }

    /**
     * Kept as a field so that the rv4 handler can clear this list's selection.
     */
    private ColorsAdapter adapter3;

    public void setInfo3() {
        List<ColorBean> list = new ArrayList<>();
        list.add(new ColorBean(R.mipmap.puzzle_bg1));
        list.add(new ColorBean(R.mipmap.puzzle_bg2));
        list.add(new ColorBean(R.mipmap.puzzle_bg3));
        list.add(new ColorBean(R.mipmap.puzzle_bg4));
        list.add(new ColorBean(R.mipmap.puzzle_bg5));
        list.add(new ColorBean(R.mipmap.puzzle_bg6));
        list.add(new ColorBean(R.mipmap.puzzle_bg7));
        list.add(new ColorBean(R.mipmap.puzzle_bg8));
        list.add(new ColorBean(R.mipmap.puzzle_bg9));
        list.add(new ColorBean(R.mipmap.puzzle_bg10));
        list.add(new ColorBean(R.mipmap.puzzle_bg11));
        list.add(new ColorBean(R.mipmap.puzzle_bg12));
        list.add(new ColorBean(R.mipmap.puzzle_bg13));
        list.add(new ColorBean(R.mipmap.puzzle_bg14));
        list.add(new ColorBean(R.mipmap.puzzle_bg15));
        adapter3 = new ColorsAdapter(getContext(), 1, -1, list);
        rv3.setAdapter(adapter3);
        adapter3.setClickCallBack(new ColorsAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                // Picking an image background clears any selected colour in rv4.
                adapter4.setChoosePos(-1);
                // A position of -1 is reported as 0 and does not index the list. Any other
                // position sends that bean's picture id, so tapping position 2 sends the id of
                // puzzle_bg3.
                if (pos==-1){
                    mCallBack.onBgPicClick(0);
                }else{
                    mCallBack.onBgPicClick(list.get(pos).getPicId());
                }
            }
        });
    }

    /**
     * Kept as a field so that the rv3 handler can clear this list's selection.
     */
    private ColorsAdapter adapter4;

    public void setInfo4() {
        List<ColorBean> list = new ArrayList<>();
        // The first entry carries an empty string instead of a colour. It stands for the
        // custom-colour picker and is never sent as a colour.
        list.add(new ColorBean(""));
        list.add(new ColorBean("#000000"));
        list.add(new ColorBean("#FFFFFF"));
        list.add(new ColorBean("#999999"));
        list.add(new ColorBean("#6B3906"));
        list.add(new ColorBean("#B28750"));
        list.add(new ColorBean("#E70012"));
        list.add(new ColorBean("#EB6100"));
        list.add(new ColorBean("#F39801"));
        list.add(new ColorBean("#FFF100"));
        list.add(new ColorBean("#8FC320"));
        list.add(new ColorBean("#22AD38"));
        list.add(new ColorBean("#009A44"));
        list.add(new ColorBean("#00A0E8"));
        list.add(new ColorBean("#5396CB"));
        list.add(new ColorBean("#1D2089"));
        list.add(new ColorBean("#611987"));
        list.add(new ColorBean("#920784"));

        adapter4 = new ColorsAdapter(getContext(), 2, -1, list);
        rv4.setAdapter(adapter4);
        adapter4.setClickCallBack(new ColorsAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int pos) {
                // Picking a colour clears any selected image in rv3.
                adapter3.setChoosePos(-1);
                // Position 0 swaps the background list for the picker panel and reports nothing.
                // Any other position sends its colour string, so tapping position 1 calls
                // onBgClick("#000000").
                if (pos == 0) {
                    llBgInfo.setVisibility(GONE);
                    ll4.setVisibility(VISIBLE);
                } else
                    mCallBack.onBgClick(list.get(pos).getColor());
            }
        });
    }


}
