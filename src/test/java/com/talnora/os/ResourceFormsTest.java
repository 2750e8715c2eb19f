/*
 * Loads resources by name through getIdentifier in the Robolectric application context and checks
 * their form, not just their presence. Animations must parse with AnimationUtils, the country list
 * row must inflate with TextViews for alpha, name and code, page backgrounds must decode as
 * bitmaps, and the toggled selectors must return a different current drawable for two state sets.
 * A name that does not resolve gives id 0, which makes the load throw or return null, so the test
 * fails either way.
 */
package com.talnora.os;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources have the form their users need: view animations, the list row's views, raster page
 * backgrounds, and selectors that change with the state the code toggles. */
@RunWith(RobolectricTestRunner.class)
public class ResourceFormsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private int id(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Test
    public void animationsLayoutAndBackgroundsLoad() {
        // support-v4 FragmentTransaction.setCustomAnimations loads them with AnimationUtils
        for (String a : new String[]{"enter_go", "exit_go", "enter_back", "exit_back", "in", "no", "out"}) {
            assertNotNull(a, AnimationUtils.loadAnimation(context, id("fragment_" + a, "anim")));
        }
        View row = LayoutInflater.from(context).inflate(id("layout_country_list_item", "layout"), null);
        for (String v : new String[]{"alpha", "name", "code"}) {
            // instanceof also fails when the id is missing from the row and findViewById returns
            // null.
            assertTrue(v, row.findViewById(id(v, "id")) instanceof TextView);
        }
        assertNotNull(row.findViewById(id("view_item_top_line", "id")));
        // BitmapUtil decodes the page backgrounds as bitmaps
        for (String o : new String[]{"landscape", "portrait"}) {
            assertNotNull(o, BitmapFactory.decodeResource(context.getResources(), id("efun_ui_bg_" + o, "drawable")));
        }
    }

    private void assertStatesDiffer(String name, int state, int[] other) {
        // Switches one drawable between two state sets and compares the current drawable each
        // time; assertNotSame compares identity, so the selector must pick a different item for
        // each state.
        Drawable d = context.getResources().getDrawable(id(name, "drawable"), null);
        d.setState(new int[]{state});
        Drawable on = d.getCurrent();
        d.setState(other);
        assertNotSame(name, on, d.getCurrent());
    }

    @Test
    public void toggledControlsLookDifferentPerState() {
        for (String s : new String[]{"efun_ui_efun_agreement", "efun_ui_phone_agreement", "efun_ui_show_hide_btn"}) {
            // The selected state against the empty state set.
            assertStatesDiffer(s, android.R.attr.state_selected, new int[0]);
        }
        for (String s : new String[]{"efun_ui_btn_bg", "efun_ui_efun_password_retrieval_long_btn",
                "efun_ui_efun_password_retrieval_short_btn", "efun_ui_phone_password_retrieval_long_btn",
                "efun_ui_phone_password_retrieval_short_btn"}) {
            // The enabled state against the empty state set.
            assertStatesDiffer(s, android.R.attr.state_enabled, new int[0]);
        }
    }
}
