/*
 * Builds a text-editing toolbar from one inflated layout, with three tabs that switch between a
 * text input panel, a color and opacity panel, and a font size panel. A fourth panel holds a free
 * color picker, reached from the first swatch of the color grid. Every user action goes out
 * through the single ClickCallBack, and the listeners call mCallBack directly, so setClickCallBack
 * must be called before the user can touch the view. The host pushes state back in with setSeek
 * for the two sliders and setKeyboardH for the panel height. Each tab click leaves exactly one of
 * ll1, ll2, ll3 and ll4 visible and highlights only the chosen tab.
 */
package com.taltedex.base.ui.puzzle;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.R;
import com.taltedex.base.Util.ScreenUtils;
import com.taltedex.base.Util.StringUtil;
import com.taltedex.base.ui.colorpickerview.ColorPickerView;
import com.taltedex.base.ui.colorpickerview.OnColorChangeListener;
import com.taltedex.base.ui.puzzle.adapter.ColorsAdapter;
import com.taltedex.base.ui.puzzle.bean.ColorBean;

import java.util.ArrayList;
import java.util.List;

public class PuzzleTextView extends LinearLayout {

    private LinearLayout llEdit, llColor, llStyle, llOk;
    private ImageView ivEdit, ivColor, ivStyle, ivDel, ivJian, ivJia;
    private TextView tvEdit, tvColor, tvStyle, tvColorNum, tvSize, tvColorOk;
    private EditText etText;
    private SeekBar seekColor, seekText;
    private RecyclerView rv;
    private LinearLayout ll1, ll2, ll3;
    private LinearLayout ll;
    /**
     * Magnitude from the last negative setKeyboardH call, which later positive calls add to the
     * container height; it stays 0 until such a call.
     */
    private int hidH = 0;
    private RelativeLayout ll4;
    private ColorPickerView chooseColor;

    public void setClickCallBack(ClickCallBack clickCallBack) {
        mCallBack = clickCallBack;
    }

    public ClickCallBack mCallBack;

    /**
     * In onColorAlphaClick, type 1 carries the opacity slider progress and type 2 carries the font
     * size, which is slider progress plus 12. onICirClick is sent with 0 from the confirm row,
     * onTextColorClick gets a preset color string, and onTextChooseColorClick gets the int from
     * the free picker.
     */
    public interface ClickCallBack {
        void onColorAlphaClick(int type, int size);

        void onTextColorClick(String txt);

        void onTextChangeClick(String txt);

        void onICirClick(int type);

        void onTextChooseColorClick(int color);
    }

    public PuzzleTextView(Context context) {
        this(context, null);
    }

