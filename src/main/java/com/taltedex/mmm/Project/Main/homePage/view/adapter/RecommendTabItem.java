/*
 * Builds one tab view for a recommendation strip from an inflated layout holding a title, an icon
 * and a selection marker. Call setInfo to fill the icon and title, then setChoose to switch
 * between the selected and unselected look. The selected look uses larger bold text, a visible
 * marker and an icon scaled up by a short animation. The unselected look reverses each of these
 * changes.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltedex.base.Util.glide.GlideUtils;
import com.taltedex.mmm.R;

public class RecommendTabItem extends RelativeLayout {

    private TextView text;
    /**
     * img shows the icon loaded by setInfo; imgChoose is the marker that setChoose shows or hides.
     */
    private ImageView img,imgChoose;

    /**
     * Nothing in this class assigns it, so the unselected title keeps its fake-bold flag at false.
     */
    private boolean isBold = false;

    public RecommendTabItem(Context context) {
        super(context);
        init(context);
    }

    public RecommendTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this view is what lets the findViewById calls below find the children. Both
        // constructors run this before any setter can be called.
        LayoutInflater.from(context).inflate(R.layout.item_tab_recommend, this, true);
        text = findViewById(R.id.title);
        img = findViewById(R.id.img);
        imgChoose = findViewById(R.id.img_choose);
    }

    public void setInfo(String url, String txt) {

        GlideUtils.showRoundImage(getContext(),url,img);
        text.setText(txt);

    }

    /**
     * Text sizes go through TextView.setTextSize(float), so 18 and 16 are scaled pixels. In both
     * branches the text colour stays white; only the weight, the size, the marker and the icon
     * scale change.
     */
    public void setChoose(boolean isChoose) {

        if (isChoose){
            text.setTextColor(getResources().getColor(R.color.white));
            text.getPaint().setFakeBoldText(true);
            text.setTextSize(18);
            imgChoose.setVisibility(View.VISIBLE);
            btnLikeAnimation(img,1.2f,text,16,true);
        }else {
            text.setTextColor(getResources().getColor(R.color.white));
            text.getPaint().setFakeBoldText(isBold);
            text.setTextSize(16);
            // INVISIBLE rather than GONE keeps the marker's space in the layout, so the tab keeps
            // its position when the selection moves.
            imgChoose.setVisibility(View.INVISIBLE);
            // Scaling from 1.0 to 1.0 replaces the earlier fill-after animation, so the icon goes
            // back to its normal size at once instead of shrinking gradually.
            btnLikeAnimation(img,1.0f,text,14,isChoose);

        }

    }

    /**
     * 点赞动画
     */
    public static void btnLikeAnimation(ImageView img, float scale, TextView text, float size, boolean isChoose) {
        // Scales from full size to scale about the view's centre; for example, 1.2 grows a
        // 40-pixel icon to 48 pixels. Only img and scale affect the animation.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, scale, 1f, scale,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);//当前控件大小
        scaleAnimation.setDuration(300);//设置动画时长
        // Without fill-after, the icon would snap back to 1.0 after the 300 ms animation, and the
        // selected state would not stay enlarged.
        scaleAnimation.setFillAfter(true);//设置动画终止位置
        img.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
