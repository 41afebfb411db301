package com.valvanex.ccwzs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvanex.ccwzs.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: runs MainActivity against the server stand-in and prints the texts the game hall shows.
 * mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppHarness {

    @Test
    public void start() {
        View hall = tab(start(MainActivity.class, null).get(), 0);
        RecyclerView games = hall.findViewById(R.id.game_list);
        // More than one child means game rows are showing beyond a lone empty or footer view.
        waitFor(() -> games.getChildCount() > 1);
        print(hall);
    }

    private static void print(View view) {
        // isShown skips texts that are hidden or inside hidden parents.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // Depth first, so texts print in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
