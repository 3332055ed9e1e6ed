/*
 * Walks the main screen's menu in one test, reopening it with btnMenu before each entry. The tips
 * pages move forward and back and then close. From the theme strip, a free theme is stored and a
 * premium one is refused. Contact and update send the user out of the app. The premium and
 * error-analysis screens open and are left with back. Fullscreen mode hides the bottom bar and
 * keeps the main activity.
 */
package com.talmeza.sentencemaster.sm.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talmeza.sentencemaster.sm.AppDriver;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.helper.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's menu, its tips and the theme strip. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void menuItemsDoTheirWork() {
        AppDriver d = new AppDriver();
        d.launchLater();

        // tips: next and previous page, then close
        d.click("btnMenu");
        d.menu("Tips");
        TextView page = (TextView) d.find("tvIdexPage");
        String first = page.getText().toString();
        d.click("btnNext");
        assertNotEquals(first, page.getText().toString());
        // btnLast goes back a page, from the second page to the first, so the first page's text
        // returns.
        d.click("btnLast");
        assertEquals(first, page.getText().toString());
        d.click("iconClose");
        assertEquals(View.GONE, d.current().findViewById(com.talmeza.sentencemaster.sm.R.id.layout_custom_instruction_view).getVisibility());

        // theme strip: a free theme applies; a premium one is offered as an upgrade and refused
        d.click("btnMenu");
        d.menu("Change theme color");
        RecyclerView strip = (RecyclerView) d.find("recyclerViewTheme");
        // The second theme is free: picking it stores 2 under "pref key theme", which reads 1 when
        // unset. The third brings up an upgrade offer, and cancelling it leaves 2 stored.
        strip.getChildAt(1).performClick();
        d.settle();
        assertEquals(2, SharedPreferencesUtils.getInt(d.app, "pref key theme", 1));
        strip.getChildAt(2).performClick();
        d.settle();
        d.click("Cancel");
        assertEquals(2, SharedPreferencesUtils.getInt(d.app, "pref key theme", 1));
        d.click("tvCloseThemeTool");

        d.click("btnMenu");
        d.menu("Contact us");
        d.click("btnMenu");
        d.menu("Check for update");
        // The update entry hands an ACTION_VIEW intent out of the app, the newest one in the
        // driver's outside list; "Contact us" is only clicked, not checked.
        assertEquals(Intent.ACTION_VIEW, d.outside.get(d.outside.size() - 1).getAction());

        d.click("btnMenu");
        d.menu("Premium");
        assertEquals(ActivityPremium.class, d.current().getClass());
        d.back();
        d.click("btnMenu");
        d.menu("Error analytic (beta)");
        assertEquals(ActivityFragmentContainer.class, d.current().getClass());
        d.back();

        d.click("btnMenu");
        d.menu("Fullscreen mode");
        // Fullscreen hides layout_bottom and leaves the user on ActivityMain.
        assertEquals(View.GONE, d.current().findViewById(com.talmeza.sentencemaster.sm.R.id.layout_bottom).getVisibility());
        assertEquals(ActivityMain.class, d.current().getClass());
    }
}
