/*
 * Tests HelpActivity built from the extras BootAppsActivity sends. The screen shows the title,
 * detail and link title, and hides the detail and link views when those extras are blank. Tapping
 * the link row opens the link with ACTION_VIEW, and tapping the support row starts a support
 * email.
 */
package com.belrorio.launchonboot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    /**
     * The link detail is always empty here, so its view must be hidden on every start.
     */
    private HelpActivity start(String detail, String link) {
        Intent intent = new Intent()
                .putExtra("HELP_TITLE", "Help")
                .putExtra("HELP_DETAIL", detail)
                .putExtra("HELP_LINK", link)
                .putExtra("HELP_LINK_TITLE", "Store page")
                .putExtra("HELP_LINK_DETAIL", "");
        // setup runs the full lifecycle, so the views are filled before they are read.
        return Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
    }

    private static String text(HelpActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsItsExtrasAndHidesTheEmptyOnes() {
        HelpActivity activity = start("How it works", "https://store.example/app");

        assertEquals("Help", text(activity, R.id.tHelpTitle));
        assertEquals("How it works", text(activity, R.id.tHelpDetail));
        assertEquals("Store page", text(activity, R.id.tHelpLinkTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vHelp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tHelpLinkDetail).getVisibility());

        // A whitespace-only detail counts as blank, and an empty link hides the whole vHelp link
        // row.
        HelpActivity noLink = start("  ", "");
        assertEquals(View.GONE, noLink.findViewById(R.id.tHelpDetail).getVisibility());
        assertEquals(View.GONE, noLink.findViewById(R.id.vHelp).getVisibility());
    }

    @Test
    public void linkOpensAndSupportStartsAnEmail() {
        HelpActivity activity = start("How it works", "https://store.example/app");

        // Tapping the link row should start a view of exactly the link that was passed in.
        activity.findViewById(R.id.vHelp).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://store.example/app"), view.getData());

        // The support row sends ACTION_SENDTO to a mailto URI and repeats the same address in
        // EXTRA_EMAIL.
        activity.findViewById(R.id.vSupport).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:support@mail.example"), email.getData());
        assertArrayEquals(new String[]{"support@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject is the app name and the contact string joined by " - ", as
        // getSupportEmailSubject builds it.
        assertEquals("Launch On Boot - Contact support", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
