/*
 * Launches the element page and waits until its list has a holder at adapter position 1, the row
 * that holds the template list under the header. The outer list is expected to have three rows.
 * The inner RecyclerView in row 1 is expected to hold twenty templates.
 */
package com.taltedex.mmm.Project.ElementInfo;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.ElementInfo.View.ElementInfoActivity;
import com.taltedex.mmm.R;
import com.taltedex.mmm.SwipeRefreshLayout.SwipeRefreshRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The element page loads its first page of templates into the list row under its header. */
@RunWith(RobolectricTestRunner.class)
public class ElementInfoTest {
    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.serverUp();
        Host.resetRouter();
    }

    @After
    public void tearDown() {
        host.end();
    }

    @Test
    public void loadsTheFirstPageOfTemplates() {
        ElementInfoActivity a = host.launch(ElementInfoActivity.class, new Intent());
        // The swipe-refresh wrapper is unwrapped to reach the RecyclerView whose holders are
        // looked up by position.
        RecyclerView rows = ((SwipeRefreshRecyclerView) a.findViewById(R.id.sw)).getRecyclerView();
        host.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        View list = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(3, rows.getAdapter().getItemCount());
        // The view inside the template row is expected to be visible once the first page has
        // loaded.
        assertEquals(View.VISIBLE, list.findViewById(R.id.view).getVisibility());
        RecyclerView templates = list.findViewById(R.id.rv);
        // Twenty is the number of templates in the first page.
        assertEquals(20, templates.getAdapter().getItemCount());
    }
}
