/*
 * Tests the donate and premium screens and their round trip back to the main screen. Each screen
 * shows its message and a detail text with the app name filled in. Tapping its button finishes the
 * screen and restarts BootAppsActivity with CLEAR_TOP and a MENU_ACTION naming the item. Starting
 * BootAppsActivity with that intent runs the purchase, and the latest toast shows whether
 * InAppBilling answered paid.
 */
package com.belrorio.launchonboot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseScreensTest {

    /** Starts the screen with its message, checks what it shows, taps it and returns the intent it sent. */
    static Intent tap(Class<? extends Activity> screen, String extra, int detail, int message, int button) {
        Activity activity = Robolectric.buildActivity(screen, new Intent().putExtra(extra, "Thank you")).setup().get();

        String shown = ((TextView) activity.findViewById(detail)).getText().toString();
        // The detail must contain the app name with its token replaced; the shown text is passed
        // as the failure message.
        assertTrue(shown, shown.contains("Launch On Boot") && !shown.contains("#APP_NAME#"));
        assertEquals("Thank you", ((TextView) activity.findViewById(message)).getText().toString());

        activity.findViewById(button).performClick();
        // The screen must finish itself, so the user returns to the main screen rather than
        // stacking another one.
        assertTrue(activity.isFinishing());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BootAppsActivity.class.getName(), sent.getComponent().getClassName());
        assertTrue((sent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return sent;
    }

    /** Starts the main screen with the intent that the screen sent, as Android would, and returns what it shows. */
    static String storeAnswer(Intent sent) {
        // Each call builds a new activity, so the purchase runs again and the latest toast is that
        // run's answer.
        Robolectric.buildActivity(BootAppsActivity.class, sent).setup();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void donateAsksTheStoreForDonate() {
        Intent sent = tap(DonateActivity.class, "DONATE_MESSAGE", R.id.tDonateDetail, R.id.tDonateMessage, R.id.vDonate);
        assertEquals("DONATE", sent.getStringExtra("MENU_ACTION"));
        // No item is marked paid, so the purchase is answered unpaid and the error toast appears.
        assertEquals("The purchase did not go through.", storeAnswer(sent));
    }

    @Test
    public void premiumAsksTheStoreForPremiumAndThanksWhenPaid() {
        Intent sent = tap(PremiumActivity.class, "PREMIUM_MESSAGE", R.id.tPremiumDetail, R.id.tPremiumMessage, R.id.vPremium);
        assertEquals("PREMIUM", sent.getStringExtra("MENU_ACTION"));
        assertEquals("The purchase did not go through.", storeAnswer(sent));

        // setPaid changes static state that outlives this test, so the finally block resets it for
        // later tests.
        InAppBilling.setPaid("PREMIUM", true);
        try {
            assertEquals("Thank you for your purchase!", storeAnswer(sent));
            Intent donate = tap(DonateActivity.class, "DONATE_MESSAGE", R.id.tDonateDetail, R.id.tDonateMessage, R.id.vDonate);
            // Only PREMIUM is paid, so DONATE still fails: the paid state is kept for each item
            // separately.
            assertEquals("The purchase did not go through.", storeAnswer(donate));
        } finally {
            InAppBilling.setPaid("PREMIUM", false);
        }
    }
}
