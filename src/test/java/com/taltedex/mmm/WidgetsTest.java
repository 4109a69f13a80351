/*
 * Robolectric tests for three shared views, each built on a bare FragmentActivity: FlowLayout
 * placement, the SwipeRefreshRecyclerView footer after a removal, and the banner Indicator's bars.
 * The bars are recorded by a Canvas subclass instead of being rendered. The static layout helper
 * measures and places a view at exactly 300 by 600 pixels, so positions and sizes do not depend on
 * the window.
 */
package com.taltedex.mmm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.base.ui.FlowLayout;
import com.taltedex.mmm.Project.Main.homePage.view.adapter.banner.Indicator;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shared widgets: the flow layout, the refreshing list's footer and the banner indicator. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Host host = new Host();

    @After
    public void tearDown() {
        host.end();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 600);
    }

    @Test
    public void flowLayoutTakesChildrenAddedWithoutMarginParams() {
        Activity activity = host.launch(FragmentActivity.class, new Intent());
        FlowLayout flow = new FlowLayout(activity);
        TextView a = new TextView(activity), b = new TextView(activity);
        a.setText("海报");
        b.setText("名片");
        // a is added with no params and b with plain ViewGroup.LayoutParams rather than margin
        // params. The layout must accept both and put them on one row, with b starting exactly
        // where a ends and no margin gap.
        flow.addView(a);
        flow.addView(b, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout(flow);
        assertEquals(0, a.getLeft());
        assertEquals(a.getRight(), b.getLeft());
    }

    /** Rows of text; removing the last one leaves the footer as the last row. */
    @Test
    public void removingTheLastItemAboveTheFooterIsShown() {
        Activity activity = host.launch(FragmentActivity.class, new Intent());
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        SwipeRefreshRecyclerView list = new SwipeRefreshRecyclerView(activity);
        // Load-more is off, yet a footer row is still appended, so three items make four children.
        list.setIsLoadMore(false);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        activity.setContentView(list);
        host.run(50);
        RecyclerView rv = list.getRecyclerView();
        assertEquals(4, rv.getChildCount());
        // The data is removed before the wrapper is notified, so position 2 is already gone when
        // rows rebind. The rows become a, b and the footer, with the footer at adapter position 2.
        items.remove(2);
        list.notifyItemRemoved(2);
        // The 500 ms run comes before counting children, since a removed row can stay attached
        // while it animates out.
        host.run(500);
        assertEquals(3, rv.getChildCount());
        assertEquals("b", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        assertEquals(SwipeRefreshRecyclerView.FooterViewHolder.class, rv.findViewHolderForAdapterPosition(2).getClass());
    }

    @Test
    public void bannerIndicatorDrawsOneBarPerPage() {
        Indicator indicator = new Indicator(host.launch(FragmentActivity.class, new Intent()));
        // onPageChanged(3, 1) gives the indicator three pages. Layout gives it a size before it is
        // drawn directly onto the recording canvas.
        indicator.onPageChanged(3, 1);
        layout(indicator);
        List<float[]> bars = new ArrayList<>();
        // Only drawRect is overridden, so the list holds each rectangle's left and right edges in
        // draw order, while other draw calls fall through to the plain Canvas.
        indicator.draw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                bars.add(new float[]{left, right});
            }
        });
        assertEquals(3, bars.size());
        // Each bar must have a positive width and start strictly to the right of the previous
        // bar's end. For example, bars [0,10], [14,24], [28,38] pass, while touching bars such as
        // [0,10], [10,20] fail.
        for (int i = 0; i < 3; i++) {
            assertTrue(bars.get(i)[1] > bars.get(i)[0]);
            if (i > 0) assertTrue(bars.get(i)[0] > bars.get(i - 1)[1]);
        }
    }
}