    public PuzzleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The tab listeners use ll2, ll3, ll4 and tab views that are found later in this method. This
     * works because clicks can only arrive after initView returns. setInfo runs last, once rv has
     * its layout manager.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_puzzle_text, this, true);
        llEdit = findViewById(R.id.ll_edit);
        ivEdit = findViewById(R.id.iv_edit);
        tvEdit = findViewById(R.id.tv_edit);
        etText = findViewById(R.id.et_text);
        ivDel = findViewById(R.id.iv_del);
        ll1 = findViewById(R.id.ll1);
        llEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editing tab shows the keyboard for etText, while the other two tabs hide it
                // through etText's window token.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etText, 0);
                ivEdit.setImageResource(R.mipmap.frame_keyboard_choose);
                tvEdit.setTextColor(Color.parseColor("#0057FF"));
                ivColor.setImageResource(R.mipmap.frame_text_color);
                tvColor.setTextColor(Color.parseColor("#333333"));
                ivStyle.setImageResource(R.mipmap.frame_text_size);
                tvStyle.setTextColor(Color.parseColor("#333333"));
                ll1.setVisibility(VISIBLE);
                ll2.setVisibility(GONE);
                ll3.setVisibility(GONE);
                ll4.setVisibility(GONE);
            }
        });


        llColor = findViewById(R.id.ll_color);
        ivColor = findViewById(R.id.iv_color);
        tvColor = findViewById(R.id.tv_color);
        ll2 = findViewById(R.id.ll2);
        seekColor = findViewById(R.id.seek_color);
        tvColorNum = findViewById(R.id.tv_color_num);
        llColor.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                ivColor.setImageResource(R.mipmap.frame_text_color_choose);
                tvColor.setTextColor(Color.parseColor("#0057FF"));
                ivEdit.setImageResource(R.mipmap.frame_keyboard);
                tvEdit.setTextColor(Color.parseColor("#333333"));
                ivStyle.setImageResource(R.mipmap.frame_text_size);
                tvStyle.setTextColor(Color.parseColor("#333333"));
                ll2.setVisibility(VISIBLE);
                ll1.setVisibility(GONE);
                ll3.setVisibility(GONE);
                ll4.setVisibility(GONE);
            }
        });
        seekColor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are reported, so setSeek moving this bar sends no opacity event
                // back. The label shows progress as a percentage of 255 rounded up: 128/255*100 =
                // 50.2, ceil gives 51.0, shown as "51.0%" because Math.ceil returns a double.
                if (fromUser) {
                    tvColorNum.setText(Math.ceil((float) progress / 255 * 100) + "%");
                    mCallBack.onColorAlphaClick(1, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        llStyle = findViewById(R.id.ll_style);
        ivStyle = findViewById(R.id.iv_style);
        tvStyle = findViewById(R.id.tv_style);
        seekText = findViewById(R.id.seek_text);
        tvSize = findViewById(R.id.tv_size);
        ivJia = findViewById(R.id.iv_jia);
        ivJian = findViewById(R.id.iv_jian);
        ll3 = findViewById(R.id.ll3);
        llStyle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etText.getWindowToken(), 0);
                ivStyle.setImageResource(R.mipmap.frame_text_size_choose);
                tvStyle.setTextColor(Color.parseColor("#0057FF"));
                ivEdit.setImageResource(R.mipmap.frame_keyboard);
                tvEdit.setTextColor(Color.parseColor("#333333"));
                ivColor.setImageResource(R.mipmap.frame_text_color);
                tvColor.setTextColor(Color.parseColor("#333333"));
                ll3.setVisibility(VISIBLE);
                ll1.setVisibility(GONE);
                ll2.setVisibility(GONE);
                ll4.setVisibility(GONE);
            }
        });

        seekText.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Unlike the opacity bar, this reports every change, including changes made by
                // ivJian, ivJia and setSeek. Font size is progress offset by 12, so progress 0
                // means size 12 and progress 8 means size 20.
                mCallBack.onColorAlphaClick(2, progress + 12);
                tvSize.setText((progress + 12) + "");
                LinearLayout.LayoutParams laySize = (LinearLayout.LayoutParams) tvSize.getLayoutParams();
                // Moves the size label along the bar by a margin taken from the bar width and
                // StringUtil.getNum. At progress 0 the label's own width is not subtracted, so the
                // label starts at the computed offset instead of being pulled left of it.
                if (progress == 0) {
                    laySize.setMarginStart((int) (seekText.getWidth() *
                            StringUtil.getNum(progress, 10)));
                } else {
                    laySize.setMarginStart((int) (seekText.getWidth() *
                            StringUtil.getNum(progress, 10) - tvSize.getWidth()));
                }
                tvSize.setLayoutParams(laySize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ivJian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps stop at 0 and at the bar's max. Each step goes through setProgress, which
                // fires the size listener and so sends a size event.
                if (seekText.getProgress() != 0)
                    seekText.setProgress(seekText.getProgress() - 1);
            }
        });
        ivJia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekText.getProgress() != seekText.getMax())
                    seekText.setProgress(seekText.getProgress() + 1);
            }
        });
        ll = findViewById(R.id.ll);
        ll4 = findViewById(R.id.ll4);
        chooseColor = findViewById(R.id.choose_color);
        tvColorOk = findViewById(R.id.tv_color_ok);
        llOk = findViewById(R.id.ll_ok);
        // The confirm row only reports onICirClick with type 0; this view does not hide itself.
        llOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onICirClick(0);
            }
        });
        // Each change from the free picker is passed straight on as an int color.
        chooseColor.setOnColorChangeListener(new OnColorChangeListener() {
            @Override
            public void colorChanged(int color) {
                mCallBack.onTextChooseColorClick(color);
            }
        });
        // Leaves the free picker and returns to the color and opacity panel; ll1 and ll3 are not
        // touched.
        tvColorOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ll2.setVisibility(VISIBLE);
                ll4.setVisibility(GONE);
            }
        });
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mCallBack.onTextChangeClick(s.toString());
                if (TextUtils.isEmpty(s.toString())) {
                    ivDel.setVisibility(GONE);
                } else {
                    ivDel.setVisibility(VISIBLE);
                }
            }
        });
        ivDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etText.setText("");
            }
        });

        rv = findViewById(R.id.rv);
        // With six columns, the 18 swatches from setInfo fill three rows.
        rv.setLayoutManager(new GridLayoutManager(getContext(), 6));

        setInfo();
    }

    /**
     * Builds the swatch list and a new adapter on each call, replacing any earlier adapter. The
     * first entry carries no color and opens the free picker panel; positions 1 and up forward
     * their color string.
     */
    public void setInfo() {
        List<ColorBean> list = new ArrayList<>();
        list.add(new ColorBean(""));
        list.add(new ColorBean("#000000"));
        list.add(new ColorBean("#6B3906"));
        list.add(new ColorBean("#B28750"));
        list.add(new ColorBean("#969696"));
        list.add(new ColorBean("#FFFFFF"));
        list.add(new ColorBean("#E70012"));
        list.add(new ColorBean("#EB6100"));
        list.add(new ColorBean("#F39801"));
        list.add(new ColorBean("#FFF100"));
        list.add(new ColorBean("#8FC320"));
        list.add(new ColorBean("#22AD38"));
        list.add(new ColorBean("#009A44"));
        list.add(new ColorBean("#00A0E8"));
        list.add(new ColorBean("#0168B7"));
        list.add(new ColorBean("#1D2089"));
        list.add(new ColorBean("#611987"));
        list.add(new ColorBean("#920784"));

        ColorsAdapter adapter = new ColorsAdapter(getContext(), 2, -1, list);
        rv.setAdapter(adapter);
        adapter.setClickCallBack(new ColorsAdapter.llClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // Position 0 hides the three tab panels and shows ll4 with the picker. The tab
                // highlight is left as it was.
                if (position == 0) {
                    ll1.setVisibility(GONE);
                    ll2.setVisibility(GONE);
                    ll3.setVisibility(GONE);
                    ll4.setVisibility(VISIBLE);
                } else {
                    mCallBack.onTextColorClick(list.get(position).getColor());
                }
            }
        });
    }

    /**
     * A positive h resizes container ll to h plus 40dp plus hidH, at full screen width. A zero or
     * negative h only records its magnitude in hidH and does not resize. Example:
     * setKeyboardH(-100) then setKeyboardH(800), where 40dp is 120px, gives a height of
     * 800+120+100 = 1020. A later negative call changes hidH only for the next positive call.
     */
    public void setKeyboardH(int h) {
        if (h > 0) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll.getLayoutParams();//取控件当前的布局参数
            linearParams.height = h + ScreenUtils.dip2px(getContext(), 40) + hidH;
            linearParams.width = ScreenUtils.getScreenWidth(getContext());
            ll.setLayoutParams(linearParams);//使设置好的布局参数应用到控件中
        } else {
            hidH = Math.abs(h);
        }
    }

    /**
     * num goes to the opacity bar and size is a font size; the size bar gets size - 12, so size 12
     * maps to progress 0. When this changes the size bar's progress, its listener fires: it sends
     * onColorAlphaClick(2, size) and sets the tvSize text. The opacity bar's listener ignores this
     * change because it does not come from the user.
     */
    public void setSeek(int num, int size) {
        seekColor.setProgress(num);
        tvColorNum.setText(Math.ceil((float) num / 255 * 100) + "%");
        seekText.setProgress(size - 12);
        LinearLayout.LayoutParams laySize = (LinearLayout.LayoutParams) tvSize.getLayoutParams();
        // Uses the same label placement rule as the size listener. seekText.getWidth() is 0 until
        // the bar has been laid out, so a call made before layout gives the label no width-based
        // offset.
        if ((size - 12) == 0) {
            laySize.setMarginStart((int) (seekText.getWidth() *
                    StringUtil.getNum(size - 12, 10)));
        } else {
            laySize.setMarginStart((int) (seekText.getWidth() *
                    StringUtil.getNum(size - 12, 10) - tvSize.getWidth()));
        }
        tvSize.setLayoutParams(laySize);
    }
}
