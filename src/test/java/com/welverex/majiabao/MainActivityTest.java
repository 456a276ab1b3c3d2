/*
 * Checks the bottom tabs of MainActivity. It starts with only a PondFragment added. A tap on the
 * mine tab adds a MineFragment and hides the pond, and a tap back on the pond tab hides mine and
 * shows the pond again. tabs keeps only the BaseFragment instances the support fragment manager
 * holds, and MineTest uses it too.
 */
package com.welverex.majiabao;

import android.support.v4.app.Fragment;

import com.welverex.majiabao.base.BaseFragment;
import com.welverex.majiabao.home.fragment.PondFragment;
import com.welverex.majiabao.mine.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends StandInTest {
    @Test
    public void startsOnPondThenShowsAndHidesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> tabs = tabs(activity);
        assertEquals(1, tabs.size());
        Fragment pond = tabs.get(0);
        assertTrue(pond instanceof PondFragment);

        activity.findViewById(R.id.tv_tab_mine).performClick();
        // The new fragment only appears once the main looper has run, so await idles it until a
        // second tab exists.
        await(() -> tabs(activity).size() == 2);
        Fragment mine = tabs(activity).get(1);
        assertTrue(mine instanceof MineFragment);
        assertTrue(pond.isHidden());
        assertFalse(mine.isHidden());

        activity.findViewById(R.id.tv_tab_pond).performClick();
        await(() -> mine.isHidden());
        assertFalse(pond.isHidden());
    }

    static List<Fragment> tabs(MainActivity activity) {
        // Filtering by BaseFragment leaves out any other fragments the manager holds, so indexes 0
        // and 1 are the pond and mine tabs.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BaseFragment).collect(Collectors.toList());
    }
}
