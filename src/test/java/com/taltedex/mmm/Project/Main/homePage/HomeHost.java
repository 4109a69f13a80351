package com.taltedex.mmm.Project.Main.homePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.mmm.BaseActivity.BaseActivity;
import com.taltedex.mmm.Host;
import com.taltedex.mmm.Project.Api.ApiManager;
import com.taltedex.mmm.Project.Api.MainApi;
import com.taltedex.mmm.R;
import com.taltedex.mmm.Project.Main.homePage.view.HomeFragment;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Hosts HomeFragment in a BaseActivity, as MainActivity does; reads where the app navigated. */
public class HomeHost extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
    }

    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps text as a user does: the nearest view that handles the tap. */
    public static void tap(View root, String text) {
        View view = Host.find(root, text);
        assertNotNull("no view with text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** How many templates the server has for a search. */
    public static int total(String keyword, String classId, String sort) {
        return ApiManager.getHomeApiInstance(MainApi.class).getSearchData(1, "20", keyword, classId, sort).blockingFirst().data.getTotal();
    }

    /** The template list of a category page (HomeOtherFragment). */
    public static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.recycleview);
    }
}
